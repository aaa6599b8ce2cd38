/*
 * Moves the report to its next page, copies the new page number into the body, then refreshes the
 * body's controls.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.markup.html.form.Button;

final class NextPageButton extends Button {

	private PanelReportBody body;

	NextPageButton(PanelReportBody panel, String id) {
		super(id);
		this.body = panel;
	}

	@Override
	public final void onSubmit() {
		body.rpt.onNextPage();
		body.pageNumber = body.rpt.getPage();
		body.enable();
	}
}
