package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.web.RenreVikWeb;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;

/**
 * Exige que uma impressora esteja selecionada ao escolher o tipo de papel
 */
final class PrinterRequiredBehavior extends AjaxFormComponentUpdatingBehavior {

	private TPRFPrinter printer;
	private TPRFJob job;

	PrinterRequiredBehavior(TPRFJob tprfJob, String event, TPRFPrinter printer) {
		super(event);
		this.job = tprfJob;
		this.printer = printer;
	}

	/**
	 * Adds an error to the paper dropdown when paper is chosen before a printer, and repaints it
	 * so the message shows.
	 */
	@Override
	protected void onUpdate(AjaxRequestTarget target) {
		// Nao precisa marcar se ja selecionou impressora.
		if (this.printer != null && this.printer.printer != null) {
			return;
		}

		// The message key must exist in the application's resource strings.
		this.job.ddcPaper.error(RenreVikWeb
				.getString("msg_must_select_a_printer"));
		target.addComponent(this.job.ddcPaper);
	}
}
