/*
 * Maps an eleven-column row into a HardwarePrinter: printer id, counter dates and values, then
 * billing fields. It also loads a single Jobhistory by primary key.
 */
package com.ixteren.renrevik.data;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class JobhistoryRowMapper implements RowMapper {
	
	BillingFetcher fetcher;

	public JobhistoryRowMapper() { }

	@Override
	public Integer mapRow(Integer i, HardwarePrinter hwp, Object[] data) {
		hwp.id = fetcher.toInteger(data[i]);
		hwp.initial_date = (Date) data[++i];
		hwp.last_date = (Date) data[++i];
		hwp.initial_counter = fetcher.toInteger(data[++i]);
		hwp.last_counter = fetcher.toInteger(data[++i]);
		hwp.mac = (String) data[++i];
		hwp.queue = (String) data[++i];
		hwp.account = (String) data[++i];
		hwp.itemAccount = (String) data[++i];
		hwp.cost = (BigDecimal) data[++i];
		hwp.color_multiplier = (BigDecimal) data[++i];
		
		return i;
	}
	
	public static Jobhistory findJobhistory(int jobhistoryPk) {
		EntityManager em = EntityManagerHolder.entityManager.get();
		// em.find returns null when no row has this key.
		return em.find(Jobhistory.class, jobhistoryPk);
	}

	JobhistoryRowMapper(BillingFetcher fetcher)
	{
		this.fetcher = fetcher;
	}
}
