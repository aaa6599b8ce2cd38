/*
 * Builds a printer list from page-count rows returned by PrinterPageCountQuery. It then fills in
 * each printer's first and last hardware counter reading for the range, using two read-only HQL
 * queries that are matched back by hardware id. When byQuery is set, each row starts with the
 * account and item account names, which shifts the printer columns by two.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class HardwarePrinterDataSet implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private ArrayList<HardwarePrinter> printerList;
	
	private static List fetchCounters(Date begin, Date end, boolean byQuery){
		return PrinterPageCountQuery.queryPrinterPageCounts(begin,end,byQuery);	
	}
	
	@SuppressWarnings("unchecked")
	private static List runCounterQuery(String queryString, Date date) {
		EntityManager em = EntityManagerHolder.current.get();
		Query query = em.createQuery(queryString);
		query.setParameter("date", date);
		query.setHint(org.hibernate.annotations.QueryHints.READ_ONLY, new Boolean(true));
		return query.getResultList();
	}
	
	public HardwarePrinterDataSet() {
	}
	
	/**
	 * For each hardware printer, this takes the reading with the latest dtread at or before end.
	 * Printers without such a reading keep last_date and last_counter null.
	 */
	private void applyLastCounters(ArrayList<HardwarePrinter> printers, Date end) {
		/* For each printer, read the last counter and its date. */
		String queryString = "select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend"
			+" from Tblcounterhdw c where c.dtread = (select max(c2.dtread) from Tblcounterhdw c2 where c.tblprinterhdw = c2.tblprinterhdw and c2.dtread <= :date)";
		/* Run the query. */
		List<Object[]> counterResults = (List<Object[]>) runCounterQuery(queryString, end);
		
		/* Iterate and apply results. */
		for (Object[] data : counterResults) {
			for (HardwarePrinter printer : printers) {
				// Each result goes to every printer row with the same id. If two readings share
				// the latest timestamp, the one later in the result overwrites the earlier one.
				if (printer.id.equals((Integer)data[0])) {
					printer.last_date = (Date) data[1];
					printer.last_counter = (Integer) data[2];
				}
			}
		}
	}
	
	/**
	 * This takes the earliest reading at or after begin, so a printer first read mid-range gets
	 * that reading as its start.
	 */
	private void applyInitialCounters(ArrayList<HardwarePrinter> printers, Date begin) {
		/* For each printer, read the initial counter and its date. */
		String queryString = "select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend"
			+" from Tblcounterhdw c where c.dtread = (select min(c2.dtread) from Tblcounterhdw c2 where c.tblprinterhdw = c2.tblprinterhdw and c2.dtread >= :date)";
		/* Run the query. */
		List<Object[]> counterResults = (List<Object[]>) runCounterQuery(queryString, begin);
		
		/* Iterate and apply results. */
		for (Object[] data : counterResults) {
			for (HardwarePrinter printer : printers) {
				if (printer.id.equals((Integer) data[0])) {
					printer.initial_date = (Date) data[1];
					printer.initial_counter = (Integer) data[2];
				}
			}
		}
	}
	
	/**
	 * Map a row of result set to printer data.
	 *
	 * @param pos the pos
	 * @param p the printer object
	 * @param row the result set row
	 */
	private static void mapRow(int pos, HardwarePrinter p, Object[] row) {
   			// Reads six consecutive columns from pos: id, mac, serial, model, queue and
   			// page_count. With pos 2 that is row[2] to row[7], so each row needs at least pos + 6
   			// columns.
   			p.id = (Integer) row[pos];
   			pos++;
   			p.mac = (String) row[pos];
   			pos++;
   			p.serial = (String) row[pos];
   			pos++;
   			p.model = (String) row[pos];
   			pos++;
   			p.queue = (String) row[pos];
   			pos++;
   			p.page_count = (Long) row[pos];
	}
	
	/***  Return  List<HardwarePrinter> a list of HardwarePrinter objects ******/
	public ArrayList<HardwarePrinter> getData(Date initialDate, Date lastDate, boolean byQuery) {
		return getData(initialDate, lastDate, byQuery, false);
	}
	

	/** 
	 * Return  ArrayList<HardwarePrinter> a list of HardwarePrinter objects 
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<HardwarePrinter> getData(Date initialDate, Date lastDate,  boolean byQuery, boolean groupByContainer) {
		
		List<Object[]> results = (List<Object[]>) fetchCounters(initialDate, lastDate, byQuery);
		
		ArrayList<HardwarePrinter> printers = new ArrayList<HardwarePrinter>();

		int pos = 0;
		if (byQuery) {
			pos += 2; // 2 additional fields for accountName and item accountName
		}
		
		for (Object[] row : results) {
			HardwarePrinter p = new HardwarePrinter();
			if (byQuery) {
				p.account = (String) row[0];
				p.itemAccount = (String) row[1];
			}
			/** 
			 *  If there is an accountName or itemaccountName the first position is 2
			 * Else start from 0
			 */
			mapRow(pos, p, row);
			printers.add(p);
		}
		// The counter passes run only after every row is mapped. Each pass scans the printer list
		// once per result row.
		applyInitialCounters(printers, initialDate);
		applyLastCounters(printers, lastDate);
		
		return printers;
    } 
}
