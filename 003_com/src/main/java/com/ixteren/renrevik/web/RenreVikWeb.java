/*
 * Wicket application class that mounts the /404 and /500 pages used by the Jetty error handler and
 * sets the expired-page and internal error pages. It fills static fields with the reporting memory
 * limit, edition, database version, CSV delimiter and date format, which other code reads after
 * init. RenreVikServer.config must already be loaded, and each new session is a RenreVikSession.
 */
package com.ixteren.renrevik.web;

import com.ixteren.renrevik.data.ConfigKey;
import com.ixteren.renrevik.data.ConfigSettings;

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

	/**
	 * Kept when export_csv_delimiter is not configured.
	 */
	public static String csvDelimiter = ";";
	protected static String dateFormat;
	public static String version = "2.7.2.1", minDbVersion = "2.7.2";
	public static String edition = "";
	public static String dbVersion = "";
	/**
	 * In megabytes; init replaces this default from the JVM heap limit.
	 */
	public static long maxMemoryForReporting = 500;

	@Override
	protected void init() {
		super.init();
		try {

			mount(new QueryStringUrlCodingStrategy("404", PageNotFound.class));
			mount(new QueryStringUrlCodingStrategy("500", PageError.class));
			getApplicationSettings().setPageExpiredErrorPage(PageExpired.class);
			getApplicationSettings().setInternalErrorPage(PageError.class);

			long maxMem = Runtime.getRuntime().maxMemory();
			// A 1024 MB heap gives 0.8 * 1073741824 / 1048576 = 819.2, truncated to 819.
			maxMemoryForReporting = (long) ((0.8 * maxMem) / (1024 * 1024));
			StringBuilder sb = new StringBuilder();
			Formatter f = new Formatter(sb);
			f.format("Max memory: %d, Available for reporting: %d", maxMem,
					maxMemoryForReporting);
			Logger.getRootLogger().info(sb);

			edition = ConfigSettings.getConfigValue(ConfigKey.Edition);
			dbVersion = ConfigSettings.getConfigValue(ConfigKey.Version);

			csvDelimiter = RenreVikServer.config.getProperty("export_csv_delimiter",
					csvDelimiter);
			// date_format has no default, so getDateFormat returns null when it is missing.
			dateFormat = RenreVikServer.config.getProperty("date_format");

			// Register our custom date converter
			((ConverterLocator) getConverterLocator()).set(Date.class,
					new PatternDateConverter(getDateFormat(), true));
		} catch (Exception exc) {
			// A failure skips the rest of the setup and is reported here.
			onException(exc);
		}
	}

	public Class<? extends Page> getHomePage() {
		return PageHome.class;
	}

	@Override
	public final Session newSession(Request request, Response response) {
		return new RenreVikSession(request);
	}

	public static long getMaxRecords() {
		// A missing key gives 0, and a non-numeric value throws NumberFormatException.
		return new Long(RenreVikServer.config.getProperty("max_records", "0"));
	}

	public static RenreVikWeb get() {
		return (RenreVikWeb) WebApplication.get();
	}

	/**
	 * Prints and logs the exception, then queues the localized msg_exception text on the current
	 * session. Any failure of those steps is ignored, such as having no current session.
	 */
	public void onException(Exception exc) {
		exc.printStackTrace();
		try {
			Logger.getRootLogger().error(exc, exc);
			Session.get().error(getString("msg_exception"));
		} catch (Exception e) {
		}

	}

	public static String getString(String key) {
		// Looks the key up through the application's localizer with no component context.
		return get().getResourceSettings().getLocalizer().getString(key, null);
	}

	public static String getDateFormat() {
		return dateFormat;
	}

}
