/*
 * Builds one JPA EntityManagerFactory from a Properties object, choosing the dialect, JDBC driver
 * and URL from its db_type setting, and gives each thread its own EntityManager through a
 * ThreadLocal. initialize must run before any thread first calls entityManager.get(), because the
 * thread-local creates each manager from the static factory. The query methods read through the
 * calling thread's manager, most of them with a read-only hint, and countPages turns a report's
 * HQL into a row count. closeEntityManager ends a thread's manager and clears its slot, so the
 * next get builds a new one.
 */
package com.ixteren.renrevik.data;

import com.ixteren.renrevik.web.RenreVikSession;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;

public final class DataAccess {
    /**
     * Hint key passed to setHint so that Hibernate loads the results as read-only entities.
     */
    private static String READ_ONLY_HINT = "org.hibernate.readOnly";
    /**
     * Null until initialize succeeds; EntityManagerThreadLocal reads it whenever a thread asks for
     * its first manager.
     */
    public static EntityManagerFactory entityManagerFactory = null;
    /**
     * Configuration handed to initialize; getSetting reads every connection value from it.
     */
    private static Properties settings;
    /**
     * Each thread gets its own manager, created on that thread's first get and kept until
     * closeEntityManager removes it.
     */
    public static final ThreadLocal<EntityManager> entityManager =
        new EntityManagerThreadLocal();

