/*
 * Runs BillingCounters.queryCounters over 1 February 2017 through now twice inside one data
 * session context: once with the flag false, printing each returned row, and once with the flag
 * true, without printing.
 */
package com.ixteren.renrevik.data.test;

import com.ixteren.renrevik.data.BillingCounters;
import com.ixteren.renrevik.data.DataSessionContext;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

final public class TestPrinterQuery {

    private static void beginContext() {
        DataSessionContext.beginContext();
    }

    private static void endContext() {
        DataSessionContext.endContext();
    }

    private static void printPrinterData() {
        BillingCounters sampler = new BillingCounters();

        Date end_target = new Date();
        Date init_target = new GregorianCalendar(2017, 1, 1).getTime();

        // queryCounters is called statically and its rows are untyped, so each is printed through
        // toString.
        List<?> printers = BillingCounters.queryCounters(init_target, end_target, false);

        for (Object printer : printers) {
            System.out.println(printer);
        }
    }

    private static void fetchArchivedPrinterData() {
        BillingCounters sampler = new BillingCounters();

        Date end_target = new Date();
        Date init_target = new GregorianCalendar(2017, 1, 1).getTime();

        List<?> printers = BillingCounters.queryCounters(init_target, end_target, true);
    }

    private void runPrinterChecks() {
        // One context serves both queries and is closed only if neither throws.
        beginContext();
        printPrinterData();
        fetchArchivedPrinterData();
        endContext();
    }
}
