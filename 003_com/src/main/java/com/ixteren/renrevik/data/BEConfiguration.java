/*
 * Reads configuration values from the Configuration entity through the calling thread's entity
 * manager, keyed by the numeric id of a Parameters constant. A value is looked up either globally
 * or joined to one user's row. Every lookup returns an empty string when no row matches. The
 * boolean helpers compare the stored text with "1" or "0".
 */
package com.ixteren.renrevik.data;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

/**
 * Configuration values stored in the database.
 */
public class BEConfiguration {

	/**
	 * Parameter IDs.
	 */
	public enum Parameters {
		MsgNoBalance(1),
		Version(2),
		RegisteredTo(3),
		LicenseCode(4),
		NotificationPort(5),
		KeepPaused(6),
		PauseWhenRequestingAccount(7),
		MessageTransport(8),
		NoBalanceJobStatus(9),
		TreatUnrecLanguageAsText(10),
		DefaultPageCost(11),
		NuClients(12),
		UseComputerIP(13),
		GroupNetworkPrinters(14),
		UseNetworkPrinterPort(15),
		ServerPort(16),
		ClientDbLimit(17),
		UsePrinterUDN(18),
		MailFrom(19),
		MailSmtp(20),
		MailPort(21),
		MailUser(22),
		MailPwd(23),
		MailTime(24),
		UseUserUDN(25),
		ADDC(26),
		ADInvocationId(27),
		ADUsn(28),
		RequestAccountFirstTime(29),
		UserMsg(30),
		ADSyncDisplayName(31),
		ADSyncCC(32),
		ADSyncTime(33),
		ADSyncRetry(34),
		LowQuotaMemberPercent(35),
		LowQuotaInterval(36),
		RenewBalanceDay(37),
		TCPPort(38),
		WebRestrictDetails(39),
		WebShowCost(40),
		WebRestrictCCAdmin(41),
		LicenseType(42),
		NuProxies(43),
		NuWorkstations(44),
		NuBuyDate(45),
		NuDuration(46),
		MonitorPrinters(47),
		AdImportOther(48),
		LowQuotaGroupPercent(49),
		LowQuotaUserPercent(50),
		AdImportUserMail(51),
		AdOuLevel(52),
		UseIndependentItemAccount(53),
		Edition(54),
		Stations(55),
		UseComputerAsUser(56),
		MailUseSSL(57),
		UserDefaultQuota(58),
		RequestAccountShowToAdmin(59),
		NotifyByEmail(60),
		SeparateColors(61),
		SheetPrice(62),
		SheetsPerTree(63),
		CO2RescuedPerTree(64),
		CO2NonProducedPerTree(65);

		/**
		 * Bound as a short in the idconfig query parameter, so ids must stay within short range.
		 */
		public final int id;

		Parameters(int id) {
			this.id = id;
		}
	}

	public static boolean isToRestrictDetails(int idUser) {
		String restrictDetails = get(Parameters.WebRestrictDetails, idUser);
		String globalRestrictDetails = get(Parameters.WebRestrictDetails);
		// Restriction is lifted only when the user value is not "0", unless the global value is
		// "1" and the user value is not "1". Traced: user "0" gives true; user "" with global "1"
		// gives true; user "" with global "0" gives false; user "1" with global "1" gives false.
		if (!restrictDetails.equals("0") && !(globalRestrictDetails.equals("1") && !restrictDetails.equals("1"))) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean areItemAccountsIndependent() {
		return get(Parameters.UseIndependentItemAccount).equals("1");
	}

	public static boolean isToShowCost() {
		return get(Parameters.WebShowCost).equals("1");
	}

	/**
	 * Only a row linked to that user through tblusers matches. Several matching rows are not
	 * caught, and the query's exception propagates.
	 */
	public static String get(Parameters parameter, int idUser) {
		EntityManager db = DataAccess.entityManager.get();
		Query q = db
				.createQuery("SELECT c.vlconfig FROM Configuration c JOIN c.tblusers u WHERE c.idconfig = :idconfig AND u.iduser = :iduser");
		q.setParameter("iduser", idUser);
		q.setParameter("idconfig", new Short((short) (parameter.id)));
		q.setHint(RenreVikData.queryHintReadOnly, true);
		String sres;
		try {
			sres = (String) q.getSingleResult();
		} catch (NoResultException nre) {
			// Return default value
			sres = "";
		}
		return sres;
	}

	/**
	 * A missing row and a stored empty string both yield defaultValue.
	 */
	public static String get(Parameters parameter, String defaultValue) {
		String res = get(parameter);
		return res.isEmpty() ? defaultValue : res;
	}

	public static String get(Parameters parameter) {
		EntityManager db = DataAccess.entityManager.get();
		Query q = db.createQuery("select c.vlconfig from Configuration c where idconfig = :idconfig");
		q.setParameter("idconfig", new Short((short) (parameter.id)));
		q.setHint(RenreVikData.queryHintReadOnly, new Boolean(true));
		String sres;

		try {
			sres = (String) q.getSingleResult();
		} catch (NoResultException nre) {
			// Return default value
			sres = "";
		}
		return sres;
	}
}
