/*
 * Builds fixed in-memory lists of HardwarePrinter records, so printer data can be produced without
 * a database. Both builder methods append their records to the one printers list the instance
 * holds and return that same list. getData passes its date range and account flag unchanged to
 * createOtherPrinters, so callers receive that method's three records. The account flag decides
 * whether account and itemAccount are filled, and the date arguments are copied onto the records
 * as they are.
 */
package com.ixteren.renrevik.data.mock;

import com.ixteren.renrevik.data.HardwarePrinter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class HardwarePrinterDataSet implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Both builders add to this list; getData starts it anew, so each call returns three records.
	 */
	private ArrayList<HardwarePrinter> printers = new ArrayList<HardwarePrinter>();
	
	/**
	 * Appends six records to printers and returns that list. The device with id 3 appears twice,
	 * under queues "Impressora C" and "Impressora D". The second copy has both counters at zero
	 * and its own page_count of 250, so code that groups by id, serial or mac sees two rows for
	 * one device.
	 */
	private ArrayList<HardwarePrinter> createSamplePrinters(Date initial_date, Date last_date, boolean showAccount) {
		
		HardwarePrinter hardwarePrinterA = new HardwarePrinter();
		hardwarePrinterA.id = 1;
		hardwarePrinterA.serial = "ABCDE123456";
		hardwarePrinterA.model = "Modelo A";
		hardwarePrinterA.mac = "01:23:45:67:89:01";
		hardwarePrinterA.initial_counter = 1;
		hardwarePrinterA.last_counter = 2;
		hardwarePrinterA.queue = "Impressora A";
		hardwarePrinterA.page_count = 1;
		// Unlike the other records, this one takes the current time for both dates and ignores the
		// initial_date and last_date arguments.
		hardwarePrinterA.initial_date = new Date();
		hardwarePrinterA.last_date = new Date();
		printers.add(hardwarePrinterA);
		
		HardwarePrinter hardwarePrinterD = new HardwarePrinter();
		hardwarePrinterD.id = 4;
		hardwarePrinterD.serial = "RSTUVW901234";
		hardwarePrinterD.model = "Modelo D";
		hardwarePrinterD.mac = "56:78:90:12:34:56";
		hardwarePrinterD.initial_counter = 1230;
		hardwarePrinterD.last_counter = 1270;
		hardwarePrinterD.queue = "Impressora E";
		hardwarePrinterD.page_count = 40;
		hardwarePrinterD.initial_date = initial_date;
		hardwarePrinterD.last_date = last_date;
		printers.add(hardwarePrinterD);
		
		HardwarePrinter hardwarePrinterB = new HardwarePrinter();
		hardwarePrinterB.id = 2;
		hardwarePrinterB.serial = "FGHIJK789012";
		hardwarePrinterB.model = "Modelo B";
		hardwarePrinterB.mac = "02:34:56:78:90:12";
		hardwarePrinterB.initial_counter = 12345678;
		hardwarePrinterB.last_counter = 12356329;
		hardwarePrinterB.queue = "Impressora B";
		hardwarePrinterB.page_count = 10512;
		hardwarePrinterB.initial_date = initial_date;
		hardwarePrinterB.last_date = last_date;
		// Only account is set here, and itemAccount is left unassigned even when showAccount is
		// true, unlike the records that follow.
		if (showAccount) hardwarePrinterB.account = "Departamento A";
		printers.add(hardwarePrinterB);
		
		HardwarePrinter hardwarePrinterC = new HardwarePrinter();
		hardwarePrinterC.id = 3;
		hardwarePrinterC.serial = "LMNOPQ345678";
		hardwarePrinterC.model = "Modelo C";
		hardwarePrinterC.mac = "34:56:78:90:12:34";
		hardwarePrinterC.initial_counter = 5;
		hardwarePrinterC.last_counter = 490;
		hardwarePrinterC.queue = "Impressora C";
		hardwarePrinterC.page_count = 200;
		hardwarePrinterC.initial_date = initial_date;
		hardwarePrinterC.last_date = last_date;		
		if (showAccount) {
			hardwarePrinterC.account = "Departamento B";
			hardwarePrinterC.itemAccount = "Setor A";			
		}
		printers.add(hardwarePrinterC);
		
		HardwarePrinter hardwarePrinterC1 = new HardwarePrinter();
		hardwarePrinterC1.id = 3;
		hardwarePrinterC1.serial = "LMNOPQ345678";
		hardwarePrinterC1.model = "Modelo C";
		hardwarePrinterC1.mac = "34:56:78:90:12:34";
		hardwarePrinterC1.initial_counter = 0;
		hardwarePrinterC1.last_counter = 0;
		hardwarePrinterC1.queue = "Impressora D";
		hardwarePrinterC1.page_count = 250;
		hardwarePrinterC1.initial_date = initial_date;
		hardwarePrinterC1.last_date = last_date;		
		if (showAccount) {
			hardwarePrinterC1.account = "Departamento B";
			hardwarePrinterC1.itemAccount = "Setor A";			
		}
		printers.add(hardwarePrinterC1);
		
		HardwarePrinter hardwarePrinterE = new HardwarePrinter();
		hardwarePrinterE.id = 5;
		hardwarePrinterE.serial = "XYZABC901234";
		hardwarePrinterE.model = "Modelo C";
		hardwarePrinterE.mac = "78:90:12:34:56:78";
		hardwarePrinterE.initial_counter = 10330;
		hardwarePrinterE.last_counter = 12490;
		hardwarePrinterE.queue = "Impressora F";
		hardwarePrinterE.page_count = 1250;
		hardwarePrinterE.initial_date = initial_date;
		hardwarePrinterE.last_date = last_date;		
		if (showAccount) {
			hardwarePrinterE.account = "Departamento B";
			hardwarePrinterE.itemAccount = "Setor B";				
		}
		printers.add(hardwarePrinterE);

		return printers;
		
	}
	
	/**
	 * Appends three records: one with id 3, and two with id 5 that share serial, model and mac but
	 * sit on queues "Impressora B" and "Impressora C". With showAccount false, none of them gets
	 * account or itemAccount, so callers must cope with those fields being unset.
	 */
	private ArrayList<HardwarePrinter> createOtherPrinters(Date initial_date, Date last_date, boolean showAccount) {
		
		HardwarePrinter hardwarePrinterA = new HardwarePrinter();
		hardwarePrinterA.id = 3;
		hardwarePrinterA.serial = "LMNOPQ345678";
		hardwarePrinterA.model = "Modelo A";
		hardwarePrinterA.mac = "34:56:78:90:12:34";
		hardwarePrinterA.initial_counter = 100;
		hardwarePrinterA.last_counter = 350;
		hardwarePrinterA.queue = "Impressora A";
		hardwarePrinterA.page_count = 250;
		hardwarePrinterA.initial_date = initial_date;
		hardwarePrinterA.last_date = last_date;		
		if (showAccount) {
			hardwarePrinterA.account = "Departamento A";
			hardwarePrinterA.itemAccount = "Setor A";	
		}
		printers.add(hardwarePrinterA);
		
		HardwarePrinter hardwarePrinterB = new HardwarePrinter();
		hardwarePrinterB.id = 5;
		hardwarePrinterB.serial = "XYZABC901234";
		hardwarePrinterB.model = "Modelo B";
		hardwarePrinterB.mac = "78:90:12:34:56:78";
		hardwarePrinterB.initial_counter = 10330;
		hardwarePrinterB.last_counter = 12490;
		hardwarePrinterB.queue = "Impressora B";
		hardwarePrinterB.page_count = 1250;
		hardwarePrinterB.initial_date = initial_date;
		hardwarePrinterB.last_date = last_date;		
		if (showAccount) {
			hardwarePrinterB.account = "Departamento A";
			hardwarePrinterB.itemAccount = "Setor B";				
		}
		printers.add(hardwarePrinterB);

		// Second queue for device 5: both counters are zero, and only page_count (950) carries its
		// volume.
		HardwarePrinter hardwarePrinterB1 = new HardwarePrinter();
		hardwarePrinterB1.id =5;
		hardwarePrinterB1.serial = "XYZABC901234";
		hardwarePrinterB1.model = "Modelo B";
		hardwarePrinterB1.mac = "78:90:12:34:56:78";
		hardwarePrinterB1.initial_counter = 0;
		hardwarePrinterB1.last_counter = 0;
		hardwarePrinterB1.queue = "Impressora C";
		hardwarePrinterB1.page_count = 950;
		hardwarePrinterB1.initial_date = initial_date;
		hardwarePrinterB1.last_date = last_date;		
		if (showAccount) {
			hardwarePrinterB1.account = "Departamento A";
			hardwarePrinterB1.itemAccount = "Setor B";				
		}
		printers.add(hardwarePrinterB1);
		
		return printers;
	}
		
	/**
	 * The returned list is a new one each call, so a later call leaves an earlier result as it was.
	 */
	public ArrayList<HardwarePrinter> getData(Date initialDate, Date lastDate, boolean useAccounts) {

		printers = new ArrayList<HardwarePrinter>();
		return createOtherPrinters(initialDate, lastDate, useAccounts);
		
	}

}
