/*
 * Serves a form page on GET. On POST, it builds the usage export for a given month and year and
 * returns it as a text download. The export is buffered in memory first, so when GosoftExporter
 * reports an error the client gets the form page with the escaped message instead of a partial
 * file. Missing parameters give 400, and any exception gives 500 with the error logged.
 */
package com.renrevik.gosoft;

import com.ixteren.renrevik.data.DataAccess;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class Servlet
  extends HttpServlet
{
  /**
   * Returns the number of bytes copied; it stops at the first read that returns 0 or -1.
   */
  private static long copyStream(InputStream in, OutputStream out)
    throws IOException
  {
    long total = 0L;
    byte[] buf = new byte[2048];
    int read = in.read(buf);
    while (read > 0)
    {
      out.write(buf, 0, read);
      total += read;
      read = in.read(buf);
    }
    return total;
  }
  
  /**
   * Streams the bundled gosoft.html template unchanged as the form page.
   */
  protected void doGet(HttpServletRequest req, HttpServletResponse resp)
    throws IOException
  {
    resp.setContentType("text/html");
    URL resource = getClass().getResource("gosoft.html");
    try (InputStream in = resource.openStream())
    {
      copyStream(in, resp.getOutputStream());
    }
  }
  
  /**
   * Loads gosoft.html into memory and puts the escaped message where the <!-- error --> marker is;
   * the bytes are decoded with the platform default charset.
   */
  private String errorPage(String message)
    throws IOException
  {
    URL resource = getClass().getResource("gosoft.html");
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try (InputStream in = resource.openStream())
    {
      copyStream(in, baos);
    }
    String page = baos.toString().replace("<!-- error -->", escapeHtml(message));
    return page;
  }
  
  /**
   * Escapes the five HTML-special characters so the message shows as text inside the page; a<b
   * becomes a&lt;b.
   */
  private static String escapeHtml(String text)
  {
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
      case '&': sb.append("&amp;"); break;
      case '<': sb.append("&lt;"); break;
      case '>': sb.append("&gt;"); break;
      case '"': sb.append("&quot;"); break;
      case '\'': sb.append("&#39;"); break;
      default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
  protected void doPost(HttpServletRequest req, HttpServletResponse resp)
  {
    try
    {
      String monthStr = req.getParameter("month");
      String yearStr = req.getParameter("year");
      if ((monthStr == null) || (yearStr == null))
      {
        resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
        return;
      }
      int year = Integer.parseInt(yearStr);
      // The month arrives as 1 to 12, while Calendar months start at 0; the lenient calendar rolls
      // values outside that range into neighbouring years.
      int month = Integer.parseInt(monthStr) - 1;
      GregorianCalendar startDate = new GregorianCalendar(year, month, 1);
      // For February 2024 this gives the 29th, at 23:59:59.
      GregorianCalendar endDate = new GregorianCalendar(year, month, startDate.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
      
      Date startQuery = startDate.getTime();
      Date endQuery = endDate.getTime();
      
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      GosoftExporter exporter = new GosoftExporter();
      
      List<PrintUsage> resultList = UsageReport.queryUsage(DataAccess.entityManager.get(), startQuery, endQuery);
      
      // The last day of the month is passed as the record date, so March 2024 records start with
      // 31032024.
      String exportError = exporter.export(endQuery, resultList, os);
      if (!exportError.isEmpty())
      {
        ServletOutputStream out = resp.getOutputStream();
        out.write(errorPage(exportError).getBytes());
        Logger.getRootLogger().error(exportError);
      }
      else
      {
        resp.setContentType("text/plain");
        resp.setHeader("Content-disposition", 
          "attachment; filename=renrevik-gosoft-" + monthStr + "-" + yearStr + ".txt");
        resp.getOutputStream().write(os.toByteArray());
      }
    }
    catch (Exception e)
    {
      resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      Logger.getRootLogger().error(e, e);
    }
  }
}
