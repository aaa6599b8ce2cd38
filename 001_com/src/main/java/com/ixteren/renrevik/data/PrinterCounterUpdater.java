/*
 * Fills in the start and end counter readings for an existing list of printers over a date range.
 * applyCounters first queries the earliest reading on or after from, then the latest reading on or
 * before to. It copies each reading's date and value onto the printer with the same id. Printers
 * without a matching reading keep whatever those fields already held.
 */
package com.ixteren.renrevik.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public final class PrinterCounterUpdater {
	
	private static List queryWithDate(String query, Date date) {
		EntityManager em = EntityManagerHolder.entityManager.get();
		Query q = em.createQuery(query);
		q.setParameter("date", date);
		q.setHint("org.hibernate.readOnly", new Boolean(true));
		return q.getResultList();
	}
	
	private void setLastCounters(ArrayList<HardwarePrinter> printers, Date to) {
		List last_counters = queryWithDate("select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend"
				+ " from Tblcounterhdw c where c.dtread = (select max(c2.dtread)"
				+ " from Tblcounterhdw c2 where c.tblprinterhdw = c2.tblprinterhdw"
				+ " and c2.dtread <= :date)", to);
		// For each reading row, the inner loop stops at the first printer with that id, so
		// duplicate ids in the list receive values only once.
		for (Object[] last_counter : (List<Object[]>) last_counters) {
			for (HardwarePrinter hwp: printers) {					
				if(hwp.id.equals((Integer) last_counter[0])){
					hwp.last_date = (Date) last_counter[1];
					hwp.last_counter = (Integer) last_counter[2];
					break;
				}
			}
		}
	}
	
	private void setInitialCounters(ArrayList<HardwarePrinter> printers, Date from) {
		// There is no upper bound at to, so a reading after the end date becomes the initial one
		// when none falls inside the range.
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
					break;
				}
			}
		}	
	}
	
	public final void applyCounters(ArrayList<HardwarePrinter> printers, Date from, Date to) {
		setInitialCounters(printers, from);
		setLastCounters(printers, to);
	}
}
