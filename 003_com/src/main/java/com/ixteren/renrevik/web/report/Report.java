/*
 * Catalogues the available reports as enum constants, each pairing a data set name with a Level
 * and an ordered list of CSV column names. Nothing here queries data. Callers pick a Type and read
 * its public fields. Several constants carry identical settings, so code that treats them
 * differently has to switch on the constant itself.
 */
package com.ixteren.renrevik.web.report;

import java.io.Serializable;

/**
 * Report declares no state of its own. It only encloses the nested Level and Type enums.
 */
public class Report implements Serializable {

	/**
	 * Every Type constant is tagged with exactly one of these two values. Only the five HistoryBy
	 * constants use History.
	 */
	public enum Level {
		History, Summary
	}

	/**
	 * Each constant fixes its data set, level, column order and scripted flag when the enum is
	 * initialised.
	 */
	public enum Type {
		/**
		 * The four VJobs history reports share the same eleven columns in different orders, with
		 * the column named in the constant placed first; for example, nmUser leads HistoryByUser.
		 */
		HistoryByDay        ("VJobs", Level.History , new String[] {"jh:dtstart", "nmFullPrinter", "nmUser",      "c:nmcontainer", "jh:nmfile", "pp:nmpaper", "sColor"  , "sDuplex"   , "jh:nucopies", "finalNuPages", "jh:vljobcost"}),
		HistoryByUser       ("VJobs", Level.History , new String[] {"nmUser",      "jh:dtstart", "nmFullPrinter", "c:nmcontainer", "jh:nmfile", "pp:nmpaper", "sColor"  , "sDuplex"   , "jh:nucopies", "finalNuPages", "jh:vljobcost"}),
		HistoryByPrinter    ("VJobs", Level.History , new String[] {"nmFullPrinter", "jh:dtstart","nmUser",       "c:nmcontainer", "jh:nmfile", "pp:nmpaper", "sColor"  , "sDuplex"   , "jh:nucopies", "finalNuPages", "jh:vljobcost"}),
		HistoryByComputer   ("VJobs", Level.History , new String[] {"c:nmcontainer", "nmFullPrinter", "jh:dtstart", "nmUser",      "jh:nmfile", "pp:nmpaper", "sColor"   , "sDuplex"  , "jh:nucopies", "finalNuPages", "jh:vljobcost"}),
		/**
		 * This is the only History report on VAccountJobs. It uses nine columns, including
		 * jh:dscomment, which no other constant lists.
		 */
		HistoryByAccount    ("VAccountJobs", Level.History , new String[] {"nmaccount",  "i:dsitem", "jh:dtstart", "nmUser", "jh:nmfile", "jh:dscomment", "jh:nucopies", "finalNuPages", "jh:vljobcost"}),

		SummaryByAccount            ("VAccountSummary", Level.Summary , new String[] {"nmaccount", "i:dsitem", "nupages", "vljobcost", "a:vlquota", "a:vlbalance","i:vlquota", "i:vlbalance"}),
		/**
		 * A trailing comma in an array initializer is legal Java and adds no element, so this list
		 * holds five columns.
		 */
		SummaryByAccountPrinter     ("VAccountPrinterSummary", Level.Summary , new String[] {"nmaccount","i:dsitem", "nmprinter", "nupages", "vlcost",}),
		SummaryByAccountColor       ("VAccountColorSummary", Level.Summary , new String[] {"nmaccount","i:dsitem", "pages_color", "pages_pb", "vljobcost",}),
		SummaryByAccountUser        ("VAccountUserSummary", Level.Summary , new String[] {"nmaccount","i:dsitem", "nmuser", "nupages", "vlcost",}),
		SummaryByAccountUserColor   ("VAccountUserColorSummary", Level.Summary , new String[] {"nmaccount","i:dsitem", "nmuser", "pages_color", "pages_pb", "vljobcost"}),

		SummaryByComputer           ("VComputerSummary", Level.Summary , new String[] {"c:nmcontainer", "nupages", "vljobcost"}),