    /**
     * Stores the settings and builds the shared factory. Any failure, including an unsupported
     * db_type, is rethrown unchecked and leaves entityManagerFactory unchanged.
     */
    public static void initialize(Properties s) {
        try {
            settings = s;
            Properties props = new Properties();
            props.setProperty("hibernate.show_sql", "false");
            props.setProperty("hibernate.connection.provider_class",
                                "com.ixteren.renrevik.data.odbc.HibernateProvider");
            props.setProperty("hibernate.format_sql", "true");
            props.setProperty("hibernate.max_fetch_depth", "1");
            props.setProperty("hibernate.jdbc.batch_versioned_data", "true");
            props.setProperty("hibernate.jdbc.use_streams_for_binary", "true");
            props.setProperty("hibernate.cache.region_prefix", "hibernate.test");
            props.setProperty("hibernate.cache.provider_class",
                              "org.hibernate.cache.HashtableCacheProvider");
            props.setProperty("hibernate.query.substitutions",
                              "yes 'Y', no 'N'");

            String db_type;
            String dialect;
            String driver_class;
            String url;
            // Matching ignores case, so "mssql" selects MSSQL. A missing db_type reads as "",
            // matches no branch and ends in the exception below.
            if ((db_type = getSetting("db_type")).compareToIgnoreCase(DatabaseType.MSACCESS.toString()) == 0) {
                dialect =
                    "com.ixteren.renrevik.data.MSAccessDialect";
                driver_class = 
                    "sun.jdbc.odbc.JdbcOdbcDriver";
                // For Access, db_catalog is the database file path placed in the ODBC DBQ
                // attribute.
                url = String.format("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=%1$s",
                                    getSetting("db_catalog"));
            } else if (db_type.compareToIgnoreCase(DatabaseType.MSSQL.toString()) == 0) {
                // Splits on a backslash or a forward slash, so dbhost\SQLEXPRESS gives host
                // "dbhost" and instance "SQLEXPRESS". With no separator, the whole value is the
                // host.
                String[] values = getSetting("db_server").split("[\\\\/]");
                driver_class = "net.sourceforge.jtds.jdbc.Driver";
                dialect = "org.hibernate.dialect.SQLServerDialect";
                // jTDS takes the credentials inside the URL; the trailing semicolon lets an
                // instance property be appended directly.
                url = String.format("jdbc:jtds:sqlserver://%1$s/%2$s;user=%3$s;password=%4$s;",
                            values[0], getSetting("db_catalog"), getSetting("db_user"),
                            getSetting("db_password"));
                // Only the second segment becomes the instance, so "a/b/c" gives host "a" and
                // instance "b".
                if (values.length > 1) {
                    url += "instance=" + values[1];
                }
            } else if (db_type.compareToIgnoreCase(DatabaseType.ORACLE.toString()) == 0) {
                driver_class = 
                    "oracle.jdbc.driver.OracleDriver";
                dialect =
                    "org.hibernate.dialect.Oracle9iDialect";
                // Oracle takes db_server whole as the thin-driver address after @, and the
                // credentials go in separate connection properties instead of the URL.
                url = String.format("jdbc:oracle:thin:@%1$s",
                                    getSetting("db_server"));
                props.setProperty("hibernate.connection.username", 
                                  getSetting("db_user"));
                props.setProperty("hibernate.connection.password", 
                                  getSetting("db_password"));
                props.setProperty("hibernate.connection.oracle.jdbc.V8Compatible",
                                  "true");
            } else {
                throw new Exception("Database not supported, check configuration file.");
            }
            props.setProperty("hibernate.dialect", dialect);
            props.setProperty("hibernate.connection.driver_class", driver_class);
            props.setProperty("hibernate.connection.url", url);
            entityManagerFactory = 
                Persistence.createEntityManagerFactory("RenreVik", props);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Must run on the thread that used the manager. If that thread never called get, get first
     * creates a manager here only for it to be closed. remove then clears the slot, so a later get
     * builds a fresh manager rather than returning the closed one.
     */
    public static void closeEntityManager() {
        EntityManager em = entityManager.get();
        em.close();
        entityManager.remove();
    }

    /**
     * Returns the trimmed value, or "" for an absent key and never null, so callers can compare or
     * format it directly.
     */
    private static String getSetting(String key) {
        return settings.getProperty(key, "").trim();
    }

    /**
     * Builds a factory from the same rules as initialize but returns it instead of storing it, and
     * relies on settings already being assigned.
     */
    private static EntityManagerFactory buildEntityManagerFactory() {
        try {
            Properties props = new Properties();
            props.setProperty("hibernate.show_sql", "false");
            props.setProperty("hibernate.connection.provider_class",
                                "com.ixteren.renrevik.data.odbc.HibernateProvider");
            props.setProperty("hibernate.format_sql", "true");
            props.setProperty("hibernate.max_fetch_depth", "1");
            props.setProperty("hibernate.jdbc.batch_versioned_data", "true");
            props.setProperty("hibernate.jdbc.use_streams_for_binary", "true");
            props.setProperty("hibernate.cache.region_prefix", "hibernate.test");
            props.setProperty("hibernate.cache.provider_class",
                              "org.hibernate.cache.HashtableCacheProvider");
            props.setProperty("hibernate.query.substitutions",
                              "yes 'Y', no 'N'");

            String db_type;
            String dialect;
            String driver_class;
            String url;
            if ((db_type = getSetting("db_type")).compareToIgnoreCase(DatabaseType.MSACCESS.toString()) == 0) {
                dialect =
                    "com.ixteren.renrevik.data.MSAccessDialect";
                driver_class = 
                    "sun.jdbc.odbc.JdbcOdbcDriver";
                url = String.format("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=%1$s",
                                    getSetting("db_catalog"));
            } else if (db_type.compareToIgnoreCase(DatabaseType.MSSQL.toString()) == 0) {
                String[] values = getSetting("db_server").split("[\\\\/]");
                driver_class = "net.sourceforge.jtds.jdbc.Driver";
                dialect = "org.hibernate.dialect.SQLServerDialect";
                url = String.format("jdbc:jtds:sqlserver://%1$s/%2$s;user=%3$s;password=%4$s;",
                            values[0], getSetting("db_catalog"), getSetting("db_user"),
                            getSetting("db_password"));
                if (values.length > 1) {
                    url += "instance=" + values[1];
                }
            } else if (db_type.compareToIgnoreCase(DatabaseType.ORACLE.toString()) == 0) {
                driver_class = 
                    "oracle.jdbc.driver.OracleDriver";
                dialect =
                    "org.hibernate.dialect.Oracle9iDialect";
                url = String.format("jdbc:oracle:thin:@%1$s",
                                    getSetting("db_server"));
                props.setProperty("hibernate.connection.username", 
                                  getSetting("db_user"));
                props.setProperty("hibernate.connection.password", 
                                  getSetting("db_password"));
                props.setProperty("hibernate.connection.oracle.jdbc.V8Compatible",
                                  "true");
            } else {
                throw new Exception("Database not supported, check configuration file.");
            }
            props.setProperty("hibernate.dialect", dialect);
            props.setProperty("hibernate.connection.driver_class", driver_class);
            props.setProperty("hibernate.connection.url", url);
            return Persistence.createEntityManagerFactory("RenreVik", props);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static List runQuery(String query_hql) {
        EntityManager em = entityManager.get();
        Query query = em.createQuery(query_hql);
        return query.getResultList();
    }

    /**
     * Lists only the containers whose printers collection is non-empty, sorted by container name.
     */
    @SuppressWarnings("unchecked")
    public static List<Tblcontainer> getContainers() {
        EntityManager em = entityManager.get();
        String query_hql = "from Tblcontainer" +
                           " c where exists elements(c.printers) order by c.nmcontainer";
        Query query = em.createQuery(query_hql);
        query.setHint(READ_ONLY_HINT, Boolean.TRUE);
        return query.getResultList();
    }

    /**
     * For a null container, returns an empty list without touching the database. Otherwise binds
     * the container's id as the single positional parameter and sorts by printer name.
     */
    @SuppressWarnings("unchecked")
    public static List<Printer> getPrinters(Tblcontainer container) {
        if (container == null)
            return Collections.EMPTY_LIST;
        EntityManager em = entityManager.get();
        String query_hql =
            "from Printer" + 
            " p where idcontainer = ? order by p.nmprinter";
        Query query = em.createQuery(query_hql);
        query.setParameter(1, container.getIdcontainer());
        query.setHint(READ_ONLY_HINT, Boolean.TRUE);
        return query.getResultList();
    }

    /**
     * A null printer gives an empty list; otherwise returns that printer's paper rows in no set
     * order.
     */
    @SuppressWarnings("unchecked")
    public static List<Tblprinterpaper> getPaperTypes(Printer printer) {
        if (printer == null)
            return Collections.EMPTY_LIST;
        EntityManager em = entityManager.get();
        String query_hql = 
            "from Tblprinterpaper" + 
            " pp where idprinter = :idprinter";
        Query query = em.createQuery(query_hql);
        query.setParameter("idprinter", printer.getIdprinter());
        query.setHint(READ_ONLY_HINT, Boolean.TRUE);
        return query.getResultList();
    }

    @SuppressWarnings("unchecked")
    public static List<Tblaccount> getAccounts() {
        EntityManager em = entityManager.get();
        String query_hql = "from Tblaccount" + 
            " a where stactive = 1 order by nmaccount";
        Query query = em.createQuery(query_hql);
        query.setHint(READ_ONLY_HINT, Boolean.TRUE);
        return query.getResultList();
    }

    /**
     * When UseIndependentItemAccount is "1", the account argument is ignored, even when null, and
     * only active items with no account are returned. Otherwise a null account gives an empty
     * list, and a non-null one gives its active items; both branches sort by dsitem.
     */
    @SuppressWarnings("unchecked")
    public static List<Tblitemaccount> getItemAccounts(Tblaccount account) {
        if (ConfigSettings.getConfigValue(ConfigKey.UseIndependentItemAccount).equals("1")) {
            EntityManager em = entityManager.get();
            String query_hql = "from Tblitemaccount" + 
                " ia where stactive = 1 and idaccount is null order by dsitem";
            Query query = em.createQuery(query_hql);
            query.setHint(READ_ONLY_HINT, Boolean.TRUE);
            return query.getResultList();
        } else {
            if (account == null)
                return Collections.EMPTY_LIST;
            EntityManager em = entityManager.get();
            String query_hql = "from Tblitemaccount" + 
                " ia where stactive = 1 and idaccount = :idaccount order by dsitem";
            Query query = em.createQuery(query_hql);
            query.setParameter("idaccount", account.getIdaccount());
            query.setHint(READ_ONLY_HINT, Boolean.TRUE);
            return query.getResultList();
        }
    }

    /**
     * Counts the rows a report query would return and leaves hql edited in place for the caller.
     * The HQL must end inside a where clause whose first two positional parameters take from and
     * to, since clauses are added with AND and binding starts at index 1. Each condition clause
     * with a non-null value must hold exactly one positional parameter.
     */
    public static long countPages(StringBuffer hql, Date from, Date to,
                                  QueryCondition[] conditions) {
        int idx = 1;
        String group_by = null;
        Integer group_by_idx;
        // The group by suffix is cut off so that the appended clauses land in the where clause; a
        // group by at index 0 is not detected. For example, "... where d between ? and ? group by
        // x.id" leaves group_by = "group by x.id".
        if ((group_by_idx = hql.indexOf("group by")) > 0) {
            group_by = hql.substring(group_by_idx);
            hql.delete(group_by_idx, hql.length());
        }
        // Conditions with a null value are skipped both here and in the binding loop below, which
        // keeps the clause order and the parameter indices aligned.
        for (QueryCondition condition : conditions) {
            if (condition.value != null) {
                hql.append(" AND " + condition.clause);
            }
        }
        // Restricted administrators get an account filter on their user id; no parameter is bound
        // for this clause.
        if (RenreVikSession.get().restrictCCAdmin) {
            hql.append(" AND ");
            hql.append(AccountAdminFilter.adminAccountClause(RenreVikSession.get().idUser));
        }
        EntityManager em = entityManager.get();
        // The select list is replaced by count(*) from the first lowercase "from" onward, so that
        // word must not appear earlier in the query.
        String count_query =
            "select count(*) " + hql.substring(hql.indexOf("from"));
        Query query = em.createQuery(count_query);
        query.setParameter(idx++, from);
        query.setParameter(idx++, to);
        Long result;
        for (QueryCondition condition : conditions) {
            if (condition.value != null) {
                query.setParameter(idx++, condition.value);
            }
        }
        // Counted over the ungrouped rows, because the group by is still detached at this point.
        result = (Long)query.getSingleResult();
        if (group_by != null) {
            // Restores the grouped form of hql for the caller; for example, 37 matching rows are
            // then reported as 1, and 0 stays 0.
            hql.append(' ' + group_by);
            // A grouped query only reports whether any rows exist.
            if (result > 0)
                result = 1L;
        }
        return result;
    }

    /**
     * Prefix search on user names: when UseUserUDN is "1" it searches and returns dsudn, otherwise
     * nmuser. The input is trimmed and given a trailing %, so " jo " matches every value starting
     * with "jo". A null name throws, and any % or _ in the input acts as a LIKE wildcard.
     */
    @SuppressWarnings("unchecked")
    public static List<String> findUserNames(String name) {
        String user_key =
            ConfigSettings.getConfigValue(ConfigKey.UseUserUDN)
                .equals("1") ? "u.dsudn" : "u.nmuser";
 
        EntityManager em = entityManager.get();
        name = name.trim() + '%';
        String query_hql = "select " + user_key + "  from Tbluser" +
            " u where " + user_key + " like :nmuser";
        Query query = em.createQuery(query_hql);
        query.setParameter("nmuser", name);
        query.setHint(READ_ONLY_HINT, Boolean.TRUE);
        return query.getResultList();
    }

    private static List<HardwarePrinter> getHardwarePrinters() {
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it checks nothing and the original throwable propagates as
        // is. The RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
