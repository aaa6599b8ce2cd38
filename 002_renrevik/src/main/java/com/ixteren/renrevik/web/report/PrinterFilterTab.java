/*
 * Tab whose panel is the form's shared TPRFPrinter, created on first request with the id the tab
 * set supplies and reused afterwards, so its selections remain across tab switches.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.extensions.markup.html.tabs.AbstractTab;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

final class PrinterFilterTab extends AbstractTab {

    private PanelReportFilter filter;
    private PanelReportFilter$FormFilter formFilter;

    PrinterFilterTab(PanelReportFilter$FormFilter formFilter, IModel titleModel, PanelReportFilter parent) {
        super(titleModel);
        this.formFilter = formFilter;
    }

    @Override
    public final Panel getPanel(String id) {
        if (formFilter.tprfPrinter == null) {
            formFilter.tprfPrinter = new TPRFPrinter(id);
        }
        return formFilter.tprfPrinter;
    }
}
