/*
 * Copies result-row columns, starting at a given index, into a HardwarePrinter.
 */
package com.ixteren.renrevik.data;

interface RowMapper {

	public Integer mapRow(Integer index, HardwarePrinter printer, Object [] row);
}
