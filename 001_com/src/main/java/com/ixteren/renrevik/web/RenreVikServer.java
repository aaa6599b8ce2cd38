/*
 * Starts an embedded Jetty server that hosts the web application. The entry point loads
 * config.properties into the static config, sets up logging, opens the entity-manager session and
 * runs report setup. It then builds one servlet context with three servlets and three filters and
 * blocks until the server stops. Other classes read the static config later, for example
 * RenreVikWeb for the CSV delimiter, date format and max_records. runTests is a separate path that
 * loads the config and runs the three test classes.
 */
package com.ixteren.renrevik.web;

import com.ixteren.renrevik.data.EntityManagerHolder;
import com.ixteren.renrevik.data.test.ReportDataTest;
import com.ixteren.renrevik.data.test.TestBillingFetcher;
import com.ixteren.renrevik.data.test.TestHardwarePrinterDataSet;
import com.ixteren.renrevik.web.archive.ArchiveServlet;
import com.ixteren.renrevik.web.report.ReportSetup;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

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

public class RenreVikServer
{

    /**
     * Filled by loadConfig and null until then, so isDevelopment and every other reader must run
     * after it.
     */
    public static Properties config;

    public static void main(String[] args)
    {
        runServer();
    }
    
    public static boolean isDevelopment()
    {
        // Only "yes" counts, ignoring case and surrounding spaces; a missing key defaults to ""
        // and gives false.
        if(config.getProperty("development","").trim().compareToIgnoreCase("yes")==0)
            return true;        
        else
            return false;
    }

    private static void runServer()
    {
        int port = 0;
        // Must come first because logging, the port and the resource paths all come from the
        // config; it sits outside the try, so its failures leave this method.
        loadConfig();
        try
        {
            // From here on, any failure is logged by the catch below and the server is never
            // started.
            EntityManagerHolder.openSession();
            
            ReportSetup.setup();
            // A missing port property makes new Integer(null) throw NumberFormatException, which
            // the catch logs.
            port = new Integer(config.getProperty("port"));
            Server server = new Server(port);
            for (Connector c : server.getConnectors())
            {
            	c.setRequestBufferSize(16384);		/* avoid error 414 (Request-URI Too Long) */
            }
            
            // SESSIONS turns on HTTP sessions, which the per-user session and
            // AuthenticationFilter's invalidation rely on.
            ServletContextHandler servletHandler = new ServletContextHandler(ServletContextHandler.SESSIONS);
            servletHandler.setContextPath("/");
            servletHandler.setErrorHandler(new ErrorPageHandler());
            ServletHolder holderPublic = new ServletHolder(new DefaultServlet());
            // Requests under /printspyweb_chart/ are served as files from the JVM temporary
            // directory.
            holderPublic.setInitParameter("resourceBase", System.getProperty("java.io.tmpdir"));
            servletHandler.addServlet(holderPublic, "/printspyweb_chart/*");
            servletHandler.addServlet(new ServletHolder(new ArchiveServlet()), "/archive/*");

            ServletHolder appServletHolder = new ServletHolder(new DefaultServlet());
                
            // Development mode serves the application's resources from a fixed local folder.
            // Otherwise they come from base_path plus "/resources", so base_path /srv/ps gives
            // /srv/ps/resources; a missing base_path gives "null/resources".
            if(isDevelopment())
            {
                String devResourceBase = "w:/produção/produtos/print spy/source/java/web2/server/resources";
                appServletHolder.setInitParameter("resourceBase", devResourceBase);
            }
            else
            {
                String resourceBase = config.getProperty("base_path")+"/resources";
                appServletHolder.setInitParameter("resourceBase", resourceBase);
            }
                
            servletHandler.addServlet(appServletHolder, "/*");
                
           
            FilterHolder negotiateAuthFilter = new FilterHolder(NegotiateSecurityFilter.class);
            // Guest logins are refused at the Negotiate stage.
            negotiateAuthFilter.setInitParameter("allowGuestLogin", "false");
            FilterHolder printSpyfilter = new FilterHolder(RenreVikFilter.class);
            printSpyfilter.setInitParameter("applicationClassName", RenreVikWeb.class.getCanonicalName());
            // Filters on the same mapping run in the order added: Negotiate authentication first,
            // so AuthenticationFilter sees the principal it sets, and RenreVikFilter, which is
            // given the application class name, runs last.
            servletHandler.addFilter(negotiateAuthFilter, "/*", FilterMapping.DEFAULT);
            servletHandler.addFilter(new FilterHolder(AuthenticationFilter.class), "/*", FilterMapping.DEFAULT);
            servletHandler.addFilter(printSpyfilter, "/*", FilterMapping.DEFAULT);

            server.setHandler(servletHandler);
            server.start();
            // join blocks the calling thread until the server stops.
            server.join();
        }
        catch (Exception ex)
        {
            // The failure is logged but not rethrown, so main returns normally after a startup
            // error.
            Logger.getRootLogger().error(ex, ex);
        }

    }

    private static void loadConfig()
    {
        try
        {
            config = new Properties();

            /* lê as configurações */
            URL configUrl = ClassLoader.getSystemResource("config.properties");
            // getSystemResource returns null when config.properties is not on the system class
            // path, and the resulting NullPointerException is rethrown below.
            InputStream configStream = configUrl.openStream();
            try
            {
                config.load(configStream);
            }
            finally
            {
                configStream.close();
            }

            /* identifica e configura o modo de gravação de logs*/
            String logging = config.getProperty("logging","").trim();
            // Any value other than "no", including a missing one that defaults to "", turns on
            // file logging; "debug" sets DEBUG and any other value sets WARN.
            if(!logging.equalsIgnoreCase("no"))
            {
                Logger rootLogger = Logger.getRootLogger();
                String dataPath   = config.getProperty("data_path");
                // Writes to data_path plus "/printspyweb.log", and the false argument truncates
                // the file at each start instead of appending.
                rootLogger.addAppender(new FileAppender(new PatternLayout("%d{ABSOLUTE} %5p %c{1}:%L - %m%n"),dataPath+"/printspyweb.log" , false));
                if(logging.equalsIgnoreCase("debug"))
                    rootLogger.setLevel(Level.DEBUG);
                else
                    rootLogger.setLevel(Level.WARN);
            }
        }
        catch (Throwable ex)
        {
            // Passes the original throwable on unwrapped, so checked exceptions from loading also
            // end the caller.
            throw sneakyThrow(ex);
        }
    }

    @SuppressWarnings("unused")
    private static void runTests()
    {
        loadConfig();
        new TestBillingFetcher().test();
        new ReportDataTest().runAll();
        new TestHardwarePrinterDataSet().test();
    }

    /* relança a exceção sem declará-la */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original throwable propagates as it is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(ex)".
        throw (T) thrown;
    }

}
