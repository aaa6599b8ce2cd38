/*
 * Builds a list of printers for a date range. There is one entry per printer and queue, carrying
 * the summed pages of jobs attached to counter readings in the range; each entry then gets its
 * first and last counter readings around the range. The page query runs first, so the list exists
 * before the counter passes match readings to it by printer id. All queries are read-only and use
 * the thread's EntityManager.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public final class PrinterReport implements Serializable
{	
	private static final long serialVersionUID = 1L;
	private ArrayList<HardwarePrinter> printers;
	
	public PrinterReport()
	{
	}
	
	/**
	 * The queue column is the user-defined name when UsePrinterUDN is "1", and the printer name
	 * otherwise. Grouping by queue gives one row per queue for each printer. The left joins keep
	 * readings that have no jobs, and their page sum comes back null. The between test includes
	 * both bounds.
	 */
	private static List queryPageCounts(Date from, Date to )
	{
		EntityManager em = DataAccess.entityManager.get();
		boolean use_printer_udn = ConfigSettings.getConfigValue(ConfigKey.UsePrinterUDN).equals( "1") ? true : false;
		String printer_name_field =  use_printer_udn ? "dsudn" : "nmprinter";
		String query_string = String.format("select p.idprinterhdw as id, p.dsmac as mac, p.dsserial as serial, p.dsdevice as model, " +
				"q.%s as queue, " + 
				"sum (j.nupages * j.nucopies) as page_count "+
				"from Tblcounterhdw c inner join c.tblprinterhdw p " +
				"left join c.jobhistories j left join j.printer q " +
				"where c.dtread between :from and :to " + 
				"group by p.idprinterhdw, p.dsmac, p.dsserial, p.dsdevice, q.%s " +
				"order by p.idprinterhdw" ,
				printer_name_field, printer_name_field);
		javax.persistence.Query q = em.createQuery( query_string );
		q.setParameter("from", from);
		q.setParameter("to", to);
		q.setHint("org.hibernate.readOnly", new Boolean(true));
		return q.getResultList();
	}
	
	/**
	 * Binds only :date, so the query text must use that parameter and no other.
	 */
	private static List runDateQuery( String query_string, Date date )
	{
		EntityManager em = DataAccess.entityManager.get();
		javax.persistence.Query q = em.createQuery( query_string );
		q.setParameter("date", date);
		q.setHint("org.hibernate.readOnly", new Boolean(true));
		return q.getResultList();
	}
	
	private void fillLastCounters( ArrayList<HardwarePrinter> l, Date to )
	{
		// For each printer, the reading with the latest date at or before the end of the range;
		// ties on that date give several rows, and the last matched one wins. Every row of the
		// printer, one per queue, gets it.
		List last_counters = runDateQuery( "select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend from Tblcounterhdw c " + 
										   "where c.dtread = (select max(c2.dtread) from Tblcounterhdw c2 " +
										   "where c.tblprinterhdw = c2.tblprinterhdw and c2.dtread <= :date)", to);		
		// A printer with no reading at or before the end of the range keeps its last fields unset;
		// the nested loop costs rows times entries.
		for (Object[] r : (List<Object[]>) last_counters) 
		{
			for (HardwarePrinter printer : l)
			{
				if ( printer.id.equals((Integer)r[0]))
				{
					printer.last_date = (Date)r[1];
					printer.last_counter = (Integer)r[2];
				}
			}
		}
	}
	
	/**
	 * Mirrors fillLastCounters, using the earliest reading at or after the start of the range; a
	 * printer with none keeps its initial fields unset.
	 */
	private void fillInitialCounters( ArrayList<HardwarePrinter> l, Date from )
	{
		List initial_counters = runDateQuery( "select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend from Tblcounterhdw c " + 
										   "where c.dtread = (select min(c2.dtread) from Tblcounterhdw c2 " +
										   "where c.tblprinterhdw = c2.tblprinterhdw and c2.dtread >= :date)", from);		
		for (Object[] r : (List<Object[]>) initial_counters) 
		{
			for (HardwarePrinter printer : l)
			{
				if ( printer.id.equals((Integer)r[0]))
				{
					printer.initial_date = (Date)r[1];
					printer.initial_counter = (Integer)r[2];
				}
			}
		}
	}
	
	private ArrayList<HardwarePrinter> buildPrinterList( Date from, Date to )
	{		
		List page_counts = queryPageCounts( from, to );
		ArrayList<HardwarePrinter> list = new ArrayList<HardwarePrinter>();
		fillInitialCounters(list, from);
		for(Object[] x : (List<Object[]>)page_counts )
		{
			HardwarePrinter printer = new HardwarePrinter();
			printer.id = (Integer) x[0];
			printer.mac = (String) x[1];
			printer.serial = (String) x[2];
			printer.model = (String) x[3];
			printer.queue = (String) x[4];
			printer.page_count = (Long) x[5];
			list.add(printer);
		}
		// now fill in the initial and last counters
		fillInitialCounters(list, from);
		fillLastCounters(list, to);
		return list;			
	}

}
