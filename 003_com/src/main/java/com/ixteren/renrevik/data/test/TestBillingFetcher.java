/*
 * Opens a data session context and prints each HardwarePrinter that BillingFetcher returns for 1
 * February 2017 through now, with both string arguments empty.
 */
package com.ixteren.renrevik.data.test;

import com.ixteren.renrevik.data.BillingFetcher;
import com.ixteren.renrevik.data.DataSessionContext;
import com.ixteren.renrevik.data.HardwarePrinter;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TestBillingFetcher {

    private static void beginContext() {
        DataSessionContext.beginContext();
    }

    private static void endContext() {
        DataSessionContext.endContext();
    }

    private static void printBillingPrinters() {
        BillingFetcher fetcher = new BillingFetcher();

        Date end_target = new Date();
        // GregorianCalendar months are zero-based, so month 1 is February.
        Date init_target = new GregorianCalendar(2017, 1, 1).getTime();

        List<HardwarePrinter> printers = fetcher.fetch(init_target, end_target, "", "");

        for (HardwarePrinter printer : printers) {
            System.out.println(printer);
        }
    }

    public void test() {
        // The context must be open before fetching; if the fetch throws, endContext is skipped.
        beginContext();
        printBillingPrinters();
        endContext();
    }

}
