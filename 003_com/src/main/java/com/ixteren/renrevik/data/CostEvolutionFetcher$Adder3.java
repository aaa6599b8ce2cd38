package com.ixteren.renrevik.data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CostEvolutionFetcher$Adder3 implements CostEvolutionAppender
{
	private String periodStart, periodEnd;
	private CostEvolutionFetcher owner;

	public CostEvolutionFetcher$Adder3(CostEvolutionFetcher owner, Date baseMonth)
	{
		// These labels must match the ones queryEvolutions produces for the first and second
		// periods, which are built from the same bounds.
		this.periodStart = owner.formatRange(baseMonth, CostEvolutionFetcher.monthEnd(baseMonth, 1));
		this.periodEnd = owner.formatRange(CostEvolutionFetcher.shiftMonths(baseMonth, 1), CostEvolutionFetcher.monthEnd(baseMonth, 2));
	}

	@Override
	public final void add(List<CostEvolution> cets, CostEvolution cet)
	{
		// The queried period (date1/pages1/cost1) becomes the third period;
		// the first and second periods get their range labels and zero values.
		cet.date3 = cet.date1;
		// The order matters: the period-1 values are copied out before they are overwritten with
		// zeros below.
		cet.pages3 = cet.pages1;
		cet.cost3 = cet.cost1;

		cet.date2 = this.periodEnd;
		cet.pages2 = 0;
		cet.cost2 = new BigDecimal(0);

		cet.date1 = this.periodStart;
		cet.pages1 = 0;
		cet.cost1 = new BigDecimal(0);

		cets.add(cet);
	}

	public CostEvolutionFetcher$Adder3() {

	}

	public static Integer getInt(Object num)
	{
		if (num == null)
			return null;
		if (num instanceof Double)
			return ((Double)num).intValue();
		if (num instanceof BigDecimal)
			return ((BigDecimal)num).intValueExact();
		if (num instanceof Short)
			return new Integer(((Short)num).shortValue());
		// A Long above int range silently wraps around.
		if (num instanceof Long)
			return ((Long)num).intValue();
		// Any other type throws ClassCastException.
		return (Integer)num;
	}
}
