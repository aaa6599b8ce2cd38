/*
 * Totals printed pages per hardware printer and queue from counter readings taken in a date range.
 * When asked, it also splits the totals by account and item account. One static method builds the
 * JPQL text from the queue-column setting and the account flag. It runs the query on the calling
 * thread's entity manager.
 */
package com.ixteren.renrevik.data;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Counts pages per hardware printer and queue over a date range.
 */
public final class PrinterPageCounts {

    /** Builds a grouped page-count query and binds its date range. */
    public static List findPrinterPageCounts(final Date from, final Date to, final boolean withAccount) {
        final EntityManager em = RenreVikRepository.entityManagers.get();

        String accountColumns = "";
        String joinClause = "";
        // The queue is identified by its UDN or by its name, depending on the setting.
        final String queueColumn = Settings.get(ConfigKey.UsePrinterUDN).equals("1") ? "dsudn" : "nmprinter";

        // Selected columns, grouping, ordering and left joins all depend on whether account summaries were requested.
        if (withAccount) {
            // The trailing comma lets this prefix sit in front of the fixed columns in select,
            // group by and order by. With the flag off it is empty, so rows sort only by printer
            // id.
            accountColumns = "a.nmaccount, i.dsitem, ";
            joinClause = "left join p.tblaccount a left join p.tblitemaccount i";
        }

        // queueColumn fills both %s slots, so the selected and grouped queue columns always match.
        // page_count sums pages times copies: jobs of 3 pages x 2 copies and 5 x 1 give 11.
        final String jpql = String.format(
            "select " + accountColumns + "p.idprinterhdw as id, p.dsmac as mac, p.dsserial as serial, p.dsdevice as model, q.%s as queue, sum (j.nupages * j.nucopies) as page_count " +
            "from Tblcounterhdw c " +
            "inner join c.tblprinterhdw p left join c.jobhistories j left join j.printer q " +
            joinClause + " " +
            "where c.dtread between :from and :to " +
            "group by " + accountColumns + " p.idprinterhdw, p.dsmac, p.dsserial, p.dsdevice, q.%s " +
            "order by " + accountColumns + " p.idprinterhdw",
            queueColumn, queueColumn);

        final Query q = em.createQuery(jpql);
        q.setParameter("from", from);
        q.setParameter("to", to);
        q.setHint("org.hibernate.readOnly", new Boolean(true));
        return q.getResultList();
    }
}
