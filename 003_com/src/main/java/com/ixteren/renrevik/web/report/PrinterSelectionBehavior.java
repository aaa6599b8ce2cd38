/*
 * Ajax behavior that hands each update on its event to TPRFPrinter.onPrinterChanged; it adds no
 * component to the target itself.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;

final class PrinterSelectionBehavior extends
		AjaxFormComponentUpdatingBehavior {

	private TPRFPrinter printer;

	PrinterSelectionBehavior(TPRFPrinter printer, String event) {
		super(event);
		this.printer = printer;
	}

	@Override
	protected void onUpdate(AjaxRequestTarget target) {
		this.printer.onPrinterChanged();
	}
}
