/*
 * Contract for copying period data from a donor CostEvolution into a receiver.
 */
package com.ixteren.renrevik.data;

interface CostEvolutionMerger 	
{
	public void merge(CostEvolution receiver, CostEvolution donor);
}
