/*
 * Runs a report design against the job data, saves the result as a report document in the temp
 * directory named after the session id, and renders it later on demand. open(type, ...) loads the
 * design, builds the filtered query and parameters, runs the task and records the page and record
 * counts. load() reads that file back as one HTML page, as PDF bytes or as CSV text, chosen by
 * renderType. The paging methods keep page within 1..nPages, and close() sets both to zero, so
 * HTML and CSV rendering return an empty string until a report is opened again.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.ConfigKey;
import com.ixteren.renrevik.data.RenreVikRepository;
import com.ixteren.renrevik.data.Settings;
import com.ixteren.renrevik.web.RenreVikServer;
import com.ixteren.renrevik.web.RenreVikSession;
import com.ixteren.renrevik.web.RenreVikWeb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.wicket.Session;
import org.apache.wicket.model.LoadableDetachableModel;
import org.eclipse.birt.core.exception.BirtException;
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
     * Transient, so it is not serialized with the model; open and each render method fetch it
     * from ReportEngineProvider when it is null.
     */
    private transient IReportEngine engine = null;
    protected Date dtFrom;
    protected Date dtTo;
    /**
     * Current page, counted from 1; zero means no document is ready, and renderHTML and renderCSV
     * then return an empty string.
     */
    protected long page = 0;
    /**
     * Page count read from the generated document; it is the upper bound for every paging method.
     */
    protected long nPages;
    /**
     * Path of the document that rendering reads; set by each run or directly by open(String).
     */
    protected String sFile = null;
    protected String sBaseUrl = null;
    /**
     * Matching job count taken before the run; when it is zero or over the history limit, open
     * returns true with page still 0, so callers tell the cases apart through getRecords. The
     * hardware summaries set it to 1 without counting.
     */
    protected long records = 0;
    /**
     * Selects what load() produces; any value other than HTML, PDF or CSV yields an empty string.
     */
    public RenderType renderType = RenderType.HTML;
    /**
     * When set, its csvCols limit the columns that renderCSV extracts; open does not set it.
     */
    public Report.Type reportType = null;

    public ReportModel(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    /**
     * Points the model at an existing document without running anything; page and nPages keep
     * their values, so HTML and CSV output still needs page to be non-zero.
     */
    public void open(String fileName) {
        sFile = fileName;
    }

    /**
     * Turns the first error a BIRT task collected into a thrown exception: an Exception is
     * rethrown as is, anything else is wrapped by its string form. Each run or render is followed
     * by this call because the tasks collect errors rather than throw them. SneakyThrows lets it
     * throw checked exceptions without a throws clause.
     */
    @SneakyThrows
    protected void check(IEngineTask task) {
        List lErrors = null;
        if ((lErrors = task.getErrors()) != null && lErrors.size() > 0) {
            if (lErrors.get(0) instanceof Exception) {
                throw (Exception) lErrors.get(0);
            } else {
                throw new Exception(lErrors.get(0).toString());
            }
        }
    }

    /**
     * Builds a run task that carries only the shared parameters: title, subtitle, date range and
     * an empty filter description, with no data-set filter values. The ResultBufferSize entry
     * limits query buffering to RenreVikWeb.maxMemoryForReporting.
     */
    private IRunTask makeTask(IReportRunnable design, Date from, Date to, String title, String subtitle) {
        IRunTask task = engine.createRunTask(design);
        task.setParameterValue("dsTitle", title);
        task.setParameterValue("dsSubtitle", subtitle);
        task.setParameterValue("dtFrom", from);
        task.setParameterValue("dtTo", to);
        task.setParameterValue("dsFilter", "");
        task.getAppContext().put("org.eclipse.birt.data.query.ResultBufferSize", RenreVikWeb.maxMemoryForReporting);
        task.setErrorHandlingOption(IEngineTask.CANCEL_ON_ERROR);
        return task;
    }

    /**
     * Used by the hardware summary reports, which skip job counting and filtering. records is set
     * to 1 so callers see a non-empty result. The finally block closes the document and the task
     * even when the run or check throws, and the exception then reaches open, which reports it and
     * returns false.
     */
    private boolean openHardwarePrinter(IRunTask task) throws BirtException {
        IReportDocument doc = null;
        try {
            // One document per session: a new run overwrites the previous file, and the render
            // methods read it back through sFile.
            sFile = new File(System.getProperty("java.io.tmpdir"), RenreVikSession.get().getId() + ".rptdocument").getPath();
            task.run(sFile);
            check(task);
            doc = engine.openReportDocument(sFile);
            nPages = doc.getPageCount();
            page = 1;
            records = 1;
        } finally {
            if (doc != null) {
                doc.close();
            }
            if (task != null) {
                task.close();
            }
        }
        return true;
    }

    /**
     * Runs the requested report and leaves its document ready for rendering. Returns false only
     * after an exception has been passed to the application's handler. It also returns true when
     * nothing was run because the count was zero or over the limit. For the filtered reports the
     * query text is also appended to query for the caller.
     */
    public boolean open(Report.Type type,
            Date from, Date to,
            Integer idDomain, String domain,
            Integer idPrinter, String printerName, String printerType,
            String sUser, String sComputer,
            Short idPaper, String paperName, String sJob,
            Short stColor, Short stDuplex, Short stCopy,
            BigDecimal minCost, BigDecimal maxCost,
            Integer minPages, Integer maxPages,
            String idAccount, String accountName,
            String idItemAccount, String itemAccountName,
            StringBuffer query) {
        ReportDesignHandle design = null;
        IReportRunnable report = null;
        IReportDocument doc = null;
        IRunTask task = null;
        try {
            // Resets paging first, so a failed or skipped run leaves page at 0 instead of showing
            // the previous report.
            close();
            if (engine == null) {
                engine = ReportEngineProvider.getEngine();
            }
            String basePath;
            // Designs are loaded from basePath/reports/<type>.rptdesign; in development mode a
            // fixed local directory replaces the configured base_path.
            if (RenreVikServer.isDevelopment()) {
                basePath = "w:/produção/produtos/print spy/source/java/web2/server";
            } else {
                basePath = RenreVikServer.config.getProperty("base_path");
            }
            report = engine.openReportDesign(basePath + "/reports/" + type + ".rptdesign");
            String reportSubtitle = RenreVikWeb.getString(type.toString());
            String company;
            // The title falls back to a demo company string when no registration name is stored.
            if ((company = Settings.get(ConfigKey.RegisteredTo)).isEmpty()) {
                company = RenreVikWeb.getString("ds_demo_company");
            }
            // The two hardware summaries go through makeTask and get none of the filter handling
            // below.
            if (type == Report.Type.SummaryByHardwarePrinter || type == Report.Type.SummaryByAccountHardware) {
                task = makeTask(report, from, to, company, reportSubtitle);
                return openHardwarePrinter(task);
            } else {
                // The data set's query is rewritten only in this in-memory design handle, which is
                // closed in finally.
                design = (ReportDesignHandle) report.getDesignHandle();
                OdaDataSetHandle dataSet = (OdaDataSetHandle) design.findDataSet(type.dataSet);
                String queryText = dataSet.getQueryText();
                // Each entry holds a filter value, a default, the data-set parameter name, a SQL
                // condition, a label key and optional display text. Text filters on printer type
                // and document name are wrapped for LIKE, so "laser" becomes "%laser%", while the
                // display text keeps the raw input. The user name is lowercased and matched on UDN
                // or plain name according to the session. For stCopy 0 the condition also accepts
                // a null stcopy.
                Settings conditions[] = {
                    new Settings(idDomain, 0, "idContainer", "p.tblcontainer.idcontainer = ?", "Domain", domain),
                    new Settings(idPrinter, 0, "idPrinter", "p.idprinter = ?", "Printer", printerName),
                    new Settings((sUser == null ? sUser : sUser.toLowerCase()), "", "nmUser",
                        RenreVikSession.get().useUserUDN ? "u.dsudn = ?" : "u.nmuser = ?", "User"),
                    new Settings(sComputer, "", "dsComputer", "c.nmcontainer = ?", "Computer"),
                    new Settings((printerType == null) ? null : ("%" + printerType + "%"), "", "dsPrinterType", "p.dsprintertype like ?", "PrinterTypeContains", printerType),
                    new Settings(idPaper, 0, "idPaper", "pp.id.idpaper =?", "Paper", paperName),
                    new Settings((sJob == null) ? null : ("%" + sJob + "%"), "", "dsJob", "jh.nmfile like ?", "DocumentContains", sJob),
                    new Settings(stColor, 0, "stColor", "jh.stcolor = ?", "Color",
                        (stColor == null) ? null : ((stColor == 1) ? RenreVikWeb.getString("Yes") : RenreVikWeb.getString("No"))),
                    new Settings(stDuplex, 0, "stDuplex", "jh.stduplex = ?", "Duplex",
                        (stDuplex == null) ? null : ((stDuplex == 1) ? RenreVikWeb.getString("Yes") : RenreVikWeb.getString("No"))),
                    new Settings(stCopy, 0, "stCopy", "(jh.stcopy = ?" + ((stCopy != null && stCopy == 0) ? " OR jh.stcopy is null" : "") + ")", "Origin",
                        (stCopy == null) ? null : ((stCopy == 1) ? RenreVikWeb.getString("Copy") : RenreVikWeb.getString("Print"))),
                    new Settings(minCost, 0, "vlMinCost", "jh.vljobcost >= ?", "MinCost"),
                    new Settings(maxCost, 0, "vlMaxCost", "jh.vljobcost <= ?", "MaxCost"),
                    new Settings(minPages, 0, "nuMinPages", "jh.nucopies * jh.nupages >= ?", "MinPages"),
                    new Settings(maxPages, 0, "nuMaxPages", "jh.nucopies * jh.nupages  <= ?", "MaxPages"),
                    new Settings(idAccount, "", "idAccount", "jh.tblaccount.idaccount = ?", "Account", accountName),
                    new Settings(idItemAccount, "", "idItemAccount", "jh.tblitemaccount.iditemaccount = ?", "ItemAccount", itemAccountName)
                };
                // filteredQuery starts as the design's query text and is passed to countJobs with
                // the conditions; whatever it holds afterwards becomes the data set's query and goes
                // into the caller's buffer.
                StringBuffer filteredQuery = new StringBuffer(queryText);
                records = RenreVikRepository.countJobs(filteredQuery, from, to, conditions);
                // History reports are skipped when nothing matches or when the count exceeds a
                // positive getMaxRows, e.g. 5000 matches against a limit of 1000; summaries are
                // skipped only when empty. Returning here leaves page at 0.
                if ((type.level == Report.Level.History && (records == 0 || (getMaxRows() > 0 && records > getMaxRows())))
                        || (type.level == Report.Level.Summary && records == 0)) {
                    return true;
                }
                query.append(filteredQuery);
                dataSet.setQueryText(filteredQuery.toString());
                StringBuffer moreFilters = new StringBuffer();
                // Filter parameters with a value are moved to consecutive positions from 9 for the
                // environmental graph and from 3 otherwise; positions below that are not touched.
                int parameterPosition = (type == Report.Type.EnvironmentalGraph) ? 9 : 3;
                List parameters = (List) dataSet.getProperty("parameters");
                task = engine.createRunTask(report);
                task.getAppContext().put("org.eclipse.birt.data.query.ResultBufferSize", RenreVikWeb.maxMemoryForReporting);
                String separator = "";
                // Every condition is set as a report parameter, and its default stands in when no
                // value was given. Only conditions with a value get a description entry and a new
                // position, in condition order. For example, with a domain and a user given, the
                // domain parameter goes to position 3 and the user parameter to 4.
                for (Settings p : conditions) {
                    task.setParameterValue(p.paramName, (p.value != null) ? p.value : p.defaultValue);
                    boolean found = false;
                    for (Object value : parameters) {
                        OdaDataSetParameter parameter = (OdaDataSetParameter) value;
                        if (parameter.getName().equalsIgnoreCase(p.paramName)) {
                            if (p.value != null) {
                                moreFilters.append(separator);
                                moreFilters.append(RenreVikWeb.getString(p.label));
                                moreFilters.append(": ");
                                moreFilters.append((p.displayText != null)
                                        ? p.displayText
                                        : (RenreVikWeb.get().getConverterLocator().getConverter(p.value.getClass()).convertToString(p.value, Session.get().getLocale())));
                                setPosition(parameters, parameter, parameterPosition);
                                ++parameterPosition;
                                separator = "; ";
                            }
                            found = true;
                            break;
                        }
                    }
                    // With assertions disabled, a condition whose parameter the data set lacks gets
                    // no description entry and no position.
                    assert found : "Parâmetro não encontrado no dataset!";
                }
                sFile = new File(System.getProperty("java.io.tmpdir"), RenreVikSession.get().getId() + ".rptdocument").getPath();
                task.setParameterValue("dsTitle", company);
                task.setParameterValue("dsSubtitle", RenreVikWeb.getString(type.toString()));
                task.setParameterValue("dtFrom", from);
                task.setParameterValue("dtTo", to);
                task.setParameterValue("dsFilter", moreFilters.toString());
                // History by computer or by user always hides printer hardware; every other report
                // follows the session's identifyHardware setting.
                if (type == Report.Type.HistoryByComputer || type == Report.Type.HistoryByUser) {
                    task.setParameterValue("bPrinterHdw", false);
                } else {
                    task.setParameterValue("bPrinterHdw", RenreVikSession.get().identifyHardware);
                }
                task.setParameterValue("bUserUdn", RenreVikSession.get().useUserUDN);
                task.setParameterValue("bPrinterUdn", RenreVikSession.get().usePrinterUDN);
                task.setParameterValue("bShowCost", RenreVikSession.get().showCost);
                // The environmental factors come from settings with built-in fallbacks; a stored
                // value that is not a number makes BigDecimal throw, and open then returns false.
                if (type == Report.Type.EnvironmentalGraph) {
                    task.setParameterValue("sheet_price", new BigDecimal(Settings.get(ConfigKey.SheetPrice, "0.025")));
                    task.setParameterValue("sheets_per_tree", new BigDecimal(Settings.get(ConfigKey.SheetsPerTree, "8333")));
                    task.setParameterValue("co2_rescued_per_tree", new BigDecimal(Settings.get(ConfigKey.CO2RescuedPerTree, "0.52917")));
                    task.setParameterValue("co2_non_produced_per_tree", new BigDecimal(Settings.get(ConfigKey.CO2NonProducedPerTree, "0.018")));
                }
                task.setErrorHandlingOption(IEngineTask.CANCEL_ON_ERROR);
                task.run(sFile);
                check(task);
                // The document is opened here only to read its page count; rendering opens it
                // again from sFile.
                doc = engine.openReportDocument(sFile);
                nPages = doc.getPageCount();
                page = 1;
            }
        } catch (Exception ex) {
            RenreVikWeb.get().onException(ex);
            return false;
        } finally {
            if (design != null) {
                design.close();
            }
            if (doc != null) {
                doc.close();
            }
            if (task != null) {
                task.close();
            }
        }
        return true;
    }

    /**
     * Moves parameter to position by swapping: the parameter that held that position takes
     * parameter's old one, so positions stay unique. E.g. moving a parameter from 7 to 3 sends the
     * one at 3 to 7. If no parameter holds position, parameter simply takes it.
     */
    protected void setPosition(List<OdaDataSetParameter> list, OdaDataSetParameter parameter, int position) {
        for (OdaDataSetParameter p : list) {
            if (p.getPosition() == position) {
                p.setPosition(parameter.getPosition());
                break;
            }
        }
        parameter.setPosition(position);
    }

    @Override
    public Object load() {
        try {
            if (renderType == RenderType.HTML) {
                return renderHTML();
            } else if (renderType == RenderType.PDF) {
                return renderPDF();
            } else if (renderType == RenderType.CSV) {
                return renderCSV();
            } else {
                return "";
            }
        } catch (Exception ex) {
            RenreVikWeb.get().onException(ex);
        }
        return "";
    }

    /**
     * Renders the whole document to PDF in memory; like HTML and CSV it renders nothing while page
     * is 0, so an older document that sFile still names is not sent.
     */
    protected byte[] renderPDF() throws BirtException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (page == 0) {
            return new byte[0];
        }
        if (engine == null) {
            engine = ReportEngineProvider.getEngine();
        }
        IReportDocument doc = engine.openReportDocument(sFile);
        IRenderTask task = null;
        try {
            PDFRenderOption pdfOption = new PDFRenderOption();
            pdfOption.setOutputFormat("pdf");
            pdfOption.setOption("pdfRenderOption.reserveDocumentPageNumbers", false);
            pdfOption.setImageHandler(new HTMLServerImageHandler());
            pdfOption.setBaseURL(sBaseUrl);
            pdfOption.setOutputStream(baos);
            task = engine.createRenderTask(doc);
            task.setRenderOption(pdfOption);
            task.setErrorHandlingOption(IEngineTask.CANCEL_ON_ERROR);
            task.render();
            check(task);
            return baos.toByteArray();
        } finally {
            if (task != null) {
                task.close();
            }
            doc.close();
        }
    }

    /**
     * Keeps a value within one CSV cell by replacing line breaks and the delimiter with " - ".
     * CRLF is replaced first, so it becomes one separator rather than two. With ";" as delimiter,
     * "a;b" becomes "a - b".
     */
    protected String sanitize(String text) {
        return text.replace("\r\n", " - ").replace("\r", " - ").replace("\n", " - ").replace(RenreVikWeb.csvDelimiter, " - ");
    }

    /**
     * Exports data instead of rendering it: first a row of column labels, then one CRLF-separated
     * line per row with cells joined by csvDelimiter. Null values become empty cells; other values
     * are formatted in the session locale and sanitized, while the labels are written as they are.
     */
    protected String renderCSV() throws BirtException {
        StringBuffer buffer = new StringBuffer();
        if (page == 0) {
            return "";
        }
        if (engine == null) {
            engine = ReportEngineProvider.getEngine();
        }
        IReportDocument doc = engine.openReportDocument(sFile);
        IDataExtractionTask task = null;
        IDataIterator iterator = null;
        try {
            task = engine.createDataExtractionTask(doc);
            task.getAppContext().put("org.eclipse.birt.data.query.ResultBufferSize", RenreVikWeb.maxMemoryForReporting);
            ArrayList resultList = (ArrayList) task.getResultSetList();
            // Only the last result set in the document's list is exported.
            IResultSetItem item = (IResultSetItem) resultList.get(resultList.size() - 1);
            String delimiter = "";
            task.selectResultSet(item.getResultSetName());
            if (reportType != null && reportType.csvCols.length > 0) {
                task.selectColumns(reportType.csvCols);
            }
            IExtractionResults results = task.extract();
            IResultMetaData mData = results.getResultMetaData();
            iterator = results.nextResultIterator();
            // delimiter starts empty so the first label has no separator in front of it.
            for (int i = 0; i < mData.getColumnCount(); ++i) {
                buffer.append(delimiter + mData.getColumnLabel(i));
                delimiter = RenreVikWeb.csvDelimiter;
            }
            // From here each row starts with CRLF instead of ending with it, so no line break
            // follows the last row.
            delimiter = "\r\n";
            while (iterator.next()) {
                for (int i = 0; i < mData.getColumnCount(); ++i) {
                    buffer.append(delimiter + (
                            (iterator.getValue(i) == null)
                            ? ""
                            : sanitize(RenreVikWeb.get().getConverterLocator().getConverter(iterator.getValue(i).getClass()).convertToString(iterator.getValue(i), Session.get().getLocale()))));
                    delimiter = RenreVikWeb.csvDelimiter;
                }
                delimiter = "\r\n";
            }
            check(task);
            return buffer.toString();
        } finally {
            if (iterator != null) {
                iterator.close();
            }
            if (task != null) {
                task.close();
            }
            doc.close();
        }
    }

    @SneakyThrows
    protected String renderHTML() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        IReportDocument doc = null;
        IRenderTask task = null;
        if (page == 0) {
            return "";
        }
        if (engine == null) {
            engine = ReportEngineProvider.getEngine();
        }
        try {
            doc = engine.openReportDocument(sFile);
            HTMLRenderOption options = new HTMLRenderOption();
            options.setEnableAgentStyleEngine(true);
            options.setOutputFormat("html");
            options.setImageHandler(new HTMLServerImageHandler());
            options.setImageDirectory(System.getProperty("java.io.tmpdir") + "/printspyweb_chart");
            options.setBaseImageURL(sBaseUrl + "printspyweb_chart");
            options.setBaseURL(sBaseUrl);
            options.setOutputStream(baos);
            options.setEmbeddable(true);
            options.setHtmlPagination(true);
            task = engine.createRenderTask(doc);
            task.setRenderOption(options);
            task.setErrorHandlingOption(IEngineTask.CANCEL_ON_ERROR);
            task.setPageNumber(page);
            task.render();
            check(task);
            String html = baos.toString("utf-8");
            baos.close();
            return html;
        } finally {
            if (task != null) {
                task.close();
            }
            if (doc != null) {
                doc.close();
            }
        }
    }

    public void onPreviousPage() {
        if (page > 1) {
            --page;
        }
    }

    public void onFirstPage() {
        // With no open report nPages is 0, so this keeps page at 0.
        page = Math.min(1, nPages);
    }

    public void onNextPage() {
        if (page < nPages) {
            ++page;
        }
    }

    public void onLastPage() {
        // With no open report nPages is 0, so this keeps page at 0.
        page = nPages;
    }

    public long getPageCount() {
        return nPages;
    }

    public long getPage() {
        return page;
    }

    /**
     * Values outside 1..nPages are ignored, e.g. 0 or nPages + 1 leave page unchanged; a null
     * argument throws when it is unboxed.
     */
    public void setPage(Long page) {
        if (page >= 1 && page <= nPages) {
            this.page = page;
        }
    }

    /**
     * A limit of 0 or less turns off the history row check in open.
     */
    public long getMaxRows() {
        return RenreVikWeb.getMaxRecords();
    }

    public long getRecords() {
        return this.records;
    }

    /**
     * Leaves the document file in place; renderHTML and renderCSV return empty until the next
     * successful open.
     */
    public void close() {
        nPages = 0;
        page = 0;
    }
}