		SummaryByHardwarePrinter    ("HardwarePrinter", Level.Summary , new String[] {"serial", "model", "mac", "initial_counter","initial_date","last_counter","last_date", "queue", "page_count",}),
		/**
		 * Shares the HardwarePrinter data set and first nine columns with
		 * SummaryByHardwarePrinter, then appends account and itemaccount.
		 */
		SummaryByAccountHardware	("HardwarePrinter", Level.Summary , new String[] {"serial", "model", "mac", "initial_counter","initial_date","last_counter","last_date", "queue", "page_count", "account", "itemaccount"}),
		BillingByPrinterAccount     ("Billing", Level.Summary , new String[] {"serial", "model", "mac", "initial_counter","initial_count_color","initial_date","last_counter","last_counter_color","last_date", "production", "production_color", "queue", "p_cost", "p_cost_color", "account", "itemaccount"}),
		SummaryByPrinter            ("VPrinterSummary", Level.Summary , new String[] {"cp:nmcontainer", "nmprinter", "nupages", "vljobcost"}),
		SummaryByPrinterAccountUser ("VAccountPrinterUserSummary", Level.Summary , new String[] {"nmprinter", "nmaccount", "i:dsitem","nmuser", "nupages", "vljobcost",}),
		SummaryByPrinterColor       ("VPrinterColorSummary", Level.Summary , new String[] {"cp:nmcontainer", "nmprinter", "pages_color", "pages_pb", "vljobcost"}),
		SummaryByPrinterUser        ("VPrinterUserSummary", Level.Summary , new String[] {"nmprinter", "nmuser", "nupages", "vljobcost"}),
		SummaryByUser               ("VUserSummary", Level.Summary , new String[] {"nmuser", "nupages", "vljobcost", "u:vlquota", "u:vlbalance"}),
		SummaryByUserColor          ("VUserColorSummary", Level.Summary , new String[] {"nmuser", "pages_color", "pages_pb", "vljobcost", "u:vlquota", "u:vlbalance"}),

		//Top reports
		CostlyUsers                 ("VUserSummary", Level.Summary , new String[] {"nmuser", "nupages", "vljobcost", "u:vlquota", "u:vlbalance"}),
		/**
		 * CostlyUsers and CostlyPrinters repeat the data set and columns of SummaryByUser and
		 * SummaryByPrinter exactly.
		 */
		CostlyPrinters              ("VPrinterSummary", Level.Summary , new String[] {"cp:nmcontainer", "nmprinter", "nupages", "vljobcost"}),

		//Graphics
		DailyGraph    				("VDailySummary", Level.Summary , new String[] {"dtstart", "nupages", }),
		/**
		 * The daily, weekly and monthly graphs carry identical settings.
		 */
		WeeklyGraph    				("VDailySummary", Level.Summary , new String[] {"dtstart", "nupages", }),
		MonthlyGraph    			("VDailySummary", Level.Summary , new String[] {"dtstart", "nupages", }),

		AccountGraph		        ("VAccountOnlySummary", Level.Summary , new String[] {"nmaccount", "nupages", "vlcost"}),
		ItemAccountGraph		    ("VAccountSummary", Level.Summary , new String[] {"nmaccount", "i:dsitem", "nupages", "vljobcost"}),

		/**
		 * This is the only constant built with the four-argument constructor, so it is the only
		 * one whose usesScriptedDataset is true.
		 */
		UsageEvolution	            ("CostEvolution", Level.Summary , new String[] {"account", "item", "user", "date1", "pages1", "cost1", "date2", "pages2", "cost2", "date3", "pages3", "cost3"}, true),
		EnvironmentalGraph          ("VDailyDuplexSummary", Level.Summary, new String[] {"dtstart", "nupages", "saved_pages", "saved_cost", "saved_trees", "co2_rescued", "co2_non_produced", "jh:stduplex"});

		/**
		 * The csvCols array order is the column order, so reordering an entry changes that
		 * report's layout.
		 */
		public String dataSet, csvCols[];
		public Level level;
		public boolean usesScriptedDataset;

		/**
		 * Delegates with isScripted set to false, which is the default for every constant except
		 * UsageEvolution.
		 */
		private Type (String dataSet, Level level, String csvCols[]) {
				this (dataSet, level, csvCols, false);
		}

		/**
		 * Stores the caller's column array as given rather than copying it.
		 */
		private Type (String dataSet, Level level, String csvCols[], boolean isScripted) {
			this.dataSet = dataSet;
			this.level = level;
			this.csvCols = csvCols;
			this.usesScriptedDataset = isScripted;
		}
	}

}
