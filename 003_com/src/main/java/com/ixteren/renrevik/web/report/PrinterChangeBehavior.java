/*
 * Ajax behavior that, once its component's model is updated, adds the owner's ddcPrinter to the
 * response so the printer dropdown is redrawn with its current choices.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;

/**
 * Ajax behaviour que atualiza o DropDownChoice de impressoras
 */
final class PrinterChangeBehavior extends AjaxFormComponentUpdatingBehavior {

	private TPRFPrinter printer;

	PrinterChangeBehavior(TPRFPrinter tprfPrinter, String event) {
		super(event);
		this.printer = tprfPrinter;
	}

	@Override
	protected void onUpdate(AjaxRequestTarget target) {
		target.addComponent(this.printer.ddcPrinter);
	}
}
