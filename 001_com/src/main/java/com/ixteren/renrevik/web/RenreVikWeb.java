/*
 * Wicket application. init mounts the not-found page and sets the error pages. It then sizes the
 * reporting memory budget, reads the edition and database version from settings and the CSV
 * delimiter and date format from RenreVikServer.config, and registers a date converter for that
 * format. newSession creates a RenreVikSession for each visitor. Static helpers give the current
 * application, localized strings and config-based limits. RenreVikServer.config must be loaded
 * before init runs.
 */
package com.ixteren.renrevik.web;

import java.util.Date;
import java.util.Formatter;

import org.apache.log4j.Logger;
import org.apache.wicket.Localizer;
import org.apache.wicket.Page;
import org.apache.wicket.Request;
import org.apache.wicket.Response;
import org.apache.wicket.Session;
import org.apache.wicket.datetime.PatternDateConverter;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.request.target.coding.QueryStringUrlCodingStrategy;
import org.apache.wicket.util.convert.ConverterLocator;
import org.apache.wicket.util.convert.IConverter;

import com.ixteren.renrevik.data.ConfigKey;
import com.ixteren.renrevik.data.SettingsRowMapper;

public class RenreVikWeb extends WebApplication
{
	public static String csvDelimiter = ";";
	protected static String dateFormat;
	public static String version = "2.4.3.2";
	public static String minDbVersion = "2.4.3";
	public static String edition = "";
	public static String dbVersion = "";
	/**
	 * Counted in megabytes; init replaces this default with 80% of the JVM's maximum heap.
	 */
	public static long maxMemoryForReporting = 500; // 500 megas
	
	public RenreVikWeb() { }
	
	@Override
	protected void init() 
	{
		super.init();		
		try
		{
			  mount(new QueryStringUrlCodingStrategy("404", PageNotFound.class));			
		      getApplicationSettings().setPageExpiredErrorPage(PageExpired.class);
		      getApplicationSettings().setInternalErrorPage(PageError.class);
			  long maxMem = Runtime.getRuntime().maxMemory();
			  // For a maxMemory of 1073741824 bytes this gives 0.8 × 1024 = 819.2 MB, truncated to
			  // 819 on the next line.
			  double maxMemForReport = (0.8 * maxMem)/(1024d * 1024d);
			  maxMemoryForReporting = (long) maxMemForReport;
			  Formatter formatter = new Formatter(new StringBuilder());
			  formatter.format("Max memory: %d, Available for reporting: %d", maxMem, maxMemoryForReporting);
			  Logger.getRootLogger().info(formatter.out());
			  
			  edition   = SettingsRowMapper.getConfigValue(ConfigKey.Edition);
			  dbVersion = SettingsRowMapper.getConfigValue(ConfigKey.Version);
			  // Keeps ";" when export_csv_delimiter is absent.
			  csvDelimiter = RenreVikServer.config.getProperty("export_csv_delimiter", csvDelimiter);
			  dateFormat = RenreVikServer.config.getProperty("date_format");
			  ConverterLocator locator = (ConverterLocator) getConverterLocator();
			  IConverter converter = new PatternDateConverter(getDateFormat(),true);
			  // Registering on the locator makes Date conversions in the application use the
			  // configured date_format pattern.
			  locator.set(Date.class, converter);
			}
		catch(Exception ex)
		{
			// A failure at any step skips the rest of the setup, and onException reports it.
			onException(ex);
		}
	}

	@Override
	public Class<? extends Page> getHomePage() { return PageHome.class; }
	
    @Override
    public final Session newSession(Request request, Response response)
    {
        return new RenreVikSession(request);
        
    }
       
    public static long getMaxRecords() 
	{ 
    	// Defaults to "0" when max_records is absent; a non-numeric value throws
    	// NumberFormatException.
    	return new Long(RenreVikServer.config.getProperty("max_records", "0"));
	}

	public static RenreVikWeb get() {
		return (RenreVikWeb) WebApplication.get();
	}
	
	public void onException(Exception ex)
	{
		// Printed and logged; posting the localized message is best effort, and any failure there
		// is ignored.
		ex.printStackTrace();
		try
		{
			Logger.getRootLogger().error(ex,ex);
			Session.get().error(getString("msg_exception"));
		}
		catch(Exception exIgnore) { }		
	}

	public static String getString(String id)
	{
		Localizer localizer = RenreVikWeb.get().getResourceSettings().getLocalizer();
		// Looks the key up in the application's resource bundles with no component context.
		return localizer.getString(id, null);
	}
	
	public static String getDateFormat()
	{
		return dateFormat;
	}

}
