/*
 * Fills HardwarePrinter objects with the counter readings nearest a date range, taken from
 * Tblcounterhdw through DataAccess's per-thread EntityManager. Initial readings are the earliest
 * at or after the start date, and last readings are the latest at or before the end date. Each
 * result row is matched to a printer by id, which then gets that row's date and counter value.
 * Printers with no matching row keep their previous values.
 */
package com.ixteren.renrevik.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public final class PrinterCounterLoader {
    /**
     * Binds the single :date parameter and runs the query read-only; each row comes back as an
     * Object array of id, read date and vlend.
     */
    private static List executeDateQuery(String hql_query, Date date) {
        EntityManager em = DataAccess.entityManager.get();
        Query query = em.createQuery(hql_query);
        query.setParameter("date", date);
        query.setHint("org.hibernate.readOnly", Boolean.TRUE);
        return query.getResultList();
    }

    private void loadLastCounters(ArrayList<HardwarePrinter> printers, Date endDate) {
        // For each printer, the subquery finds its latest reading at or before endDate. With
        // readings on 1, 5 and 9 March and an endDate of 7 March, the row from 5 March is
        // selected.
        List results =
            executeDateQuery("select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend from " +
                             "Tblcounterhdw c where " + "c.dtread = " +
                             "(select max(c2.dtread) from " + "Tblcounterhdw" +
                             " c2 where c.tblprinterhdw = c2.tblprinterhdw and c2.dtread <= :date)",
                             endDate);
 
        // Each row is matched by a linear scan of the printers, stopping at the first one with
        // that id. Rows for printers not in the list are dropped, and a later row for the same
        // printer overwrites an earlier one.
        for (Object result: results) {
            Object[] fields = (Object[])result;
            for (HardwarePrinter printer : printers) {
                // printer.id must be non-null, since equals is called on it.
                if (printer.id.equals((Integer)fields[0])) {
                    printer.last_date = (Date)fields[1];
                    printer.last_counter = (Integer)fields[2];
                    break;
                }
            }
        }
    }

    /**
     * Mirror of loadLastCounters: the earliest reading at or after startDate becomes the initial
     * date and counter.
     */
    private void loadInitialCounters(ArrayList<HardwarePrinter> printers, Date startDate) {
        List results = 
            executeDateQuery("select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend from " +
                         "Tblcounterhdw c where " + "c.dtread = " +
                         "(select min(c2.dtread) from " + "Tblcounterhdw" +
                         " c2 where c.tblprinterhdw = c2.tblprinterhdw and " + "c2.dtread >= :date)",
                         startDate);

        for (Object result: results) {
            Object[] fields = (Object[])result;
            for (HardwarePrinter printer : printers) {
                if (printer.id.equals((Integer)fields[0])) {
                    printer.initial_date = (Date)fields[1];
                    printer.initial_counter = (Integer)fields[2];
                    break;
                }
            }
        }
    }

    /**
     * Runs the initial and last lookups in turn, with the same effect as calling
     * loadInitialCounters and then loadLastCounters.
     */
    private void loadCounters(ArrayList<HardwarePrinter> printers, Date startDate, Date endDate) {
        List results = 
            executeDateQuery("select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend from " +
                         "Tblcounterhdw c where " + "c.dtread = " +
                         "(select min(c2.dtread) from " + "Tblcounterhdw" +
                         " c2 where c.tblprinterhdw = c2.tblprinterhdw and c2.dtread >= :date)",
                         startDate);
        for (Object result: results) {
            Object[] fields = (Object[])result;
            for (HardwarePrinter printer : printers) {
                if (printer.id.equals((Integer)fields[0])) {
                    printer.initial_date = (Date)fields[1];
                    printer.initial_counter = (Integer)fields[2];
                    break;
                }
            }
        }

        results = executeDateQuery("select c.tblprinterhdw.idprinterhdw, c.dtread, c.vlend from " +
                         "Tblcounterhdw c where " + "c.dtread = " +
                         "(select max(c2.dtread) from " + "Tblcounterhdw" +
                         " c2 where c.tblprinterhdw = c2.tblprinterhdw and c2.dtread <= :date)",
                         endDate);
                         
        for (Object result: results) {
            Object[] fields = (Object[])result;
            for (HardwarePrinter printer : printers) {
                if (printer.id.equals((Integer)fields[0])) {
                    printer.last_date = (Date)fields[1];
                    printer.last_counter = (Integer)fields[2];
                    break;
                }
            }
        }
    }
}
