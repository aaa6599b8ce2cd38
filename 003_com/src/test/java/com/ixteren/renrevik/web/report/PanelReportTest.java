/*
 * Builds an Access database with two printers, their hardware counters, five jobs and 120 March
 * jobs, and opens it via DataAccess. It loads config.properties into RenreVikServer.config and
 * starts one WicketTester whose request names alice. Before each test a fresh PanelReport is
 * rendered. The helpers pick a report by its radio, fill the date range, submit, and read the
 * rendered cells with a regular expression. The tester and RenreVikServer.config are shared, so
 * the test that changes max_records resets it in a finally block.
 */
package com.ixteren.renrevik.web.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixteren.renrevik.data.TestDatabase;
import com.ixteren.renrevik.web.RenreVikServer;
import com.ixteren.renrevik.web.RenreVikWeb;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.markup.html.form.Radio;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.util.lang.Objects;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.resource.StringResourceStream;
import org.apache.wicket.util.tester.ITestPanelSource;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The report panel as the home page holds it, behind the edition check: choose a report, fill
 * the filter, run it through BIRT and page through it.
 */
public class PanelReportTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Both printers sit on server SRV, so reports show them as SRV\laser and SRV\inkjet. The
	 * counter readings get ids 1 to 6 in insert order, and the last column of JOBS refers to them.
	 */
	private static final String[] PRINTERS = {
		"insert into Containertype (IDTYPE, DSTYPE) values (2, 'server')",
		"insert into Tblcontainer (IDCONTAINER, IDTYPE, NMCONTAINER) values (2, 2, 'SRV')",
		"insert into Printer (IDPRINTER, IDCONTAINER, NMPRINTER, STLOGHISTORY, VLCOSTPERPAGE, STENFORCEQUOTA) values (10, 2, 'laser', 1, 0.1, 0)",
		"insert into Printer (IDPRINTER, IDCONTAINER, NMPRINTER, STLOGHISTORY, VLCOSTPERPAGE, STENFORCEQUOTA) values (20, 2, 'inkjet', 1, 0.1, 0)",
		// the printers' hardware and its counters, read at the end of each month (ids 1 to 6)
		"insert into Tblprinterhdw (dsmac, dsserial, dsdevice, idprinter) values ('mac-laser', 'SL-1', 'Laser 9000', 10)",
		"insert into Tblprinterhdw (dsmac, dsserial, dsdevice, idprinter) values ('mac-inkjet', 'SI-2', 'Ink 300', 20)",
		"insert into Tblcounterhdw (IDPRINTERHDW, dtread, vlend) values (1, #2025-12-31 23:00:00#, 1000)",
		"insert into Tblcounterhdw (IDPRINTERHDW, dtread, vlend) values (1, #2026-01-31 23:00:00#, 1011)",
		"insert into Tblcounterhdw (IDPRINTERHDW, dtread, vlend) values (1, #2026-02-28 23:00:00#, 1012)",
		"insert into Tblcounterhdw (IDPRINTERHDW, dtread, vlend) values (2, #2025-12-31 23:00:00#, 500)",
		"insert into Tblcounterhdw (IDPRINTERHDW, dtread, vlend) values (2, #2026-01-31 23:00:00#, 502)",
		"insert into Tblcounterhdw (IDPRINTERHDW, dtread, vlend) values (2, #2026-02-28 23:00:00#, 507)",
	};

	/**
	 * Job 2's 4 pages × 2 copies make 8 pages. The last column is the IDCOUNTERHDW that counted
	 * the job: reading 2 is the laser's at the end of January and reading 5 the inkjet's.
	 */
	private static final Object[][] JOBS = {
		// idjob, idprinter, iduser, dtstart, nupages, nucopies, vljobcost, nmfile, stcolor, stduplex, the counter read after it
		{ 1, 10, 1, "2026-01-10 09:00:00", 3, 1, "0.30", "jan-alice-1", 0, 0, 2 },
		{ 2, 10, 2, "2026-01-12 10:00:00", 4, 2, "0.80", "jan-bob", 0, 1, 2 },
		{ 3, 20, 1, "2026-01-20 11:00:00", 2, 1, "0.20", "jan-alice-2", 1, 0, 5 },
		{ 4, 20, 2, "2026-02-03 12:00:00", 5, 1, "0.50", "feb-bob", 0, 0, 6 },
		{ 5, 10, 1, "2026-02-10 13:00:00", 1, 1, "0.10", "feb-alice", 0, 0, 3 },
	};

	private static WicketTester tester;
	private PanelReport panel;

	@BeforeClass
	public static void createDatabase() throws Exception {
		File file = new File(folder.getRoot(), "renrevik.mdb");
		// the domain and its two users, without the settings that restrict them
		Connection connection = TestDatabase.create(file, Arrays.copyOf(TestDatabase.USERS, 4), PRINTERS);
		Statement statement = connection.createStatement();
		for (Object[] job : JOBS)
			insertJob(statement, job);
		// a long history in March
		for (int i = 0; i < 120; i++)
			insertJob(statement, new Object[] { 100 + i, 10, 2, String.format("2026-03-%02d 08:00:00", 1 + i / 10), 1, 1, "0.10", "march-" + i, 0, 0, null });
		connection.close();
		TestDatabase.open(file);
		// The configuration comes from the class path. The CSV delimiter is set to a comma because
		// downloadCsv splits on it.
		RenreVikServer.config = new Properties();
		RenreVikServer.config.load(PanelReportTest.class.getResourceAsStream("/config.properties"));
		RenreVikServer.config.setProperty("export_csv_delimiter", ",");
		tester = new WicketTester(new RenreVikWeb());
		// The user name goes in the REMOTE_USER header of the tester's request.
		tester.getServletRequest().addHeader("REMOTE_USER", "CORP\\alice");
	}

	private static void insertJob(Statement statement, Object[] job) throws Exception {
		// The values follow the column order of JOBS. Cost and counter use %s so that a null
		// counter is written as null.
		statement.execute(String.format("insert into Jobhistory (IDJOB, IDPRINTER, IDUSER, DTSTART, NUPAGES, NUCOPIES, VLJOBCOST, NMFILE, STCOLOR, STDUPLEX, IDCOUNTERHDW, STALLOWED)"
				+ " values (%d, %d, %d, #%s#, %d, %d, %s, '%s', %d, %d, %s, 1)", job));
	}

	@AfterClass
	public static void closeDatabase() {
		// The tester is destroyed before the database closes.
		tester.destroy();
		TestDatabase.close();
	}

	@Before
	public void startPanel() {
		// A new panel for each test, so no choice from an earlier test carries over.
		tester.startPanel(new ITestPanelSource() {
			public Panel getTestPanel(String id) {
				return new PanelReport("http://localhost/", id);
			}
		});
		// The rendered panel, whose body the tests read for the report model and its visibility.
		panel = (PanelReport) tester.getComponentFromLastRenderedPage("panel");
	}

	private void choose(final Report.Type type) {
		MarkupContainer group = (MarkupContainer) tester.getComponentFromLastRenderedPage("panel:panelReportSelection:frmReportSelect:rgReport");
		// The radio is found by its model object, the report type, and its form value is what the
		// submit sends.
		Radio<?> radio = (Radio<?>) group.visitChildren(Radio.class, new Component.IVisitor<Radio<?>>() {
			public Object component(Radio<?> radio) {
				return radio.getModelObject() == type ? radio : CONTINUE_TRAVERSAL;
			}
		});
		FormTester selection = tester.newFormTester("panel:panelReportSelection:frmReportSelect");
		selection.setValue("rgReport", radio.getValue());
		selection.submit();
	}

	// the filter form of the chosen report, with its dates filled
	private FormTester filter(Report.Type type, String from, String to) {
		// Dates are entered as day/month/year.
		choose(type);
		FormTester form = tester.newFormTester("panel:panelReportFilter:formMain");
		form.setValue("dtFrom:date", from);
		form.setValue("dtTo:date", to);
		return form;
	}

	private void openTab(int index) {
		// Tab links count from 0: 1 is the user tab and 2 the job tab.
		tester.executeAjaxEvent("panel:panelReportFilter:formMain:formFilter:tabFilter:tabs-container:tabs:" + index + ":link", "onclick");
		// a fresh request, as the browser's next one: the tester would post the tab link again
		tester.setupRequestAndResponse();
	}

	private String run(Report.Type type, String from, String to) {
		filter(type, from, to).submit();
		// The page the submit rendered, report included.
		return tester.getServletResponse().getDocument();
	}

	// the texts of the report's cells, in order
	private static List<String> cells(String html) {
		List<String> cells = new ArrayList<String>();
		// Only divs with plain text are taken, so empty cells, such as Computer and Paper here, do
		// not appear in the list.
		Matcher m = Pattern.compile("<div>([^<]+)</div>").matcher(html);
		while (m.find())
			cells.add(m.group(1));
		return cells;
	}

	@Test
	public void historyShowsTheJobsOfTheRange() {
		List<String> cells = cells(run(Report.Type.HistoryByDay, "01/01/2026", "31/01/2026"));
		// The first row has date, printer, user, document, No for colour and duplex, copies, pages
		// and cost.
		assertEquals(Arrays.asList("Jan 10, 2026 9:00 AM", "SRV\\laser", "alice", "jan-alice-1", "No", "No", "1", "3", "0.3"), cells.subList(0, 9));
		assertTrue(cells.contains("jan-bob"));
		assertTrue(cells.contains("jan-alice-2"));
		assertFalse(cells.contains("feb-bob"));
		// the totals of pages and cost
		assertEquals(Arrays.asList("13", "1.3"), cells.subList(cells.size() - 2, cells.size()));
	}

	@Test
	public void summaryByUserTotalsTheRange() {
		List<String> cells = cells(run(Report.Type.SummaryByUser, "01/01/2026", "31/01/2026"));
		// alice has 3 + 2 = 5 pages for 0.5 and bob 8 pages for 0.8, then come the totals 13 and
		// 1.3.
		assertEquals(Arrays.asList("alice", "5", "0.5", "bob", "8", "0.8", "13", "1.3"), cells);
	}

	@Test
	public void pagingMovesThroughALongHistory() {
		List<String> first = cells(run(Report.Type.HistoryByDay, "01/03/2026", "31/03/2026"));
		assertTrue(first.contains("march-0"));
		// The 120 jobs need more than two pages.
		assertTrue(panel.body.rpt.getPageCount() > 2);

		tester.newFormTester("panel:panelReport:formNavigation").submit("buttonNext");
		assertEquals(2, panel.body.rpt.getPage());
		List<String> second = cells(tester.getServletResponse().getDocument());
		assertFalse(second.contains("march-0"));
		// With nine cells a row, first.size() / 9 is the number of rows on the first page, which
		// is also the number of the first job expected on page two.
		assertTrue(second.contains("march-" + first.size() / 9));

		tester.newFormTester("panel:panelReport:formNavigation").submit("buttonLast");
		// The last page holds the last job, march-119.
		assertTrue(cells(tester.getServletResponse().getDocument()).contains("march-119"));
	}

	@Test
	public void restoredReportRendersAgain() {
		run(Report.Type.HistoryByDay, "01/01/2026", "31/01/2026");
		// the model as a page taken back from the page store holds it, without its engine
		ReportModel restored = (ReportModel) Objects.cloneObject(panel.body.rpt);
		// The copy renders from its own serialized state.
		assertTrue(cells((String) restored.getObject()).contains("jan-bob"));
		// After detach, changing renderType to CSV makes the copy render again in the new format.
		restored.detach();
		restored.renderType = ReportModel.RenderType.CSV;
		assertTrue((String) restored.getObject(), ((String) restored.getObject()).contains("jan-bob"));
	}

	@Test
	public void emptyDateGivesTheFormsError() {
		run(Report.Type.HistoryByDay, "", "31/01/2026");
		Component date = tester.getComponentFromLastRenderedPage("panel:panelReportFilter:formMain:dtFrom:date");
		// The required field's message, with the report body hidden.
		assertEquals("Field 'date' is required.", date.getFeedbackMessage().getMessage().toString());
		assertFalse(panel.body.isVisible());
	}

	@Test
	public void filterTabsNarrowTheReport() {
		// the printer tab: the domain's list fills the printer list
		String tab = "formFilter:tabFilter:panel:";
		// The domain's onchange fills the printer list. The assertions below show that index 1 is
		// the laser, since bob's inkjet job is left out.
		tester.newFormTester("panel:panelReportFilter:formMain").select(tab + "ddcPrinterDomain", 0);
		tester.executeAjaxEvent("panel:panelReportFilter:formMain:" + tab + "ddcPrinterDomain", "onchange");
		tester.newFormTester("panel:panelReportFilter:formMain").select(tab + "ddcPrinter", 1);
		tester.executeAjaxEvent("panel:panelReportFilter:formMain:" + tab + "ddcPrinter", "onchange");
		// the user tab
		openTab(1);
		FormTester form = filter(Report.Type.HistoryByDay, "01/01/2026", "28/02/2026");
		form.setValue(tab + "tfUser", "bob");
		form.submit();
		List<String> cells = cells(tester.getServletResponse().getDocument());
		assertTrue(cells.contains("jan-bob"));
		assertFalse(cells.contains("feb-bob"));
		assertFalse(cells.contains("jan-alice-1"));
	}

	@Test
	public void jobTabFiltersByColour() {
		openTab(2);
		FormTester form = filter(Report.Type.HistoryByDay, "01/01/2026", "28/02/2026");
		// colour, which the form hands over as a Short, and prints, which take the jobs with no
		// copy flag too
		form.select("formFilter:tabFilter:panel:rcColor", 0);
		form.select("formFilter:tabFilter:panel:rcJobType", 0);
		form.submit();
		List<String> cells = cells(tester.getServletResponse().getDocument());
		assertTrue(cells.contains("jan-alice-2"));
		assertFalse(cells.contains("jan-alice-1"));
		assertFalse(cells.contains("feb-bob"));
	}

	@Test
	public void dailyGraphShowsItsChart() throws Exception {
		String html = run(Report.Type.DailyGraph, "01/01/2026", "28/02/2026");
		// Daily pages: job 1 gives 3, and job 2 gives 4 × 2 = 8.
		assertEquals(Arrays.asList("Jan 10, 2026", "3", "Jan 12, 2026", "8"), cells(html).subList(0, 4));
		// the chart's image, written where the server serves /printspyweb_chart/ from
		Matcher image = Pattern.compile("src=\"http://localhost/printspyweb_chart/([^\"]+)\"").matcher(html);
		assertTrue(html, image.find());
		byte[] png = Files.readAllBytes(new File(System.getProperty("java.io.tmpdir"), "printspyweb_chart/" + image.group(1)).toPath());
		// Bytes 1 to 3 of a PNG file spell "PNG".
		assertEquals("PNG", new String(png, 1, 3, "ASCII"));
	}

	@Test
	public void environmentalGraphTakesItsSettingsBeforeTheFilters() {
		// the user filter's parameter comes after the settings of the sheets' price and trees
		openTab(1);
		FormTester form = filter(Report.Type.EnvironmentalGraph, "01/01/2026", "31/01/2026");
		form.setValue("formFilter:tabFilter:panel:tfUser", "bob");
		form.submit();
		// bob's duplex job of 8 pages saved 4 sheets, at the default price of 0.025
		assertEquals(Arrays.asList("Jan 12, 2026", "8", "4", "0.1", "0.0005"), cells(tester.getServletResponse().getDocument()).subList(0, 5));
	}

	@Test
	public void computedReportsShowTheirFetchersFigures() {
		// the counters read in the range, and the pages of the jobs counted by those readings
		assertEquals(Arrays.asList("SL-1", "Laser 9000", "mac-laser", "1011", "Jan 31, 2026 11:00 PM", "1012", "Feb 28, 2026 11:00 PM", "laser", "12"),
				cells(run(Report.Type.SummaryByHardwarePrinter, "01/01/2026", "28/02/2026")).subList(0, 9));
		// from the last reading before the range to the last one in it, at 0.1 a page
		List<String> billing = cells(run(Report.Type.BillingByPrinterAccount, "01/01/2026", "28/02/2026"));
		// Laser: 1012 − 1000 = 12 pages at 0.1 is 1.2. The totals add the inkjet's 507 − 500 = 7,
		// giving 19 pages and 1.9.
		assertEquals(Arrays.asList("1000", "Dec 31, 2025 11:00 PM", "1012", "Feb 28, 2026 11:00 PM", "12", "0", "laser", "1.2"), billing.subList(3, 11));
		assertEquals(Arrays.asList("19", "0", "1.9"), billing.subList(billing.size() - 3, billing.size()));
		// three months from the first date, per user
		assertEquals(Arrays.asList("bob", "01/01 - 31/01", "8", "0.8", "01/02 - 28/02", "5", "0.5", "01/03 - 31/03", "120", "12"),
				cells(run(Report.Type.UsageEvolution, "01/01/2026", "28/02/2026")).subList(10, 20));
	}

	// the rows of the report's CSV download, split by the configured delimiter
	private List<List<String>> downloadCsv() {
		// The link answers with the file itself.
		tester.clickLink("panel:panelReport:csv");
		assertEquals("attachment; filename=\"report.csv\"", tester.getServletResponse().getHeader("Content-Disposition"));
		List<List<String>> rows = new ArrayList<List<String>>();
		for (String line : tester.getServletResponse().getDocument().split("\r\n"))
			rows.add(Arrays.asList(line.split(",", -1)));
		return rows;
	}

	@Test
	public void csvDownloadsHoldTheRowsShown() {
		run(Report.Type.HistoryByDay, "01/01/2026", "31/01/2026");
		List<List<String>> history = downloadCsv();
		assertEquals(Arrays.asList("Date", "Printer", "User", "Computer", "Document", "Paper", "Color", "Duplex", "Copies", "Pages", "Cost"), history.get(0));
		assertEquals(Arrays.asList("10/01/2026", "SRV\\laser", "alice", "", "jan-alice-1", "", "No", "No", "1", "3", "0.3"), history.get(1));
		// The header and January's three jobs.
		assertEquals(4, history.size());

		run(Report.Type.SummaryByUser, "01/01/2026", "31/01/2026");
		assertEquals(Arrays.asList(Arrays.asList("User", "Pages", "Cost", "Quota", "Balance"),
				Arrays.asList("alice", "5", "0.5", "", ""), Arrays.asList("bob", "8", "0.8", "", "")), downloadCsv());
	}

	// the text of the first page of the report's PDF download
	private String downloadPdf() throws Exception {
		tester.clickLink("panel:panelReport:pdf");
		assertEquals("attachment; filename=\"report.pdf\"", tester.getServletResponse().getHeader("Content-Disposition"));
		// Only the first page's text is read.
		return new PdfTextExtractor(new PdfReader(tester.getServletResponse().getBinaryContent())).getTextFromPage(1);
	}

	@Test
	public void pdfDownloadsHoldTheRowsShown() throws Exception {
		run(Report.Type.HistoryByDay, "01/01/2026", "31/01/2026");
		String text = downloadPdf();
		assertTrue(text, text.contains("jan-alice-1") && text.contains("jan-bob") && text.contains("jan-alice-2"));

		run(Report.Type.SummaryByUser, "01/01/2026", "31/01/2026");
		text = downloadPdf();
		// The extractor runs the cells of a row together with no spaces between them.
		assertTrue(text, text.contains("alice50.5") && text.contains("bob80.8"));
	}

	@Test
	public void historyOverTheMostRecordsIsNeitherShownNorDownloaded() throws Exception {
		// A report that runs is shown first, so that the limited run below must clear it.
		run(Report.Type.SummaryByUser, "01/01/2026", "31/01/2026");
		// A limit of 100 is below March's 120 jobs.
		RenreVikServer.config.setProperty("max_records", "100");
		try {
			run(Report.Type.HistoryByDay, "01/03/2026", "31/03/2026");
		} finally {
			// Set back to 0 because the configuration is shared with the other tests.
			RenreVikServer.config.setProperty("max_records", "0");
		}
		assertEquals("The report has 120 records, more than the most of 100. Narrow the filters.",
				tester.getMessages(FeedbackMessage.WARNING).get(0).toString());
		assertFalse(panel.body.isVisible());
		// the report was not run, so its downloads are empty, not the report shown before
		assertEquals("", ((StringResourceStream) new CsvDownloadResource(panel.body).getResourceStream()).asString());
		assertEquals(-1, new PdfDownloadResource(panel.body).getResourceStream().getInputStream().read());
	}
}
