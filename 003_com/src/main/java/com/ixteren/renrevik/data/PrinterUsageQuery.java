/*
 * Lists, per hardware printer and queue, the pages printed: the sum of pages times copies over
 * jobs linked to counter readings between two dates. The result can be split further by account
 * and item.
 */
package com.ixteren.renrevik.data;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public final class PrinterUsageQuery {
    public static List getPrinterUsage(Date start_date, Date end_date,
                                       boolean include_accounts) {
        EntityManager em = DataAccess.entityManager.get();
        // The six %s slots take, in order, the account fields, name field, account join, account
        // fields, name field and account fields. This puts the account columns first in the
        // select, the group by and the order by alike.
        String FORM_HQL =
            "select %sp.idprinterhdw as id, " +
            "p.dsmac as mac, p.dsserial as serial, p.dsdevice as model, " +
            "q.%s as queue, sum (j.nupages * j.nucopies) as page_count " +
            "from Tblcounterhdw c inner join c.tblprinterhdw p " +
            "left join c.jobhistories j left join j.printer q %s " +
            "where c.dtread between :from and :to " +
            "group by %s p.idprinterhdw, p.dsmac, p.dsserial, p.dsdevice, " +
            "q.%s order by %s p.idprinterhdw";
        boolean use_udn = 
            ConfigSettings.getConfigValue(ConfigKey.UsePrinterUDN).equals("1");
        // When UsePrinterUDN is "1", the queue's dsudn is reported; otherwise its nmprinter.
        String name_field = use_udn ? "dsudn" : "nmprinter";
        String account_fields = "";
        String account_join = "";
        if (include_accounts) {
            account_fields = "a.nmaccount, i.dsitem, ";
            account_join = "left join p.tblaccount a left join p.tblitemaccount i";
        }
        String query_hql = String.format(FORM_HQL, account_fields,
                                         name_field, account_join,
                                         account_fields, name_field,
                                         account_fields);
        Query query = em.createQuery(query_hql);
        // between includes both bounds.
        query.setParameter("from", start_date);
        query.setParameter("to", end_date);
        query.setHint("org.hibernate.readOnly", Boolean.TRUE);
        return query.getResultList();
    }
}
