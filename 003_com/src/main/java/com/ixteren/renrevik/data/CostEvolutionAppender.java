/*
 * Contract for adding a CostEvolution to a list, letting implementations adjust it first.
 */
package com.ixteren.renrevik.data;

import java.util.List;

interface CostEvolutionAppender
{
	public void add ( List<CostEvolution> l, CostEvolution v );
}
