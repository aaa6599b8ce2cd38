/*
 * Prints the printer page counts found from 1 February 2017 up to now, once without accounts and
 * once with them. run sets up the entity manager factory before any query and closes the entity
 * manager after both listings. openSession, closeSession and printPlainData offer the same steps
 * one by one.
 */
package com.ixteren.renrevik.data.test;

import com.ixteren.renrevik.data.PrinterPageCounts;
import com.ixteren.renrevik.data.RenreVikRepository;

import java.util.Date;
import java.util.GregorianCalendar;

public final class PrinterDataDemo {

	private static void openSession() {

		RenreVikRepository.initEntityManagerFactory();

	}
	
	private static void closeSession() {

		RenreVikRepository.closeEntityManager();

	}
	

	private static void printPlainData() {

		for (Object ppcItem : PrinterPageCounts.findPrinterPageCounts(new GregorianCalendar(2017,1,1).getTime(), new Date(), false)) {
			System.out.println(ppcItem);
		}
		
	}
	
	private static void printAccountData() {

		for (Object ppcItem : PrinterPageCounts.findPrinterPageCounts(new GregorianCalendar(2017,1,1).getTime(), new Date(), true)) {
			System.out.println(ppcItem);
		}
		
	}
	
	/**
	 * The order matters: the factory must exist before the queries run, and closing comes last.
	 */
	public final void run() {
		
		RenreVikRepository.initEntityManagerFactory();

		try {
			// The same query as printPlainData, with the account flag false.
			for (Object ppcItem : PrinterPageCounts.findPrinterPageCounts(new GregorianCalendar(2017,1,1).getTime(), new Date(), false)) {
				System.out.println(ppcItem);
			}
			

			printAccountData();
		} finally {
			RenreVikRepository.closeEntityManager();
		}
		
	}
	
	
}
