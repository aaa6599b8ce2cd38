package com.ixteren.renrevik.web.report;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.wicket.markup.html.WebResource;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.link.ResourceLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.StringResourceModel;

/**
 * Body of the page with results, actions and such.
 */

//! Body of the report.
/*!
 * Internal to PanelReport. This panel shows the results loaded by its ReportModel.
 * It also contains page navigation and links for retrieving the report as a PDF or CSV file.
 * 
 */
public class PanelReportBody extends Panel
{
	private static final long serialVersionUID = 1L;
	
	public transient Label labelReport;
	protected ReportModel rpt;

	protected Form form;
	protected Button buttonNext, buttonLast, buttonFirst, buttonPrevious;
	protected TextField textPage;
	protected Button buttonPage;

	StringBuffer query = null;
	
	protected Report.Type reportType;
	protected long pageNumber = 1;
		
	/**
	 * Constructor
	 * 
	 * @param baseUrl			base URL passed to the report model
	 * @param id					id of the panel in the html page
	 */
	public PanelReportBody(String baseUrl, String id) 
	{
		super(id);

		rpt = new ReportModel(baseUrl);
		labelReport = new Label("report", rpt);

		labelReport.setEscapeModelStrings(false);

		add(labelReport);

		form = new Form("formNavigation");

		buttonNext = new NextPageButton(this, "buttonNext");
	
		buttonLast = new LastPageButton(this, "buttonLast");
	
		buttonFirst = new FirstPageButton(this, "buttonFirst");
	
		buttonPrevious = new PreviousPageButton(this, "buttonPrevious");
	
		textPage = new TextField("textPage", new PropertyModel(this, "pageNumber"));
	
		buttonPage = new GoToPageButton(this, "buttonPage");
	
		WebResource pdfDownload = new PdfDownloadResource(this);
		pdfDownload.setCacheable(false);
		WebResource csvDownload = new CsvDownloadResource(this);
		csvDownload.setCacheable(false);

		form.add(buttonFirst);
		form.add(buttonPrevious);
		form.add(buttonNext);
		form.add(buttonLast);
		form.add(textPage);
		form.add(buttonPage);
		add( form );

		add(new ResourceLink("pdf", pdfDownload));
		add(new ResourceLink("csv", csvDownload));

	}

	/**
	 * Msgs the panel that it needs to open the given report with the given filters
	 * 
	 * @param reportType type of report to open
	 * @return true if the report was opened and has a displayable number of records
	 */
	public boolean open(Report.Type reportType, Date dtFrom,
			Date dtTo, Integer idContainer, String nmContainer, Integer idPrinter, String nmPrinter,
			String dsPrinterType, String notDsPrinterType, String nmUser, String dsComputer, Short idPaper, String nmPaper,
			String nmFile, Short stColor, Short stCopy, Short stDuplex, BigDecimal minCost, BigDecimal maxCost, Integer minPages, 
			Integer maxPages, String idAccount, String nmAccount, String idItemAccount, String dsItemAccount) 
	{

		this.reportType = reportType;
		
		pageNumber = 1;
		
		if ( query == null ) 
		{
			query = new StringBuffer();
		} 
		else
		{
			query.delete(0, query.length());
		}
		
		if (!rpt.open(reportType, dtFrom, dtTo, idContainer, nmContainer, idPrinter, nmPrinter,
				dsPrinterType, notDsPrinterType, nmUser, dsComputer, idPaper, nmPaper, nmFile, stColor, stCopy, 
				stDuplex, minCost, maxCost, minPages, maxPages, idAccount, nmAccount, idItemAccount, dsItemAccount, query))
		{
			return false;
		}
		
		if (rpt.getRecords() == 0) 
		{
			getSession().info(new StringResourceModel("msg_no_records", null).getString());
			return false;
		} 
		else if ( rpt.getMaxRows() > 0 && rpt.getRecords() > rpt.getMaxRows() )
		{
			getSession().warn(new StringResourceModel("msg_too_many_records", null, 
					new Object[] { rpt.getRecords(), rpt.getMaxRows() }).getString());
			return false;
		}

		// Report ready
		setVisible(true);

		if ( rpt.getPageCount() > 1 )
		{
			form.setEnabled(true);
			enable();
		}
		else
		{
			form.setEnabled(false);
		}
		
		return true;

	}

	protected void enable() 
	{
		boolean end 		= rpt.getPage()==rpt.getPageCount() ? true:false;
		boolean first 		= rpt.getPage()==1 ? true:false;
		
		buttonNext.setEnabled(end==true ? false:true);
		buttonLast.setEnabled(end==true ? false:true);
		buttonPrevious.setEnabled(first==true ? false:true);
		buttonFirst.setEnabled(first==true ? false:true);		
	}
	
	protected String getCSV() 
	{
		return ""; 
	}

}
