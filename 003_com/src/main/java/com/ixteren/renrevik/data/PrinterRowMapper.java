/*
 * Fills a HardwarePrinter from a query row starting at an index, then returns an index.
 */
package com.ixteren.renrevik.data;

interface PrinterRowMapper 
{
	Integer mapRow( Integer i, HardwarePrinter p, Object []r );
}
