/*
 * Runs PrinterPageCountQuery for a fixed start up to now. runAll opens the shared session, runs
 * the query with the flag false and prints every returned row, runs it again with the flag true,
 * then closes the session. Both queries need the session that runAll opens first.
 */
package com.ixteren.renrevik.data.test;

import com.ixteren.renrevik.data.EntityManagerHolder;
import com.ixteren.renrevik.data.PrinterPageCountQuery;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public final class ReportDataTest
{

    private static void openSession()
    {
        EntityManagerHolder.openSession();
    }

    private static void closeSession()
    {
        EntityManagerHolder.closeSession();
    }

    private static void fetchPrinters()
    {
        Calendar cal = new GregorianCalendar(2017, 1, 1);
        List<?> data = PrinterPageCountQuery.queryPrinterPageCounts(cal.getTime(), new Date(), false);
        for (Object pageCount : data)
        {
            System.out.println(pageCount);
        }

    }

    private static void reprocessPrinters()
    {
        Calendar cal = new GregorianCalendar(2017, 1, 1);
        // The result is discarded, so this call runs only for what the query does when its flag is
        // true.
        PrinterPageCountQuery.queryPrinterPageCounts(cal.getTime(), new Date(), true);
    }

    public void runAll()
    {
        openSession();
        fetchPrinters();
        reprocessPrinters();
        closeSession();
    }

}
