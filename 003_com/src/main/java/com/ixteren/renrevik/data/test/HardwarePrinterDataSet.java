/*
 * Test harness that initializes the database, loads hardware printer data for the span from a
 * fixed calendar date up to now, and prints each printer's id and initial counter to standard
 * output.
 */
package com.ixteren.renrevik.data.test;

import com.ixteren.renrevik.data.HardwarePrinter;
import com.ixteren.renrevik.data.RenreVikDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class HardwarePrinterDataSet {

	public HardwarePrinterDataSet() {
		
	}
	
	public void test() {
        RenreVikDatabase.initialize();
        
		com.ixteren.renrevik.data.HardwarePrinterDataSet dataSet = new com.ixteren.renrevik.data.HardwarePrinterDataSet();
		GregorianCalendar cal = new GregorianCalendar(2017, 1, 1);
		ArrayList<HardwarePrinter> listPrinters = dataSet.getData(cal.getTime(), new Date());
		
		for(HardwarePrinter printer : listPrinters) {
			System.out.printf("id:%d, inital_counter:%d\n", printer.id, printer.initial_counter);
		}
	}
}
