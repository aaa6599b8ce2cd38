/*
 * Builds billing records for network printers over a date range and appends them to the caller's
 * list. fill selects hardware that has counter readings in the range. For each hardware,
 * addPrintersForHardware finds the queues linked to it and splits the range into one span per
 * link. For each span, fillInitialCounters and fillLastCounters resolve a reading date and then
 * load that reading's counters into a HardwarePrinter. The only shared field is the filter string,
 * and the result list is only added to, never cleared.
 */
package com.ixteren.renrevik.data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class NetworkPrinterBillingFetcher
{
  /**
   * Appended to the reading-date queries so that only rows with a nonzero mono or color split
   * counter count. It starts with a space and "and" so it can follow the WHERE clause directly.
   */
  private String activeCounterFilter = " and (vlendbw > 0 or vlendcolor > 0) ";

  /**
   * With false, the date lookups consider every reading, including rows where only the total
   * counter is recorded.
   */
  private String counterFilter(boolean countersRead)
  {
    return countersRead ? this.activeCounterFilter : "";
  }

  /**
   * Aggregates always yield one row, so getSingleResult returns a null date rather than failing
   * when no reading is on or after date.
   */
  private Date findFirstReadDate(EntityManager em, int hdwId, Date date, boolean countersRead)
  {
    Query q = em.createNativeQuery(
      "select min(c2.dtread) from Tblcounterhdw c2 where c2.idprinterhdw = :hdw and c2.dtread >= :date" + counterFilter(countersRead));
    q.setParameter("hdw", Integer.valueOf(hdwId));
    q.setParameter("date", date);
    return (Date)q.getSingleResult();
  }

  private Date findLastReadDate(EntityManager em, int hdwId, Date date, boolean countersRead) {
    Query q = em.createNativeQuery(
      "select max(c2.dtread) from Tblcounterhdw c2 where c2.idprinterhdw = :hdw and c2.dtread <= :date" + counterFilter(countersRead));
    q.setParameter("hdw", Integer.valueOf(hdwId));
    q.setParameter("date", date);
    return (Date)q.getSingleResult();
  }

  /**
   * setMaxResults(1) keeps getSingleResult from failing when two readings share a timestamp. The
   * row columns are read date, total, mono and color, in that order.
   */
  private static Object[] loadCounterRow(EntityManager em, int hdwId, Date recordingDate)
  {
    Query q = em.createNativeQuery("select c.dtread, c.vlend, c.vlendbw, c.vlendcolor from Tblcounterhdw c where c.idprinterhdw = :hdw and c.dtread = :date");
    q.setParameter("hdw", Integer.valueOf(hdwId));
    q.setParameter("date", recordingDate);
    q.setMaxResults(1);
    return (Object[])q.getSingleResult();
  }

  /**
   * With split counters, mono and color come from columns 2 and 3. Otherwise the single total
   * column goes to the color field for color printers or to the mono field for others, and the
   * other field is left as it was.
   */
  private boolean fillInitialCounters(EntityManager em, HardwarePrinter hdwPrinter, Date previousDate, boolean countersRead, boolean colorPrinter) {
    int printerId = hdwPrinter.id.intValue();
    // Prefer the last reading at or before the date, else the first one after it
    Date initialReadingDate = findLastReadDate(em, printerId, previousDate, countersRead);
    if (initialReadingDate == null) {
      initialReadingDate = findFirstReadDate(em, printerId, previousDate, countersRead);
    }
    Object[] firstRow = loadCounterRow(em, printerId, initialReadingDate);
    hdwPrinter.initial_date = ((Date)firstRow[0]);
    if (countersRead) {
      hdwPrinter.initial_counter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(firstRow[2]);
      hdwPrinter.initial_color_counter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(firstRow[3]);
    } else if (colorPrinter) {
      hdwPrinter.initial_color_counter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(firstRow[1]);
    } else {
      hdwPrinter.initial_counter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(firstRow[1]);
    }
    return true;
  }
  
  /**
   * Works like fillInitialCounters for the end of a span, except that it returns false when no
   * reading exists at or before endDate. The caller then drops that span.
   */
  private boolean fillLastCounters(EntityManager em, HardwarePrinter hdwPrinter, Date endDate, boolean countersRead, boolean colorPrinter) {
    int printerId = hdwPrinter.id.intValue();
    Date finalReadingDate = findLastReadDate(em, printerId, endDate, countersRead);
    if (finalReadingDate == null) {
      return false;
    }
    Object[] lastRow = loadCounterRow(em, printerId, finalReadingDate);
    hdwPrinter.last_date = ((Date)lastRow[0]);
    if (countersRead) {
      hdwPrinter.last_counter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(lastRow[2]);
      hdwPrinter.last_color_counter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(lastRow[3]);
    } else if (colorPrinter) {
      hdwPrinter.last_color_counter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(lastRow[1]);
    } else {
      hdwPrinter.last_counter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(lastRow[1]);
    }
    return true;
  }
  
  /**
   * Gives true only for a non-null value equal to 1.
   */
  private static boolean isEnabled(Integer value, boolean defaultEnabled) {
    if (value == null) {
      return false;
    }
    if (value.intValue() == 1) {
      return true;
    }
    return false;
  }

  private void addPrintersForHardware(EntityManager em, Tblprinterhdw hardware, String queueField, Date startDate, Date endDate, List<HardwarePrinter> result)
  {
    // The link in force at startDate may be older than startDate, so the history lookup starts at
    // the last link before it.
    Date previousLinkDate = findPreviousLinkDate(em, hardware.idprinterhdw.intValue(), startDate);
    
    // Queues linked to this hardware over the period, oldest first
    List<Object[]> printerHistory = loadPrinterHistory(em, queueField, hardware.idprinterhdw.intValue(), previousLinkDate, endDate);
    
    // Hardware with no link rows in the window falls back to the queue currently set on the
    // hardware row. That row is tagged with startDate as its link date.
    if (printerHistory.size() == 0) {
      printerHistory = loadPrintersWithoutHistory(em, queueField, hardware.idprinterhdw.intValue(), startDate);
    }
    
    for (int i = 0; i < printerHistory.size(); i++) {
      Object[] row = (Object[])printerHistory.get(i);
      
      HardwarePrinter hdwPrinter = new HardwarePrinter();
      hdwPrinter.id = hardware.idprinterhdw;
      hdwPrinter.mac = hardware.dsmac;
      hdwPrinter.serial = hardware.dsserial;
      hdwPrinter.model = hardware.dsdevice;
      hdwPrinter.queue = ((String)row[0]);
      hdwPrinter.account = ((String)row[1]);
      hdwPrinter.itemAccount = ((String)row[2]);
      hdwPrinter.cost = ((BigDecimal)row[3]);
      hdwPrinter.color_multiplier = ((BigDecimal)row[4]);
      Integer stColor = CostEvolutionFetcher.ThirdPeriodAppender.getInt(row[5]);
      boolean colorPrinter = (stColor != null) && (stColor.intValue() == 1);
      // Each link covers the span up to the next link
      Date printerStartDate = startDate;
      Date printerEndDate = endDate;
      if (i != 0) {
        printerStartDate = (Date)row[6];
      }
      
      if (i != printerHistory.size() - 1) {
        Object[] nextRow = (Object[])printerHistory.get(i + 1);
        printerEndDate = (Date)nextRow[6];
      }
      
      // Split versus total counters is decided once per hardware over the whole range, not per
      // span, so every span of one hardware reads the same columns.
      boolean countersRead = hasCounterReadings(em, hardware.idprinterhdw.intValue(), startDate, endDate);
      fillInitialCounters(em, hdwPrinter, printerStartDate, countersRead, colorPrinter);
      
      if (fillLastCounters(em, hdwPrinter, printerEndDate, countersRead, colorPrinter)) {
        result.add(hdwPrinter);
      }
    }
  }


  private static void placeholder()
  {
  }

  /**
   * Counts readings in the inclusive range with a nonzero split counter; a single such row is
   * enough to switch to split counters. The count goes through getInt because a native count's
   * Java type depends on the driver.
   */
  private static boolean hasCounterReadings(EntityManager em, int hdwId, Date startDate, Date endDate) {
    Query q = em.createNativeQuery(
      "select count(*) from tblcounterhdw p where p.idprinterhdw = :hdw and dtread between :begin and :end and (vlendbw > 0 or vlendcolor > 0)");
    q.setParameter("hdw", Integer.valueOf(hdwId));
    q.setParameter("begin", startDate);
    q.setParameter("end", endDate);
    q.setHint("org.hibernate.readOnly", new Boolean(true));
    int n = CostEvolutionFetcher.ThirdPeriodAppender.getInt(q.getSingleResult()).intValue();
    return n > 0;
  }

  /**
   * scopeSQL is concatenated into the SQL as the queue column, so it must name a column of the
   * printer table. The begin parameter is echoed as column 6 so these rows have the same shape as
   * history rows.
   */
  private static List loadPrintersWithoutHistory(EntityManager em, String scopeSQL, int idhdwprinter, Date printerStartDate) {
    Query q = em.createNativeQuery("select q." + scopeSQL + " as queue, a.nmaccount as account, ia.dsItem as item_account, q.vlcostperpage as cost, q.nucolormultiplier as color_multiplier, q.stcolor, :begin from (((tblprinterhdw h inner join printer q on q.idprinter = h.idprinter) left outer join tblaccount a on q.idaccount = a.idaccount) left outer join tblitemaccount ia on q.iditemaccount = ia.iditemaccount) where h.idprinterhdw = :hdw");
    
    q.setParameter("hdw", Integer.valueOf(idhdwprinter));
    
    q.setParameter("begin", printerStartDate);
    return q.getResultList();
  }
  
  /**
   * Rows come back in ascending dtlink order, and addPrintersForHardware depends on this to pair
   * each link with the next one. The between bounds are inclusive at both ends.
   */
  private static List loadPrinterHistory(EntityManager em, String scopeSQL, int idhdwprinter, Date previousDate, Date endDate) {
    Query q = em.createNativeQuery("select q." + scopeSQL + " as queue, a.nmaccount as account, ia.dsItem as item_account, q.vlcostperpage as cost, q.nucolormultiplier as color_multiplier, q.stcolor, hh.dtlink from (((tblhdwhistory hh inner join printer q on q.idprinter = hh.idprinter) left outer join tblaccount a on q.idaccount = a.idaccount) left outer join tblitemaccount ia on q.iditemaccount = ia.iditemaccount) where hh.idprinterhdw = :hdw and hh.dtlink between :previous_date and :end order by hh.dtlink asc");
    
    q.setParameter("hdw", Integer.valueOf(idhdwprinter));
    q.setParameter("previous_date", previousDate);
    q.setParameter("end", endDate);
    return q.getResultList();
  }

  /**
   * Only links strictly before startDate count. When there are none, the null aggregate is
   * replaced by startDate.
   */
  private static Date findPreviousLinkDate(EntityManager em, int idhdwprinter, Date startDate) {
    Query q = em.createNativeQuery("select max(hh.dtlink) from tblhdwhistory hh where hh.idprinterhdw = :hdw and hh.dtlink < :begin");
    
    q.setParameter("hdw", Integer.valueOf(idhdwprinter));
    q.setParameter("begin", startDate);
    Date previousDate = (Date)q.getSingleResult();
    if (previousDate == null) {
      previousDate = startDate;
    }
    return previousDate;
  }

  /**
   * The JPQL keeps hardware with at least one reading in the inclusive range. Each type filter is
   * added only when its argument is non-null and matches the type as a substring. With the skip
   * filter, the "is null" branch keeps hardware whose printer or type is missing. Results are
   * ordered by hardware id, which sets the output order.
   */
  private static List<Tblprinterhdw> findPrinterHdws(EntityManager em, Date beginDate, Date endDate, String printerTypeName, String skipTypeName)
  {
    String queryString = "select h from Tblprinterhdw h left join h.printer q where exists (select c from Tblcounterhdw c where c.tblprinterhdw = h and c.dtread between :begin and :end) " + (printerTypeName == null ? "" : " and q.dsprintertype like :printer_type ") + (skipTypeName == null ? "" : " and (not q.dsprintertype like :not_printer_type or q.dsprintertype is null)") + " order by h.idprinterhdw";
    
    Query hdw_search = em.createQuery(queryString);
    
    hdw_search.setParameter("begin", beginDate);
    hdw_search.setParameter("end", endDate);
    
    if (printerTypeName != null) {
      hdw_search.setParameter("printer_type", "%" + printerTypeName + "%");
    }
    if (skipTypeName != null) {
      hdw_search.setParameter("not_printer_type", "%" + skipTypeName + "%");
    }
    
    hdw_search.setHint("org.hibernate.readOnly", new Boolean(true));
    
    List<Tblprinterhdw> result = hdw_search.getResultList();
    
    return result;
  }
  
  /**
   * Results are appended grouped by hardware id, and within each hardware by link date. scopeSQL
   * is passed through unchanged as the queue column name.
   */
  public void fill(EntityManager em, String scopeSQL, Date beginDate, Date endDate, String printerTypeName, String skipTypeName, List<HardwarePrinter> result)
  {
    Object[] debug2 = new Object[] { "@fetch(", beginDate.toString(), ", ", endDate.toString() };
    
    List<Tblprinterhdw> hdw_result = findPrinterHdws(em, beginDate, endDate, printerTypeName, skipTypeName);
    
    for (Tblprinterhdw hdw : hdw_result)
    {
      addPrintersForHardware(em, hdw, scopeSQL, beginDate, endDate, result);
    }
  }

  public static class PageCounts {
    private Query nextReadQuery;
    private Query prevReadQuery;
    private Query exactReadQuery;

    private Date startDate, endDate;
    private int printerId;
    private boolean bwFiltered;
    private boolean a3Filtered;

    public static PageCounts make(EntityManager entityManager, int printerId, Date startDate, Date endDate) {
      // These counts decide whether zero readings should be ignored. If a span has any nonzero
      // per-colour or A3 reading, the zero rows are treated as missing data, not as real
      // counters.
      Query q = entityManager.createNativeQuery("SELECT count(*) FROM tblcounterhdw p WHERE p.idprinterhdw = :hdw AND dtread between :begin AND :end AND (vlendbw > 0 OR vlendcolor > 0)");
      boolean bwFiltered = hasPages(q, printerId, startDate, endDate);

      q = entityManager.createNativeQuery("SELECT count(*) FROM tblcounterhdw p WHERE p.idprinterhdw = :hdw AND dtread between :begin AND :end AND (vla3bw > 0 OR vla3color > 0)");
      boolean a3Filtered = hasPages(q, printerId, startDate, endDate);

      PageCounts pc = new PageCounts(entityManager, printerId, startDate, endDate, bwFiltered, a3Filtered);
      return pc;
    }

    public final CounterRecord getPreviousCount() {
      // Takes the latest reading at or before the start date, so that pages printed since that
      // reading count toward this span.
      Date d = queryDate(prevReadQuery, startDate);

      // no reading before the start: fall back to the first one after it
      if(d == null)
        d = queryDate(nextReadQuery, startDate);

      return readCount(d);
    }

    public final CounterRecord getLastCount() {
      // Takes the latest reading at or before the end date. This can be the same reading as the
      // start one, which gives zero usage.
      Date d = queryDate(prevReadQuery, endDate);
      return readCount(d);
    }

    final boolean isBwFiltered() {
      return bwFiltered;
    }

    final boolean isA3Filtered() {
      return a3Filtered;
    }

    private PageCounts(EntityManager entityManager, int printerId, Date startDate, Date endDate, boolean bwFiltered, boolean a3Filtered) {
      String[] queries = new String[] { 
        //next
        "SELECT min(c.dtread) FROM Tblcounterhdw c WHERE c.idprinterhdw = :hdw AND c.dtread >= :date", 
        //previous
        "SELECT max(c.dtread) FROM Tblcounterhdw c WHERE c.idprinterhdw = :hdw AND c.dtread <= :date",
        //exact date
        "SELECT c.dtread, c.vlend, c.vlendbw, c.vlendcolor, c.vla3bw, c.vla3color FROM Tblcounterhdw c WHERE c.idprinterhdw = :hdw AND c.dtread = :date"
      };
      // The same filters are added to all three queries. This keeps the dates found by min/max
      // consistent with the row that readCount fetches afterwards.
      for(int i=0; i<3; i++) {
        if(bwFiltered) {
          queries[i] += " AND (vlendbw > 0 OR vlendcolor > 0) ";
        }
        if(a3Filtered) {
          queries[i] += " AND (vla3bw > 0 OR vla3color > 0) ";
        }
      }
      this.printerId = printerId;
      this.startDate = startDate;
      this.endDate = endDate;
      nextReadQuery = entityManager.createNativeQuery(queries[0]);
      prevReadQuery = entityManager.createNativeQuery(queries[1]);
      exactReadQuery = entityManager.createNativeQuery(queries[2]);
      this.bwFiltered = bwFiltered;
      this.a3Filtered = a3Filtered;
    }

    private CounterRecord readCount(Date d) {
      if(d == null)
        return null;

      // setMaxResults(1) guards against several readings sharing one dtread. Without it,
      // getSingleResult would throw.
      Object[] row = (Object[]) exactReadQuery
          .setParameter("hdw", printerId)
          .setParameter("date", d)
          .setHint("org.hibernate.readOnly", true)
          .setMaxResults(1)
          .getSingleResult();

      CounterRecord rec = new CounterRecord();
      rec.readDate = (Date) row[0];
      rec.totalCounter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(row[1]);
      rec.bwCounter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(row[2]);
      rec.colorCounter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(row[3]);
      rec.a3BwCounter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(row[4]);
      rec.a3ColorCounter = CostEvolutionFetcher.ThirdPeriodAppender.getInt(row[5]);
      return rec;
    }

    private Date queryDate(Query q, Date a_date) {
      return (Date) q
        .setParameter("hdw", printerId)
        .setParameter("date", a_date)
        .setHint("org.hibernate.readOnly", true)
        .getSingleResult();
    }

    private static boolean hasPages(Query q, int printerId, Date startDate, Date endDate) {
      Integer count = CostEvolutionFetcher.ThirdPeriodAppender.getInt(q
        .setParameter("hdw", printerId)
        .setParameter("begin", startDate)
        .setParameter("end", endDate)
        .setHint("org.hibernate.readOnly", Boolean.TRUE)
        .getSingleResult());

      // count must not be null, or unboxing throws. count(*) always returns one row.
      if(count > 0) return true;
      return false;
    }

    public PageCounts() {}

    /**
    * The %d formatting restricts the injected value to an integer. The fragment expects the outer
    * query to alias accounts as a and item accounts as i.
    */
    public static String get(int userId) {
      String clause = " EXISTS (SELECT 1 FROM Tblaccountadmin aa inner join aa.tbluser t2 WHERE t2.iduser = %d AND ((a.idaccount = aa.id.idaccount AND aa.id.nulevel = 0) OR (i.iditemaccount = aa.id.idaccount AND aa.id.nulevel = 1)))";
      return String.format(clause, userId);
    }
  }
}
