/*
 * Enum of the report types offered by the selection panel. Each type carries a data set name, a
 * level (History or Summary) and the column names used for CSV output. Several types share a data
 * set. SummaryByUser and CostlyUsers both use VUserSummary with the same columns. The daily,
 * weekly and monthly graphs all read VDailySummary. The two hardware reports both read
 * HardwarePrinter. Column strings are stored exactly as given, colon prefixes included.
 */
package com.ixteren.renrevik.web.report;

public enum Report$Type {
    /**
     * The four VJobs history reports list the same eleven columns and differ only in their order.
     * HistoryByDay leads with "jh:dtstart", HistoryByUser with "nmUser", HistoryByPrinter with
     * "nmFullPrinter" and HistoryByComputer with "c:nmcontainer".
     */
    HistoryByDay("VJobs", Report$Level.History, new String[]{"jh:dtstart", "nmFullPrinter", "nmUser", "c:nmcontainer", "jh:nmfile", "pp:nmpaper", "sColor", "sDuplex", "jh:nucopies", "finalNuPages", "jh:vljobcost"}),
    HistoryByUser("VJobs", Report$Level.History, new String[]{"nmUser", "jh:dtstart", "nmFullPrinter", "c:nmcontainer", "jh:nmfile", "pp:nmpaper", "sColor", "sDuplex", "jh:nucopies", "finalNuPages", "jh:vljobcost"}),
    HistoryByPrinter("VJobs", Report$Level.History, new String[]{"nmFullPrinter", "jh:dtstart", "nmUser", "c:nmcontainer", "jh:nmfile", "pp:nmpaper", "sColor", "sDuplex", "jh:nucopies", "finalNuPages", "jh:vljobcost"}),
    HistoryByComputer("VJobs", Report$Level.History, new String[]{"c:nmcontainer", "nmFullPrinter", "jh:dtstart", "nmUser", "jh:nmfile", "pp:nmpaper", "sColor", "sDuplex", "jh:nucopies", "finalNuPages", "jh:vljobcost"}),
    /**
     * The only History-level type with a different data set. Its nine columns add "jh:dscomment"
     * and drop the printer, paper, color and duplex columns.
     */
    HistoryByAccount("VAccountJobs", Report$Level.History, new String[]{"nmaccount", "i:dsitem", "jh:dtstart", "nmUser", "jh:nmfile", "jh:dscomment", "jh:nucopies", "finalNuPages", "jh:vljobcost"}),
    SummaryByAccount("VAccountSummary", Report$Level.Summary, new String[]{"nmaccount", "i:dsitem", "nupages", "vljobcost"}),
    /**
     * Both "vlcost" and "vljobcost" appear as cost column names. Each entry must match the
     * spelling its own data set uses.
     */
    SummaryByAccountPrinter("VAccountPrinterSummary", Report$Level.Summary, new String[]{"nmaccount", "i:dsitem", "nmprinter", "nupages", "vlcost"}),
    SummaryByAccountColor("VAccountColorSummary", Report$Level.Summary, new String[]{"nmaccount", "i:dsitem", "pages_color", "pages_pb", "vljobcost"}),
    SummaryByAccountUser("VAccountUserSummary", Report$Level.Summary, new String[]{"nmaccount", "i:dsitem", "nmuser", "nupages", "vlcost"}),
    SummaryByAccountUserColor("VAccountUserColorSummary", Report$Level.Summary, new String[]{"nmaccount", "i:dsitem", "nmuser", "pages_color", "pages_pb", "vljobcost"}),
    SummaryByComputer("VComputerSummary", Report$Level.Summary, new String[]{"c:nmcontainer", "nupages", "vljobcost"}),
    /**
     * SummaryByAccountHardware reads the same data set and repeats these nine columns, then adds
     * "account" and "itemaccount".
     */
    SummaryByHardwarePrinter("HardwarePrinter", Report$Level.Summary, new String[]{"serial", "model", "mac", "initial_counter", "initial_date", "last_counter", "last_date", "queue", "page_count"}),
    SummaryByAccountHardware("HardwarePrinter", Report$Level.Summary, new String[]{"serial", "model", "mac", "initial_counter", "initial_date", "last_counter", "last_date", "queue", "page_count", "account", "itemaccount"}),
    SummaryByPrinter("VPrinterSummary", Report$Level.Summary, new String[]{"cp:nmcontainer", "nmprinter", "nupages", "vljobcost"}),
    SummaryByPrinterAccountUser("VAccountPrinterUserSummary", Report$Level.Summary, new String[]{"nmprinter", "nmaccount", "i:dsitem", "nmuser", "nupages", "vljobcost"}),
    SummaryByPrinterColor("VPrinterColorSummary", Report$Level.Summary, new String[]{"cp:nmcontainer", "nmprinter", "pages_color", "pages_pb", "vljobcost"}),
    SummaryByPrinterUser("VPrinterUserSummary", Report$Level.Summary, new String[]{"nmprinter", "nmuser", "nupages", "vljobcost"}),
    SummaryByUser("VUserSummary", Report$Level.Summary, new String[]{"nmuser", "nupages", "vljobcost"}),
    /**
     * Lists "pages_pb" before "pages_color", the reverse of the other color summaries, so the CSV
     * column order differs between them.
     */
    SummaryByUserColor("VUserColorSummary", Report$Level.Summary, new String[]{"nmuser", "pages_pb", "pages_color", "vljobcost"}),
    /**
     * Identical in data set, level and columns to SummaryByUser. CostlyPrinters likewise matches
     * SummaryByPrinter.
     */
    CostlyUsers("VUserSummary", Report$Level.Summary, new String[]{"nmuser", "nupages", "vljobcost"}),
    CostlyPrinters("VPrinterSummary", Report$Level.Summary, new String[]{"cp:nmcontainer", "nmprinter", "nupages", "vljobcost"}),
    /**
     * The three time graphs share one data set and the same two columns.
     */
    DailyGraph("VDailySummary", Report$Level.Summary, new String[]{"dtstart", "nupages"}),
    WeeklyGraph("VDailySummary", Report$Level.Summary, new String[]{"dtstart", "nupages"}),
    MonthlyGraph("VDailySummary", Report$Level.Summary, new String[]{"dtstart", "nupages"}),
    AccountGraph("VAccountOnlySummary", Report$Level.Summary, new String[]{"nmaccount", "nupages", "vlcost"}),
    ItemAccountGraph("VAccountSummary", Report$Level.Summary, new String[]{"nmaccount", "i:dsitem", "nupages", "vljobcost"}),
    /**
     * Java allows the comma after the last constant before the semicolon.
     */
    EnvironmentalGraph("VDailyDuplexSummary", Report$Level.Summary, new String[]{"dtstart", "nupages", "saved_pages", "saved_cost", "saved_trees", "co2_rescued", "co2_non_produced", "jh:stduplex"}),;

    /**
     * The fields are public and not final, and csvCols keeps the array passed to the constructor.
     * Any change a caller makes is therefore seen by every later use of that constant.
     */
    public String dataSet;
    public Report$Level level;
    public String[] csvCols;

    Report$Type(String dataSet, Report$Level level, String[] csvCols) {
        this.dataSet = dataSet;
        this.level = level;
        this.csvCols = csvCols;
    }
}
