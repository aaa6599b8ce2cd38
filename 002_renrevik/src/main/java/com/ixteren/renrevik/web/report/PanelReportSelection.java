/*
 * Panel with a radio group for choosing a report type. A PropertyModel writes the chosen
 * Report$Type into the public field report. Session flags decide which choices are shown.
 * restrictDetails hides the five history reports and their label, and moves the default from
 * HistoryByDay to SummaryByAccount. showCost shows or hides the two "costly" reports. A
 * ReportChangeBehavior built with this panel is attached to the group.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.web.RenreVikSession;
import com.ixteren.renrevik.web.RenreVikWeb;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.Radio;
import org.apache.wicket.markup.html.form.RadioGroup;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;

public class PanelReportSelection extends Panel {

    /**
     * The default choice when history reports are allowed; the constructor replaces it when they
     * are hidden.
     */
    public Report$Type report = Report$Type.HistoryByDay;

    public PanelReportSelection(String id) {
        super(id);
        // The PropertyModel finds the field by the name "report", so renaming the field breaks the
        // binding without a compile error.
        RadioGroup grReports = new RadioGroup("rgReport", new PropertyModel(this, "report"));
        // Fixing the markup id to the Wicket id gives the group a predictable DOM id instead of a
        // generated one.
        grReports.setMarkupId(grReports.getId());
        grReports.add(new ReportChangeBehavior(this));
        boolean showHistory = !RenreVikSession.get().restrictDetails;
        // HistoryByDay's radio is hidden in this case, so the default must point to a choice the
        // user can still see.
        if (!showHistory) {
            this.report = Report$Type.SummaryByAccount;
        }
        // Each Radio's model holds the enum constant that the group writes to report when that
        // radio is chosen. The casts are needed because setVisible returns a Component, not a
        // Radio.
        Radio[] arReports = new Radio[]{
            new Radio<Report$Type>("rReportDailyGraph", new Model(Report$Type.DailyGraph)),
            new Radio<Report$Type>("rReportWeeklyGraph", new Model(Report$Type.WeeklyGraph)),
            new Radio<Report$Type>("rReportMonthlyGraph", new Model(Report$Type.MonthlyGraph)),
            new Radio<Report$Type>("rReportAccountGraph", new Model(Report$Type.AccountGraph)),
            new Radio<Report$Type>("rReportItemAccountGraph", new Model(Report$Type.ItemAccountGraph)),
            new Radio<Report$Type>("rReportEnvironmentalGraph", new Model(Report$Type.EnvironmentalGraph)),
            (Radio) new Radio<Report$Type>("rReportCostlyUsers", new Model(Report$Type.CostlyUsers)).setVisible(RenreVikSession.get().showCost),
            (Radio) new Radio<Report$Type>("rReportCostlyPrinters", new Model(Report$Type.CostlyPrinters)).setVisible(RenreVikSession.get().showCost),
            (Radio) new Radio<Report$Type>("rReportHistoryByAccount", new Model(Report$Type.HistoryByAccount)).setVisible(showHistory),
            (Radio) new Radio<Report$Type>("rReportHistoryByComputer", new Model(Report$Type.HistoryByComputer)).setVisible(showHistory),
            (Radio) new Radio<Report$Type>("rReportHistoryByDay", new Model(Report$Type.HistoryByDay)).setVisible(showHistory),
            (Radio) new Radio<Report$Type>("rReportHistoryByPrinter", new Model(Report$Type.HistoryByPrinter)).setVisible(showHistory),
            (Radio) new Radio<Report$Type>("rReportHistoryByUser", new Model(Report$Type.HistoryByUser)).setVisible(showHistory),
            new Radio<Report$Type>("rReportSummaryByAccount", new Model(Report$Type.SummaryByAccount)),
            new Radio<Report$Type>("rReportSummaryByAccountColor", new Model(Report$Type.SummaryByAccountColor)),
            new Radio<Report$Type>("rReportSummaryByAccountPrinter", new Model(Report$Type.SummaryByAccountPrinter)),
            new Radio<Report$Type>("rReportSummaryByAccountUser", new Model(Report$Type.SummaryByAccountUser)),
            new Radio<Report$Type>("rReportSummaryByAccountUserColor", new Model(Report$Type.SummaryByAccountUserColor)),
            new Radio<Report$Type>("rReportSummaryByComputer", new Model(Report$Type.SummaryByComputer)),
            new Radio<Report$Type>("rReportSummaryByPrinter", new Model(Report$Type.SummaryByPrinter)),
            new Radio<Report$Type>("rReportSummaryByPrinterAccountUser", new Model(Report$Type.SummaryByPrinterAccountUser)),
            new Radio<Report$Type>("rReportSummaryByPrinterColor", new Model(Report$Type.SummaryByPrinterColor)),
            new Radio<Report$Type>("rReportSummaryByPrinterUser", new Model(Report$Type.SummaryByPrinterUser)),
            new Radio<Report$Type>("rReportSummaryByUser", new Model(Report$Type.SummaryByUser)),
            new Radio<Report$Type>("rReportSummaryByUserColor", new Model(Report$Type.SummaryByUserColor)),
            new Radio<Report$Type>("rReportSummaryByHardwarePrinter", new Model(Report$Type.SummaryByHardwarePrinter)),
            new Radio<Report$Type>("rReportSummaryByAccountHardware", new Model(Report$Type.SummaryByAccountHardware))
        };
        // Gives each radio a DOM id equal to its Wicket id, for example "rReportDailyGraph", in
        // the same way as the group.
        for (Radio child : arReports) {
            child.setMarkupId(child.getId());
            grReports.add(child);
        }
        // The "History" heading is hidden together with the five history radios.
        grReports.add(new Label("labelHistory", RenreVikWeb.getString("History")).setVisible(showHistory));
        // A RadioGroup submits its value through a form, so it is nested in one.
        add(new Form("frmReportSelect").add(grReports));
    }

    /**
     * Does nothing in this class.
     */
    public void onChange(AjaxRequestTarget target) {
    }
}
