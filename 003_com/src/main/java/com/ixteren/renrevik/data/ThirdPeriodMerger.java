/*
 * Merges a donor's first period into a receiver's third period and builds printer-type query
 * filters.
 */
package com.ixteren.renrevik.data;

class ThirdPeriodMerger implements CostEvolutionMerger 
{
	private CostEvolutionFetcher fetcher;
	
	private ThirdPeriodMerger( CostEvolutionFetcher f)
	{
	}
		
	@Override
	public final void merge(CostEvolution receiver, CostEvolution donor) 
	{
		receiver.date3 = donor.date1;
		receiver.pages3 = donor.pages1;
		receiver.cost3 = donor.cost1;
	}

	ThirdPeriodMerger() 
	{
	}

	/**
	 * Each non-null argument adds a clause on alias q whose named parameter the caller must bind;
	 * when both are null the result is an empty string.
	 */
	static String buildPrinterFilter( String group, String not_group )
	{
		String group_filter = group == null ? "" : " and q.dsprintertype like :printer_type ";
		String not_group_filter = not_group == null ? "" : " and (not q.dsprintertype like :not_printer_type or q.dsprintertype is null)";
		return group_filter + not_group_filter;
	}
}
