/*
 * Servlet that returns one page of an archived print job as a PNG. doGet maps the caller to a
 * user, refuses denied users and bad parameters, then looks for
 * "<archive>\Archive\<id>-<page>.png". When that file is missing, runPdlFilter loads the job to
 * learn its print language. It may write a normalized copy of the spooled file and then runs an
 * external filter.exe, chosen by language, to render the pages to PNG. The file is checked again
 * afterward: a page that is still missing gets 404, and any exception gets 500.
 */
package com.ixteren.renrevik.web.servlet;

import com.tools.pdl.normalizer.PdlNormalizer;
import com.tools.process.StreamGobbler;
import com.ixteren.renrevik.data.Jobhistory;
import com.ixteren.renrevik.data.RenreVikRepository;
import com.ixteren.renrevik.data.Settings;
import com.ixteren.renrevik.data.ConfigKey;
import com.ixteren.renrevik.data.Tbluser;
import com.ixteren.renrevik.data.odbc.ResultSetWrapper;
import com.ixteren.renrevik.web.RenreVikServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public final class PageImageServlet extends HttpServlet {

  /**
   * Reads "<job>.pdl" and writes "<job>-normalized.pdl" through 10 KB buffers. The output file is
   * created even when the result is false, and the finally block in runPdlFilter deletes it either
   * way.
   */
  private static boolean normalizePdl(short language, String jobName) throws IOException {
    String newJobName = jobName + "-normalized.pdl";
    try (BufferedInputStream bin = new BufferedInputStream(new FileInputStream(jobName + ".pdl"), 10240);
         BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(newJobName), 10240)) {
      return PdlNormalizer.normalize(language, bin, bout);
    }
  }

  // Renders the archived job's pages to PNG files with the external filter for its print language
  private static void runPdlFilter(String archivePath, String strIdjob) throws Exception {
    // doGet passes only digit strings, but one beyond int range throws NumberFormatException here,
    // which doGet turns into a 500.
    int idJob = Integer.parseInt(strIdjob);

    // If no job has this id, find returns null and the next line throws, which also ends in a 500.
    Jobhistory job = RenreVikRepository.entityManagers.get().find(Jobhistory.class, idJob);
    short idLanguage = job.getIdlanguage();
    boolean hasNormalizedPdl = false;
    // Used when the setting is absent. "{jobId}" is replaced below with the job's path.
    String sFilterCommandLine = Settings.getValue(ConfigKey.ArchiveFilterCommandLine,
            "-dSAFER -dBATCH -dNOPAUSE -sDEVICE=png16m -r92 -sOutputFile=\"{jobId}-%03d.png\" \"{jobId}.pdl\"");
    String fullJobName = archivePath + strIdjob;
    try {
      // Language 22, which this method maps to the emf filter, is never normalized and always
      // reads the original file.
      if (idLanguage != 22) {
        hasNormalizedPdl = PageImageServlet.normalizePdl(idLanguage, fullJobName);
      }
      String filterType;
      if ((idLanguage == 1) || (idLanguage == 24)) {
        filterType = "pcl";
      } else if (idLanguage == 6) {
        filterType = "ps";
      } else if (idLanguage == 25) {
        filterType = "xps";
      } else if (idLanguage == 22) {
        filterType = "emf";
        // For emf, the configured command line is replaced entirely by this fixed one.
        sFilterCommandLine = " RenreVik \"{jobId}.pdl\" \"{jobId}-{0:D3}.png\"";
      } else {
        // An unsupported language still passes through the finally block, so the normalized copy
        // is removed.
        throw new Exception("Filter for this print language is not implemented: " + Integer.toString(idLanguage));
      }
      if (!hasNormalizedPdl) {
        sFilterCommandLine = sFilterCommandLine.replace("{jobId}", fullJobName);
      } else {
        sFilterCommandLine = sFilterCommandLine.replace("{jobId}-", fullJobName + "-");
        sFilterCommandLine = sFilterCommandLine.replace("{jobId}", fullJobName + "-normalized");
      }

      // The executable path is base_path\pdlfilter\<filterType>\filter.exe, so each language has
      // its own filter directory.
      Process pr = Runtime.getRuntime().exec(
              RenreVikServer.config.getProperty("base_path") + "\\pdlfilter\\" + filterType + "\\filter.exe " + sFilterCommandLine);
      // Both child output streams are handed to StreamGobbler threads that are started before
      // waitFor blocks.
      StreamGobbler errorGobbler = new StreamGobbler(pr.getErrorStream(), "ERROR");
      StreamGobbler outputGobbler = new StreamGobbler(pr.getInputStream(), "OUTPUT");
      errorGobbler.start();
      outputGobbler.start();
      Integer exitVal = pr.waitFor();
      if (exitVal != 0) {
        throw new Exception("Couldn't run pdl filter. Exit code: " + exitVal.toString());
      }
    } finally {
      // Language 22 never produces a normalized copy; for every other language the copy is deleted
      // whether or not the filter succeeded.
      if (idLanguage != 22) {
        new File(fullJobName + "-normalized.pdl").delete();
      }
    }
  }

  protected final void doGet(HttpServletRequest request, HttpServletResponse response) {
    try {
      // With no user principal this call throws, and the caller gets a 500.
      String nmUser = request.getUserPrincipal().getName();
      int index = nmUser.indexOf("\\");
      String domain = "";
      // "CORP\alice" splits into domain "CORP" and name "alice". A backslash at index 0, as in
      // "\alice", is not treated as a separator, so the whole string stays the name and the domain
      // stays "".
      if (index > 0) {
        domain = nmUser.substring(0, index);
        nmUser = nmUser.substring(index + 1);
      }
      Tbluser user = ResultSetWrapper.findUser(domain, nmUser);
      // Denied users get only a 403 status with no body.
      if (Settings.isAccessDenied(user.getIduser())) {
        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
        return;
      }

      String jobId = request.getParameter("id");
      String currentPage = request.getParameter("page");

      if (jobId == null) {
        response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
        return;
      }

      if (currentPage == null) {
        response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
        return;
      }

      // The job id becomes part of a file path, so only digits are accepted
      if (!jobId.matches("[0-9]+")) {
        response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
        return;
      }

      // A non-numeric page throws NumberFormatException, so it ends as a 500, not a 400.
      Integer page = Integer.parseInt(currentPage);
      String archivePath = Settings.getValue(ConfigKey.ArchivePath);
      if (archivePath.isEmpty()) {
        throw new Exception("Config Archive Path not found!");
      }
      archivePath = archivePath + "\\Archive\\";
      // With ArchivePath "D:\a" and page 7 this gives "D:\a\Archive\/42-007.png". Pages below 100
      // are zero-padded to three digits, matching the filter's "%03d" output names.
      File imageFile = new File(String.format("%s/%s-%03d.png", archivePath, jobId, page));
      if (!imageFile.exists()) {
        // A single filter run writes every page of the job, so later requests for other pages find
        // their files already present.
        PageImageServlet.runPdlFilter(archivePath, jobId);
      }
      // Still missing after rendering means the page number is past the job's last page, or the
      // filter wrote nothing.
      if (!imageFile.exists()) {
        response.setStatus(HttpServletResponse.SC_NOT_FOUND);
        return;
      }
      response.setContentType("image/png");
      // The image is decoded and re-encoded as PNG rather than copied byte for byte.
      ImageIO.write(ImageIO.read(imageFile), "png", response.getOutputStream());
    } catch (Exception err) {
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      Logger.getRootLogger().error(err, err);
    }
  }
}
