package com.ixteren.renrevik.web.report;

import org.apache.wicket.markup.html.WebResource;
import org.apache.wicket.protocol.http.WebResponse;
import org.apache.wicket.resource.ByteArrayResource;
import org.apache.wicket.util.resource.IResourceStream;

/**
 * Sends the current report as a PDF attachment.
 */
final class PdfDownloadResource extends WebResource {

	private PanelReportBody body;

	PdfDownloadResource(PanelReportBody panel) {
		this.body = panel;
	}

	@Override
	public final IResourceStream getResourceStream() {
		// Renders the report as PDF for this download only, then switches back to HTML, even when
		// loading fails, so page views keep working.
		body.rpt.renderType = ReportModel.RenderType.PDF;

		ByteArrayResource res;
		try {
			res = new ByteArrayResource("application/pdf", (byte[]) body.rpt.load());
		} finally {
			body.rpt.renderType = ReportModel.RenderType.HTML;
		}
		
		return res.getResourceStream();
	}

	@Override
	protected final void setHeaders(WebResponse response) {
		super.setHeaders(response);
		response.setAttachmentHeader("report.pdf");
	}
}
