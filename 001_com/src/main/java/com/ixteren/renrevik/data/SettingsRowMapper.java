/*
 * Maps a nine-column printer row into a HardwarePrinter. It also reads configuration values,
 * stored as strings in the Configuration table, either globally by id or attached to a user. A
 * missing row comes back as an empty string, which the boolean helpers compare against "0" or "1"
 * to pick their defaults.
 */
package com.ixteren.renrevik.data;

import java.math.BigDecimal;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

public class SettingsRowMapper implements RowMapper {
	
	BillingFetcher fetcher;

	public SettingsRowMapper() { }

	@Override
	public Integer mapRow(Integer i, HardwarePrinter hwp, Object[] data) {
		hwp.id = fetcher.toInteger(data[i]);
		hwp.mac = (String) data[++i];
		hwp.serial = (String) data[++i];
		hwp.model = (String) data[++i];
		hwp.queue = (String) data[++i];
		hwp.account = (String) data[++i];
		hwp.itemAccount = (String) data[++i];
		hwp.cost = (BigDecimal) data[++i];
		hwp.color_multiplier = (BigDecimal) data[++i];
		
		return i;
	}
	
	public static boolean isWebRestricted(int iduser)
	{
		// With the global setting at "1", a user value of "" gives true, "1" gives false and "0"
		// gives true.
		String configValue = getUserConfigValue(ConfigKey.WebRestrictDetails, iduser);
		String configEnabled = getConfigValue(ConfigKey.WebRestrictDetails);
		// false for a user value other than "0", unless the global setting is "1" and the user value is not "1"
		if (!configValue.equals("0")) {
			if (!(configEnabled.equals("1") && !configValue.equals("1"))) {
				return false;
			}
		}
		
		return true;
	}
	
	public static boolean usesIndependentItemAccount() 
	{
		return getConfigValue(ConfigKey.UseIndependentItemAccount).equals("1");
	}
	
	public static boolean showsWebCost() 
	{
		// A missing setting reads as "" and so counts as shown; only "0" hides the cost.
		return !getConfigValue(ConfigKey.WebShowCost).equals("0");
	}
	
	private static String getUserConfigValue(ConfigKey configKey, int iduser) {
		EntityManager em = EntityManagerHolder.entityManager.get();
		Query q = em.createQuery("SELECT c.vlconfig FROM Configuration c JOIN c.tblusers u WHERE c.idconfig = :idconfig AND u.iduser = :iduser");
		q.setParameter("iduser", iduser);
		// The key's code is passed as a short to match the idconfig parameter type.
		q.setParameter("idconfig", (short) configKey.code);
		q.setHint("org.hibernate.readOnly", true);
		try {
			return (String) q.getSingleResult();
		} catch (NoResultException ex) {
			return "";
		}
	}
	
	public static String getConfigOrDefault(ConfigKey configKey, String defValue) {
		String value= getConfigValue(configKey);
		// A missing value and an empty stored value both take the default, because getConfigValue
		// turns no row into "".
		if (value.isEmpty()) {
			value = defValue;
		}
		return value;
	}
	
	public static String getConfigValue(ConfigKey configKey) {
		EntityManager em = EntityManagerHolder.entityManager.get();
		Query q = em.createQuery("select c.vlconfig from Configuration c where idconfig = :idconfig");
		q.setParameter("idconfig", (short) configKey.code);
		q.setHint("org.hibernate.readOnly", new Boolean(true));
		try {
			return ((String) q.getSingleResult());
		} catch (NoResultException ex) {
			return "";
		}
	}

	SettingsRowMapper(BillingFetcher fetcher)
	{
		this.fetcher = fetcher;
	}
}
