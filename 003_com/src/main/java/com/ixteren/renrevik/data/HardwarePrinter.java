/*
 * Holds one hardware printer's identity, counter readings at the start and end of a period, pages
 * printed through one queue, and optional account, item and cost values for a report row.
 */
package com.ixteren.renrevik.data;

import java.math.BigDecimal;
import java.util.Date;

public class HardwarePrinter
{
	public Integer id;
	public String mac;
	public String serial;
	public String model;

	public Date initial_date;
	public Integer initial_counter;
	public Integer initial_color_counter;
	public Integer initial_a3_bw_counter;	
	public Integer initial_a3_color_counter;

	public Date last_date;
	public Integer last_counter;
	public Integer last_color_counter;
	public Integer last_a3_bw_counter;
	public Integer last_a3_color_counter;	

	public String queue;
	/**
	 * Sum of pages times copies for this printer and queue over the period.
	 */
	public Long page_count;
	public String account;
	public String itemAccount;
	public BigDecimal cost;
	public BigDecimal a3_cost;
	public BigDecimal color_multiplier;
}
