/*
 * A Wicket application set up once at start. It mounts the 404 page, sets the error pages and
 * sizes the memory budget for reports. It reads the edition and database version from Settings and
 * takes the CSV delimiter and date format from RenreVikServer.config, registering a Date converter
 * with that format. Each new session is a RenreVikSession. These values live in static fields for
 * the whole process.
 */
package com.ixteren.renrevik.web;

import com.ixteren.renrevik.data.ConfigKey;
import com.ixteren.renrevik.data.Settings;

import java.util.Date;
import java.util.Formatter;

import org.apache.log4j.Logger;
import org.apache.wicket.Page;
import org.apache.wicket.Request;
import org.apache.wicket.Response;
import org.apache.wicket.Session;
import org.apache.wicket.datetime.PatternDateConverter;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.request.target.coding.QueryStringUrlCodingStrategy;
import org.apache.wicket.util.convert.ConverterLocator;

public class RenreVikWeb extends WebApplication {

	public static String csvDelimiter = ";";
	protected static String dateFormat;
	
	public static String version = "2.4.1.0";
	public static String minDbVersion = "2.4.1";
	public static String edition = "";
	public static String dbVersion = "";
	/**
	 * In megabytes; it holds 500 until init replaces it.
	 */
	public static long maxMemoryForReporting = 500;
	
	@Override
	protected void init() {
		
		super.init();
		
		try {
			
			mount(new QueryStringUrlCodingStrategy("404", PageNotFound.class));
			
			getApplicationSettings().setPageExpiredErrorPage(PageExpired.class);
			getApplicationSettings().setInternalErrorPage(PageError.class);
			
			// With a 1 GiB maximum heap, 1073741824 × 0.8 / 1048576 gives a reporting budget of
			// 819.
			long memory = Runtime.getRuntime().maxMemory();
			
			// 80% of the maximum heap, in megabytes
			maxMemoryForReporting = (long) (memory * 0.8 / 1048576);
			
			StringBuilder sb = new StringBuilder();
			Formatter fmt = new Formatter(sb);
			
			fmt.format("Max memory: %d, Available for reporting: %d", memory, maxMemoryForReporting);
			
			Logger log = Logger.getRootLogger();
			log.info(sb);
			
			edition = Settings.getValue(ConfigKey.Edition);
			dbVersion = Settings.getValue(ConfigKey.Version);

			// Keeps ";" when export_csv_delimiter is absent. date_format has no default, so
			// getDateFormat returns null when it is missing.
			csvDelimiter = RenreVikServer.config.getProperty("export_csv_delimiter", csvDelimiter);
			dateFormat = RenreVikServer.config.getProperty("date_format");
		
			((ConverterLocator) getConverterLocator()).set(Date.class, new PatternDateConverter(getDateFormat(), true));
			
		} catch(Exception e) {
			
			// Any setup failure goes to onException, and init then returns normally, leaving the
			// later values unset.
			onException(e);
			
		}
	
	}

	@Override
	public Class<? extends Page> getHomePage() {		
		return PageHome.class;
	}

	public final Session newSession(Request request, Response response) {
	
		return new RenreVikSession(request);
	
	}

	/**
	 * Defaults to 0 when max_records is missing; a non-numeric value throws NumberFormatException.
	 */
	public static long getMaxRecords() {
 
		return new Long(RenreVikServer.config.getProperty("max_records", "0"));
		
	}
	
	public static RenreVikWeb get() {
		return (RenreVikWeb)WebApplication.get();
	}	

	/**
	 * Prints the stack trace, logs the exception and posts the localized msg_exception text to the
	 * current session. Any failure in that last step is dropped.
	 */
	public void onException(Exception e) {

		e.printStackTrace();
		
		try {
			
			Logger log = Logger.getRootLogger();
			log.error(e, e);
			
			Session.get().error(getString("msg_exception"));
			
		} catch (Exception exc) {}
	
	}

	public static String getString(String key) {
		return get().getResourceSettings().getLocalizer().getString(key, null);
	}

	public static String getDateFormat() {
		return dateFormat;
	}
	
}
