/*
 * Starts the web application. It reads config.properties from the class path, sets up logging, the
 * JPA factory and the report engine, then runs an embedded Jetty server on the configured port
 * until it stops. Files from the temporary directory, archive images and static resources are each
 * served under their own path. Every request passes the negotiate filter, then AuthFilter, then
 * RenreVikFilter, which is given RenreVikWeb as its application class. config is shared static
 * state that isDevelopment and RenreVikWeb read, so loadConfig must run first.
 */
package com.ixteren.renrevik.web;

import com.ixteren.renrevik.data.RenreVikRepository;
import com.ixteren.renrevik.data.test.PrinterDataDemo;
import com.ixteren.renrevik.data.test.TestHardwarePrinterDataSet;
import com.ixteren.renrevik.web.servlet.PageImageServlet;
import com.ixteren.renrevik.web.report.ReportEngineProvider;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import lombok.SneakyThrows;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.FilterMapping;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import waffle.servlet.NegotiateSecurityFilter;

public class RenreVikServer {

	public static Properties config;

	public static void main( String[] args ) {
		
		// This call is outside the try, so a missing or unreadable config.properties ends main
		// with an exception before anything starts.
		loadConfig();
		
		try {

			RenreVikRepository.initEntityManagerFactory();
			
			// Called before the server accepts any request; the returned engine is not kept here.
			ReportEngineProvider.getEngine();

			// A missing or non-numeric port raises NumberFormatException, which the catch below
			// logs, and the server never starts.
			Server server = new Server(new Integer(config.getProperty("port")));
			
			for (Connector connector : server.getConnectors()) {
				connector.setRequestBufferSize(16384);
			}

			// SESSIONS gives this context HTTP sessions.
			ServletContextHandler servletContext = new ServletContextHandler(ServletContextHandler.SESSIONS);
			servletContext.setContextPath( "/" );
			servletContext.setErrorHandler(new ErrorPageHandler());

			ServletHolder renreVikSvg = new ServletHolder(new DefaultServlet());
			renreVikSvg.setInitParameter("resourceBase", System.getProperty("java.io.tmpdir"));
			servletContext.addServlet(renreVikSvg, "/printspyweb_chart/*");
			
			servletContext.addServlet(new ServletHolder(new PageImageServlet()), "/archive/*");
			
			ServletHolder renrevikResources = new ServletHolder(new DefaultServlet());
			
			if (isDevelopment()) {
				renrevikResources.setInitParameter("resourceBase", "w:/produção/produtos/print spy/source/java/web2/server/resources");
			} else {
				renrevikResources.setInitParameter("resourceBase", config.getProperty("base_path") + "/resources");
			}

			servletContext.addServlet(renrevikResources, "/*");
			
			FilterHolder security = new FilterHolder(NegotiateSecurityFilter.class);
			security.setInitParameter("allowGuestLogin", "false");

			FilterHolder renrevik = new FilterHolder(RenreVikFilter.class);
			renrevik.setInitParameter("applicationClassName", RenreVikWeb.class.getCanonicalName());
			
			// Filters run in the order they are added. The negotiate filter comes first so the
			// user principal is set before AuthFilter runs and before RenreVikSession reads it.
			servletContext.addFilter(security, "/*", FilterMapping.DEFAULT);
			servletContext.addFilter(new FilterHolder(AuthFilter.class), "/*", FilterMapping.DEFAULT);
			servletContext.addFilter(renrevik, "/*", FilterMapping.DEFAULT);
			
			server.setHandler(servletContext);
			server.start();
			// join blocks the calling thread until the server stops.
			server.join();			

		} catch (Exception e) {
		
			Logger log = Logger.getRootLogger();
			log.error(e, e);
			
		} 

		
	}

	/**
	 * True only when the development property, trimmed, equals "yes" in any letter case; a missing
	 * property gives false. config must already be loaded.
	 */
	public static boolean isDevelopment() {
		
		if (RenreVikServer.config.getProperty("development", "").trim().compareToIgnoreCase("yes")==0){ 
			return true;
		}
		return false;
	}
	
