/*
 * One filter value: data goes to the report task, while the label key and displayValue form the
 * filter summary.
 */
package com.ixteren.renrevik.web.report;

public class ReportParameter {
	public String label;
	public Object displayValue;
	public Object data;

	public ReportParameter(Object data, String label, Object displayValue) {
		super();
		this.data = data;
		this.label = label;
		this.displayValue = displayValue;
	}
}
