/*
 * Starts RenreVikServer as a separate java process on a free port, with a config.properties
 * written into a folder placed first on its class path, and waits for its socket before any test
 * runs. The database and the Archive folder are built before the start, so the server finds them
 * from its first request. The tests use HTTP with basic credentials built by get. They check
 * sign-in, error pages, chart files, archived jobs turned into page images, and the usage export
 * posted to /gosoft. stopServer destroys the process.
 */
package com.ixteren.renrevik.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixteren.renrevik.data.TestDatabase;
import com.renrevik.stream.StreamCopier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * RenreVikServer started as the README starts it, in a JVM of its own, over a new database and a
 * config.properties that comes first on its class path.
 */
public class RenreVikServerTest {

	/**
	 * As a class rule the folder outlives the server's whole run and is removed after stopServer.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The server's process, kept so stopServer can end it.
	 */
	private static Process server;
	/**
	 * The port chosen in startServer, used by every request in get.
	 */
	private static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		File data = folder.getRoot();
		File database = new File(data, "renrevik.mdb");
		// Every job comes from job(): printer 10, user 1, allowed and archived. The last argument
		// is the language id.
		String[] jobs = {
			// jobs 1 and 2 archived, PCL framed by PRESCRIBE commands and PostScript; job 3 is not
			"insert into Configuration (IDCONFIG, DSCONFIG, VLCONFIG) values (72, 'ArchivePath', '" + data + "')",
			job(1, "2026-01-02 08:00:00", null, 1, 1, 0, 1),
			job(2, "2026-01-02 09:00:00", null, 1, 1, 0, 6),
			job(3, "2026-01-02 10:00:00", null, 1, 1, 0, 1),
			// the usage of January: the pages times the copies of each item and colour
			"insert into Tblaccount (IDACCOUNT, NMACCOUNT, STITEMACCOUNT, STACTIVE, NMACCOUNTUPPER) values ('A', 'Building A', 1, 1, 'BUILDING A')",
			"insert into Tblitemaccount (IDITEMACCOUNT, IDACCOUNT, DSITEM, STACTIVE, DSITEMUPPER) values ('A12', 'A', '12 Tower', 1, '12 TOWER')",
			"insert into Tblitemaccount (IDITEMACCOUNT, IDACCOUNT, DSITEM, STACTIVE, DSITEMUPPER) values ('AL', 'A', 'Lobby', 1, 'LOBBY')",
			job(4, "2026-01-05 10:00:00", "A12", 3, 2, 0, 1),
			job(5, "2026-01-20 11:00:00", "A12", 4, 1, 0, 1),
			job(6, "2026-01-31 15:00:00", "A12", 1, 1, 1, 1),
			// an item without the code of its building
			job(7, "2026-03-10 09:00:00", "AL", 2, 1, 0, 1),
		};
		// USERS gives the domain CORP with alice and bob, where bob is restricted. The jobs follow
		// them.
		TestDatabase.create(database, TestDatabase.USERS, jobs).close();
		// ArchivePath points at the data folder, and the archived files are named by job id under
		// Archive. Job 3 has no file, which the archive test expects as a 500.
		File archive = new File(data, "Archive");
		archive.mkdir();
		// Both files hold the same two pages split by form feeds; file 1 adds PRESCRIBE commands
		// before and after them.
		Files.write(new File(archive, "1.pdl").toPath(), "!R! RES; EXIT;first page\fsecond page\f!R! SEM 6; EXIT;".getBytes("UTF-8"));
		Files.write(new File(archive, "2.pdl").toPath(), "first page\fsecond page".getBytes("UTF-8"));
		// Binding to port 0 makes the system pick a free port, which is released at once for the
		// server to take.
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();

		// Stored as config.properties in the classes folder, which comes first on the server's
		// class path, so the server loads this file before any other of that name.
		Properties config = new Properties();
		config.setProperty("port", String.valueOf(port));
		config.setProperty("logging", "yes");
		config.setProperty("data_path", data.getPath());
		// the checkout's base, whose pdlfilter/ links the stand-in of the filters
		config.setProperty("base_path", new File("base").getAbsolutePath());
		config.setProperty("db_type", "MSACCESS");
		config.setProperty("db_catalog", database.getPath());
		File classes = folder.newFolder("classes");
		OutputStream out = new FileOutputStream(new File(classes, "config.properties"));
		config.store(out, null);
		out.close();

