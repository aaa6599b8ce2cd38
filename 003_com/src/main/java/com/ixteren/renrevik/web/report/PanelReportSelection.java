/*
 * Shows every report type as a radio button in one group, so only one report is selected at a
 * time. The group is bound by property name to the public report field, and choosing a radio
 * writes that radio's Report.Type into it. A SelectionChangeBehavior on the group gets this panel,
 * and the empty onChange is the hook subclasses override. The session's restrictDetails flag
 * changes the default report and hides the history label. The showCost flag hides the cost-related
 * radios.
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

/**
 * @brief Panel where report selection takes place.
 * 
 * Panel containing a list of all reports. Only one at a
 * time may be active.
 */
		
public class PanelReportSelection extends Panel
{

	/**
	 * Read and written by name through the radio group's PropertyModel; HistoryByDay is the
	 * default unless restrictDetails changes it below.
	 */
	public Report.Type report  = Report.Type.HistoryByDay;
	
	public PanelReportSelection(String id) 
	{
		super(id);
	
		RadioGroup radiogroupReportSelection = new RadioGroup("rgReport", new PropertyModel(this, "report"));
		
		// Uses the Wicket id as the markup id so the page and scripts can find the group by a
		// fixed id.
		radiogroupReportSelection.setMarkupId(radiogroupReportSelection.getId());
		radiogroupReportSelection.add(new SelectionChangeBehavior(this));
		
		// Read once at construction; a later change to the session flag does not affect an already
		// built panel.
		boolean restrictDetails = RenreVikSession.get().restrictDetails;
		
		// Safe after the group was created because the PropertyModel reads the field when
		// rendering, not when it is built.
		if ( restrictDetails )
			report  = Report.Type.SummaryByAccount;
		
		// setVisible returns a Component, hence the casts back to Radio; hidden radios are still
		// added to the group.
		Radio radioGraphs [] = new Radio[] {
				new Radio("rReportDailyGraph", new Model<Report.Type>(Report.Type.DailyGraph)),
				new Radio("rReportWeeklyGraph", new Model<Report.Type>(Report.Type.WeeklyGraph)),
				new Radio("rReportMonthlyGraph", new Model<Report.Type>(Report.Type.MonthlyGraph)),
				new Radio("rReportAccountGraph", new Model<Report.Type>(Report.Type.AccountGraph)),
				new Radio("rReportItemAccountGraph", new Model<Report.Type>(Report.Type.ItemAccountGraph)),
				new Radio("rReportEnvironmentalGraph", new Model<Report.Type>(Report.Type.EnvironmentalGraph)),

				(Radio)new Radio("rReportCostlyUsers", new Model<Report.Type>(Report.Type.CostlyUsers)).setVisible(RenreVikSession.get().showCost),
				(Radio)new Radio("rReportCostlyPrinters", new Model<Report.Type>(Report.Type.CostlyPrinters)).setVisible(RenreVikSession.get().showCost),
				};
		
		Radio radioHistory [] = new Radio[] {
			new Radio("rReportHistoryByAccount", new Model<Report.Type>(Report.Type.HistoryByAccount)),
			new Radio("rReportHistoryByComputer", new Model<Report.Type>(Report.Type.HistoryByComputer)),
			new Radio("rReportHistoryByDay", new Model<Report.Type>(Report.Type.HistoryByDay)),
			new Radio("rReportHistoryByPrinter", new Model<Report.Type>(Report.Type.HistoryByPrinter)),
			new Radio("rReportHistoryByUser", new Model<Report.Type>(Report.Type.HistoryByUser)) };
			
		// Each radio's Model holds the exact enum value stored in report when that radio is
		// chosen.
		Radio radioSummaries [] = new Radio[] {
			new Radio("rReportSummaryByAccount", new Model<Report.Type>(Report.Type.SummaryByAccount)),
			new Radio("rReportSummaryByAccountColor", new Model<Report.Type>(Report.Type.SummaryByAccountColor)),
			new Radio("rReportSummaryByAccountPrinter", new Model<Report.Type>(Report.Type.SummaryByAccountPrinter)),
			new Radio("rReportSummaryByAccountUser", new Model<Report.Type>(Report.Type.SummaryByAccountUser)),
			new Radio("rReportSummaryByAccountUserColor", new Model<Report.Type>(Report.Type.SummaryByAccountUserColor)),
			new Radio("rReportSummaryByComputer", new Model<Report.Type>(Report.Type.SummaryByComputer)),
			new Radio("rReportSummaryByPrinter", new Model<Report.Type>(Report.Type.SummaryByPrinter)),
			new Radio("rReportSummaryByPrinterAccountUser", new Model<Report.Type>(Report.Type.SummaryByPrinterAccountUser)),
			new Radio("rReportSummaryByPrinterColor",new Model<Report.Type>(Report.Type.SummaryByPrinterColor)),
			new Radio("rReportSummaryByPrinterUser", new Model<Report.Type>(Report.Type.SummaryByPrinterUser)),
			new Radio("rReportSummaryByUser", new Model<Report.Type>(Report.Type.SummaryByUser)),
			new Radio("rReportSummaryByUserColor", new Model<Report.Type>(Report.Type.SummaryByUserColor)),
			new Radio("rReportSummaryByHardwarePrinter", new Model<Report.Type>(Report.Type.SummaryByHardwarePrinter)),
			new Radio("rReportSummaryByAccountHardware", new Model<Report.Type>(Report.Type.SummaryByAccountHardware)),
			(Radio)new Radio("rReportBilling", new Model<Report.Type>(Report.Type.BillingByPrinterAccount)).setVisible(RenreVikSession.get().showCost),
			new Radio("rReportUsageEvolution", new Model<Report.Type>(Report.Type.UsageEvolution)),
			};
		
		// Markup ids are set to the Wicket ids, such as rReportDailyGraph, so they are stable
		// rather than generated.
		for (Radio radio : radioGraphs ) 
		{
			radio.setMarkupId(radio.getId());
			radiogroupReportSelection.add(radio);
		}
		
		for (Radio radio : radioHistory ) 
		{
			radio.setMarkupId(radio.getId());
			radiogroupReportSelection.add(radio);
		}
		
		for (Radio radio : radioSummaries ) 
		{
			radio.setMarkupId(radio.getId());
			radiogroupReportSelection.add(radio);
		}
		
		Label lbHistory = new Label("labelHistory", RenreVikWeb.getString("History")); 
				
		// Only the label is hidden under restrictDetails; the history radios are still added.
		radiogroupReportSelection.add(lbHistory.setVisible(restrictDetails == false));
		
		// The radio group sits inside its own form so its selection can be submitted.
		Form formRadio = new Form("frmReportSelect");
		formRadio.add( radiogroupReportSelection );
		add(formRadio);	
	}
	
	//! Behavior when the selection changes
	/*! 
	 * Inheriting panels should implement this to achieve some result in the UI
	 */
	public void onChange(AjaxRequestTarget target)
	{
	}
	
} //EOF
