/*
 * Entry point that loads config.properties from the system class path, sets up log4j from it, and
 * initializes the data layer and the report engine. It then builds and runs an embedded Jetty
 * server on the configured port. The single servlet context serves chart files from the temp
 * directory, archive page images, one further servlet and static resources. Every request passes
 * through the Negotiate security filter, AuthenticationFilter and the Wicket filter for
 * RenreVikWeb, in that order. The loaded properties stay in the static config field for other
 * classes, and main blocks until the server stops.
 */
package com.ixteren.renrevik.web;

import com.ixteren.renrevik.data.DataAccess;
import com.ixteren.renrevik.web.pageimage.PageImageServlet;
import com.ixteren.renrevik.web.report.ReportEngineHolder;
import com.renrevik.gosoft.Servlet;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.FilterMapping;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import waffle.servlet.NegotiateSecurityFilter;

public class RenreVikServer {
	/**
	 * Loaded by startServer. isDevelopment, getBasePath and RenreVikWeb read it, so they throw
	 * NullPointerException if called before it is set.
	 */
	public static Properties config;

	public static void main(String[] args) {
		startServer();
	}

	private static boolean isDevelopment() {
		boolean development = false;
		// A missing key reads as empty. Only "yes", trimmed and in any case, turns development
		// mode on.
		String prop = config.getProperty("development", "").trim();
		if (prop.compareToIgnoreCase("yes") == 0) {
			development = true;
		}
		return development;
	}

	private static void startServer() {

		config = new Properties();

		try {
			// getSystemResource returns null when the file is missing, so openStream then throws
			// NullPointerException, which the outer catch rethrows.
			URL urlConfig = ClassLoader.getSystemResource("config.properties");
			try (InputStream isConfig = urlConfig.openStream()) {
				config.load(isConfig);
			}

			String sLogging = config.getProperty("logging", "").trim();
			// Logging is skipped only for "no". "debug" sets the root level to DEBUG, and any
			// other value, including a missing key, sets WARN.
			if (!sLogging.equalsIgnoreCase("no")) {
				Logger logger = Logger.getRootLogger();
				PatternLayout layout = new PatternLayout("%d - [%p][%c]: %m%n");
				// append is false, so each start truncates the log. The file rolls over at 1024 *
				// 1024 = 1048576 bytes.
				RollingFileAppender fa = new RollingFileAppender(layout,
						config.getProperty("data_path") + "/printspyweb.log",
						false);
				fa.setMaximumFileSize(1024 * 1024);
				logger.addAppender(fa);
				if (sLogging.equalsIgnoreCase("debug")) {
					logger.setLevel(Level.DEBUG);
				} else {
					logger.setLevel(Level.WARN);
				}
			}

			// Failures during server setup are logged and swallowed, so main returns normally.
			// Only config and logging failures escape through the outer catch.
			try {
				Logger log = Logger.getLogger(RenreVikServer.class);
				// Forced to INFO so these startup messages pass even when the root level is WARN.
				log.setLevel(Level.INFO);

				log.info("initialize datastore...");
				DataAccess.initialize(config);

				log.info("initialize reporting...");
				// The returned engine is discarded; the call is made for its effect at startup.
				ReportEngineHolder.getReportEngine();

				String port = config.getProperty("port");
				log.info("create server on " + port + "...");
				// A missing or non-numeric port makes new Integer throw NumberFormatException,
				// which the catch below logs.
				Server server = new Server(new Integer(port));
				
				for (Connector conn : server.getConnectors()) {
					// 16 * 1024 gives each connector a 16384-byte request buffer.
					conn.setRequestBufferSize(16 * 1024);
				}

				// SESSIONS turns on HTTP sessions, which the Wicket session and
				// AuthenticationFilter's invalidate use.
				ServletContextHandler context = new ServletContextHandler(
						ServletContextHandler.SESSIONS);
				context.setContextPath("/");

				context.setErrorHandler(new ErrorPageHandler());

				ServletHolder holder = new ServletHolder(new DefaultServlet());
				// Chart files are served straight from the JVM temp directory.
				holder.setInitParameter("resourceBase", System.getProperty("java.io.tmpdir"));
				context.addServlet(holder, "/printspyweb_chart/*");

				context.addServlet(new ServletHolder(new PageImageServlet()),
						"/archive/*");
				context.addServlet(new ServletHolder(new Servlet(
						)), "/gosoft");

				holder = new ServletHolder(new DefaultServlet());
				if (isDevelopment()) {
					holder.setInitParameter("resourceBase",
							"w:/produção/produtos/print spy/source/java/web2/server/resources");
				} else {
					holder.setInitParameter("resourceBase",
							config.getProperty("base_path") + "/resources");
				}
				context.addServlet(holder, "/*");

				FilterHolder filterHolder = new FilterHolder(
						NegotiateSecurityFilter.class);
				// The negotiation filter refuses guest logins. AuthenticationFilter additionally
				// rejects anonymous principal names.
				filterHolder.setInitParameter("allowGuestLogin", "false");

				FilterHolder pageFilterHolder = new FilterHolder(
						RenreVikFilter.class);
				// Tells the Wicket filter which application class to create.
				pageFilterHolder.setInitParameter("applicationClassName",
						RenreVikWeb.class.getCanonicalName());

				// Filters on the same path run in the order added, so authentication finishes
				// before any Wicket code runs.
				context.addFilter(filterHolder, "/*", FilterMapping.DEFAULT);
				context.addFilter(new FilterHolder(
						AuthenticationFilter.class), "/*", FilterMapping.DEFAULT);

				context.addFilter(pageFilterHolder, "/*", FilterMapping.DEFAULT);

				server.setHandler(context);
				server.start();

				log.info("join...");
				// Blocks the main thread until the server stops.
				server.join();
			} catch (Exception x) {
				Logger.getRootLogger().error(x, x);
			}

		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private static void configureLogging() {
		config = new Properties();

		try {
			URL urlConfig = ClassLoader.getSystemResource("config.properties");
			try (InputStream isConfig = urlConfig.openStream()) {
				config.load(isConfig);
			}

			String sLogging = config.getProperty("logging", "").trim();
			if (!sLogging.equalsIgnoreCase("no")) {
				Logger logger = Logger.getRootLogger();
				PatternLayout layout = new PatternLayout("%d - [%p][%c]: %m%n");
				RollingFileAppender fa = new RollingFileAppender(layout,
						config.getProperty("data_path") + "/printspyweb.log",
						false);
				fa.setMaximumFileSize(1024 * 1024);
				logger.addAppender(fa);
				if (sLogging.equalsIgnoreCase("debug")) {
					logger.setLevel(Level.DEBUG);
				} else {
					logger.setLevel(Level.WARN);
				}
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static String getBasePath() {
		// Outside development mode this returns base_path, which is null when that key is missing.
		if (isDevelopment())
			return "w:/produção/produtos/print spy/source/java/web2/server";
		return config.getProperty("base_path");
	}

	// rethrows any throwable unchanged, without declaring checked exceptions
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
