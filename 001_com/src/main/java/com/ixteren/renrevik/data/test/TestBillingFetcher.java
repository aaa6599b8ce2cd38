/*
 * Fetches hardware printers through BillingFetcher for the span from a fixed start to now, with
 * two empty string arguments, and prints each one. test() opens the shared entity-manager session
 * around the fetch and closes it afterwards. fetchPrinters repeats the fetch without opening a
 * session, so it needs one already open.
 */
package com.ixteren.renrevik.data.test;

import com.ixteren.renrevik.data.BillingFetcher;
import com.ixteren.renrevik.data.EntityManagerHolder;
import com.ixteren.renrevik.data.HardwarePrinter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TestBillingFetcher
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
        BillingFetcher fetcher = new BillingFetcher();
        List<HardwarePrinter> data = fetcher.fetch(cal.getTime(), new Date(), "", "");
        for (HardwarePrinter hp : data)
        {
            System.out.println(hp);
        }
    }

    public void test()
    {
        openSession();
        try
        {
            // Calendar months are zero-based, so the month argument 1 selects the second month of
            // the year.
            Calendar cal = new GregorianCalendar(2017, 1, 1);
            BillingFetcher fetcher = new BillingFetcher();
            List<HardwarePrinter> data = fetcher.fetch(cal.getTime(), new Date(), "", "");
            for (HardwarePrinter hp : data)
            {
                System.out.println(hp);
            }
        }
        finally
        {
            closeSession();
        }
    }
}
