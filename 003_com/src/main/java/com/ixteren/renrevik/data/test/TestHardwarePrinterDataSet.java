/*
 * Opens a data session context, loads hardware printers from HardwarePrinterDataSet for 1 February
 * 2017 (month index 1) through now with the flag false, and prints each printer's id and initial
 * counter, then ends the context.
 */
package com.ixteren.renrevik.data.test;

import com.ixteren.renrevik.data.DataSessionContext;
import com.ixteren.renrevik.data.HardwarePrinter;
import com.ixteren.renrevik.data.HardwarePrinterDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class TestHardwarePrinterDataSet {

    public void test() {

        DataSessionContext.beginContext();

        HardwarePrinterDataSet ds = new HardwarePrinterDataSet();

        Date end_target = new Date();
        Date init_target = new GregorianCalendar(2017, 1, 1).getTime();

        ArrayList<HardwarePrinter> printers = ds.getData(init_target, end_target, false);

        for (HardwarePrinter printer : printers) {

            System.out.printf("id:%d, inital_counter:%d\n", printer.id, printer.initial_counter);
        }

        DataSessionContext.endContext();
    }

}
