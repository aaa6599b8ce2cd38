/*
 * Per-user Wicket session. When created, it reads the authenticated principal, splits a
 * DOMAIN\name login, looks up the user id, and caches permission and display flags read from
 * settings. Other code reads these public fields directly. invalidate also deletes the temporary
 * report file named in sReportFile. A failure during construction stops the remaining steps and
 * posts an error message to the session.
 */
package com.ixteren.renrevik.web;

import com.ixteren.renrevik.data.ConfigKey;
import com.ixteren.renrevik.data.SettingsRowMapper;
import com.ixteren.renrevik.data.Tbluser;
import com.ixteren.renrevik.data.UserRecord;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.wicket.Request;
import org.apache.wicket.Session;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.protocol.http.WebSession;

public class RenreVikSession extends WebSession
{
	/**
	 * Path of a temporary report file; cleanup deletes it and sets this back to null.
	 */
	public String sReportFile=null;
	
	public boolean identifyHardware=true; /* permite identificar o fabricante e modelo da fila */
	public boolean showCost=true; /* exibir custos */
	public boolean restrictDetails=false; /* restringe o acesso aos detalhes de informações */
	public boolean useUserUDN=false;			/* requer o UDN de usuario */
	public boolean usePrinterUDN=false;     /* requer o UDN de fila */
	public boolean restrictCCAdmin=false;   /* restringe a administração de centro de custos. */
	protected String domain="";				/* usuario e dominio */
	protected String user="";

	/**
	 * Stays 0 when no user record matches the login.
	 */
	public int idUser=0;
	
	public RenreVikSession(Request request)
	{		
		super(request);
		try
		{
			/* armazena o nome do usuario */
			WebRequest wr = (WebRequest)request;
			HttpServletRequest hreq = wr.getHttpServletRequest();
			// getUserPrincipal returns null for an unauthenticated request, and the resulting
			// exception goes to the catch below.
			user = hreq.getUserPrincipal().getName();
			int index = user.indexOf("\\");
			if(index>0)
			{
				domain = user.substring(0,index);
				user   = user.substring(index+1);
			}
			/* verifica se o usuario esta cadastrado e armazena o ID */
			 Tbluser tbluser = UserRecord.findUser(domain, user);
			 if(tbluser!=null)
			 {
				 idUser = tbluser.getIduser();
				 // The detail restriction is looked up only for registered users; others keep
				 // false.
				 restrictDetails = SettingsRowMapper.isWebRestricted(idUser);
			 }
			 /* identifica se o custo pode ser visualizado */
    		 showCost = true;
    		 String f = SettingsRowMapper.getConfigValue(ConfigKey.WebShowCost);
    		 // Only "0" hides costs and any other value shows them; a null value throws here and
    		 // skips every later flag.
    		 if(f.equals("0"))
    			 showCost = false;
    		 
    		 /* verifica se UDN de usuario é utilizado */
    		 useUserUDN = false;
    		 f = SettingsRowMapper.getConfigValue(ConfigKey.UseUserUDN);
    		 // This flag, usePrinterUDN and restrictCCAdmin turn on only for exactly "1".
    		 if(f.equals("1"))
    			 useUserUDN = true;
    			 
    		 /* verifica se UDN de fila é utilizado */
    		 usePrinterUDN = false;
    		 f = SettingsRowMapper.getConfigValue(ConfigKey.UsePrinterUDN);
    		 if(f.equals("1"))
    			 usePrinterUDN = true;
    			 
    		 /* verifica se a administração de CC é restrita */
    		 restrictCCAdmin = false;
    		 f = SettingsRowMapper.getConfigValue(ConfigKey.WebRestrictCCAdmin);
    		 if(f.equals("1"))
    			 restrictCCAdmin = true;    		 

    		 /* verifica se o hardware da fila pode ser visualizado */
    		 identifyHardware = true; /* padrão */
    		 // A missing setting counts as "1", so hardware is shown unless it is set to another
    		 // value.
    		 f = SettingsRowMapper.getConfigOrDefault(ConfigKey.ReportIdentifyPrinterHardware, "1");
    		 if(f.equals("1"))
    			 identifyHardware = true;
    		 else
    			 identifyHardware = false;    		 
    		 
    		 
		}
		catch(Exception ex)
		{
			// Flags set before the failure keep their new values; the rest keep their field
			// initialisers, except that a user already found falls back to restricted details
			// and cost-centre administration.
			Logger.getRootLogger().error(ex);
			if(idUser!=0)
			{
				restrictDetails = true;
				restrictCCAdmin = true;
			}
			error("Ocorreu um erro interno nesta aplicaÃ§Ã£o.");
		}
	}
	
    /* referencia da sessão atual */
    public static RenreVikSession get() { return (RenreVikSession) Session.get(); }
    
    /* invocado no momento que a sessão é encerrada */
    @Override
    public void invalidate() 
    {
    	// The report file is deleted after the framework has ended the session.
    	super.invalidate();
    	cleanup();
    }
    
    /* limpa a sessão do usuario */
    protected void cleanup()
    {
    	// Nothing to delete when no report file was recorded.
    	if(sReportFile == null)
    		return;
    	
    	try
    	{
    		/* apaga o arquivo de relatorio temporario */
    		File f = new File(sReportFile);
    		// delete returns false rather than throwing when the file is absent; the path is
    		// cleared either way.
    		f.delete();
    		sReportFile = null;
    	}
    	catch(Exception ex) { }
    }
    
    
}