		File output = new File(data, "server.out");
		// the JVM options of this test's JVM, which the build sets as it sets the start's
		List<String> command = new ArrayList<String>();
		// The same java as this test, with the same JVM arguments and class path, so the options
		// the build gives this JVM reach the server too.
		command.add(System.getProperty("java.home") + "/bin/java");
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.addAll(Arrays.asList("-cp", classes + File.pathSeparator + System.getProperty("java.class.path"),
				RenreVikServer.class.getName()));
		// Output and errors are merged into server.out, which is read when the start fails.
		server = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
		// Polls every 500 ms. It gives up after 240 retries, about two minutes, or as soon as the
		// process has exited, and the error then shows the server's output.
		for (int wait = 0; ; wait++) {
			try {
				new Socket("localhost", port).close();
				return;
			} catch (Exception notYet) {
				if (wait == 240 || !server.isAlive())
					throw new AssertionError("the server did not start: " + read(new FileInputStream(output)));
				Thread.sleep(500);
			}
		}
	}

	/**
	 * A null item gives null account and item; any other item gives account 'A' with that item.
	 * Cost is 0, printer 10, user 1, and the job is allowed and archived.
	 */
	private static String job(int id, String start, String item, int pages, int copies, int color, int language) {
		return String.format("insert into Jobhistory (IDJOB, IDPRINTER, IDUSER, DTSTART, NUPAGES, NUCOPIES, VLJOBCOST, NMFILE, STCOLOR, STALLOWED,"
				+ " IDACCOUNT, IDITEMACCOUNT, STARCHIVE, IDLANGUAGE) values (%d, 10, 1, #%s#, %d, %d, 0, 'job', %d, 1, %s, %s, 1, %d)",
				id, start, pages, copies, color, item == null ? "null" : "'A'", item == null ? "null" : "'" + item + "'", language);
	}

	@AfterClass
	public static void stopServer() {
		// Ends the server so that no process outlives the test class.
		server.destroy();
	}

	@Test
	public void namedUsersGetTheHomePagesAnswer() throws Exception {
		// No credentials and the name "anonymous" are both refused with 401.
		assertEquals(401, get("/", null).getResponseCode());
		assertEquals(401, get("/", "anonymous").getResponseCode());

		// The database holds no edition, so the home page sends every named user, known or not,
		// to PageError with its header.
		for (String user : new String[] { "CORP\\alice", "CORP\\nobody" }) {
			// The error page still carries the header with the user's name and the version.
			String page = read(get("/", user).getInputStream());
			assertTrue(page, page.contains(user) && page.contains(RenreVikWeb.version)
					&& page.contains("An internal error occurred."));
		}
	}

	@Test
	public void errorPagesRender() throws Exception {
		// Both error pages are reachable by path, whatever the user.
		assertTrue(read(get("/404", "CORP\\bob").getInputStream()).contains("The page was not found."));
		assertTrue(read(get("/500", "CORP\\bob").getInputStream()).contains("An internal error occurred."));

		// Jetty's own 404 carries the /404 page, which the server fetches from itself.
		HttpURLConnection missing = get("/missing.css", "CORP\\bob");
		// The error body of a missing file holds the text of the /404 page.
		assertEquals(404, missing.getResponseCode());
		assertTrue(read(missing.getErrorStream()).contains("The page was not found."));
	}

	@Test
	public void chartsAreServedFromTheTemporaryFolder() throws Exception {
		// where ReportModel has BIRT write the images of the charts
		File charts = new File(System.getProperty("java.io.tmpdir"), "printspyweb_chart");
		// mkdirs because the folder may not exist yet when no chart has been drawn.
		charts.mkdirs();
		File chart = File.createTempFile("chart", ".png", charts);
		chart.deleteOnExit();
		Files.write(chart.toPath(), "image".getBytes("UTF-8"));
		// The file's bytes come back unchanged, looked up by its name.
		assertEquals("image", read(get("/printspyweb_chart/" + chart.getName(), "CORP\\bob").getInputStream()));
	}

	@Test
	public void archivedJobsGiveTheImagesOfTheirPages() throws Exception {
		// id picks the job and page the page, counted from 1.
		byte[] first = bytes(get("/archive/?id=1&page=1", "CORP\\alice").getInputStream());
		byte[] second = bytes(get("/archive/?id=1&page=2", "CORP\\alice").getInputStream());
		// The two pages of job 1 must render as different images.
		assertFalse(Arrays.equals(first, second));
		assertEquals(761, ImageIO.read(new ByteArrayInputStream(first)).getWidth());
		// the PRESCRIBE frame of job 1 is not printed: its pages look as the plain PostScript job's
		assertArrayEquals(first, bytes(get("/archive/?id=2&page=1", "CORP\\alice").getInputStream()));
		assertArrayEquals(second, bytes(get("/archive/?id=2&page=2", "CORP\\alice").getInputStream()));
		// No normalized copy is left next to the archived file.
		assertFalse(new File(folder.getRoot(), "Archive/1-normalized.pdl").exists());

		// Page 3 is past the two pages and gives 404. Job 3 has no file and gives 500. A missing
		// page parameter gives 400.
		assertEquals(404, get("/archive/?id=1&page=3", "CORP\\alice").getResponseCode());
		assertEquals(500, get("/archive/?id=3&page=1", "CORP\\alice").getResponseCode());
		assertEquals(400, get("/archive/?id=1", "CORP\\alice").getResponseCode());
		// bob is restricted from the details of the jobs
		assertEquals(403, get("/archive/?id=1&page=1", "CORP\\bob").getResponseCode());
	}

	@Test
	public void theUsageExportHoldsTheMonthsPagesPerItemAndColour() throws Exception {
		// A GET shows the form with its month field.
		assertTrue(read(get("/gosoft", "CORP\\bob").getInputStream()).contains("name=\"month\""));

		HttpURLConnection january = post("month=1&year=2026");
		// The file name carries the month and year that were posted.
		assertEquals("attachment; filename=renrevik-gosoft-1-2026.txt", january.getHeaderField("Content-disposition"));
		// Each line ends with the account name padded to 260 characters and then "0   ".
		String account = String.format("%-260s", "Building A") + "0   ";
		// Decoded as Cp1252, split on CRLF and sorted, since the line order is not fixed.
		List<String> lines = Arrays.asList(new String(bytes(january.getInputStream()), "Cp1252").split("\r\n"));
		Collections.sort(lines);
		// One line per colour of item A12. Black is jobs 4 and 5, 3 × 2 + 4 × 1 = 10 pages, and
		// colour is job 6's single page. Jobs 1 to 3 have no item and are left out.
		assertEquals(Arrays.asList("3101202600120600" + "0000001000" + account, "3101202600120800" + "0000000100" + account), lines);

		// No job in February gives an empty body.
		assertEquals(0, bytes(post("month=2&year=2026").getInputStream()).length);
		// Without a month the answer is 400.
		assertEquals(400, post("year=2026").getResponseCode());
		// March's only job has item Lobby, whose building lacks a code, so the form is shown again
		// with a message naming the item.
		String form = read(post("month=3&year=2026").getInputStream());
		assertTrue(form, form.contains("name=\"month\"") && form.contains("O item  &#39;Lobby&#39; n"));
	}

	private static HttpURLConnection post(String form) throws Exception {
		// Every export is posted as bob; asking for the output stream with doOutput set turns the
		// request into a POST.
		HttpURLConnection connection = get("/gosoft", "CORP\\bob");
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes("UTF-8"));
		return connection;
	}

	private static byte[] bytes(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamCopier.copy(in, out);
		return out.toByteArray();
	}

	private static HttpURLConnection get(String path, String user) throws Exception {
		// A 60-second read timeout makes a stuck render fail the test instead of hanging it.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
		connection.setReadTimeout(60000);
		// The password is always "x"; only the name changes between users.
		if (user != null)
			connection.setRequestProperty("Authorization",
					"Basic " + Base64.getEncoder().encodeToString((user + ":x").getBytes("UTF-8")));
		return connection;
	}

	private static String read(InputStream in) throws Exception {
		// Every page is decoded as UTF-8.
		return new String(bytes(in), "UTF-8");
	}
}
