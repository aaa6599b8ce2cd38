/*
 * Builds HardwarePrinter rows for a date range. One query groups counter readings by printer and
 * queue, and also by account and item when asked, summing the pages of linked jobs. Two more
 * queries then set each row's first reading at or after the start date and its last reading at or
 * before the end date. getData runs these steps in that order because the counter fill-ins scan
 * the rows already built. Every query runs read-only through the entity manager taken from
 * DataAccess.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

// This class encapsulates the algorithm to fill the HardwarePrinter array that returns
// HDW data by looking up different parts of the schema.
public class HardwarePrinterDataSet implements Serializable
{	
	private static final long serialVersionUID = 1L; 
	private ArrayList<HardwarePrinter> printers;

	public HardwarePrinterDataSet()
	{
	}

	@SuppressWarnings("unchecked")
	private static List queryCounters(Date from, Date to, boolean withAccount)
	{		
		EntityManager em = DataAccess.entityManager.get();
		
		Query actualQuery;

		boolean bIsudn = ConfigSettings.getConfigValue(ConfigKey.UsePrinterUDN).equals("1");
		
		// The queue column depends on whether printer UDNs are used.
		String queue = bIsudn ? "dsudn" : "nmprinter";		

		String commonFields = "";
		String commonJoins = "";

	
		if (withAccount)
		{
			commonFields = "a.nmaccount, i.dsitem, ";
			commonJoins = "left join p.tblaccount a left join p.tblitemaccount i";
		}

		String psSpecificQuery;

		// The queue column is inserted twice, once for the select list and once for the group by.
		// A printer whose jobs went through several queues gives one row per queue, and readings
		// with no jobs give a row with null queue and null page count.
		psSpecificQuery = String.format("select " + commonFields + "p.idprinterhdw as id, p.dsmac as mac, "
				+ "p.dsserial as serial, p.dsdevice as model, q.%s as queue, "
				+ "sum (j.nupages * j.nucopies) as page_count from Tblcounterhdw c "
				+ "inner join c.tblprinterhdw p left join c.jobhistories j left join j.printer q "
				+ commonJoins + " where c.dtread between :from and :to"
				+ " group by " + commonFields + " p.idprinterhdw, p.dsmac, p.dsserial, "
				+ "p.dsdevice, q.%s order by " + commonFields + " p.idprinterhdw", queue, queue);

		actualQuery = em.createQuery(psSpecificQuery);	

		actualQuery.setParameter("from", from);	
		actualQuery.setParameter("to", to);
		actualQuery.setHint("org.hibernate.readOnly", new Boolean(true));

		return actualQuery.getResultList();
	}

	@SuppressWarnings("unchecked")
	private static List runDateQuery(String q, Date d)
	{
		EntityManager em = DataAccess.entityManager.get();
		Query reportQuery = em.createQuery(q);

		reportQuery.setParameter("date", d);
		reportQuery.setHint("org.hibernate.readOnly", new Boolean(true));

		return reportQuery.getResultList();
	}

	@SuppressWarnings("unchecked")
	private void fillLastCounters(ArrayList<HardwarePrinter> printers, Date to)
	{
		// The subquery picks each printer's latest reading at or before the end date. If two
		// readings share that time, both rows come back and the later one processed wins.
		String lastCounterQuery = "select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend from Tblcounterhdw c where c.dtread = "
				+ "(select max(c2.dtread) from Tblcounterhdw c2 where c.tblprinterhdw = c2.tblprinterhdw and c2.dtread <= :date)";			

		for (Object[] counter : (List<Object[]>)runDateQuery(lastCounterQuery, to))
		{
			for (HardwarePrinter p : printers)
			{
				// This is a linear scan per counter row, and rows whose printer is not in the list
				// are ignored. Every row of the printer, one per account, gets it.
				if (p.id.equals((Integer)counter[0]))
				{
					p.last_date = (Date)counter[1];
					p.last_counter = (Integer)counter[2];	
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void fillInitialCounters(ArrayList<HardwarePrinter> printers, Date from)
	{		
		// The earliest reading at or after the start date. Printers with no such reading keep null
		// initial fields.
		String initialCounterQuery = "select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend from Tblcounterhdw c where c.dtread = "
				+ "(select min(c2.dtread) from Tblcounterhdw c2 where c.tblprinterhdw = c2.tblprinterhdw and c2.dtread >= :date)";			

		for (Object[] counter : (List<Object[]>)runDateQuery(initialCounterQuery, from))
		{
			for (HardwarePrinter p : printers)
			{
				if (p.id.equals((Integer)counter[0]))
				{
					p.initial_date = (Date)counter[1];
					p.initial_counter = (Integer)counter[2];
				}
			}
		}
	}
	
	
	/**
	 * Reads six consecutive columns starting at col. Example: without accounts, id is column 0 and
	 * page_count column 5; with accounts they are columns 2 and 7.
	 */
	private static void fillPrinterRow(int col, HardwarePrinter printer, Object[] object) {
		int colIndex = col;
		
		printer.id = (Integer)object[colIndex++];	
		printer.mac = (String)object[colIndex++];
		printer.serial = (String)object[colIndex++];
		printer.model = (String)object[colIndex++];
		printer.queue = (String)object[colIndex++];
         
		// The cast expects the sum as a Long, which JPQL returns for sums of integer fields.
		printer.page_count = (Long)object[colIndex++];
	}

	public ArrayList<HardwarePrinter> getData(Date from, Date to, boolean withAccount)
	{
		// The account flag is passed on, without serials.
		return getData(from, to, withAccount, false);
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<HardwarePrinter> getData(Date from, Date to, boolean withAccount, boolean showSerial)
	{
		List counterQueryResult = queryCounters(from, to, withAccount);
				
		ArrayList<HardwarePrinter> printerList = new ArrayList<HardwarePrinter>();		
		
		int col = withAccount ? 2 : 0;

		for (Object[] object : (List<Object[]>)counterQueryResult)
		{
			HardwarePrinter printer = new HardwarePrinter();
             
			if (withAccount)
			{
				printer.account = (String)object[0];
				printer.itemAccount = (String)object[1];
	         }
             
			fillPrinterRow(col, printer, object);

			printerList.add(printer);
		}

		// Counters are filled after all rows are built. With accounts, one printer can appear in
		// several rows, and every matching row gets the counters.
		fillInitialCounters(printerList, from);
		fillLastCounters(printerList, to);
		
		return printerList;
	}		
}
