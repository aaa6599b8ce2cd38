/*
 * Serves a PNG image of one page of an archived print job, rendering the job's pages on demand
 * when the image is not yet on disk. doGet resolves the caller from the request principal, refuses
 * restricted users, validates the id and page parameters and builds the image path under the
 * configured archive path. If the file is missing it calls renderPages, which reads the job's
 * print language through the entity manager and may first write a normalized copy of the .pdl with
 * normalizePdl. renderPages then picks a filter executable, fills the {jobId} placeholders in its
 * command line, runs it and waits for it. The temporary normalized file is deleted afterwards, and
 * doGet reports any exception as status 500.
 */
package com.ixteren.renrevik.web.pageimage;

import com.ixteren.renrevik.data.ConfigKey;
import com.ixteren.renrevik.data.ConfigSettings;
import com.ixteren.renrevik.data.DataAccess;
import com.ixteren.renrevik.data.Jobhistory;
import com.ixteren.renrevik.data.ShiftPeriodsAppender;
import com.ixteren.renrevik.data.Tbluser;
import com.ixteren.renrevik.web.RenreVikServer;
import com.renrevik.printer.protocol.ProtocolCopier;
import com.renrevik.stream.StreamPumper;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public final class PageImageServlet extends HttpServlet {

	/**
	 * Copies <base>.pdl into <base>-normalized.pdl through ProtocolCopier and returns its result;
	 * try-with-resources closes both files even when the copy throws. renderPages uses the
	 * returned flag to decide which input the filter reads and whether to delete the copy
	 * afterwards.
	 */
	private static boolean normalizePdl(short language, String fileNameBase) throws IOException 
	{	
		boolean ok;
		
		try (BufferedInputStream in = new BufferedInputStream( new FileInputStream(fileNameBase + ".pdl"), 10240 );
			BufferedOutputStream out = new BufferedOutputStream( new FileOutputStream(fileNameBase + "-normalized.pdl"), 10240 ))
		{			
			ok = ProtocolCopier.copy(language, in, out);
		}
		return ok;
	}
	
	private static void renderPages(String archivePath, String strJobId) throws Exception 
	{
		
		int jobId = Integer.parseInt(strJobId);

		EntityManager em = DataAccess.entityManager.get();
		
		// JPA's find returns null for an unknown id; the exception from reading its language then
		// reaches doGet's catch, which answers 500.
		Jobhistory job = em.find(Jobhistory.class, jobId);		
		short language = job.getIdlanguage();
		
		// The {jobId} placeholders are filled in below; the output pattern %03d yields names such
		// as 42-001.png, the same form doGet builds with its own %03d.
		String cmdLine = ConfigSettings.getConfigOrDefault(ConfigKey.ArchiveFilterCommandLine, 
				"-dSAFER -dBATCH -dNOPAUSE -sDEVICE=png16m -r92 -sOutputFile=\"{jobId}-%03d.png\" \"{jobId}.pdl\"");
			
		String fileNameBase = archivePath + strJobId;
		// Stays false for language 22 and whenever normalizePdl returns false, so the filter then
		// reads the original .pdl.
		boolean normalize = false;
				
		try {
			// Language 22 goes to the emf filter without normalizing
			if ( language != 22 )
				normalize = normalizePdl(language, fileNameBase);
			
			
			// Get the appropriate filter
			String filterName = null;
			// The language code selects the subfolder under base_path/pdlfilter; any other code
			// throws before a process is started.
			if ( language == 1 || language == 24 ) 
			{
				filterName = "pcl";
				
			} 
			else if ( language == 6 )
			{
				filterName = "ps";
				
			}
			else if ( language == 25 )
			{
				filterName = "xps";
				
			} 
			else if ( language == 22 ) 
			{
				
				filterName = "emf";
				
				// For emf the configured command line is replaced by a fixed one, whose page
				// pattern {0:D3} is passed to the filter as is; only {jobId} is substituted.
				cmdLine = " RenreVik \"{jobId}.pdl\" \"{jobId}-{0:D3}.png\"";
			}
			else 
			{
				String ex = "Filter for this print language is not implemented: " + Integer.toString(language);
				throw new Exception(ex);
			}
			
						
			// Prepare command line
			String[] params = cmdLine.split("\\s");
			for (int i=0; i<params.length; ++i) 
			{
				
				// The "{jobId}-" replacement must run first so page images keep the plain job
				// name. With base /a/42, "{jobId}-%03d.png" becomes /a/42-%03d.png and
				// "{jobId}.pdl" becomes /a/42-normalized.pdl.
				if ( !normalize )
				{
					params[i] = params[i].replace("{jobId}", fileNameBase);
				}
				else
				{
					params[i] = params[i].replace("{jobId}-", fileNameBase + "-");
					params[i] = params[i].replace("{jobId}", fileNameBase + "-normalized");
				}
				
				// exec with an array starts no shell, so quotes would otherwise reach the filter
				// as literal characters.
				params[i] = params[i].replace("\"", "");
			}
			
			String[] cmd = new String[1 + params.length];
						
			cmd[0] = RenreVikServer.config.getProperty("base_path") + "/pdlfilter/" + filterName + "/filter.exe";
			System.arraycopy(params, 0, cmd, 1, params.length);
									
			for ( int i=0; i<cmd.length; ++i ) {
				System.out.printf( "%d: %s ", i, cmd[i]);			
			}
				
			Process process = Runtime.getRuntime().exec(cmd);
			
			// stderr and stdout are drained on their own threads so the child cannot stall on a
			// full pipe while waitFor blocks this request.
			new StreamPumper(process.getErrorStream(), "ERROR").start();
			new StreamPumper(process.getInputStream(), "OUTPUT").start();					
			
			Integer exitValue = process.waitFor();
			
			if ( exitValue != 0 ) 
			{
				String ex = "Couldn't run pdl filter. Exit code: " + exitValue.toString();
				throw new Exception(ex);
			}
		} 
		finally 
		{
			// Runs whether or not the filter succeeded; the boolean result of delete is ignored.
			if ( normalize )
			{
				File fnormalized = new File(fileNameBase + "-normalized.pdl");
				fnormalized.delete();
			}
		}
	}		
	
	protected final void doGet(HttpServletRequest request, HttpServletResponse response) 
	{

		try 
		{
						
			// A name of the form "DOM\ana" gives container "DOM" and user "ana"; with no
			// backslash, or one at index 0, the container stays empty and the whole name is the
			// user.
			String username = request.getUserPrincipal().getName();
			String container = "";
			
			int loc = username.indexOf("\\");
			if ( loc > 0 ) 
			{
				container = username.substring(0, loc);
				username = username.substring(loc+1);
			}
			
			Tbluser user = ShiftPeriodsAppender.findUserByContainer(container, username);
			
			if ( ConfigSettings.isWebRestricted(user.getIduser()) )
			{				
				response.setStatus(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			
			// Get parameters
			String strJobId = request.getParameter("id"); // Job id			
			if ( strJobId == null ) 
			{
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}			
			
			// The parse and reformat turns "0042" into "42" so it matches the file names;
			// non-numeric input throws and ends as 500.
			strJobId = Integer.toString(Integer.parseInt(strJobId));
			
			String strPage = request.getParameter("page"); // Page number
			if ( strPage == null ) 
			{
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
			
			Integer page = Integer.parseInt(strPage);
						
			// Find job on disk. Common structure.
			String basePath = ConfigSettings.getConfigValue(ConfigKey.ArchivePath);
			
			if ( basePath.isEmpty() )
				throw new Exception("Config Archive Path not found!");
			
			String archivePath = basePath + "/Archive/";
			
			// With base path /data, job 42 and page 3 this gives /data/Archive//42-003.png.
			String fnImage = String.format("%s/%s-%03d.png", archivePath, strJobId, page);
			
			
			File finfo = new File(fnImage);			
			// All pages of the job are rendered at once; if the requested page still does not
			// exist, for example a page past the last one, the answer is 404.
			if ( !finfo.exists() ) 
			{
				// Image not found. Render.				
				renderPages(archivePath, strJobId);
				if ( !finfo.exists() )
				{
					response.setStatus(HttpServletResponse.SC_NOT_FOUND);
					return;
				}
			}
			
			if ( !finfo.exists() ) 
			{
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return;
			}					
						
			// Write the image
			
			response.setContentType("image/png");
			
			BufferedImage image = ImageIO.read(finfo);
			ImageIO.write(image, "png", response.getOutputStream());
			
		}
		catch (Exception ex) 
		{
			// Catches any failure, including parse errors and filter exit codes, logs it and
			// answers 500.
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			Logger.getRootLogger().error(ex,ex);
		}
		

	}
	
} //EOF
