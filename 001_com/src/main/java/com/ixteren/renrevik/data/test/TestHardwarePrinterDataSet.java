/*
 * Opens the shared session, loads hardware printers from HardwarePrinterDataSet for a fixed start
 * up to now with the flag false, prints each printer's id and initial counter, and closes the
 * session.
 */
package com.ixteren.renrevik.data.test;

import com.ixteren.renrevik.data.EntityManagerHolder;
import com.ixteren.renrevik.data.HardwarePrinter;
import com.ixteren.renrevik.data.HardwarePrinterDataSet;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TestHardwarePrinterDataSet
{

    public void test()
    {
        EntityManagerHolder.openSession();

        Calendar cal = new GregorianCalendar(2017, 1, 1);
        HardwarePrinterDataSet ds = new HardwarePrinterDataSet();
        List<HardwarePrinter> printers = ds.getData(cal.getTime(), new Date(), false);
        for(HardwarePrinter p :printers){
            // %d accepts only integral values, so id and initial_counter must be integral or
            // printf throws IllegalFormatConversionException.
            System.out.printf("id:%d, inital_counter:%d\n", p.id, p.initial_counter);
        }
        EntityManagerHolder.closeSession();
    }

}
