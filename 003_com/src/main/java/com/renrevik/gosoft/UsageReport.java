/*
 * Sums pages times copies of jobs started between two dates, grouped by item, account and color,
 * and turns each row into a PrintUsage.
 */
package com.renrevik.gosoft;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public final class UsageReport {
  public static List<PrintUsage> queryUsage(EntityManager em, Date start, Date end)
  {
    Query query = 
      em.createQuery("select i.dsitem, a.nmaccount, j.stcolor, sum(j.nupages * j.nucopies) as qty from Jobhistory j join j.tblaccount a join j.tblitemaccount i where dtstart between ? and ? group by i.dsitem, a.nmaccount, j.stcolor ");
    query.setParameter(1, start);
    query.setParameter(2, end);
    query.setHint("org.hibernate.readOnly", true);
    List<Object[]> resultList = query.getResultList();
    List<PrintUsage> uses = new ArrayList();
    for (Object[] row : resultList) {
      // Rows are item, account, color, total; color 1 means true, and jobs of 3×2 and 5×1 pages in
      // one group total 11.
      uses.add(new PrintUsage((String)row[1], (String)row[0], 
        (Short)row[2] == 1, (Long)row[3]));
    }
    return uses;
  }
}