	/**
	 * Runs the same startup sequence as main, including loading the configuration.
	 */
	private static void startServer() {	
	
		loadConfig();
		
		try {

			RenreVikRepository.initEntityManagerFactory();
			
			ReportEngineProvider.getEngine();

			Server server = new Server(new Integer(config.getProperty("port")));
			
			for (Connector connector : server.getConnectors()) {
				connector.setRequestBufferSize(16384);
			}

			ServletContextHandler servletContext = new ServletContextHandler(ServletContextHandler.SESSIONS);
			servletContext.setContextPath( "/" );
			servletContext.setErrorHandler(new ErrorPageHandler());

			ServletHolder renreVikSvg = new ServletHolder(new DefaultServlet());
			renreVikSvg.setInitParameter("resourceBase", System.getProperty("java.io.tmpdir"));
			servletContext.addServlet(renreVikSvg, "/printspyweb_chart/*");
			
			servletContext.addServlet(new ServletHolder(new PageImageServlet()), "/archive/*");
			
			ServletHolder renrevikResources = new ServletHolder(new DefaultServlet());
			
			if (isDevelopment()) {
				renrevikResources.setInitParameter("resourceBase", "w:/produção/produtos/print spy/source/java/web2/server/resources");
			} else {
				renrevikResources.setInitParameter("resourceBase", config.getProperty("base_path") + "/resources");
			}

			servletContext.addServlet(renrevikResources, "/*");
			
			FilterHolder security = new FilterHolder(NegotiateSecurityFilter.class);
			security.setInitParameter("allowGuestLogin", "false");

			FilterHolder renrevik = new FilterHolder(RenreVikFilter.class);
			renrevik.setInitParameter("applicationClassName", RenreVikWeb.class.getCanonicalName());
			
			servletContext.addFilter(security, "/*", FilterMapping.DEFAULT);
			servletContext.addFilter(new FilterHolder(AuthFilter.class), "/*", FilterMapping.DEFAULT);
			servletContext.addFilter(renrevik, "/*", FilterMapping.DEFAULT);
			
			server.setHandler(servletContext);
			server.start();
			server.join();			

		} catch (Exception e) {
		
			Logger log = Logger.getRootLogger();
			log.error(e, e);
			
		} 

	}

	
	
	/**
	 * Lombok rethrows the checked IOException from load without declaring it. If logging is "no",
	 * no appender is added. "debug" sets DEBUG, and any other value, empty included, sets WARN.
	 * The log goes to printspyweb.log under data_path and is overwritten on each start, because
	 * append is false.
	 */
	@SneakyThrows
	private static void loadConfig() {
		
		config = new Properties();

		URL resource = ClassLoader.getSystemResource("config.properties");
		InputStream stream = resource.openStream();
		try {
			config.load(stream);
		} finally {
			stream.close();
		}
		String logging = config.getProperty("logging", "").trim();
		
		if (!logging.equalsIgnoreCase("no")) {

			Logger log = Logger.getRootLogger();
			log.addAppender(new FileAppender(new PatternLayout("%d{ABSOLUTE} %5p %c{1}:%L - %m%n"), config.getProperty("data_path") + "/printspyweb.log", false));

			if (logging.equalsIgnoreCase("debug")) {
				log.setLevel(Level.DEBUG);
			} else {
				log.setLevel(Level.WARN);
			}
		}
		
	}
	
	
	/**
	 * Loads the configuration, then runs the page count demo, which sets up and closes the entity
	 * manager, then the data set test, which sets up the factory again.
	 */
	private static void runTests() {
		
		loadConfig();
		
		PrinterDataDemo pdd= new PrinterDataDemo();
		pdd.run();
		
		TestHardwarePrinterDataSet t = new TestHardwarePrinterDataSet();
		t.test();
		
	}

	
}
