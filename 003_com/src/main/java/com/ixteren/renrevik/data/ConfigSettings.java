/*
 * Reads configuration values by numeric key through the thread's EntityManager and turns them into
 * yes/no flags. The static getters share one pattern: a read-only single-result query, where a
 * missing row is read back as an empty string. The instance side maps a flat query row onto a
 * HardwarePrinter and relies on the BillingFetcher given to the package-private constructor.
 */
package com.ixteren.renrevik.data;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class ConfigSettings implements PrinterRowMapper 
{
	/**
	 * Set only by the package-private constructor; mapRow dereferences it, so an instance from the
	 * no-argument constructor fails there.
	 */
	BillingFetcher fetcher;
		
	public ConfigSettings() {
	}

	/**
	 * A user with no per-user row reads as "", so the result is true when the global value is "1"
	 * and false for any other global value.
	 */
	public static boolean isWebRestricted(int user_id) {
		String user_result = getUserConfigValue(ConfigKey.WebRestrictDetails, user_id);
		String global_result = getConfigValue(ConfigKey.WebRestrictDetails);
		// restricted check logic:
		// true when the user value is "0", or the global value is "1" and the user value is not "1"
		if (!user_result.equals("0") && (!global_result.equals("1") || user_result.equals("1"))) {
			return false;
		}
		else
			return true;

	}

	/**
	 * Only an exact "0" hides cost; a missing row yields "" and so returns true.
	 */
	public static boolean isWebShowCost() {
		if (getConfigValue(ConfigKey.WebShowCost).equals("0")) {
			return false;
		}
		else
			return true;
	}

	/**
	 * Needs an exact "1"; a missing row yields "" and returns false.
	 */
	public static boolean isIndependentItemAccount() {
		return getConfigValue(ConfigKey.UseIndependentItemAccount).equals("1");
	}

	/**
	 * Looks the key up through the configuration's user set; more than one matching row makes
	 * getSingleResult throw NonUniqueResultException, which is not caught here.
	 */
	private static String getUserConfigValue(ConfigKey configKey, int userId) {
		EntityManager em = DataAccess.entityManager.get();
		javax.persistence.Query q = em.createQuery( "SELECT c.vlconfig FROM Configuration c JOIN c.tblusers u WHERE " +
													"c.idconfig = :idconfig AND u.iduser = :iduser");
		q.setParameter("iduser", userId);
		q.setParameter("idconfig", new Short((short) configKey.code));
		q.setHint("org.hibernate.readOnly", true);
		String value;
		try {
			value = (String)q.getSingleResult();
		} catch (NoResultException e) {
			value = "";
		}
		return value;
	}
		
	/**
	 * Empty covers both a missing row and a stored empty value; for example, a stored "" with
	 * default "5" returns "5".
	 */
	public static String getConfigOrDefault(ConfigKey configKey,  String defaultValue) {
		String x = getConfigValue(configKey);
		if (x.isEmpty())
			return (defaultValue);
		else 
			return x;
	}
	
	public static String getConfigValue( ConfigKey configKey )
	{
		EntityManager em = DataAccess.entityManager.get();
		javax.persistence.Query q = em.createQuery( "select c.vlconfig from Configuration c where idconfig = :idconfig" );
		q.setParameter("idconfig", new Short((short) configKey.code));
		q.setHint("org.hibernate.readOnly", new Boolean(true));
		String value;
		try {
			value = (String)q.getSingleResult();
		} catch (NoResultException e) {
			value = "";
		}
		return value;
	}
		
	/**
	 * Reads eleven consecutive columns starting at i. The Integer parameter is only rebound
	 * locally, so the caller learns the position only from the return value, which is the index of
	 * the last column read: i = 0 reads r[0] to r[10] and returns 10. Both starting counters are
	 * set to zero rather than read from the row.
	 */
	@Override
	public Integer mapRow(Integer i, HardwarePrinter p, Object [] r) 
	{
		p.id = fetcher.toInteger(r[i++]);
		p.initial_date = (Date)r[i++];
		p.last_date = (Date)r[i++];
		p.initial_counter = 0;
		p.last_counter = fetcher.toInteger(r[i++]);
		p.initial_color_counter = 0;
		p.last_color_counter = fetcher.toInteger(r[i++]);
		p.mac = (String)r[i++];
		p.queue = (String)r[i++];
		p.account = (String)r[i++];
		p.itemAccount = (String)r[i++];
		p.cost = (BigDecimal)r[i++];
		p.color_multiplier = (BigDecimal)r[i];
		return i;
	}
	
	ConfigSettings(BillingFetcher fetcher) 
	{
		this.fetcher = fetcher;
	}
}
