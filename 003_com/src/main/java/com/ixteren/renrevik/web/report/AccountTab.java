/*
 * Supplies the account filter panel for its tab. The panel is created on the first request and
 * kept on the filter form, so every later request gets the same panel.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.extensions.markup.html.tabs.AbstractTab;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

final class AccountTab extends AbstractTab {

	private PanelReportFilter reportFilter;
	private PanelReportFilter.FormFilter filterForm;

	AccountTab(PanelReportFilter.FormFilter ff, IModel<String> title, PanelReportFilter rf) {
		super(title);
		filterForm = ff;
	}

	@Override
	public final Panel getPanel(String panelId) {
		// Reusing the panel keeps the chosen account when the user switches tabs.
		if(filterForm.tprfAccount == null) {
			filterForm.tprfAccount = new TPRFAccount(panelId);
		}

		return filterForm.tprfAccount;
	}
}
