/*
 * Moves the report to its first page, copies the new page number into the body, then refreshes the
 * body's controls.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.markup.html.form.Button;

final class FirstPageButton extends Button {

	private PanelReportBody body;

	FirstPageButton(PanelReportBody panel, String id) {
		super(id);
		this.body = panel;
	}

	@Override
	public final void onSubmit() {
		body.rpt.onFirstPage();
		body.pageNumber = body.rpt.getPage();
		body.enable();
	}
}
