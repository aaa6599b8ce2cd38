/*
 * Builds a BIRT report document for the current session from a design file, then renders it as one
 * HTML page, as PDF bytes or as CSV text for a Wicket model. The report-type open call either
 * passes filter values to a scripted dataset, or rewrites the design's ODA query with filter
 * conditions, counts the matching rows and runs the design into a temporary document named after
 * the session id. load() later reopens that file and picks the renderer from renderType. Page
 * navigation keeps page between 1 and nPages. close() resets page to 0, and all three renderers
 * then return empty output until a later open produces a document.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.ConfigKey;
import com.ixteren.renrevik.data.ConfigSettings;
import com.ixteren.renrevik.data.DataAccess;
import com.ixteren.renrevik.data.QueryCondition;
import com.ixteren.renrevik.web.RenreVikServer;
import com.ixteren.renrevik.web.RenreVikSession;
import com.ixteren.renrevik.web.RenreVikWeb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.wicket.Session;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.util.convert.IConverter;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.HTMLServerImageHandler;
import org.eclipse.birt.report.engine.api.IDataExtractionTask;
import org.eclipse.birt.report.engine.api.IDataIterator;
import org.eclipse.birt.report.engine.api.IEngineTask;
import org.eclipse.birt.report.engine.api.IExtractionResults;
import org.eclipse.birt.report.engine.api.IGetParameterDefinitionTask;
import org.eclipse.birt.report.engine.api.IParameterDefnBase;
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

@SuppressWarnings("serial")
public class ReportModel extends LoadableDetachableModel {
	/**
	 * Transient, so it is null after the model is serialized; each method that needs it fetches it
	 * again from ReportEngineHolder when null.
	 */
	private transient IReportEngine engine = null;
	
	public enum RenderType {HTML, PDF, CSV};

 	protected Date dtFrom, dtTo;         
	/**
	 * A value of 0 means no document is available; otherwise this is the 1-based page that
	 * renderHTML shows.
	 */
	protected long page = 0;           
	protected long nPages;         
	/**
	 * Path of the generated .rptdocument that the renderers reopen; it is set by either open
	 * overload.
	 */
	protected String sFile = null;      
	protected String sBaseUrl = null;   
	/**
	 * Row count from DataAccess.countPages for query-based reports; scripted-dataset reports just
	 * set it to 1 because they do no count.
	 */
	protected long records = 0;

	public ReportModel.RenderType renderType = ReportModel.RenderType.HTML;
	public Report.Type reportType = null;
	
	public ReportModel(String sBaseUrl) {
		super();
		this.sBaseUrl = sBaseUrl;
	}
	
	/**
	 * Only records the path; page and nPages keep their current values, so rendering still depends
	 * on page being non-zero from an earlier open.
	 */
	public void open(String sFile) {
		this.sFile = sFile;
	}
	

	/**
	 * Turns the task's first recorded error into a thrown exception, rethrowing it directly when
	 * it already is one; later errors are ignored.
	 */
	protected void check(IEngineTask task) throws Exception {
		List<?> errors;
		if (((errors = task.getErrors()) != null) && (errors.size() > 0)) {
			if (errors.get(0) instanceof Exception) {
				throw (Exception)errors.get(0);
			} else {
				throw new Exception(errors.get(0).toString());
			}
		}
	}

    @SuppressWarnings("unchecked") 
    private String to_string(Object o) {
    	// Formats a value with the application's Wicket converter for its runtime class and the
    	// session locale; o must not be null, because getClass is called on it.
    	IConverter converter = RenreVikWeb.get().getConverterLocator().getConverter(o.getClass()); 
    	return converter.convertToString(o, Session.get().getLocale());
    }

	@SuppressWarnings("unchecked")
	private IRunTask make_task(IReportRunnable design, String dsTitle, String dsSubtitle, Date dtFrom, Date dtTo, Map<String, ReportParameter> parameters) {
		IRunTask task = engine.createRunTask(design);
		
		task.setParameterValue("dsTitle", dsTitle);
		task.setParameterValue("dsSubtitle", dsSubtitle);
		task.setParameterValue("dtFrom", dtFrom);
		task.setParameterValue("dtTo", dtTo);
		task.setParameterValue("dsFilter", "");

		StringBuffer sb = new StringBuffer();
		String sep = "";
		
		// The definition task exists only to list the design's parameters and is closed before the
		// run task is returned.
		IGetParameterDefinitionTask definitions = engine.createGetParameterDefinitionTask(design);
		for (IParameterDefnBase p: (Collection<IParameterDefnBase>)(Collection<?>)definitions.getParameterDefns(false)) {
            ReportParameter rp;
            if ((rp = parameters.get(p.getName())) != null) {
            	dbg("@make_task: \tparameter found: %s", p.getName());
            	task.setParameterValue(p.getName(), rp.data);
            	sb.append(sep); sep = ","; sb.append(RenreVikWeb.getString(rp.label)); sb.append(":");
            	sb.append(to_string(rp.displayValue));
            }
		}
		definitions.close();
		
		task.setParameterValue("dsFilter", sb.toString());
		// Caps the memory the data engine may buffer for query results, using the application-wide
		// reporting limit.
		task.getAppContext().put("org.eclipse.birt.data.query.ResultBufferSize", RenreVikWeb.maxMemoryForReporting);
		task.setErrorHandlingOption(IEngineTask.CANCEL_ON_ERROR);
		
		return task;
	}

	/**
	 * Runs the prepared task into the session's document file and reads back the page count. The
	 * finally block closes both the document and the task the caller passed in, so the task must
	 * not be reused afterwards. On failure, page stays at the 0 set by close().
	 */
	private boolean open_with_scripted_dataset(IRunTask task) throws Exception {
		IReportDocument report = null;
		
		try {
			// The file name depends only on the session id, so each new run overwrites the
			// previous document for that session.
			sFile = new File(System.getProperty("java.io.tmpdir"), RenreVikSession.get().getId() + ".rptdocument").getPath();
			task.run(sFile);
			check(task);
			
			dbg("@open_with_scripted_dataset: - idcontainer: %d", task.getParameterValue("idContainer"));
			
			report = engine.openReportDocument(sFile);
			nPages = report.getPageCount();
			page = 1;
			records = 1;
		
			return true;
		} finally {		
			if (report != null) { report.close(); }
			if (task != null) { task.close(); }		
		}
	}
	
	/**
	 * Returns true when no exception occurs, even if the row check below skipped generation and
	 * page stayed 0; callers can tell the cases apart with getPage and getRecords. Any exception
	 * is passed to onException, and the method returns false.
	 */
	@SuppressWarnings("unchecked")
	public boolean open(Report.Type reportType, Date dtFrom, Date dtTo, Integer idContainer, String dsDomain, Integer idPrinter,
						String nmPrinter, String printerTypeContains, String notPrinterTypeContains, String nmUser, String nmComputer, Short idPaper, String dsPaper, 
						String documentContains, Short color, Short duplex, Short copy, BigDecimal minCost, BigDecimal maxCost, Integer minPages,
						Integer maxPages, String idAccount, String dsAccount, String idItemAccount, String dsItemAccount, StringBuffer ref_sql) {
		
		dbg("@open: idContainer=%d", idContainer);
		
		ReportDesignHandle design = null;
		IReportDocument report = null;
		IRunTask task = null;
	
		try {
			// Resetting first means a failed or skipped run cannot leave the renderers showing the
			// previous document.
			close();
			
			if (engine == null) {
				engine = ReportEngineHolder.getReportEngine();
			}
			
			// gerar o relatório
			IReportRunnable design_runable;
			
			// Design files are resolved as <base path>/reports/<report type name>.rptdesign.
			StringBuffer path = new StringBuffer(RenreVikServer.getBasePath());
			path.append("/reports/"); path.append(reportType); path.append(".rptdesign");
			
			design_runable = engine.openReportDesign(path.toString());
			
			String dsTitle = RenreVikWeb.getString(reportType.toString());
			String dsCompany; 
			// Falls back to a localized demo company name when no RegisteredTo value is
			// configured.
			if ((dsCompany = ConfigSettings.getConfigValue(ConfigKey.RegisteredTo)).isEmpty()) {
				dsCompany = RenreVikWeb.getString("ds_demo_company");
			}
			
			// In this branch the company goes into make_task's dsTitle slot and the report name
			// into dsSubtitle, which matches the order set explicitly in the query branch.
			if (reportType.usesScriptedDataset || 
				reportType == Report.Type.SummaryByHardwarePrinter || 
				reportType == Report.Type.SummaryByAccountHardware || 
				reportType == Report.Type.BillingByPrinterAccount) {
				dbg("\tuses scripted dataset: make task");
				task = make_task(design_runable, dsCompany, dsTitle, dtFrom, dtTo, 
						 new ReportParameters().get(idContainer,dsDomain,idPrinter,nmPrinter,printerTypeContains,notPrinterTypeContains,nmUser,nmComputer,idPaper,dsPaper,
								 					documentContains,color,duplex,copy,minCost,maxCost,minPages,maxPages,
								 					idAccount,dsAccount,idItemAccount,dsItemAccount));
				dbg("\topen with scripted dataset");
				return open_with_scripted_dataset(task);
			} else {
				// The design handle is edited in memory (query text and parameter positions) and
				// closed in the finally block.
				design = (ReportDesignHandle) design_runable.getDesignHandle();
				OdaDataSetHandle dataset = (OdaDataSetHandle)design.findDataSet(reportType.dataSet);
				
				String text = dataset.getQueryText();
				
				boolean identifyHardware = RenreVikSession.get().identifyHardware;		
	
				// Without hardware identification, the three printer hardware columns are cut from
				// the select list. Both the line-broken and the inline spellings are handled;
				// query text written any other way keeps those columns.
				if (!identifyHardware) {
					text = text.replaceAll(", \nph.dsmac, \nph.dsserial, \nph.dsdevice", "");
					text = text.replaceAll(", ph.dsmac, ph.dsserial, ph.dsdevice", "");
					dataset.setQueryText(text);
				}
				
				// Every condition name must match an ODA dataset parameter (checked by the loop
				// below). The description is a resource key, and the last argument, when present,
				// is the hint shown in the filter summary. User names are lower-cased and compared
				// against the UDN or the plain name, depending on the session. A copy value of 0
				// also matches rows whose copy flag is null.
				ArrayList<QueryCondition> conditions =
					new ArrayList<QueryCondition>( 
						Arrays.asList(
							new QueryCondition(idContainer    , 0, "idContainer"   , "p.tblcontainer.idcontainer = ?", "Domain", dsDomain),
							new QueryCondition(idPrinter      , 0, "idPrinter"     , "p.idprinter = ?", "Printer", nmPrinter),
							new QueryCondition(nmUser != null ? nmUser.toLowerCase() : nmUser, "", "nmUser" , RenreVikSession.get().useUserUDN ? "u.dsudn = ?" : "u.nmuser = ?", "User"),
							new QueryCondition(nmComputer     , "", "dsComputer"   , "c.nmcontainer = ?", "Computer"),
							new QueryCondition(printerTypeContains == null ? null : "%" + printerTypeContains + "%", "", "dsPrinterType", "p.dsprintertype like ?", "PrinterTypeContains", printerTypeContains),
							new QueryCondition(idPaper        , 0, "idPaper"       , "pp.id.idpaper =?", "Paper", dsPaper),
							new QueryCondition(documentContains == null ? null : "%" + documentContains + "%", "", "dsJob", "jh.nmfile like ?", "DocumentContains", documentContains),
							new QueryCondition(color          , 0, "stColor"       , "jh.stcolor = ?"   , "Color"   , color    == null ? null : (color.shortValue()    == 1 ? RenreVikWeb.getString("Yes") : RenreVikWeb.getString("No"))),
							new QueryCondition(duplex         , 0, "stDuplex"      , "jh.stduplex = ?" , "Duplex"  , duplex    == null ? null : (duplex.shortValue()   == 1 ? RenreVikWeb.getString("Yes") : RenreVikWeb.getString("No"))),
							new QueryCondition(copy           , 0, "stCopy"        , "(jh.stcopy = ?" + (copy != null && copy.shortValue() == 0 ? " OR jh.stcopy is null" : "") + ")", "Origin", copy     == null ? null : (copy.shortValue()     == 1 ? RenreVikWeb.getString("Copy") : RenreVikWeb.getString("Print"))),
							new QueryCondition(minCost        , 0, "vlMinCost"     , "jh.vljobcost >= ?", "MinCost"),
							new QueryCondition(maxCost        , 0, "vlMaxCost"     , "jh.vljobcost <= ?", "MaxCost"),         
							new QueryCondition(minPages       , 0, "nuMinPages"    , "jh.nucopies * jh.nupages >= ?", "MinPages"),
							new QueryCondition(maxPages       , 0, "nuMaxPages"    , "jh.nucopies * jh.nupages  <= ?", "MaxPages"),
							new QueryCondition(idAccount      ,"" , "idAccount"    , "jh.tblaccount.idaccount = ?", "Account", dsAccount),
							new QueryCondition(idItemAccount  ,"" , "idItemAccount", "jh.tblitemaccount.iditemaccount = ?", "ItemAccount", dsItemAccount)
							)
						);
				
				// The negated printer-type filter is added only when no positive one was given; if
				// both are supplied, the negated one is dropped.
				if (printerTypeContains == null && notPrinterTypeContains != null)
					conditions.add(
							new QueryCondition(notPrinterTypeContains == null ? null : "%" + notPrinterTypeContains + "%", "", "dsPrinterType",
											   "not p.dsprintertype like ?", "NotPrinterTypeContains", notPrinterTypeContains)						
					);
				
				StringBuffer query_test = new StringBuffer(text);
				// The same buffer is later copied into ref_sql and set as the dataset query, so
				// whatever form countPages leaves in it is the query the report runs.
				records = DataAccess.countPages(query_test, 
												 dtFrom, dtTo, 
												 conditions.toArray(new QueryCondition[] {}));
				
				// Generation is skipped for History reports with no rows or with more rows than a
				// positive maximum, and for Summary reports with no rows. For example, with a
				// maximum of 5000, a History report matching 6000 rows produces no document and
				// page stays 0. Other levels always run.
				if (!((reportType.level == Report.Level.History && (records == 0 || (getMaxRows() > 0 && records > getMaxRows())))
						||
					  (reportType.level == Report.Level.Summary && records == 0)
					  )) {
					ref_sql.append(query_test);
					dataset.setQueryText(query_test.toString());
					
					StringBuffer filterDescription = new StringBuffer();
					
					// Active parameters are packed into consecutive positions in condition order,
					// starting at 9 for the environmental graph and 3 otherwise; for example, the
					// first two active conditions take positions 3 and 4.
					int paramIndex = reportType == Report.Type.EnvironmentalGraph ? 9 : 3;
					List<OdaDataSetParameter> parameters = (List<OdaDataSetParameter>) dataset.getProperty("parameters");
					
					task = engine.createRunTask(design_runable);
					task.getAppContext().put("org.eclipse.birt.data.query.ResultBufferSize", RenreVikWeb.maxMemoryForReporting);
	
					String separator = "";
					
					for (QueryCondition c: conditions) {
						// Every condition's parameter gets a value; inactive ones receive their
						// fallback value instead of null.
						task.setParameterValue(c.name, c.value != null ? c.value : c.otherValue);
						
						boolean found = false;
						for (OdaDataSetParameter parameter: parameters) {
							if (parameter.getName().equalsIgnoreCase(c.name)) {
								found = true;
								
								// Only conditions with a real value appear in the filter summary
								// and are moved to the next packed position.
								if (c.value != null) {
									filterDescription.append(separator);
									separator = "; ";
									filterDescription.append(RenreVikWeb.getString(c.description));
									filterDescription.append(": ");
									// A hint, such as a printer or account name, is preferred over
									// converting the raw id value.
									filterDescription.append(c.hint != null ? c.hint : RenreVikWeb.get().getConverterLocator().getConverter(c.value.getClass()).convertToString(c.value, Session.get().getLocale()));
	
									setPosition(parameters, parameter, paramIndex++);
								}
								break;
							}
						}
						
						// Checked only when assertions are enabled; otherwise a parameter missing
						// from the dataset is silently ignored.
						assert found: "Parâmetro não encontrado no dataset!";
					}
										
					sFile = new File(System.getProperty("java.io.tmpdir"), RenreVikSession.get().getId() + ".rptdocument").getPath();
					
					task.setParameterValue("dsTitle", dsCompany);
					task.setParameterValue("dsSubtitle", RenreVikWeb.getString(reportType.toString()));
					task.setParameterValue("dtFrom", dtFrom);
					task.setParameterValue("dtTo", dtTo);
					task.setParameterValue("dsFilter", filterDescription.toString());
					// The per-computer and per-user history reports never show printer hardware,
					// whatever the session setting is.
					if(reportType == Report.Type.HistoryByComputer || reportType == Report.Type.HistoryByUser)
						task.setParameterValue("bPrinterHdw", false);
					else
						task.setParameterValue("bPrinterHdw", identifyHardware);
					task.setParameterValue("bUserUdn", RenreVikSession.get().useUserUDN);
					task.setParameterValue("bPrinterUdn", RenreVikSession.get().usePrinterUDN);
					task.setParameterValue("bShowCost", RenreVikSession.get().showCost);
					
					if (reportType == Report.Type.EnvironmentalGraph) {
						// The configured strings are parsed as BigDecimal; a non-numeric value
						// throws here and makes open return false.
						task.setParameterValue("sheet_price", new BigDecimal(ConfigSettings.getConfigOrDefault(ConfigKey.SheetPrice, "0.025")));
						task.setParameterValue("sheets_per_tree", new BigDecimal(ConfigSettings.getConfigOrDefault(ConfigKey.SheetsPerTree, "8333")));
						task.setParameterValue("co2_rescued_per_tree", new BigDecimal(ConfigSettings.getConfigOrDefault(ConfigKey.CO2RescuedPerTree, "0.52917")));
						task.setParameterValue("co2_non_produced_per_tree", new BigDecimal(ConfigSettings.getConfigOrDefault(ConfigKey.CO2NonProducedPerTree, "0.018")));
					}
					
					task.setErrorHandlingOption(IEngineTask.CANCEL_ON_ERROR);
					
					task.run(sFile);
					check(task);
					report = engine.openReportDocument(sFile);
					nPages = report.getPageCount();
					page = 1;
				}
				
				return true;
			}
		} catch (Exception ex) {
			RenreVikWeb.get().onException(ex);
			return false;
		} finally {
			// Runs on every path, including the early return from the scripted branch, which has
			// already closed its own task and document.
			if (design != null) { design.close(); }
			if (report != null) { report.close(); }
			if (task != null) { task.close(); }
		}
	}
	
	/**
	 * Swaps positions: whichever parameter currently holds the target position takes p's old one.
	 * For example, if p sits at 7 and q holds 3, q moves to 7 and p takes 3. If nobody holds the
	 * target, p simply moves.
	 */
	protected void setPosition(List<OdaDataSetParameter> parameters, OdaDataSetParameter p, int position) {
		for (OdaDataSetParameter other: parameters) {
			if (other.getPosition() == position) {
				other.setPosition(p.getPosition());
				break;
			}
		}

		p.setPosition(position);
	}
	
	
	/**
	 * Any rendering exception is reported through onException, and the method returns an empty
	 * string, even for PDF, which otherwise yields a byte array.
	 */
	public Object load() {
		try {
			if (renderType == ReportModel.RenderType.HTML) {
				return renderHTML();
			} else if (renderType == ReportModel.RenderType.PDF) {
				return renderPDF();
			} else if (renderType == ReportModel.RenderType.CSV) {
				return renderCSV();
			} else {
				return "";
			}
		} catch (Exception ex) {
			RenreVikWeb.get().onException(ex);
			return "";
		}
	}
	
	/**
	 * Renders the whole document, not just the current page, into an in-memory byte array.
	 */
	protected byte[] renderPDF() throws Exception {
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		
		// As for HTML and CSV, nothing is rendered until a report has been opened with data.
		if (page == 0) return new byte[0];
		
		if (engine == null) {
			engine = ReportEngineHolder.getReportEngine();
		}		
		
		IReportDocument report = engine.openReportDocument(sFile);
		IRenderTask pdfTask = null;
		
		try {
			// Setup rendering to PDF
			PDFRenderOption pdfOptions = new PDFRenderOption();
			pdfOptions.setOutputFormat("pdf");
			pdfOptions.setOption("pdfRenderOption.reserveDocumentPageNumbers", false);
			pdfOptions.setImageHandler(new HTMLServerImageHandler());
			pdfOptions.setBaseURL(sBaseUrl);
			pdfOptions.setOutputStream(pdf);
			
			pdfTask = engine.createRenderTask(report);
			pdfTask.setRenderOption(pdfOptions);
			pdfTask.setErrorHandlingOption(IEngineTask.CANCEL_ON_ERROR);
				
			pdfTask.render();
			check(pdfTask);
			
			return pdf.toByteArray();
		} finally {
			if (pdfTask != null) { pdfTask.close(); }
			report.close();
		}
	}
	
	/**
	 * Replaces line breaks and the CSV delimiter with " - " so each value stays in one cell on one
	 * row. "\r\n" is replaced first so it becomes one separator, not two; for example, "a\r\nb"
	 * becomes "a - b".
	 */
	protected String sanitize(String param) {
		return param.replace("\r\n", " - ").replace("\r", " - ").replace("\n", " - ").replace(RenreVikWeb.csvDelimiter, " - ");
	}	
	
	/**
	 * Has an empty body, so debug calls produce no output, though their string arguments are still
	 * built.
	 */
	private void dbg(String fmt, Object ... o) {
	}
	
	/**
	 * Exports the last result set in the document as a header row of mapped labels followed by
	 * data rows. Cells are separated by csvDelimiter and rows by "\r\n"; null values become empty
	 * cells. Header labels are not passed through sanitize.
	 */
	protected String renderCSV() throws Exception {
		StringBuffer sb = new StringBuffer();
		ColumnLabels labels = new ColumnLabels();
		
		if (page == 0) return "";
		
		dbg("\t1");

		if (engine == null) {
			engine = ReportEngineHolder.getReportEngine();
		}

		IReportDocument report = engine.openReportDocument(sFile);
		IDataExtractionTask task = null;
		IDataIterator iterator = null;

		try {
			// Setup rendering to CSV
			task = engine.createDataExtractionTask(report);
			task.getAppContext().put("org.eclipse.birt.data.query.ResultBufferSize", RenreVikWeb.maxMemoryForReporting);

			ArrayList<?> resultList = (ArrayList<?>) task.getResultSetList();
			dbg("\tresultList.size:" + resultList.size());
			// Assumes the document holds at least one result set; an empty list makes the index -1
			// and throws.
			IResultSetItem resultSetItem = (IResultSetItem) resultList.get( resultList.size() - 1 );

			String sep = "";
			task.selectResultSet(resultSetItem.getResultSetName());

			// Restricts the export to the report type's configured columns; with no type or an
			// empty list, every column is extracted.
			if (reportType != null && reportType.csvCols.length > 0) {
				dbg("\textracting columns...");
				task.selectColumns(reportType.csvCols);
			}

			IExtractionResults results = task.extract();
			IResultMetaData metadata = results.getResultMetaData();
			iterator = results.nextResultIterator();  

			dbg("\tcolumns count: ..." + metadata.getColumnCount());

			for (int i =0; i < metadata.getColumnCount(); i++) {
				dbg("\t\tindex: " + i);
				dbg("\t\tlabel: " + metadata.getColumnLabel(i));
				sb.append(sep + labels.getLabel(metadata.getColumnLabel(i)));
				sep = RenreVikWeb.csvDelimiter;
			}

			// Each row starts with the line break and then switches to the delimiter, so with ";"
			// one row under headers A and B gives "A;B\r\nx;y" and no trailing newline.
			sep = "\r\n";

			while (iterator.next()) {
				for (int i =0; i < metadata.getColumnCount(); i++) {
					sb.append(sep + (iterator.getValue(i) == null ? "" : sanitize(RenreVikWeb.get().getConverterLocator().getConverter(iterator.getValue(i).getClass()).convertToString(iterator.getValue(i), Session.get().getLocale())) ));
					sep = RenreVikWeb.csvDelimiter;
				}
				sep = "\r\n";
			}

	    check(task);
			return sb.toString();
		} finally {
			if (iterator != null) { iterator.close(); }
			if (task != null) { task.close(); }
			report.close();
		}
	}
	
	/**
	 * Renders only the current page as an embeddable HTML fragment. Chart images are written under
	 * the temp directory's printspyweb_chart folder and linked through the base URL plus that
	 * folder name.
	 */
	protected String renderHTML() throws Exception {
		ByteArrayOutputStream html = new ByteArrayOutputStream();
		IReportDocument report = null;
		IRenderTask htmlTask = null;
		
		if (page == 0) return "";
		
		if (engine == null) {
			engine = ReportEngineHolder.getReportEngine();
		}
		
		try {
			report = engine.openReportDocument(sFile);
			
			// Setup rendering to HTML
			HTMLRenderOption htmlOptions = new HTMLRenderOption();
			htmlOptions.setEnableAgentStyleEngine(true);
			htmlOptions.setOutputFormat("html");
			htmlOptions.setImageHandler(new HTMLServerImageHandler());
			htmlOptions.setImageDirectory(System.getProperty("java.io.tmpdir") + "/printspyweb_chart");
			htmlOptions.setBaseImageURL(sBaseUrl  + "printspyweb_chart");
			htmlOptions.setBaseURL(sBaseUrl);
			htmlOptions.setOutputStream(html);
			htmlOptions.setEmbeddable(true);
			htmlOptions.setHtmlPagination(true);
		
			htmlTask = engine.createRenderTask(report);
			htmlTask.setRenderOption(htmlOptions);
			htmlTask.setErrorHandlingOption(IEngineTask.CANCEL_ON_ERROR);
			// The page number is 1-based, which is why the page == 0 guard above must return
			// early.
			htmlTask.setPageNumber(page);
	
			htmlTask.render();
	    check(htmlTask);
			
			String sHtml = html.toString("utf-8");
			
			html.close();
			
			return sHtml;
		} finally {
			if (htmlTask != null) { htmlTask.close(); }
			if (report != null) { report.close(); }
		}
	}

	public void onPreviousPage() {
		// Page bounds are 1 and nPages; the previous and next moves stop at those bounds instead
		// of wrapping.
		if (page > 1) page--;
	}

	public void onFirstPage() {
		page = 1;
	}

	public void onNextPage() {
		if (page < nPages) page++;
	}

	/**
	 * With no document, nPages is 0, so this sets page to 0 and rendering stays empty.
	 */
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
	 * Out-of-range values are ignored. The argument is unboxed, so it must not be null.
	 */
	public void setPage(Long value) {
		if (value >= 1 && value <= nPages) {
			page = value;
		}
	}
	
	public long getMaxRows() {
		return RenreVikWeb.getMaxRecords();
	}
	
	public long getRecords() {
		return records;
	}
	
	/**
	 * Only the counters are reset; the document file and the engine are left in place, and
	 * open(String) alone does not make a document renderable again.
	 */
	public void close() {
		nPages = 0;
		page = 0;
	}
	
}
