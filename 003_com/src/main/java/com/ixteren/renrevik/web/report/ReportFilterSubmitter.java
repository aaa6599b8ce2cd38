/*
 * When the filter form is submitted, opens the report chosen in the selection panel with all
 * filter values, and shows the report body only if opening succeeds.
 */
package com.ixteren.renrevik.web.report;

final class ReportFilterSubmitter extends PanelReportFilter {

	private static final long serialVersionUID = 1L;
	private PanelReport report;

	ReportFilterSubmitter(PanelReport rpt, String id) {
		super(id);

		this.report = rpt;
	}

	@Override
	protected final void onSubmit() {

		// The base panel's own submit handling runs before the values are passed on.
		super.onSubmit();

		// The arguments are positional, so their order must match the parameter list of the body's
		// open method.
		if (!report.body.open(
				report.selection.report,
				this.getDtFrom(),
				this.getDtTo(),
				this.getIdcontainer(),
				this.getNmcontainer(),
				this.getIdprinter(),
				this.getNmprinter(),
				this.getDsprintertype(),
				this.getNotDsPrinterType(),
				this.getNmuser(),
				this.getDsComputer(),
				this.getIdPaper(),
				this.getNmPaper(),
				this.getNmFile(),
				this.getStColor(),
				this.getStDuplex(),
				this.getStCopy(),
				this.getVlMinCost(),
				this.getVlMaxCost(),
				this.getNuMinPages(),
				this.getNuMaxPages(),
				this.getIdAccount(),
				this.getNmAccount(),
				this.getIdItemAccount(),
				this.getDsItemAccount()
				)) {
			// A false result hides the body and a true result shows it.
			report.body.setVisible(false);
		} else {
			report.body.setVisible(true);
		}

	}
}
