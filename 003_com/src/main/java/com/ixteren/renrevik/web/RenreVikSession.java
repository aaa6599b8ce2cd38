/*
 * Wicket session that, when created for a request, resolves the authenticated user to a database
 * user. It loads per-user and global web settings into public fields that pages read through
 * RenreVikSession.get(). On invalidation it deletes the session's report file, if one was
 * recorded.
 */
package com.ixteren.renrevik.web;

import com.ixteren.renrevik.data.ConfigKey;
import com.ixteren.renrevik.data.ConfigSettings;
import com.ixteren.renrevik.data.ShiftPeriodsAppender;
import com.ixteren.renrevik.data.Tbluser;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.wicket.Request;
import org.apache.wicket.Session;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.protocol.http.WebSession;

public class RenreVikSession extends WebSession {

	/**
	 * Report file of this session, deleted when the session is invalidated.
	 */
	public String sReportFile = null;
	/**
	 * The defaults below stay in place when construction fails before the settings are read.
	 */
	public boolean identifyHardware = true;

	public boolean showCost = true;
	public boolean restrictDetails = false;
	public boolean useUserUDN = false;
	public boolean usePrinterUDN = false;
	public boolean restrictCCAdmin = false;

	protected String domain = "", user = "";
	/**
	 * Database id of the user, or 0 when no matching user exists.
	 */
	public int idUser = 0;

	public RenreVikSession(Request request) {
		super(request);
		try {
			user = ((WebRequest) request).getHttpServletRequest().getUserPrincipal()
					.getName();
			// "SALES\clerk" splits into domain SALES and user clerk. A name without a backslash,
			// or starting with one (index 0), stays whole with an empty domain.
			int nIdx = user.indexOf("\\");
			if (nIdx > 0) {
				domain = user.substring(0, nIdx);
				user = user.substring(nIdx + 1);
			}
			Tbluser tbluser = ShiftPeriodsAppender.findUserByContainer(domain, user);
			if (tbluser != null) {
				idUser = tbluser.getIduser();
				// The detail restriction is per user and is read only when the user exists; the
				// flags below are global settings.
				restrictDetails = ConfigSettings.isWebRestricted(idUser);
			}
			// showCost turns off only for a stored "0", while the other flags turn on only for
			// "1". identifyHardware passes "1" as the fallback value.
			showCost = !ConfigSettings.getConfigValue(ConfigKey.WebShowCost).equals("0");
			useUserUDN = ConfigSettings.getConfigValue(ConfigKey.UseUserUDN).equals("1");
			usePrinterUDN = ConfigSettings.getConfigValue(ConfigKey.UsePrinterUDN).equals("1");
			restrictCCAdmin = ConfigSettings.getConfigValue(ConfigKey.WebRestrictCCAdmin).equals("1");
			identifyHardware = ConfigSettings.getConfigOrDefault(ConfigKey.ReportIdentifyPrinterHardware,"1").equals("1");
		} catch (Exception e) {
			Logger.getRootLogger().error(e);
			// Any failure, including a missing principal, leaves the defaults set so far and
			// queues an error message on the session, except that a user already found falls
			// back to restricted details and account administration.
			if (idUser != 0) {
				restrictDetails = true;
				restrictCCAdmin = true;
			}
			error("Ocorreu um erro interno nesta aplicação.");
		}
	}

	public static RenreVikSession get() {
		// The cast holds because RenreVikWeb.newSession creates this type for every session.
		return (RenreVikSession) Session.get();
	}

	@Override
	public void invalidate() {
		super.invalidate();
		cleanup();
	}

	protected void cleanup() {
		// File.delete reports failure by returning false, so the field is cleared even if the file
		// remains. An exception is ignored and leaves the field set.
		if (sReportFile == null)
			return;
		try {
			File file = new File(sReportFile);
			file.delete();
			sReportFile = null;
		} catch (Exception e) {
		}
	}
}
