/*
 * Calls NetworkPrinterBillingFetcher.fill on the "nmprinter" source four times: with both string
 * arguments null, with only the fifth set, with only the sixth set, and over just the last three
 * days. Each run fills a fresh list using the entity manager held by DataSessionContext, so test
 * opens the context first and closes it after all four. The last two runs print queue, serial and
 * the first and last date and counter of each printer instead of its toString.
 */
package com.ixteren.renrevik.data.test;

import com.ixteren.renrevik.data.DataSessionContext;
import com.ixteren.renrevik.data.HardwarePrinter;
import com.ixteren.renrevik.data.NetworkPrinterBillingFetcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TestNetworkPrinterBillingFetcher {

    private static void beginContext() {
        DataSessionContext.beginContext();
    }

    private static void endContext() {
        DataSessionContext.endContext();
    }

    private static void printAllPrinters() {
        ArrayList<HardwarePrinter> printers = new ArrayList<>();

        Date end = new Date();
        Date init = new GregorianCalendar(2017, 1, 1).getTime();

        NetworkPrinterBillingFetcher fetcher = new NetworkPrinterBillingFetcher();

        // Results are appended to the list passed in as the last argument.
        fetcher.fill(DataSessionContext.entityManagers.get(), "nmprinter", init, end, null, null, printers);

        for (HardwarePrinter printer : printers) {
            System.out.println(printer);
        }
    }

    private static void printPrintersOfType() {
        ArrayList<HardwarePrinter> printers = new ArrayList<>();

        Date end = new Date();
        Date init = new GregorianCalendar(2017, 1, 1).getTime();

        NetworkPrinterBillingFetcher fetcher = new NetworkPrinterBillingFetcher();

        // Only the fifth argument is set here, to "type"; the sixth stays null.
        fetcher.fill(DataSessionContext.entityManagers.get(), "nmprinter", init, end, "type", null, printers);

        for (HardwarePrinter printer : printers) {
            System.out.println(printer);
        }
    }

    private static void printPrintersExcludingType() {
        ArrayList<HardwarePrinter> printers = new ArrayList<>();

        Date end = new Date();
        Date init = new GregorianCalendar(2017, 1, 1).getTime();

        NetworkPrinterBillingFetcher fetcher = new NetworkPrinterBillingFetcher();

        // Only the sixth argument is set here; the fifth stays null.
        fetcher.fill(DataSessionContext.entityManagers.get(), "nmprinter", init, end, null, "not type", printers);

        for (HardwarePrinter printer : printers) {
            // initial_date and last_date are dereferenced, so a printer lacking either throws
            // NullPointerException.
            System.out.printf("%s, %s[%s: %d - %s: %d]\n", printer.queue, printer.serial, printer.initial_date.toString(), printer.initial_counter, printer.last_date.toString(), printer.last_counter);
        }
    }

    private static void printRecentPrinters() {
        ArrayList<HardwarePrinter> printers = new ArrayList<>();

        Date end = new Date();

        Calendar cal = Calendar.getInstance();
        // Counts back three days from now: a run at noon on the 10th starts at noon on the 7th.
        cal.add(Calendar.DATE, -3);
        Date init = cal.getTime();

        NetworkPrinterBillingFetcher fetcher = new NetworkPrinterBillingFetcher();

        fetcher.fill(DataSessionContext.entityManagers.get(), "nmprinter", init, end, null, null, printers);

        for (HardwarePrinter printer : printers) {
            System.out.printf("%s, %s[%s: %d - %s: %d]\n", printer.queue, printer.serial, printer.initial_date.toString(), printer.initial_counter, printer.last_date.toString(), printer.last_counter);
        }
    }

    public void test() {
        // Every run reads DataSessionContext.entityManagers.get(), so the context has to be begun
        // before any of them.
        beginContext();
        printAllPrinters();
        printPrintersOfType();
        printPrintersExcludingType();
        printRecentPrinters();
        endContext();
    }

}
