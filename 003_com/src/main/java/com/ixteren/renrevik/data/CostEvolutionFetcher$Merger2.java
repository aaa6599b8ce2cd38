package com.ixteren.renrevik.data;

public class CostEvolutionFetcher$Merger2 implements CostEvolutionMerger
{
	private CostEvolutionFetcher owner;

	private CostEvolutionFetcher$Merger2(CostEvolutionFetcher owner)
	{
	}

	// Copies the first period of row b into the second period of row a.
	@Override
	public final void merge(CostEvolution a, CostEvolution b)
	{
		// The row being merged holds its only period in slot 1, because queryEvolutions always
		// fills slot 1.
		a.date2 = b.date1;
		a.pages2 = b.pages1;
		a.cost2 = b.cost1;
	}

	CostEvolutionFetcher$Merger2(CostEvolutionFetcher owner, byte accessTag)
	{
		this(owner);
	}

	public CostEvolutionFetcher$Merger2()
	{
	}

	private static short minStep = 1, fullDayHours = 24, earlyHour = 6, lateHour = 22;	
}
