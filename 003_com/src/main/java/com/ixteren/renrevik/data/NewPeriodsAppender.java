/*
 * Appends CostEvolution entries after blanking their second and third periods. The two period
 * labels are computed once, in the two-argument constructor, from the current month.
 */
package com.ixteren.renrevik.data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class NewPeriodsAppender implements CostEvolutionAppender
{
	String periodTwoDate;
	String periodThreeDate;
	CostEvolutionFetcher fetcher;
	
	public NewPeriodsAppender()
	{
	}
	
	public static Jobhistory findJobhistory( int idjob )
	{
		EntityManager em = DataAccess.entityManager.get();
		return em.find(Jobhistory.class, idjob);		
	}
	
	/**
	 * Period two starts one month after currentMonth and period three two months after, each
	 * formatted by f.
	 */
	public NewPeriodsAppender( CostEvolutionFetcher f, Date currentMonth )
	{
		periodTwoDate = f.formatRange( f.shiftMonths(currentMonth, 1), f.monthEnd( currentMonth, 2 ));
		periodThreeDate = f.formatRange( f.shiftMonths(currentMonth, 2), f.monthEnd( currentMonth, 3) );
	}
	
	/**
	 * Overwrites v in place before adding it, so the caller's object carries the new values.
	 */
	@Override
	public void add( List<CostEvolution> l, CostEvolution v )
	{
		v.date2 = periodTwoDate;
		v.pages2 = 0;
		v.cost2 = new BigDecimal(0);
		v.date3 = periodThreeDate;
		v.pages3 = 0;
		v.cost3 = new BigDecimal(0);
		l.add(v);
	}
}
