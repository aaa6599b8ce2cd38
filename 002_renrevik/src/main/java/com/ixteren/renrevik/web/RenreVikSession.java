/*
 * A per-user Wicket session. When created, it identifies the user from the request principal,
 * looks up the matching Tbluser and reads display and restriction flags from Settings. It also
 * holds a report file path and deletes that file when the session is invalidated.
 */
package com.ixteren.renrevik.web;

import com.ixteren.renrevik.data.ConfigKey;
import com.ixteren.renrevik.data.Settings;
import com.ixteren.renrevik.data.Tbluser;
import com.ixteren.renrevik.data.odbc.ResultSetWrapper;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.wicket.Request;
import org.apache.wicket.Session;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.protocol.http.WebSession;

public class RenreVikSession extends WebSession {

	public String sReportFile = null;
	public boolean identifyHardware = true;
	public boolean showCost = true;
	public boolean restrictDetails = false;
	public boolean useUserUDN = false;
	public boolean usePrinterUDN = false;
	public boolean restrictCCAdmin = false;

	
	protected String domain = "";
	protected String user = "";
	
	public int idUser = 0;

	public RenreVikSession(Request request) {
		
		super(request);

		try {
		
			user = ((WebRequest)request).getHttpServletRequest().getUserPrincipal().getName();

			// Splits "DOMAIN\name" at the first backslash: "SALES\pc01" gives domain SALES and
			// user pc01. With no backslash, or one at position 0, domain stays empty and user
			// keeps the whole name.
			int pos = user.indexOf("\\");
		
			if (pos > 0){ 
				this.domain = user.substring(0, pos);
				this.user = user.substring(pos + 1);
			}
			
			Tbluser tbluser = ResultSetWrapper.findUser(this.domain, this.user);
			
			// A user who is not found keeps idUser 0 and restrictDetails false.
			if (tbluser != null) {
				idUser = tbluser.getIduser();
				restrictDetails = Settings.isRestrictedUser(idUser);
			}
		
			// showCost turns off only for "0", while the flags below turn on only for "1".
			// identifyHardware counts as "1" when its setting is absent.
			showCost = !Settings.getValue(ConfigKey.WebShowCost).equals("0");
			useUserUDN = Settings.getValue(ConfigKey.UseUserUDN).equals("1");
			usePrinterUDN = Settings.getValue(ConfigKey.UsePrinterUDN).equals("1");
			
			restrictCCAdmin = Settings.getValue(ConfigKey.WebRestrictCCAdmin).equals("1"); 
			
			identifyHardware = Settings.getValue(ConfigKey.ReportIdentifyPrinterHardware, "1").equals("1");

		} catch (Exception e) {
			// Any failure, a null principal included, is logged, and the fields not yet set keep
			// their defaults, except that a user already found falls back to restricted details
			// and account administration.
			Logger.getRootLogger().error(e);
			if (idUser != 0) {
				restrictDetails = true;
				restrictCCAdmin = true;
			}
			this.error("Ocorreu um erro interno nesta aplicaÃ§Ã£o."); 
		}
		
	}

	public static RenreVikSession get() {
		return ((RenreVikSession)Session.get());
	}
	
	@Override
	public void invalidate() {
		super.invalidate();
		cleanup();
	}
	
	/**
	 * Deletes the report file at most once. sReportFile is cleared even when delete returns false,
	 * and exceptions are dropped.
	 */
	protected void cleanup() {
		
		if (sReportFile == null) return;
		
		try {
			
			File file = new File(sReportFile);
			file.delete();
			sReportFile = null;
			
		} catch (Exception e) {}
		
	}
	
}
