/*
 * Runs one aggregate query that sums job pages per printer and queue, over counter readings in an
 * inclusive date range, optionally split by account and item.
 */
package com.ixteren.renrevik.data;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public final class PrinterPageCountQuery {

	public static List queryPrinterPageCounts(Date from, Date to, boolean byAccount) {
		EntityManager em = EntityManagerHolder.entityManager.get();
		boolean isUDN = SettingsRowMapper.getConfigValue(ConfigKey.UsePrinterUDN).equals("1");
		String queueRef = isUDN ? "dsudn" : "nmprinter";

		String accountFields = "";
		String accountJoins = "";
		// accountFields ends in ", " so it can prefix the select, group by and order by lists.
		// With byAccount, a row is [account, item, id, mac, serial, model, queue, page_count];
		// without it, the row starts at id.
		if (byAccount) {
			accountFields = "a.nmaccount, i.dsitem, ";
			accountJoins = "left join p.tblaccount a" 
					+ " left join p.tblitemaccount i";
		}
		
		Query q = em.createQuery(String.format("select " 
				+ accountFields 
				+ "p.idprinterhdw as id," 
				+ " p.dsmac as mac," 
				+ " p.dsserial as serial," 
				+ " p.dsdevice as model," 
				+ " q.%s as queue," 
				+ " sum (j.nupages * j.nucopies) as page_count" 
				+ " from Tblcounterhdw c" 
				+ " inner join c.tblprinterhdw p"
				+ " left join c.jobhistories j" 
				+ " left join j.printer q " 
				+ accountJoins 
				+ " where c.dtread between :from and :to" 
				+ " group by "
				+ accountFields 
				+ " p.idprinterhdw, p.dsmac, p.dsserial, p.dsdevice, q.%s" 
				+ " order by "
				+ accountFields 
				+ " p.idprinterhdw", queueRef, queueRef));
		q.setParameter("from", from);
		q.setParameter("to", to);
		q.setHint("org.hibernate.readOnly", new Boolean(true));
		return q.getResultList();
	}

}
