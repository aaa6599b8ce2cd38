/*
 * Form that holds the report filter tabs. It builds the printer, user, job and account tabs, in
 * that order, each with this form and the owning panel, and places them in a Tab component with
 * the id "tabFilter". The four public tprf fields are not set by this constructor.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.web.Tab;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.model.StringResourceModel;

public class PanelReportFilter$FormFilter<T> extends Form<T> {

    public TPRFPrinter tprfPrinter;
    public TPRFUser tprfUser;
    public TPRFJob tprfJob;
    public TPRFAccount tprfAccount;
    final PanelReportFilter owner;

    @SuppressWarnings("unchecked")
    public PanelReportFilter$FormFilter(PanelReportFilter owner) {
        super("formFilter");
        this.owner = owner;
        // A raw list is used, so its additions are unchecked; the annotation on the constructor
        // silences that warning.
        List arTabs = new ArrayList<>();
        arTabs.add(new PrinterFilterTab(this, new StringResourceModel("Printer", this, null), owner));
        arTabs.add(new UserFilterTab(this, new StringResourceModel("User", this, null), owner));
        arTabs.add(new JobFilterTab(this, new StringResourceModel("Job", this, null), owner));
        arTabs.add(new AccountFilterTab(this, new StringResourceModel("Account", this, null), owner));
        Tab tabFilter = new Tab("tabFilter", arTabs, this);
        // A component needs a markup id before Ajax can replace it on the page.
        tabFilter.setOutputMarkupId(true);
        add(tabFilter);
    }
}
