package com.ixteren.renrevik.web.report;

import org.apache.wicket.markup.html.panel.Panel;

/**
 * Parent panel of everything related to report selection and generation
 */

//! Panel that ties the report panels together.
/*!
 * Holds the report selection, the report filter and the report body panels.
 * 
 */
public class PanelReport extends Panel 
{
	protected PanelReportSelection selection = new ReportSelectionListener(this, "panelReportSelection");
	protected PanelReportFilter filter = new ReportFilterSubmitter(this, "panelReportFilter");
	protected PanelReportBody body;
	
	public PanelReport(String baseUrl, String id) 
	{		
		super(id);
		body = new PanelReportBody(baseUrl, "panelReport");

		body.setOutputMarkupId(true);
		body.setVisible(false);
		
		add(selection);
		add(filter);		
		add(body);		
	}	
   
} //EOF
