/*
 * Builds a JPA EntityManagerFactory on Hibernate from the server configuration and offers static
 * queries that run on the calling thread's own EntityManager. initialize must run first. It picks
 * the driver, dialect and connection URL from the db_type setting. Query methods then take the
 * EntityManager from the thread-local field, and closeEntityManager ends it for that thread. Most
 * lookups set Hibernate's read-only hint so loaded entities are not tracked for changes.
 * countPrints is different: it extends a query the caller built with filter clauses and an access
 * check, counts the matching rows, and leaves the extended query in the caller's buffer.
 */
package com.ixteren.renrevik.data;

import com.ixteren.renrevik.web.RenreVikServer;
import com.ixteren.renrevik.web.RenreVikSession;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;

public final class RenreVikDatabase {
  private static String readOnlyHintKey = "org.hibernate.readOnly";
  /**
   * Stays null until initialize runs; each call to initialize replaces it with a new factory.
   */
  public static EntityManagerFactory entityManagerFactory = null;
  /**
   * Gives each thread its own EntityManager, so entities loaded on one request thread are not
   * shared with others; a thread must call closeEntityManager when it is done.
   */
  public static final ThreadLocal<EntityManager> entityManager = new EntityManagerThreadLocal();

  /**
   * Any failure, including an unsupported db_type, is rethrown unchanged through sneakyThrow, so
   * the method can throw checked exceptions without declaring them.
   */
  public static void initialize() {
    try {
      Properties properties;
      properties = new Properties();
      properties.setProperty("hibernate.connection.provider_class", "com.ixteren.renrevik.data.odbc.HibernateProvider");
      properties.setProperty("hibernate.format_sql", "true");
      properties.setProperty("hibernate.max_fetch_depth", "1");
      properties.setProperty("hibernate.jdbc.batch_versioned_data", "true");
      properties.setProperty("hibernate.jdbc.use_streams_for_binary", "true");
      properties.setProperty("hibernate.cache.region_prefix", "hibernate.test");
      properties.setProperty("hibernate.cache.provider_class", "org.hibernate.cache.HashtableCacheProvider");
      properties.setProperty("hibernate.query.substitutions", "yes 'Y', no 'N'");
      
      // A missing key reads as an empty string, which matches no DatabaseType and ends in the
      // unsupported-database exception.
      String db_type = getConfigProperty("db_type");
      String dialect = "";
      String driver_class = "";
      String connection_url = "";

      if (db_type.compareToIgnoreCase(DatabaseType.MSACCESS.toString()) == 0) {
        dialect = "com.ixteren.renrevik.data.MSAccessDialect";
        driver_class = "sun.jdbc.odbc.JdbcOdbcDriver";
        connection_url = String.format("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=%1$s",getConfigProperty("db_catalog"));
      } else if (db_type.compareToIgnoreCase(DatabaseType.MSSQL.toString()) == 0) {
        // The pattern matches '/' or '\\', so "dbhost/INST1" yields host "dbhost" and instance
        // "INST1"; a value with neither yields a one-element array and no instance suffix.
        String[] db_server = getConfigProperty("db_server").split("[\\\\/]");
        driver_class = "net.sourceforge.jtds.jdbc.Driver";
        dialect = "org.hibernate.dialect.SQLServerDialect";
        // For this branch, the user and password go inside the URL rather than into separate
        // Hibernate properties.
        connection_url = String.format("jdbc:jtds:sqlserver://%1$s/%2$s;user=%3$s;password=%4$s;", db_server[0], getConfigProperty("db_catalog"), getConfigProperty("db_user"), getConfigProperty("db_password"));
        if (db_server.length > 1) {
          // This is appended after the URL's trailing semicolon, giving e.g.
          // "...;password=pw;instance=INST1".
          connection_url += "instance=" + db_server[1];
        }
      } else if (db_type.compareToIgnoreCase(DatabaseType.ORACLE.toString()) == 0) {
        driver_class = "oracle.jdbc.driver.OracleDriver";
        dialect = "org.hibernate.dialect.Oracle9iDialect";
        // db_server is used as-is after "@", so it must already hold the thin-driver connect
        // descriptor.
        connection_url = String.format("jdbc:oracle:thin:@%1$s", getConfigProperty("db_server"));
        properties.setProperty("hibernate.connection.username", getConfigProperty("db_user"));
        properties.setProperty("hibernate.connection.password", getConfigProperty("db_password"));
        properties.setProperty("hibernate.connection.oracle.jdbc.V8Compatible", "true");
      } else {
        throw new Exception("Database not supported, check configuration file.");
      }

      // These are set after the branches because every branch that does not throw fills all three
      // values.
      properties.setProperty("hibernate.dialect", dialect);
      properties.setProperty("hibernate.connection.driver_class", driver_class);
      properties.setProperty("hibernate.connection.url", connection_url);

      // "RenreVik" names the persistence unit; these properties are passed in addition to that
      // unit's own settings.
      entityManagerFactory = Persistence.createEntityManagerFactory("RenreVik", properties);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void closeEntityManager() {
    EntityManager em = entityManager.get();
    em.close();
    // The entry is removed after closing so that a later get on this thread does not hand back the
    // closed manager.
    entityManager.remove();
  }

  private static String getConfigProperty(String key) {
    // Values are trimmed, and an absent key gives "", so callers never receive null.
    return RenreVikServer.config.getProperty(key, "").trim();
  }

  /**
   * Uses the same configuration logic as initialize, but returns the new factory instead of
   * storing it in the static field.
   */
  private static EntityManagerFactory createEntityManagerFactory() {
    try {
      String db_type = getConfigProperty("db_type");
      Properties properties;
      properties = new Properties();
      properties.setProperty("hibernate.connection.provider_class", "com.ixteren.renrevik.data.odbc.HibernateProvider");
      properties.setProperty("hibernate.format_sql", "true");
      properties.setProperty("hibernate.max_fetch_depth", "1");
      properties.setProperty("hibernate.jdbc.batch_versioned_data", "true");
      properties.setProperty("hibernate.jdbc.use_streams_for_binary", "true");
      properties.setProperty("hibernate.cache.region_prefix", "hibernate.test");
      properties.setProperty("hibernate.cache.provider_class", "org.hibernate.cache.HashtableCacheProvider");
      properties.setProperty("hibernate.query.substitutions", "yes 'Y', no 'N'");

      String dialect = "";
      String driver_class = "";
      String connection_url = "";

      if (db_type.compareToIgnoreCase(DatabaseType.MSACCESS.toString()) == 0) {
        dialect = "com.ixteren.renrevik.data.MSAccessDialect";
        driver_class = "sun.jdbc.odbc.JdbcOdbcDriver";
        connection_url = String.format("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=%1$s",
            getConfigProperty("db_catalog"));
      } else if (db_type.compareToIgnoreCase(DatabaseType.MSSQL.toString()) == 0) {
        String[] db_server = getConfigProperty("db_server").split("[\\\\/]");
        driver_class = "net.sourceforge.jtds.jdbc.Driver";
        dialect = "org.hibernate.dialect.SQLServerDialect";
        connection_url = String.format("jdbc:jtds:sqlserver://%1$s/%2$s;user=%3$s;password=%4$s;", db_server[0],
            getConfigProperty("db_catalog"), getConfigProperty("db_user"), getConfigProperty("db_password"));
        if (db_server.length > 1) {
          connection_url += "instance=" + db_server[1];
        }
      } else if (db_type.compareToIgnoreCase(DatabaseType.ORACLE.toString()) == 0) {
        driver_class = "oracle.jdbc.driver.OracleDriver";
        dialect = "org.hibernate.dialect.Oracle9iDialect";
        connection_url = String.format("jdbc:oracle:thin:@%1$s", getConfigProperty("db_server"));
        properties.setProperty("hibernate.connection.username", getConfigProperty("db_user"));
        properties.setProperty("hibernate.connection.password", getConfigProperty("db_password"));
        properties.setProperty("hibernate.connection.oracle.jdbc.V8Compatible", "true");
      } else {
        throw new Exception("Database not supported, check configuration file.");
      }

      properties.setProperty("hibernate.dialect", dialect);
      properties.setProperty("hibernate.connection.driver_class", driver_class);
      properties.setProperty("hibernate.connection.url", connection_url);

      return Persistence.createEntityManagerFactory("RenreVik", properties);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static List<Tblcontainer> findContainers() {

    EntityManager em = entityManager.get();

    // The exists test keeps only containers that have at least one printer, ordered by name.
    Query query = em.createQuery("from Tblcontainer c where exists elements(c.printers) order by c.nmcontainer");    
    query.setHint(readOnlyHintKey, new Boolean(true));
    return query.getResultList();
  }  
  
  public static List<Printer> findPrinters(Tblcontainer container) {
    // A null container returns an empty immutable list without touching the database.
    if(container == null) return Collections.EMPTY_LIST; 

    EntityManager em = entityManager.get();

    // This uses positional parameter 1, unlike the named parameters in the neighbouring lookups.
    Query query = em.createQuery("from Printer p where idcontainer = ?");
    query.setParameter(1, Integer.valueOf(container.getIdcontainer()));
    query.setHint(readOnlyHintKey, new Boolean(true));
    return query.getResultList();
  }
  
  public static List<Tblprinterpaper> findPrinterPapers(Printer printer) {
    if(printer == null) return Collections.EMPTY_LIST; 

    EntityManager em = entityManager.get();

    Query query = em.createQuery("from Tblprinterpaper pp where idprinter = :idprinter");
    query.setParameter("idprinter", Integer.valueOf(printer.getIdprinter()));
    query.setHint(readOnlyHintKey, new Boolean(true));
    return query.getResultList();
  }

  public static List<Tblaccount> findAccounts() {
    EntityManager em = entityManager.get();
    Query query = em.createQuery("from Tblaccount a order by nmaccount");
    query.setHint(readOnlyHintKey, new Boolean(true));
    return query.getResultList();
  }
  
  public static List<Tblitemaccount> findItemAccounts(Tblaccount account) {
    Query query;
    // When the setting is "1", item accounts belong to no account, so the argument is ignored
    // (even if null) and only rows whose idaccount is null are returned.
    if(ConfigSettings.getConfigValue(ConfigKey.UseIndependentItemAccount).equals("1")) {
      EntityManager em = entityManager.get();
      query = em.createQuery("from Tblitemaccount ia where idaccount is null order by dsitem");
      query.setHint(readOnlyHintKey, new Boolean(true));
      return query.getResultList();
    } else {
      if(account == null) return Collections.EMPTY_LIST; 

      EntityManager em = entityManager.get();
      query = em.createQuery("from Tblitemaccount ia where idaccount = :idaccount order by dsitem");
      query.setParameter("idaccount", account.getIdaccount());
      query.setHint(readOnlyHintKey, new Boolean(true));
      return query.getResultList();
    }
  }

  /**
   * Preconditions: the query must contain a lowercase "from" and exactly two positional date
   * parameters before any filters. filters must hold at least 16 non-null entries. When the admin
   * restriction applies, the query must also define aliases a and i. queryBuffer is modified in
   * place: it keeps the appended clauses, with any group-by tail restored at the end.
   */
  public static long countPrints(StringBuffer queryBuffer, Date from, Date to, QueryCondition[] filters) {
    Integer paramCount = Integer.valueOf(1);
    String tail = null;
    // Only a match after position 0 is cut off; the group-by tail is held aside so filter clauses
    // land inside the WHERE part.
    Integer groupByPos = queryBuffer.indexOf("group by");
    if (groupByPos.intValue() > 0) {
      tail = queryBuffer.substring(groupByPos.intValue());
      queryBuffer.delete(groupByPos, queryBuffer.length());
    }

    int filterCount = 16;

    int index;
    // Exactly 16 entries are read. Each entry whose value is non-null adds its clause, and later
    // adds a parameter in the same order.
    for (index = 0; index < filterCount; ++index) {
      QueryCondition filter = filters[index];
      if (filter.value != null) {
        queryBuffer.append(" AND ").append(filter.clause);
      }
    }

    // Apenas administradores da central de custos têm acesso aos logs
    if (RenreVikSession.get().restrictCCAdmin) {
      // The user id is formatted into the text instead of being bound, so it does not shift the
      // positional parameter numbering.
      queryBuffer.append(" AND ");
      int idUser = RenreVikSession.get().idUser;
      queryBuffer.append(String
          .format(
              " EXISTS (SELECT 1 FROM Tblaccountadmin aa inner join aa.tbluser t2 WHERE t2.iduser = %d AND ((a.idaccount = aa.id.idaccount AND aa.id.nulevel = 0) OR (i.iditemaccount = aa.id.idaccount AND aa.id.nulevel = 1)))",
              idUser));
    }

    EntityManager em = entityManager.get();
    // Everything before the first "from" (the select list) is dropped and replaced by count(*).
    String countQueryBuff = queryBuffer.substring(queryBuffer.indexOf("from"));
    Query query = em.createQuery("select count(*) " + countQueryBuff);
    // Dates take parameters 1 and 2, and non-null filters follow from 3. For example, with filters
    // 4 and 9 set, their values bind to 3 and 4 in that order.
    query.setParameter(paramCount++, from);
    query.setParameter(paramCount++, to);

    for (index = 0; index < filterCount; ++index) {
      QueryCondition filter = filters[index];
      if (filter.value != null) {
        query.setParameter(paramCount++, filter.value);
      }
    }

    long count = ((Long) query.getSingleResult()).longValue();
    
    if (tail != null) {
      queryBuffer.append(" ").append(tail);
      // The count ran without the group-by, so it counts raw rows; for a grouped query it is
      // reduced to 1 to signal only that some rows match.
      if(count > 0) count = 1;
    }
    return count;
  }

  public static List<String> findUserNames(String name) {
    String useUserUdn = ConfigSettings.getConfigValue(ConfigKey.UseUserUDN);
    // The UseUserUDN setting chooses whether names are matched and returned from the dsudn column
    // or the nmuser column.
    String userTextField = useUserUdn.equals("1") ? "u.dsudn" : "u.nmuser";
    
    EntityManager em = entityManager.get();
    
    // name must not be null. For example, " ana " becomes "ana%", giving a prefix match on the
    // chosen column.
    name = name.trim() + "%";
    Query query = em.createQuery("select " + userTextField + "  from Tbluser u where " + userTextField + " like :nmuser");
    query.setParameter("nmuser", name);
    query.setHint(readOnlyHintKey, new Boolean(true));
    return query.getResultList();
  }

  /**
   * This runs without the read-only hint, so the loaded entities stay tracked by the thread's
   * EntityManager.
   */
  private static List runQuery(String query) {
    EntityManager em = entityManager.get();
    Query createdQuery = em.createQuery(query);
    return createdQuery.getResultList();
  }

  @SuppressWarnings("unused")
  private static List<HardwarePrinter> loadHardwarePrinters() {
    return null;
  }

  // Rethrows any throwable, checked or not, without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generic erasure makes this cast unchecked, so the throwable passes through unchanged; the
    // return type lets callers write "throw sneakyThrow(...)" so the compiler sees the branch end.
    throw (T) thrown;
  }
}
