/*
 * Whenever the chosen report changes, hides the report body and adds it to the Ajax response so
 * the old output leaves the page.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.ajax.AjaxRequestTarget;

final class ReportSelectionListener extends PanelReportSelection {

	private static final long serialVersionUID = 1L;
	private PanelReport report;

	ReportSelectionListener(PanelReport rpt, String id) {
		super(id);

		this.report = rpt;
	}

	@Override
	public final void onChange(AjaxRequestTarget target) {
		report.body.setVisible(false);
		target.addComponent(report.body);
	}
}
