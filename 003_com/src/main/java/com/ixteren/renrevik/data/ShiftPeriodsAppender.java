/*
 * Appends CostEvolution entries after moving their first-period values into the second period.
 * Period one is then reset to a zero entry for the current month, and period three to a zero entry
 * two months on; both labels are computed once in the two-argument constructor. Also looks up a
 * user by container and user name.
 */
package com.ixteren.renrevik.data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class ShiftPeriodsAppender implements CostEvolutionAppender 
{
	String periodOneDate;
	String periodThreeDate;
	CostEvolutionFetcher fetcher;
	
	public ShiftPeriodsAppender()
	{
	}
	
	/**
	 * Returns null when no user matches both names.
	 */
	public static Tbluser findUserByContainer(String nmcontainer, String nmuser )
	{
		EntityManager em = DataAccess.entityManager.get();
		javax.persistence.Query q = em.createQuery( "select t from Tbluser t inner join t.tblcontainer c where nmuser = :nmuser and nmcontainer = :nmcontainer");
		q.setParameter("nmuser", nmuser);
		q.setParameter("nmcontainer", nmcontainer);
		q.setHint("org.hibernate.readOnly", new Boolean(true));
		Tbluser user = null;
		try 
		{
			user = (Tbluser) q.getSingleResult();
		}
		catch(NoResultException e)
		{
		}
		return user;
	}

	
	public ShiftPeriodsAppender( CostEvolutionFetcher f, Date currentMonth )
	{
		periodOneDate = f.formatRange( currentMonth, f.monthEnd( currentMonth, 1));
		periodThreeDate = f.formatRange( f.shiftMonths(currentMonth, 2), f.monthEnd(currentMonth, 3) );
	}
	
	/**
	 * Period one is copied into period two before it is overwritten; reversing the order would
	 * lose the original values.
	 */
	@Override
	public void add( List<CostEvolution> l, CostEvolution v )
	{
		v.date2 = v.date1;
		v.pages2 = v.pages1;
		v.cost2 = v.cost1;
		v.date1 = periodOneDate;
		v.pages1 = 0;
		v.cost1 = new BigDecimal(0);
		v.date3 = periodThreeDate;
		v.pages3 = 0;
		v.cost3 = new BigDecimal(0);
		l.add(v);
	}
}
