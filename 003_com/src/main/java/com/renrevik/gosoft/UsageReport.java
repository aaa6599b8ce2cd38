package com.renrevik.gosoft;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public final class UsageReport {
  public static List<PrintUsage> queryUsage(EntityManager em, Date start, Date end)
  {
    // The quantity is pages times copies, summed per item, account and color.
    Query query = 
      em.createQuery("select i.dsitem, a.nmaccount, j.stcolor, sum(j.nupages * j.nucopies) as qty from Jobhistory j join j.tblaccount a join j.tblitemaccount i where dtstart between ? and ? group by i.dsitem, a.nmaccount, j.stcolor ");
    query.setParameter(1, start);
    query.setParameter(2, end);
    // Read-only hint so Hibernate skips dirty checking on the loaded rows.
    query.setHint("org.hibernate.readOnly", Boolean.valueOf(true));
    List<Object[]> resultList = query.getResultList();
    List<PrintUsage> uses = new ArrayList();
    for (Object[] objects : resultList) {
      // Column 0 is the item and column 1 the account, the reverse of the constructor order; color
      // is true only when stcolor is 1.
      uses.add(new PrintUsage((String)objects[1], (String)objects[0], 
        ((Short)objects[2]).shortValue() == 1, ((Long)objects[3]).longValue()));
    }
    return uses;
  }
}
