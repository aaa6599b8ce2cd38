/*
 * Supplies the job filter panel for its tab. The panel is created once and cached on the filter
 * form.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.extensions.markup.html.tabs.AbstractTab;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

final class JobTab extends AbstractTab {

	private PanelReportFilter reportFilter;
	private PanelReportFilter.FormFilter filterForm;

	JobTab(PanelReportFilter.FormFilter ff, IModel<String> title, PanelReportFilter rf) {
		super(title);
		filterForm = ff;
	}

	@Override
	public final Panel getPanel(String panelId) {
		if(filterForm.tprfJob == null) {
			// The job panel receives whichever printer panel the form holds at this moment,
			// because it is built only once.
			filterForm.tprfJob = new TPRFJob(panelId, filterForm.tprfPrinter);
		}

		return filterForm.tprfJob;
	}
}
