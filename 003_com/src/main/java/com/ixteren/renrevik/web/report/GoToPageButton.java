/*
 * Sets the report to the page typed into the body's page field, then refreshes the body's
 * controls.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.markup.html.form.Button;

final class GoToPageButton extends Button {

	private PanelReportBody body;

	GoToPageButton(PanelReportBody panel, String id) {
		super(id);
		this.body = panel;
	}

	@Override
	public final void onSubmit() {
		// The cast expects the page field's model object to be a Long.
		body.rpt.setPage(((Long) body.textPage.getDefaultModelObject()));
		body.enable();
	}
}
