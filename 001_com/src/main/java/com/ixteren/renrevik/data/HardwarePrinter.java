/*
 * A plain mutable holder for one printer's identity, queue, account, cost and page-counter
 * figures. The row mappers and counter queries fill it field by field.
 */
package com.ixteren.renrevik.data;

import java.math.BigDecimal;
import java.util.Date;

public class HardwarePrinter {
	/* Hardware printer id, or the negated printer id for printers taken from the job history. */
	public Integer id;
	public String serial;
	public String model;
	public String mac;
	public Integer initial_counter;
	public Integer last_counter;
	public String queue;
	public Long page_count;
	public Date initial_date;
	public Date last_date;
	public String account;
	public String itemAccount;
	public BigDecimal cost;
	public BigDecimal color_multiplier;
}
