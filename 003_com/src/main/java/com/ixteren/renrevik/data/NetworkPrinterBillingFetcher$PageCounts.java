package com.ixteren.renrevik.data;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Finds the counter readings that bound one printer span. It restricts them to nonzero readings,
 * but only for the kinds of counter that actually have data in the span.
 */
public class NetworkPrinterBillingFetcher$PageCounts {
    private Query nextReadQuery;
    private Query prevReadQuery;
    private Query exactReadQuery;

    private Date startDate, endDate;
    private int printerId;
    private boolean bwFiltered;
    private boolean a3Filtered;
    
    public static NetworkPrinterBillingFetcher$PageCounts make(EntityManager entityManager, int printerId, Date startDate, Date endDate) {
        // These counts decide whether zero readings should be ignored. If a span has any nonzero
        // per-colour or A3 reading, the zero rows are treated as missing data, not as real
        // counters.
        Query q = entityManager.createNativeQuery("SELECT count(*) FROM tblcounterhdw p WHERE p.idprinterhdw = :hdw AND dtread between :begin AND :end AND (vlendbw > 0 OR vlendcolor > 0)");
        boolean bwFiltered = hasPages(q, printerId, startDate, endDate);
        
        q = entityManager.createNativeQuery("SELECT count(*) FROM tblcounterhdw p WHERE p.idprinterhdw = :hdw AND dtread between :begin AND :end AND (vla3bw > 0 OR vla3color > 0)");
        boolean a3Filtered = hasPages(q, printerId, startDate, endDate);
        
        NetworkPrinterBillingFetcher$PageCounts pc = new NetworkPrinterBillingFetcher$PageCounts(entityManager, printerId, startDate, endDate, bwFiltered, a3Filtered);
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
    
    private NetworkPrinterBillingFetcher$PageCounts(EntityManager entityManager, int printerId, Date startDate, Date endDate, boolean bwFiltered, boolean a3Filtered) {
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
        Object[] oo = (Object[]) exactReadQuery
                .setParameter("hdw", printerId)
                .setParameter("date", d)
                .setHint("org.hibernate.readOnly", true)
                .setMaxResults(1)
                .getSingleResult();
        
        CounterRecord rec = new CounterRecord();
        rec.readDate = (Date) oo[0];
        rec.printerId = CostEvolutionFetcher$Adder3.getInt(oo[1]);
        rec.counterValue = CostEvolutionFetcher$Adder3.getInt(oo[2]);
        rec.startCounter = CostEvolutionFetcher$Adder3.getInt(oo[3]);
        rec.endCounter = CostEvolutionFetcher$Adder3.getInt(oo[4]);
        rec.pageTotal = CostEvolutionFetcher$Adder3.getInt(oo[5]);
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
        Integer ii = CostEvolutionFetcher$Adder3.getInt(q
            .setParameter("hdw", printerId)
            .setParameter("begin", startDate)
            .setParameter("end", endDate)
            .setHint("org.hibernate.readOnly", Boolean.TRUE)
            .getSingleResult());
        
        // ii must not be null, or unboxing throws. count(*) always returns one row.
        if(ii > 0) return true;
        return false;
    }

    public NetworkPrinterBillingFetcher$PageCounts() {}

    /**
     * The %d formatting restricts the injected value to an integer. The fragment expects the outer
     * query to alias accounts as a and item accounts as i.
     */
    public static String get(int userId) {
        String qq = " EXISTS (SELECT 1 FROM Tblaccountadmin aa inner join aa.tbluser t2 WHERE t2.iduser = %d AND ((a.idaccount = aa.id.idaccount AND aa.id.nulevel = 0) OR (i.iditemaccount = aa.id.idaccount AND aa.id.nulevel = 1)))";
        return String.format(qq, userId);
    }
}
