/*
 * Builds per-printer usage figures for a date range from hardware counter readings. loadPrinters
 * runs an aggregate query that returns one row per printer and queue with the summed job pages,
 * and turns each row into a HardwarePrinter. It then fills in each printer's earliest counter
 * reading on or after the start date and its latest reading on or before the end date, matching on
 * printer id. Every query takes its EntityManager from EntityManagerHolder and is marked read-only
 * for Hibernate, so results are not dirty-checked.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public final class PrinterCounterData implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<HardwarePrinter> printers;

	public PrinterCounterData() {
	}

	private static List queryCounterRows(Date from, Date to) {
		EntityManager em = EntityManagerHolder.entityManager.get();
		// A UsePrinterUDN value of "1" makes the queue column q.dsudn, and any other value uses
		// q.nmprinter. The chosen name fills both %s slots, so the select and the group by name
		// the same column.
		boolean isUDN = SettingsRowMapper.getConfigValue(ConfigKey.UsePrinterUDN).equals("1");
		String queueRef = isUDN ? "dsudn" : "nmprinter";

		Query q = em.createQuery(String.format("select p.idprinterhdw as id,"
				+ " p.dsmac as mac,"
				+ " p.dsserial as serial,"
				+ " p.dsdevice as model,"
				+ " q.%s as queue,"
				+ " sum (j.nupages * j.nucopies) as page_count"
				+ " from Tblcounterhdw c"
				+ " inner join c.tblprinterhdw p"
				+ " left join c.jobhistories j"
				+ " left join j.printer q"
				+ " where c.dtread between :from and :to"
				+ " group by p.idprinterhdw, p.dsmac, p.dsserial, p.dsdevice, q.%s"
				+ " order by p.idprinterhdw",
				queueRef, queueRef));
		
		// between is inclusive at both ends.
		q.setParameter("from", from);
		q.setParameter("to", to);
		q.setHint("org.hibernate.readOnly", new Boolean(true));
		return q.getResultList();
	}
	
	private static List queryWithDate(String query, Date date) {
		EntityManager em = EntityManagerHolder.entityManager.get();
		Query q = em.createQuery(query);
		q.setParameter("date", date);
		q.setHint("org.hibernate.readOnly", new Boolean(true));
		return q.getResultList();
	}
	
	private void setLastCounters(ArrayList<HardwarePrinter> printers, Date to) {
		// Picks, for each printer, the reading with the latest dtread not after to. If several
		// rows tie at that date, all of them match, and the later row in the list overwrites the
		// earlier one.
		List last_counters = queryWithDate("select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend"
				+ " from Tblcounterhdw c"
				+ " where c.dtread = (select max(c2.dtread)"
				+ " from Tblcounterhdw c2 where c.tblprinterhdw = c2.tblprinterhdw"
				+ " and c2.dtread <= :date)", to);
		for (Object[] last_counter : (List<Object[]>) last_counters) {
			for (HardwarePrinter hwp: printers) {					
				// Every list entry with this id receives the values, also one grouped under a
				// second queue.
				if(hwp.id.equals((Integer) last_counter[0])){
					hwp.last_date = (Date) last_counter[1];
					hwp.last_counter = (Integer) last_counter[2];
				}
			}
		}
	}
	
	private void setInitialCounters(ArrayList<HardwarePrinter> printers, Date from) {
		// Takes the earliest reading on or after from, with no upper bound at the end date.
		List first_counters = queryWithDate("select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend"
				+ " from Tblcounterhdw c"
				+ " where c.dtread = (select min(c2.dtread)"
				+ " from Tblcounterhdw c2"
				+ " where c.tblprinterhdw = c2.tblprinterhdw"
				+ " and c2.dtread >= :date)", from);
		for (Object[] first_counter : (List<Object[]>) first_counters) {
			for (HardwarePrinter hwp: printers) {
				if(hwp.id.equals((Integer) first_counter[0])){
					hwp.initial_date = (Date) first_counter[1];
					hwp.initial_counter = (Integer) first_counter[2];
				}
			}
		}	
	}
	
	private ArrayList<HardwarePrinter> loadPrinters(Date from, Date to) {

		List printer_rows = queryCounterRows(from, to);
		
		ArrayList<HardwarePrinter> printers = new ArrayList<HardwarePrinter>();	
		setInitialCounters(printers, from);
		
		for (Object[] printer_row: (List<Object[]>) printer_rows) {
			HardwarePrinter hwp = new HardwarePrinter();
			hwp.id = (Integer) printer_row[0];
			hwp.mac = (String) printer_row[1];
			hwp.serial = (String) printer_row[2];
			hwp.model = (String) printer_row[3];
			hwp.queue = (String) printer_row[4];
			// sum() comes back as a Long. A printer whose matching readings have no jobs gets null
			// here.
			hwp.page_count = (Long) printer_row[5];
			printers.add(hwp);
		}
		setInitialCounters(printers, from);
		setLastCounters(printers, to);

		return printers;
	}

}
