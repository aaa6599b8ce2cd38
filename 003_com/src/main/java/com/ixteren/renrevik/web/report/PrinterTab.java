/*
 * Supplies the printer filter panel for its tab. The panel is created once and cached on the
 * filter form.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.extensions.markup.html.tabs.AbstractTab;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

final class PrinterTab extends AbstractTab {

	private PanelReportFilter reportFilter;
	private PanelReportFilter.FormFilter filterForm;

	PrinterTab(PanelReportFilter.FormFilter ff, IModel<String> title, PanelReportFilter rf) {
		super(title);
		filterForm = ff;
	}

	@Override
	public final Panel getPanel(String panelId) {
		// The job tab reads this same cached field when it builds its paper list.
		if(filterForm.tprfPrinter == null) {
			filterForm.tprfPrinter = new TPRFPrinter(panelId);
		}

		return filterForm.tprfPrinter;
	}
}
