/*
 * Serves the current report as a report.csv download through the body panel's report model, then
 * puts that model back into HTML mode.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.markup.html.WebResource;
import org.apache.wicket.protocol.http.WebResponse;
import org.apache.wicket.util.resource.IResourceStream;
import org.apache.wicket.util.resource.StringResourceStream;

final class CsvDownloadResource extends WebResource {

	private PanelReportBody body;

	CsvDownloadResource(PanelReportBody panel) {
		this.body = panel;
	}

	@Override
	public final IResourceStream getResourceStream() {
		// Render type and report type are set before load so the CSV matches the report chosen in
		// the body.
		body.rpt.renderType = ReportModel.RenderType.CSV;
		body.rpt.reportType = body.reportType;
		
		StringResourceStream stream = new StringResourceStream((String) body.rpt.load(), "text/csv");
		
		// Restored after the load so later page views render as HTML again.
		body.rpt.renderType = ReportModel.RenderType.HTML;
		
		return stream;
	}

	@Override
	protected final void setHeaders(WebResponse response) {
		super.setHeaders(response);
		response.setAttachmentHeader("report.csv");
	}
}
