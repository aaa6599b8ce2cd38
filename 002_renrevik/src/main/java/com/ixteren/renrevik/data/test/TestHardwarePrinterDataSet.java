/*
 * Sets up the entity manager factory, then loads a HardwarePrinterDataSet without accounts and
 * prints each record's id and initial counter.
 */
package com.ixteren.renrevik.data.test;

import com.ixteren.renrevik.data.HardwarePrinter;
import com.ixteren.renrevik.data.HardwarePrinterDataSet;
import com.ixteren.renrevik.data.RenreVikRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class TestHardwarePrinterDataSet {

	public void test() {
		
		RenreVikRepository.initEntityManagerFactory();

		
		HardwarePrinterDataSet ds = new HardwarePrinterDataSet();
		
		// Calendar months are zero-based, so this is 1 February 2017.
		Date from = new GregorianCalendar(2017,1,1).getTime();
		Date to = new Date();
		
		ArrayList<HardwarePrinter> result = ds.getData(from, to, false);

		for (HardwarePrinter item : result) {
			System.out.printf("id:%d, inital_counter:%d\n", item.id, item.initial_counter );
		}

	}
	
}
