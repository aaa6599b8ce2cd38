package com.ixteren.renrevik.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixteren.renrevik.data.TestDatabase;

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
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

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

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static Process server;
	private static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		File data = folder.getRoot();
		File database = new File(data, "renrevik.mdb");
		TestDatabase.create(database, TestDatabase.USERS).close();
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();

		Properties config = new Properties();
		config.setProperty("port", String.valueOf(port));
		config.setProperty("logging", "yes");
		config.setProperty("data_path", data.getPath());
		config.setProperty("base_path", data.getPath());
		config.setProperty("db_type", "MSACCESS");
		config.setProperty("db_catalog", database.getPath());
		File classes = folder.newFolder("classes");
		OutputStream out = new FileOutputStream(new File(classes, "config.properties"));
		config.store(out, null);
		out.close();

		File output = new File(data, "server.out");
		// the JVM options of this test's JVM, which the build sets as it sets the start's
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + "/bin/java");
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.addAll(Arrays.asList("-cp", classes + File.pathSeparator + System.getProperty("java.class.path"),
				RenreVikServer.class.getName()));
		server = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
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

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Test
	public void namedUsersGetTheHomePagesAnswer() throws Exception {
		assertEquals(401, get("/", null).getResponseCode());
		assertEquals(401, get("/", "anonymous").getResponseCode());

		// The database holds no edition, so the home page sends every named user, known or not,
		// to PageError with its header.
		for (String user : new String[] { "CORP\\alice", "CORP\\nobody" }) {
			String page = read(get("/", user).getInputStream());
			assertTrue(page, page.contains(user) && page.contains(RenreVikWeb.version)
					&& page.contains("An internal error occurred."));
		}
	}

	@Test
	public void errorPagesRender() throws Exception {
		assertTrue(read(get("/404", "CORP\\bob").getInputStream()).contains("The page was not found."));
		assertTrue(read(get("/500", "CORP\\bob").getInputStream()).contains("An internal error occurred."));

		// Jetty's own 404 carries the /404 page, which the server fetches from itself.
		HttpURLConnection missing = get("/missing.css", "CORP\\bob");
		assertEquals(404, missing.getResponseCode());
		assertTrue(read(missing.getErrorStream()).contains("The page was not found."));
	}

	@Test
	public void chartsAreServedFromTheTemporaryFolder() throws Exception {
		// where ReportModel has BIRT write the images of the charts
		File charts = new File(System.getProperty("java.io.tmpdir"), "printspyweb_chart");
		charts.mkdirs();
		File chart = File.createTempFile("chart", ".png", charts);
		chart.deleteOnExit();
		Files.write(chart.toPath(), "image".getBytes("UTF-8"));
		assertEquals("image", read(get("/printspyweb_chart/" + chart.getName(), "CORP\\bob").getInputStream()));
	}

	private static HttpURLConnection get(String path, String user) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
		connection.setReadTimeout(60000);
		if (user != null)
			connection.setRequestProperty("Authorization",
					"Basic " + Base64.getEncoder().encodeToString((user + ":x").getBytes("UTF-8")));
		return connection;
	}

	private static String read(InputStream in) {
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
