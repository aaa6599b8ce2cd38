/*
 * Static data-access layer around one shared EntityManagerFactory. init builds that factory from
 * RenreVikServer.config, using MS Access over ODBC or SQL Server over jTDS according to
 * db_type. init must run first, because db starts null. Each query method opens its own
 * EntityManager from db, runs one query and closes the manager before returning. The returned
 * entities are therefore detached, and their lazy relations cannot be loaded afterwards.
 */
package com.ixteren.renrevik.data;

import com.ixteren.renrevik.web.RenreVikServer;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.NoResultException;
import javax.persistence.Persistence;
import javax.persistence.Query;

public class RenreVikData {

  /**
   * Hibernate hint; set to true, it stops Hibernate from tracking loaded entities for changes.
   */
  public static final String queryHintReadOnly = "org.hibernate.readOnly";

  protected enum Type {
    MSACCESS, MSSQL, ORACLE
  }

  public static EntityManagerFactory db = null;

  public static void init() throws Exception {
    db = getFactory();
  }

  /**
   * A missing key yields an empty string, and the value is trimmed, so callers never receive null.
   * RenreVikServer.config must already be loaded.
   */
  protected static String getProperty(String key) {
    return RenreVikServer.config.getProperty(key, "").trim();
  }

  protected static EntityManagerFactory getFactory() throws Exception {
    String url = "";
    String dialect = "";
    String driver = "";

    Properties p = new Properties();
    // A pool size of one means all EntityManagers share a single connection, one at a time.
    p.setProperty("hibernate.connection.pool_size", "1");
    p.setProperty("hibernate.proxool.pool_alias", "pool1");
    p.setProperty("hibernate.connection.provider_class",
            "com.ixteren.renrevik.data.odbc.HibernateProvider");
    p.setProperty("hibernate.format_sql", "true");
    p.setProperty("hibernate.max_fetch_depth", "1");
    p.setProperty("hibernate.jdbc.batch_versioned_data", "true");
    p.setProperty("hibernate.jdbc.use_streams_for_binary", "true");
    p.setProperty("hibernate.cache.region_prefix", "hibernate.test");
    p.setProperty("hibernate.cache.provider_class",
            "org.hibernate.cache.HashtableCacheProvider");
    p.setProperty("hibernate.query.substitutions", "yes 'Y', no 'N'");

    String type = getProperty("db_type");
    // The match ignores case, so "msaccess" or "MsSql" in the properties both work.
    if (type.compareToIgnoreCase(Type.MSACCESS.toString()) == 0) {
      dialect = "com.ixteren.renrevik.data.MSAccessDialect";
      driver = "sun.jdbc.odbc.JdbcOdbcDriver";
      // %1$s is replaced by db_catalog, which for Access is the path to the .mdb file.
      url = String.format("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=%1$s", getProperty("db_catalog"));

    } else if (type.compareToIgnoreCase(Type.MSSQL.toString()) == 0) {

      // db_server is "host", "host/instance" or "host\\instance"
      String server = getProperty("db_server");
      // Splits on '/' or '\\'. For example, "dbhost/SQLEXPRESS" gives host "dbhost" and instance
      // "SQLEXPRESS", while "dbhost" gives a single element.
      String[] sParms = server.split("[\\\\/]");

      driver = "net.sourceforge.jtds.jdbc.Driver";
      dialect = "org.hibernate.dialect.SQLServerDialect";
      url = String
              .format("jdbc:jtds:sqlserver://%1$s/%2$s;user=%3$s;password=%4$s;",
              sParms[0],
              getProperty("db_catalog"),
              getProperty("db_user"),
              getProperty("db_password"));
      if (sParms.length > 1) {
        // Added after the trailing ';' of the format, giving "...;password=x;instance=SQLEXPRESS".
        url += "instance=" + sParms[1];
      }
    } else {
      // Any other value ends here, including ORACLE and an empty or missing db_type.
      throw new Exception(
              "Database not supported, check configuration file.");
    }

    p.setProperty("hibernate.dialect", dialect);
    p.setProperty("hibernate.connection.driver_class", driver);
    p.setProperty("hibernate.connection.url", url);

    // Opens the "RenreVik" persistence unit; the properties built above add to or override its
    // settings.
    return Persistence.createEntityManagerFactory("RenreVik", p);

  }

  /**
   * Gets the list of printers domains/workgroups
   */
  public static List<Tblcontainer> getPrinterDomains() {
    EntityManager em = db.createEntityManager();
    // Returns only containers with at least one printer, sorted by name.
    Query q = em.createQuery("from Tblcontainer c where exists elements(c.printers) order by c.nmcontainer");
    q.setHint(RenreVikData.queryHintReadOnly, new Boolean(true));
    @SuppressWarnings("unchecked")
    List<Tblcontainer> l = (List<Tblcontainer>) q.getResultList();
    em.close();
    return l;
  }

  @SuppressWarnings("unchecked")
  public static List<Printer> getPrinters(Tblcontainer tblContainer) {
    // A null container returns an empty immutable list without touching the database.
    if (tblContainer == null) {
      return Collections.emptyList();
    }
    EntityManager em = db.createEntityManager();
    // The positional placeholder is bound at index 1 on the next line.
    Query q = em.createQuery("from Printer p where idcontainer = ?");
    q.setParameter(1, tblContainer.getIdcontainer());
    q.setHint(RenreVikData.queryHintReadOnly, new Boolean(true));
    List<Printer> list = (List<Printer>) q.getResultList();
    em.close();
    return list;
  }

