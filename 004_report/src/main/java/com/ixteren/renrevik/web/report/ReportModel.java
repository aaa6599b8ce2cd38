/*
 * Runs a report design through the report engine with user-chosen filters, saves the result as a
 * report document in the engine's temp directory, and then serves it as a Wicket model as one HTML
 * page, a whole PDF or CSV text. open(type, ...) comes first: it builds the filter parameters,
 * lets RenreVikData rewrite and count the query, runs the design into the file held in sFile, and
 * sets nPages and page. load() then picks a renderer by renderType, and each renderer reopens that
 * same file. The navigation methods move page, and close() resets page and nPages to zero, which
 * makes every renderer return an empty result. Exceptions are handed to RenreVikWeb's
 * handler rather than thrown to callers.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.BEConfiguration;
import com.ixteren.renrevik.data.Parameter;
import com.ixteren.renrevik.data.RenreVikData;
import com.ixteren.renrevik.web.RenreVikServer;
import com.ixteren.renrevik.web.RenreVikSession;
import com.ixteren.renrevik.web.RenreVikWeb;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.apache.wicket.Session;
import org.apache.wicket.model.LoadableDetachableModel;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.EngineException;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.HTMLServerImageHandler;
import org.eclipse.birt.report.engine.api.IDataExtractionTask;
import org.eclipse.birt.report.engine.api.IDataIterator;
import org.eclipse.birt.report.engine.api.IEngineTask;
import org.eclipse.birt.report.engine.api.IExtractionResults;
import org.eclipse.birt.report.engine.api.IRenderTask;
import org.eclipse.birt.report.engine.api.IReportDocument;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IResultMetaData;
import org.eclipse.birt.report.engine.api.IResultSetItem;
import org.eclipse.birt.report.engine.api.IRunTask;
import org.eclipse.birt.report.engine.api.PDFRenderOption;
import org.eclipse.birt.report.model.api.OdaDataSetHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.elements.structures.OdaDataSetParameter;

public class ReportModel extends LoadableDetachableModel {
	/**
	 * Transient, so it is null after the model is deserialized; open and each renderer reopen it
	 * through BIRT.open() when it is null.
	 */
	private transient IReportEngine engine = null;

	protected static Logger logger = Logger.getLogger( "org.eclipse.birt" );
	
	
	protected Date dtFrom;
	protected Date dtTo;
	/**
	 * Current 1-based page; 0 means there is no run document to show, and renderHTML and renderCSV
	 * then return "", renderPDF no bytes.
	 */
	protected long page = 0;
	protected long nPages;
	/**
	 * Path of the report document that every renderer reads.
	 */
	protected String sFile = null;
	protected String sBaseUrl = null;
	/**
	 * Row count from the last open call, kept even when the report was not run.
	 */
	protected long records = 0;
	
	public enum RenderType {
		HTML,PDF,CSV
	}


	/**
	 * Chooses the renderer in load; reportType is read only by renderCSV to limit columns, and
	 * null means all columns.
	 */
	public RenderType renderType = RenderType.HTML; 
	public Report.Type reportType = null;
	
	public ReportModel( String sBaseUrl ) {
		super();
		this.sBaseUrl = sBaseUrl;
	}

	
	/**
	 * Only points the model at a document path; it leaves page and nPages as they are.
	 */
	public void open( String sFile ) {
		this.sFile = sFile;
	}
	

	/**
	 * Turns the first error the task recorded into an exception, rethrowing it when it is an
	 * Exception and wrapping its text otherwise; the task is closed in every case, so callers must
	 * not use it afterwards.
	 */
	protected void check( IEngineTask t )
		throws Exception 
	{
		List errors = t.getErrors();

		try {
			if ( errors != null && errors.size( ) > 0 ) {
				if ( errors.get( 0 ) instanceof Exception )
					throw (Exception) errors.get( 0 );

				throw new Exception( errors.get( 0 ).toString( ) );
			}
		}
		finally {
			t.close( );
		}
		t.close( );
	}

	
	/**
	 * Returns false only when an exception was reported. It also returns true without running
	 * anything when a History report has no rows or more than getMaxRows() rows (when that limit
	 * is positive), or a Summary report has no rows; page is then still 0. For example, with a
	 * limit of 5000 and a count of 7000, page stays 0 and returnedQuery is left unchanged, so
	 * callers should check getRecords and getPage.
	 */
	public boolean open( Report.Type type,
			Date dtFrom,
			Date dtTo,
			Integer idContainer,
			String nmContainer,
			Integer idPrinter,
			String nmPrinter,
			String dsPrinterType,
			String nmUser,
			String dsComputer,
			Short idPaper,
			String nmPaper,
			String dsDocument,
			Short stColor,
			Short stDuplex,
			BigDecimal vlMinCost,
			BigDecimal vlMaxCost,
			Integer nuMinPages,
			Integer nuMaxPages,
			String idAccount,
			String nmAccount,
			String idItemAccount,
			String dsItemAccount,	
			StringBuffer returnedQuery
			)
	{
		ReportDesignHandle rdh = null;
		OdaDataSetHandle dsh = null;
		Parameter[] parms = null;
		IReportDocument rd = null;
		IRunTask runTask = null;
		
		try {
			// Resetting first means an early return or a failure never shows a page of the
			// previous report.
			close();
			if ( engine == null )
				engine = BIRT.open();
			
			// The design file is chosen by the type's name, e.g. base_path + "/reports/" + type +
			// ".rptdesign".
			IReportRunnable design = engine.openReportDesign(RenreVikServer.properties.getProperty("base_path") + "/reports/" + type + ".rptdesign" );
			rdh = (ReportDesignHandle)design.getDesignHandle();
			dsh = (OdaDataSetHandle)rdh.findDataSet( type.dataSet );
			String sQuery = dsh.getQueryText();
	
            // Each entry pairs a value and its default with a dataset parameter name, a query
            // condition, a label key and optional display text; the user name is lowercased and
            // the "contains" filters are wrapped in % for the like match.
            parms = new Parameter[]{
        		new Parameter( idContainer, 0, "idContainer", "p.tblcontainer.idcontainer = ?", "Domain", nmContainer ),
	       		new Parameter( idPrinter, 0, "idPrinter", "p.idprinter = ?", "Printer", nmPrinter ),
	       		new Parameter( nmUser != null ? nmUser.toLowerCase() : nmUser, "", "nmUser", RenreVikSession.get().useUserUDN ? "u.dsudn = ?" : "u.nmuser = ?", "User" ),
	    	    new Parameter( dsComputer, "", "dsComputer", "c.nmcontainer = ?", "Computer" ),	    	    
	       	    new Parameter( dsPrinterType == null ? null : "%" + dsPrinterType + "%", "", "dsPrinterType", "p.dsprintertype like ?", "PrinterTypeContains", dsPrinterType ),
	       		new Parameter( idPaper, 0, "idPaper", "pp.id.idpaper =?", "Paper", nmPaper ),
	       		new Parameter( dsDocument == null ? null : "%" + dsDocument + "%", "", "dsJob", "jh.nmfile like ?", "DocumentContains", dsDocument ),
	       		new Parameter( stColor, 0, "stColor", "jh.stcolor = ?", "Color", stColor == null ? null : (stColor == 1 ? RenreVikWeb.getString("Yes") : RenreVikWeb.getString("No") ) ),
	       		new Parameter( stDuplex, 0, "stDuplex", "jh.stduplex = ?", "Duplex", stDuplex == null ? null : (stDuplex == 1 ? RenreVikWeb.getString("Yes") : RenreVikWeb.getString("No") ) ),
	       		new Parameter( vlMinCost, 0, "vlMinCost", "jh.vljobcost >= ?", "MinCost" ),
	       		new Parameter( vlMaxCost, 0, "vlMaxCost", "jh.vljobcost <= ?", "MaxCost" ),
	       		new Parameter( nuMinPages, 0, "nuMinPages", "jh.nucopies * jh.nupages >= ?", "MinPages" ),
	       		new Parameter( nuMaxPages, 0, "nuMaxPages", "jh.nucopies * jh.nupages  <= ?", "MaxPages" ),
	       		new Parameter( idAccount, "", "idAccount", "jh.tblaccount.idaccount = ?", "Account", nmAccount ),
	       		new Parameter( idItemAccount, "", "idItemAccount", "jh.tblitemaccount.iditemaccount = ?", "ItemAccount", dsItemAccount )
            };

            StringBuffer queryBuffer = new StringBuffer(sQuery);
            // prepareAndCount edits queryBuffer in place, and the edited text is used both as the
            // dataset query and as the text handed back in returnedQuery.
            records = RenreVikData.prepareAndCount(queryBuffer, dtFrom, dtTo, parms);
            if (		(type.level == Report.Level.History && (records == 0 || (getMaxRows() > 0 && records > getMaxRows())) ) ||
            			(type.level == Report.Level.Summary && records == 0  ) 
            	) {
            	return true;
            }
            
            returnedQuery.append(queryBuffer);
            
            sQuery = queryBuffer.toString();
				
			dsh.setQueryText( sQuery );

			
			StringBuffer filterDesc = new StringBuffer();
			// Active filters are given dataset positions from 3 upward; positions below 3 are not
			// touched here.
			int nIdx = 3;			
			List<OdaDataSetParameter> odaParms = (List<OdaDataSetParameter>)dsh.getProperty( "parameters" );
			runTask = engine.createRunTask(design);
			
			String sSeparator = "";
			for( Parameter p : parms ) {
				// Every parameter gets a value, and unset filters get their default, so no report
				// parameter is left unset.
				runTask.setParameterValue( p.name, p.data != null ? p.data : p.defaultValue );
				boolean bFound = false;
				for( OdaDataSetParameter odp : odaParms )
					if ( odp.getName().equalsIgnoreCase(p.name)) {
						// Only filters with a value are described and positioned; with a printer
						// and a colour chosen, the description reads like "Printer: X; Color:
						// Yes", using localized labels, and those two take positions 3 and 4.
						if ( p.data != null ) {
							filterDesc.append( sSeparator );
							filterDesc.append( RenreVikWeb.getString( p.label ) );
							filterDesc.append(": ");
							filterDesc.append( p.displayValue != null ? 
									p.displayValue : 
									RenreVikWeb.get().getConverterLocator().getConverter( p.data.getClass() ).convertToString( p.data, Session.get().getLocale() ) );
							// active filters take consecutive dataset positions in the order they were added
							setPosition( odaParms, odp, nIdx );
							nIdx++;
							sSeparator = "; "; 
						}
						bFound = true;
						break;
					}
				// Checked only when assertions are enabled; otherwise a name with no matching
				// dataset parameter is skipped without notice.
				assert bFound : "Parâmetro não encontrado no dataset!";
			}
			
			String dsTitle = BEConfiguration.get( BEConfiguration.Parameters.RegisteredTo);
			// Falls back to a fixed product title when no registration name is configured.
			if ( dsTitle.isEmpty() )
				dsTitle = "Print Spy ®";
			
			// The file is named by session id, so each new run overwrites the previous document of
			// the same session.
			sFile = engine.getConfig().getTempDir() + RenreVikSession.get().getId() + ".rptdocument";
			runTask.setParameterValue("dsTitle", dsTitle );
			runTask.setParameterValue("dsSubtitle", RenreVikWeb.getString(type.toString()) );
			runTask.setParameterValue("dtFrom", dtFrom );
			runTask.setParameterValue("dtTo", dtTo );
			runTask.setParameterValue("dsFilter", filterDesc.toString() );
			runTask.setParameterValue("bUserUdn", RenreVikSession.get().useUserUDN );
			runTask.setParameterValue("bPrinterUdn", RenreVikSession.get().usePrinterUDN );
			runTask.setParameterValue("bShowCost", RenreVikSession.get().showCost );			
			runTask.setErrorHandlingOption( IEngineTask.CANCEL_ON_ERROR );
			runTask.run( sFile );
			check( runTask );
			// The document is reopened only to read its page count; the view then starts at page
			// 1.
			rd = engine.openReportDocument(sFile);
			nPages = rd.getPageCount();
			page = 1;
		}
		catch( Exception e ) {
			RenreVikWeb.get().onException(e);
			return false;
		}
		finally {
			if ( rdh != null ) rdh.close();
			if ( rd != null ) rd.close();
			if ( runTask != null ) runTask.close();
		}

		if ( rdh != null ) rdh.close();
		if ( rd != null ) rd.close();
		return true;
	}

	
	/**
	 * Swaps positions: whichever parameter already holds newPos takes parm's old position, so no
	 * two parameters share one; e.g. parm at 7 and another at 3 with newPos 3 end as 3 and 7.
	 */
	protected void setPosition( List<OdaDataSetParameter> list, OdaDataSetParameter parm, int newPos ) {
		for( OdaDataSetParameter p : list )
			if ( p.getPosition() == newPos ) {
				p.setPosition( parm.getPosition() );
				break;
			}
		parm.setPosition( newPos );
	}
	
	@Override
	public Object load() {
		Object sReturn;
		
		try {
			if ( renderType == RenderType.HTML ) {
				sReturn = renderHTML();
			} else if ( renderType == RenderType.PDF ) {
				sReturn = renderPDF();
			} else if ( renderType == RenderType.CSV ) {
				sReturn = renderCSV();
			} else {
				sReturn = "";
			}
		}
		catch( Exception e ) {
			RenreVikWeb.get().onException(e);
			sReturn = "";
		}
		
		return sReturn;
	}
	
	/**
	 * Renders the whole document, with no page number set, into memory; with page 0 there is no
	 * run document, and it renders nothing.
	 */
	protected byte[] renderPDF()
			throws Exception, UnsupportedEncodingException, BirtException 
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IReportDocument rptDocument = null;

		if ( page == 0 )
			return new byte[0];
		
		if ( engine == null )
			engine = BIRT.open();

		rptDocument = engine.openReportDocument( sFile );
		IRenderTask renderTask = null;
		
		try {
			PDFRenderOption options = new PDFRenderOption();
			options.setOutputFormat( "pdf" );
			options.setImageHandler(new HTMLServerImageHandler());
			options.setBaseURL(sBaseUrl );
			options.setOutputStream( out );
			renderTask = engine.createRenderTask( rptDocument );
			renderTask.setRenderOption(options);
			renderTask.setErrorHandlingOption( IEngineTask.CANCEL_ON_ERROR );
			renderTask.render();
			check( renderTask );
			return out.toByteArray();
		}
		finally {
			if ( renderTask != null ) renderTask.close();
			rptDocument.close();
		}
	}


	/**
	 * Extracts the document's last result set as text: a header line of column labels, then one
	 * line per row, with values joined by RenreVikWeb.csvDelimiter, nulls written as empty and
	 * other values converted for the session locale.
	 */
	protected String renderCSV()
			throws Exception, EngineException, UnsupportedEncodingException {
				StringBuffer out = new StringBuffer();
				IReportDocument rptDocument = null;
		
				if ( page == 0 )
					return "";
				
				if ( engine == null )
					engine = BIRT.open();
				
				rptDocument = engine.openReportDocument( sFile );
				IDataExtractionTask iDataExtract = null;
				IDataIterator iData = null;

				try {
					iDataExtract = engine.createDataExtractionTask(rptDocument);
				
					ArrayList resultList = (ArrayList) iDataExtract.getResultSetList();
					IResultSetItem resultItem = (IResultSetItem) resultList.get( resultList.size( ) - 1 );
					String sDelimiter = "";

					String dispName = resultItem.getResultSetName( );
					iDataExtract.selectResultSet(dispName);
					// csvCols narrows the output only when it lists at least one column.
					if ( reportType != null && reportType.csvCols.length > 0 )
						iDataExtract.selectColumns(reportType.csvCols);
				
					IExtractionResults iExtractResults = iDataExtract.extract();
					IResultMetaData irmd = iExtractResults.getResultMetaData();
					iData = iExtractResults.nextResultIterator();
		
					for( int i = 0; i < irmd.getColumnCount(); i++ ) {
						out.append( sDelimiter + irmd.getColumnLabel(i) );
						sDelimiter = RenreVikWeb.csvDelimiter;
					}
				
					// Each row's first value is prefixed with CRLF instead of ending lines, so there
					// is no trailing newline; two columns and one row give "A;B\r\n1;2".
					sDelimiter = "\r\n";
					while (iData.next()) {
						 for( int i = 0; i < irmd.getColumnCount(); i++ ) {
							 out.append( sDelimiter + (iData.getValue(i) == null ? "" : RenreVikWeb.get().getConverterLocator().getConverter( iData.getValue(i).getClass() ).convertToString( iData.getValue(i), Session.get().getLocale() ) ));
							 sDelimiter = RenreVikWeb.csvDelimiter;
						 } 
						 sDelimiter = "\r\n";
					 }
					check( iDataExtract );
				
					return out.toString();
				}
				finally {
					if ( iData != null ) iData.close();
					if ( iDataExtract != null ) iDataExtract.close();
					rptDocument.close();
				}
			}
	
	/**
	 * Renders only the current page as an embeddable HTML fragment, decoded as UTF-8; the task
	 * and the document are closed even when rendering fails.
	 */
	protected String renderHTML() 
			throws Exception, EngineException, UnsupportedEncodingException {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				IReportDocument rptDocument = null;
		
				if ( page == 0 )
					return "";
				
				if ( engine == null )
					engine = BIRT.open();
				IRenderTask renderTask = null;
				
				try {
					rptDocument = engine.openReportDocument( sFile );
							
					HTMLRenderOption options = new HTMLRenderOption();
					options.setOutputFormat( "html" );
					options.setImageHandler(new HTMLServerImageHandler());
					options.setBaseURL(sBaseUrl );
					options.setOutputStream( out );
					options.setEmbeddable(true);
					options.setHtmlPagination(true);				
					renderTask = engine.createRenderTask( rptDocument );
					renderTask.setRenderOption(options);
					renderTask.setErrorHandlingOption( IEngineTask.CANCEL_ON_ERROR );
					renderTask.setPageNumber(page);
					renderTask.render();
					check( renderTask );
					String s = out.toString( "utf-8" );
					out.close();
					return s;
				}
				finally {
					if ( renderTask != null ) renderTask.close();
					if ( rptDocument != null ) rptDocument.close();
				}
			}

	
	/**
	 * The previous and next moves stay within 1..nPages and do nothing at either end.
	 */
	public void onPreviousPage() {
		if ( page > 1 )
			page--;
	}
	
	public void onFirstPage() {
		page = 1;
	}
	
	public void onNextPage() {
		if ( page < nPages )
			page++;
	}

	public void onLastPage() {
		page = nPages;
	}
	
	public long getPageCount() {
		return nPages;
	}
	
	public long getPage() {
		return page;
	}
	
	/**
	 * Values outside 1..nPages are ignored, and page keeps its value.
	 */
	public void setPage( Long anPage ) {
		if ( anPage >= 1 && anPage <= nPages ) {
			page = anPage;
		}
	}

	/**
	 * A value of 0 or less switches off the row limit in open.
	 */
	public long getMaxRows() {
		return RenreVikWeb.getMaxRecords();
	}

	public long getRecords() {
		return records;
	}
	
	/**
	 * Only the paging state is reset; sFile and records keep their last values.
	 */
	public void close() {
		nPages = page = 0;
	}	
	
}
