/*
 * Builds one billing list of printers for a date range from two native SQL queries. The first
 * returns hardware printers with counter reads in the range. The second returns per-printer page
 * totals from the job history, using the negated printer id to tell those rows apart. fetch fills
 * a single shared list from both queries, passes it to PrinterCounterUpdater, and then adds pages
 * printed before the range to the job-history entries.
 */
package com.ixteren.renrevik.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class BillingFetcher {
	
	/**
	 * Column names can't be bound as parameters, so the queue column is concatenated; fetch passes
	 * only dsudn or nmprinter. Left outer joins keep hardware that has no printer or account, with
	 * nulls in those columns.
	 */
	private static String buildHardwareQuery(String queueNameColumn, String includePrinterType, String excludePrinterType) {
		// The exclude filter also keeps rows with a null printer type, because NOT LIKE on null is
		// not true in SQL.
		String hardwareQuery = "select p.idprinterhdw as id, p.dsmac as mac, p.dsserial as serial, p.dsdevice as model, q."+queueNameColumn+" as queue, a.nmaccount as account, ia.dsItem as item_account, q.vlcostperpage as cost, q.nucolormultiplier as color_multiplier from (((tblprinterhdw p left outer join printer q on q.idprinter = p.idprinter) left outer join tblaccount a on q.idaccount = a.idaccount) left outer join tblitemaccount ia on q.iditemaccount = ia.iditemaccount) where exists (select * from tblcounterhdw c where c.idprinterhdw = p.idprinterhdw and c.dtread between :begin and :end) "
			+(includePrinterType != null ? " and q.dsprintertype like :printer_type " : "")
			+(excludePrinterType != null ? " and (not q.dsprintertype like :not_printer_type or q.dsprintertype is null)" : "")
			+" order by p.idprinterhdw";
		return hardwareQuery;
	}
	
	private static String buildJobHistoryQuery(String queueNameColumn, String includePrinterType, String excludePrinterType) {
		// Each group is one printer in a container of idtype 4. It holds the first and last job
		// start, initial_counter 0, and last_counter as the sum of pages × copies; jobs of 2×3 and
		// 4×1 give 10.
		String jobhistoryQuery = "select -1 * q.idprinter as id, min(j.dtstart) as initial_date, max(j.dtstart) as last_date, 0 as initial_counter, sum(j.nupages * j.nucopies) as last_counter, c.nmcontainer as mac, q."+queueNameColumn+" as queue, a.nmaccount as account, ia.dsItem as item_account, q.vlcostperpage as cost, q.nucolormultiplier as color_multiplier from ((((jobhistory j inner join printer q on q.idprinter = j.idprinter) inner join tblcontainer c on c.idcontainer = q.idcontainer) left outer join tblaccount a on q.idaccount = a.idaccount) left outer join tblitemaccount ia on q.iditemaccount = ia.iditemaccount) where c.idtype = 4 and j.dtstart between :begin and :end "
			+(includePrinterType != null ? " and q.dsprintertype like :printer_type " : "")
			+(excludePrinterType != null ? " and (not q.dsprintertype like :not_printer_type or q.dsprintertype is null)" : "")
			+" group by q.idprinter, c.nmcontainer, q."+queueNameColumn+", a.nmaccount, ia.dsitem, q.vlcostperpage, q.nucolormultiplier ";
		return jobhistoryQuery;
	}
	
	private static void applyInitialCounters(List<HardwarePrinter> printers, EntityManager em, Date initialDate) {
		String sql = "select j.idprinter, sum(j.nupages * j.nucopies) as initial_counter from ((jobhistory j inner join printer p on p.idprinter = j.idprinter) inner join tblcontainer c on p.idcontainer = c.idcontainer) where c.idtype = 4 and dtstart < :date group by j.idprinter";
		Query query = em.createNativeQuery(sql);
		query.setParameter("date", initialDate);
		query.setHint(org.hibernate.annotations.QueryHints.READ_ONLY, new Boolean(true));
		for (Object row : query.getResultList()) {
			Object[] values = (Object[]) row;
			for (HardwarePrinter printer : printers) {
				/* If the value matches the fake hardware printer id. */
				if (printer.id.intValue() == -((Integer) values[0]).intValue()) {
					printer.initial_counter = (Integer) values[1];
					// This makes last_counter cumulative: 120 pages before begin and 30 within the
					// range give an initial value of 120 and a last value of 150.
					printer.last_counter += printer.initial_counter;
					break;
				}
			}
		}
	}
	
	/**
	 * A Double is truncated. A BigDecimal must be whole and fit an int, or intValueExact throws
	 * ArithmeticException. Anything else is cast, and null stays null.
	 */
	private static Integer toInteger(Object value) {
		if (value instanceof Double) {
			return ((Double) value).intValue();
		} else if(value instanceof java.math.BigDecimal) {
			return ((java.math.BigDecimal) value).intValueExact();
		} else {
			return (Integer) value;
		}
	}
	
	private static void runPrinterQuery(EntityManager em, List<HardwarePrinter> printers, String sql, Date begin, Date end, RowMapper mapper, String includePrinterType, String excludePrinterType) {
		Query query = em.createNativeQuery(sql);
		query.setParameter("begin", begin);
		query.setParameter("end", end);
		if (includePrinterType != null) {
			// Wrapping the value in % makes it a substring match, so "Color" becomes "%Color%".
			// Each parameter is bound only when its fragment was added, so these checks must
			// mirror the query builders.
			query.setParameter("printer_type", new StringBuilder("%").append(includePrinterType).append("%").toString());
		}
		if (excludePrinterType != null) {
			query.setParameter("not_printer_type", new StringBuilder("%").append(excludePrinterType).append("%").toString());
		}
		query.setHint(org.hibernate.annotations.QueryHints.READ_ONLY, new Boolean(true));
		for (Object row : query.getResultList()) {
			HardwarePrinter p = new HardwarePrinter();
			// The mapper always starts at column 0, and each row is appended after the entries
			// already in the list.
			mapper.mapRow(0, p, (Object[]) row);
			printers.add(p);
		}
	}

	
	public List<HardwarePrinter> fetch(Date begin, Date end, String includePrinterType, String excludePrinterType) {
		EntityManager em = EntityManagerHolder.current.get();
		
		// A config value of exactly "1" selects dsudn for the queue name; any other value selects
		// nmprinter.
		String queueNameColumn = SettingsRowMapper.getConfigValue(ConfigKey.UsePrinterUDN).equals("1") ? "dsudn" : "nmprinter";
		
		ArrayList<HardwarePrinter> printers = new ArrayList<HardwarePrinter>();
		
		/* Run hardware query. */
		runPrinterQuery(em, printers, buildHardwareQuery(queueNameColumn, includePrinterType, excludePrinterType), begin, end, new SettingsRowMapper(), includePrinterType, excludePrinterType);
		/* Run jobhistory query. */
		runPrinterQuery(em, printers, buildJobHistoryQuery(queueNameColumn, includePrinterType, excludePrinterType), begin, end, new JobhistoryRowMapper(), includePrinterType, excludePrinterType);
		
		new PrinterCounterUpdater().applyCounters(printers, begin, end);
		
		/* Set initial counters by finding all jobs before begin date. */
		applyInitialCounters(printers, em, begin);
		
		return printers;
    }
}
