/*
 * Opens report files relative to a base path, and holds a query for printer rows from counter
 * readings with optional account columns. basePath is set only by the private constructor; the
 * public one leaves it null.
 */
package com.ixteren.renrevik.data;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ReportFile {
	
	public String basePath;

	public ReportFile() { }
	
	private static List queryPrinterRowsWithAccount(Date from, Date to, boolean byAccount) {
		EntityManager em = EntityManagerHolder.entityManager.get();
		boolean isUDN = SettingsRowMapper.getConfigValue(ConfigKey.UsePrinterUDN).equals("1");
		String queueRef = isUDN ? "dsudn" : "nmprinter";

		String accountFields = "";
		String accountJoins = "";
		// With byAccount, the account name and item description become the first two select
		// columns and the first order keys, which shifts the printer columns by two.
		if (byAccount) {
			accountFields = "a.nmaccount, i.dsitem, ";
			accountJoins = "left join p.tblaccount a" 
					+ " left join p.tblitemaccount i";
		}
		Query q = em.createQuery(String.format("select " + accountFields + "p.idprinterhdw as id," 
				+ " p.dsmac as mac," 
				+ " p.dsserial as serial," 
				+ " p.dsdevice as model," 
				+ " q.%s as queue," 
				+ " q.cost," 
				+ " q.nucolormultiplier as colorMultiplier" 
				+ " from Tblcounterhdw c" 
				+ " inner join c.tblprinterhdw p"
				+ " left join c.jobhistories j left join j.printer q " 
				+ accountJoins 
				+ " where c.dtread between :from and :to"
				+ " order by " + accountFields + " p.idprinterhdw", queueRef));
		q.setParameter("from", from);
		q.setParameter("to", to);
		
		q.setHint("org.hibernate.readOnly", new Boolean(true));
		return q.getResultList();
	}

	public InputStream openFile(String path) throws FileNotFoundException {
		// The base path and the path are joined with no separator. "reports/" plus "a.pdf" opens
		// "reports/a.pdf", while "reports" plus "a.pdf" opens "reportsa.pdf".
		return new FileInputStream(basePath + path);
	}
	
	private ReportFile(String basePath) {
		this.basePath=basePath;
	}
}
