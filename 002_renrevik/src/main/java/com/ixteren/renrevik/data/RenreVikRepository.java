/*
 * Central data access for the application. It builds the entity manager factory from server
 * configuration, and a thread-local gives each thread its own entity manager. Read-only queries
 * look up containers, printers, paper, accounts, item accounts, user names and job counts.
 * initEntityManagerFactory must run before any thread first reads entityManagers, because the
 * thread-local builds its manager from the static factory.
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

public final class RenreVikRepository {
	
	// Hibernate query hint that loads the results as read-only.
	private static String READ_ONLY_HINT = "org.hibernate.readOnly";
	/**
	 * Null until initEntityManagerFactory runs; EntityManagerThreadLocal reads it whenever it
	 * creates a manager.
	 */
	public static EntityManagerFactory entityManagerFactory = null;
	
	public static final ThreadLocal<EntityManager> entityManagers = new EntityManagerThreadLocal();

	
    public static void initEntityManagerFactory() {
        entityManagerFactory = createEntityManagerFactory();
    }
    
	/**
	 * Closes the thread's manager and then removes it, so a later get() on this thread builds a
	 * fresh one instead of returning the closed one. If no manager existed yet, get() creates one
	 * just to close it.
	 */
	public static void closeEntityManager() {
		final EntityManager em = RenreVikRepository.entityManagers.get();
		em.close();
		RenreVikRepository.entityManagers.remove();
	}
    
    
    static private String getSetting(final String key) {
        // A missing key reads as an empty string after trimming, so an absent db_type reaches the
        // unsupported-database error.
        return RenreVikServer.config.getProperty(key, "").trim();
    }

    private static EntityManagerFactory createEntityManagerFactory() {
        final Properties properties = new Properties();

        properties.setProperty("hibernate.connection.provider_class", "com.ixteren.renrevik.data.odbc.HibernateProvider");
        properties.setProperty("hibernate.format_sql", "true");
        properties.setProperty("hibernate.max_fetch_depth", "1");
        properties.setProperty("hibernate.jdbc.batch_versioned_data", "true");
        properties.setProperty("hibernate.jdbc.use_streams_for_binary", "true");
        properties.setProperty("hibernate.cache.region_prefix", "hibernate.test");
        properties.setProperty("hibernate.cache.provider_class", "org.hibernate.cache.HashtableCacheProvider");
        properties.setProperty("hibernate.query.substitutions", "yes 'Y', no 'N'");
        String dialect;
        String driver;
        String url = null;
        final String databaseType = getSetting("db_type");
        if (databaseType.compareToIgnoreCase(DatabaseType.MSACCESS.toString()) == 0) {
            dialect = "com.ixteren.renrevik.data.MSAccessDialect";
            driver = "sun.jdbc.odbc.JdbcOdbcDriver";
            final String catalog = getSetting("db_catalog");
            url = String.format("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=%1$s", catalog);
        }
        else if (databaseType.compareToIgnoreCase(DatabaseType.MSSQL.toString()) == 0) {
            final String server = getSetting("db_server");
            // A forward slash or a backslash separates a named instance. For example, 'dbhost/INST1'
            // gives the host dbhost, and instance=INST1 is appended after the URL's trailing
            // semicolon. Without either the URL stays unchanged.
            final String[] parts = server.split("[\\\\/]");
            driver = "net.sourceforge.jtds.jdbc.Driver";
            dialect = "org.hibernate.dialect.SQLServerDialect";
            url = String.format("jdbc:jtds:sqlserver://%1$s/%2$s;user=%3$s;password=%4$s;", parts[0], getSetting("db_catalog"), getSetting("db_user"), getSetting("db_password"));
            if (parts.length > 1) {
                url += "instance=" + parts[1];
            }
        }
        else if (databaseType.compareToIgnoreCase(DatabaseType.ORACLE.toString()) == 0) {
            driver = "oracle.jdbc.driver.OracleDriver";
            dialect = "org.hibernate.dialect.Oracle9iDialect";
            // For Oracle, the credentials go into separate connection properties rather than the
            // URL.
            url = String.format("jdbc:oracle:thin:@%1$s", getSetting("db_server"));
            properties.setProperty("hibernate.connection.username", getSetting("db_user"));
            properties.setProperty("hibernate.connection.password", getSetting("db_password"));
            properties.setProperty("hibernate.connection.oracle.jdbc.V8Compatible", "true");
        }
        else {
            // The checked exception is thrown without being declared.
            throw RenreVikRepository.<RuntimeException>sneakyThrow(new Exception("Database not supported, check configuration file."));
        }
        properties.setProperty("hibernate.dialect", dialect);
        properties.setProperty("hibernate.connection.driver_class", driver);
        properties.setProperty("hibernate.connection.url", url);
        return Persistence.createEntityManagerFactory("RenreVik", properties);
    }

	public static List<Tblcontainer> findContainers() {
		final EntityManager em = RenreVikRepository.entityManagers.get();
		// Returns only containers that have at least one printer, sorted by name.
		final String jpql = "from Tblcontainer c where exists elements(c.printers) order by c.nmcontainer";
		final Query q = em.createQuery(jpql);
		q.setHint(RenreVikRepository.READ_ONLY_HINT, new Boolean(true));
		return q.getResultList();
	}
	
	public static List<Printer> findPrintersByContainer(final Tblcontainer container) {
		if (container == null) {
			// A null container returns the immutable shared empty list without running a query.
			return Collections.EMPTY_LIST;
		}
		else {
			final EntityManager em = RenreVikRepository.entityManagers.get();
			final String jpql = "from Printer p where idcontainer = ?";
			final Query q = em.createQuery(jpql);
			q.setParameter(1, container.getIdcontainer());
			q.setHint(RenreVikRepository.READ_ONLY_HINT, new Boolean(true));
			return q.getResultList();
		}
	}
	
	public static List<Tblprinterpaper> findPaperByPrinter(final Printer printer) {
		if (printer == null) {
			return Collections.EMPTY_LIST;
		}
		else {
			final EntityManager em = RenreVikRepository.entityManagers.get();
			final String jpql = "from Tblprinterpaper pp where idprinter = :idprinter";
			final Query q = em.createQuery(jpql);
			q.setParameter("idprinter", printer.getIdprinter());
			q.setHint(RenreVikRepository.READ_ONLY_HINT, new Boolean(true));
			return q.getResultList();
		}
	}
	
	public static List<Tblaccount> findAccounts() {
		final EntityManager em = RenreVikRepository.entityManagers.get();

		final String jpql = "from Tblaccount a order by nmaccount";
		final Query q = em.createQuery(jpql);
		q.setHint(RenreVikRepository.READ_ONLY_HINT, new Boolean(true));
		return q.getResultList();
	}
	
	public static List<Tblitemaccount> findItemAccounts(final Tblaccount account) {
		// With independent item accounts on, the account argument is ignored and only unowned item
		// accounts are listed. Otherwise a null account gives an empty list.
		if (Settings.get(ConfigKey.UseIndependentItemAccount).equals("1")) {	
			final EntityManager em = RenreVikRepository.entityManagers.get();
			
			final String jpql = "from Tblitemaccount ia where idaccount is null order by dsitem";
			final Query q = em.createQuery(jpql);
			q.setHint(RenreVikRepository.READ_ONLY_HINT, new Boolean(true));
			return q.getResultList();
		}
		else if (account != null) {
			final EntityManager em = RenreVikRepository.entityManagers.get();

			final String jpql = "from Tblitemaccount ia where idaccount = :idaccount order by dsitem";
			final Query q = em.createQuery(jpql);
			q.setParameter("idaccount", account.getIdaccount());
			q.setHint(RenreVikRepository.READ_ONLY_HINT, new Boolean(true));
			return q.getResultList();
		}
		else {
			return Collections.EMPTY_LIST;
		}
	}
	
	private static List<HardwarePrinter> findHardwarePrinters() {
		return null;
	}
	
	/**
	 * Turns a job-listing query into a count and modifies the buffer in place. Positional
	 * parameter 1 is the start date and 2 the end date. Then 3, 4 and so on go to each non-null
	 * condition in index order. conditions needs at least 16 non-null entries.
	 */
	public static long countJobs(final StringBuffer sqlJobcount, final Date fechainicial, final Date fechafinal, final Settings[] conditions) {
		String groupBy = null;
		Integer param = new Integer(1);
		Integer groupByPos = sqlJobcount.indexOf("group by");
		// indexOf gives -1 when the text is absent, and a match at position 0 is also treated as
		// no group by.
		if (groupByPos.intValue() > 0) {
			groupBy = sqlJobcount.substring(groupByPos.intValue());
			sqlJobcount.delete(groupByPos.intValue(), sqlJobcount.length());
		}
		for (int j = 0; j < 16; ++j) {
			if (conditions[j].value != null) {
				sqlJobcount.append(" AND " + conditions[j].clause);
			}
		}
		if (RenreVikSession.get().restrictCCAdmin) {
			sqlJobcount.append(" AND ");
			// The user id is embedded in the text, so parameter numbering is unchanged. The query
			// must define aliases a and i.
			sqlJobcount.append(AccountAdminClause.buildAdminFilter(RenreVikSession.get().idUser));
		}
		final EntityManager em = RenreVikRepository.entityManagers.get();
		// Everything before the first 'from', such as the select list, is replaced by count(*).
		final String jpql = "select count(*) " + sqlJobcount.substring(sqlJobcount.indexOf("from"));
		final Query query = em.createQuery(jpql);
		query.setParameter(param++, fechainicial);
		query.setParameter(param++, fechafinal);
		// Uses the same order and null test as the clause loop, so each value meets its own
		// placeholder. With conditions 2 and 5 set, they bind to parameters 3 and 4.
		for (int j = 0; j < 16; ++j) {
			if (conditions[j].value != null) {
				query.setParameter(param++, conditions[j].value);
			}
		}
		long items = (Long)query.getSingleResult();
		// The group by is restored to the buffer. Because the count ran over ungrouped rows, the
		// result becomes only 0 or 1.
		if (groupBy != null) {
			sqlJobcount.append(" " + groupBy);
			if (items > 0L) {
				items = 1L;
			}
		}
		return items;
	}
	
	public static List<String> findUserNames(final String name) {
		final String field = Settings.get(ConfigKey.UseUserUDN).equals("1") ? "u.dsudn" : "u.nmuser";
		final EntityManager em = RenreVikRepository.entityManagers.get();

		final String jpql = "select "+ field + "  from Tbluser u where " + field + " like :nmuser";
		
		Query q = em.createQuery(jpql);
		// Trimming and appending % makes this a prefix search: 'abc ' matches values starting with
		// abc.
		q.setParameter("nmuser", name.trim() + "%");
		q.setHint(RenreVikRepository.READ_ONLY_HINT, new Boolean(true));
		return q.getResultList();
    }
	
	private static List executeQuery(final String sql) {
		final EntityManager em = RenreVikRepository.entityManagers.get();
		final Query q = em.createQuery(sql);
		return q.getResultList();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}

}