  @SuppressWarnings("unchecked")
  public static List<Tblprinterpaper> getPapers(Printer printer) {
    // A null printer returns an empty list without running a query.
    if (printer == null) {
      return Collections.emptyList();
    }
    EntityManager em = db.createEntityManager();
    Query q = em.createQuery("from Tblprinterpaper pp where idprinter = :idprinter");
    q.setParameter("idprinter", printer.getIdprinter());
    q.setHint(RenreVikData.queryHintReadOnly, new Boolean(true));
    List<Tblprinterpaper> l = (List<Tblprinterpaper>) q.getResultList();
    em.close();
    return l;
  }

  @SuppressWarnings("unchecked")
  public static List<Tblaccount> getAccounts() {
    EntityManager em = db.createEntityManager();
    Query q = em.createQuery("from Tblaccount a");
    q.setHint(RenreVikData.queryHintReadOnly, new Boolean(true));
    List<Tblaccount> l = (List<Tblaccount>) q.getResultList();
    em.close();
    return l;
  }

  @SuppressWarnings("unchecked")
  public static List<Tblitemaccount> getItemsAccount(Tblaccount acc) {
    // A null account returns an empty list without running a query.
    if (acc == null) {
      return Collections.emptyList();
    }
    EntityManager em = db.createEntityManager();
    Query q = em.createQuery("from Tblitemaccount ia where idaccount = :idaccount");
    q.setParameter("idaccount", acc.getIdaccount());
    q.setHint(RenreVikData.queryHintReadOnly, new Boolean(true));
    List<Tblitemaccount> l = (List<Tblitemaccount>) q.getResultList();
    em.close();
    return l;
  }

  /**
   * Prepares query and execute (if 'grouping' query, returns 1 if at least one
   * result was got, or 0 otherelse)
   */
  public static long prepareAndCount(StringBuffer asQuery, Date dtStart, Date dtEnd, Parameter[] parms) {

    // Mutates asQuery as well as counting. The query must already contain "from", a where clause
    // whose first two placeholders are dtStart and dtEnd, and (optionally) a lowercase "group by".
    // For example, "select ... from X where d between ? and ? group by u" with one active filter
    // "idprinter = ?" leaves the buffer as "... between ? and ? AND idprinter = ? group by u". It
    // counts with "select count(*) from X where d between ? and ? AND idprinter = ?", binding
    // dtStart at 1, dtEnd at 2 and the filter at 3.
    Integer nIdxGroupBy = 1;
    String sGroupBy = null;
    nIdxGroupBy = asQuery.indexOf("group by");
    // A match at index 0 is not treated as a group by, since the test is > 0.
    if (nIdxGroupBy > 0) {
      sGroupBy = asQuery.substring(nIdxGroupBy);
      asQuery.delete(nIdxGroupBy, asQuery.length());
    }
    
    for (Parameter p : parms) {
      if (p.data != null) {
        asQuery.append(" AND " + p.where);
      }
    }

    Integer nIdx = 1;

    EntityManager em = db.createEntityManager();
    
    // The count query keeps everything from the first lowercase "from", replacing the original
    // select list.
    int idxFrom = asQuery.indexOf("from");
    String sQueryCount = asQuery.substring(idxFrom);
    sQueryCount = "select count(*) " + sQueryCount; 
    Long n;
    try {
      Query q = em.createQuery(sQueryCount);
      q.setParameter(nIdx, dtStart);
      q.setParameter(++nIdx, dtEnd);
      for (Parameter p : parms) {
        if (p.data != null) {
          q.setParameter(++nIdx, p.data);
        }
      }

      // Count amount
      n = (Long)q.getSingleResult();
    } finally {
      em.close();
    }
    
    // The count ran without the group by, so n counts rows, not groups. It is reduced to 1 or 0,
    // while the group by is put back on the caller's buffer.
    if (sGroupBy != null) {
      asQuery.append(" " + sGroupBy);
      if (n > 0){
        n = 1L;
      }
    }
    
    return n;
  }

  /**
   * Gets parameter value
   * 
   * @param p parmeter to search
   */
  public static String getParameterValue(BEConfiguration.Parameters p) {
    EntityManager em = db.createEntityManager();
    Query q = em.createQuery("select c.vlconfig from Configuration c where idconfig = :idconfig");
    // Cast to short to match the short IDCONFIG key.
    q.setParameter("idconfig", (short) p.id);
    q.setHint(RenreVikData.queryHintReadOnly, new Boolean(true));
    String sres;
    try {
      sres = (String) q.getSingleResult();
    } catch (NoResultException nre) {
      sres = "";
    }
    em.close();
    return sres;
  }

  @SuppressWarnings("unchecked")
  public static List<String> getUserNames(String nmuser) {
    // Obtain parameter
    String sCol = (getParameterValue(BEConfiguration.Parameters.UseUserUDN).equals("1")) ? "u.dsudn" : "u.nmuser";

    // Search
    EntityManager em = db.createEntityManager();

    // Prefix match: the input "ann " becomes "ann%", so it returns every name starting with "ann".
    nmuser = nmuser.trim() + "%";
    Query q = em.createQuery("select " + sCol + "  from Tbluser u where " + sCol + " like :nmuser");
    q.setParameter("nmuser", nmuser);
    q.setHint(RenreVikData.queryHintReadOnly, new Boolean(true));
    List<String> users = (List<String>) q.getResultList();
    
    em.close();

    return users;
  }

  @SuppressWarnings("unchecked")
  public static List getData(String sQuery) {
    EntityManager em = db.createEntityManager();
    Query q = em.createQuery(sQuery);
    List list = q.getResultList();
    em.close();
    return list;
  }

}
