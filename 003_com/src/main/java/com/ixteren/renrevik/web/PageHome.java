/*
 * Home page that first checks the application's edition and database version, redirecting to an
 * error page with a specific message when a check fails. Only after all checks pass does it build
 * the header and the report panel from the current request URL.
 */
package com.ixteren.renrevik.web;

import com.ixteren.renrevik.web.report.PanelReport;

import javax.servlet.http.HttpServletRequest;

import org.apache.wicket.Component;
import org.apache.wicket.RestartResponseAtInterceptPageException;
import org.apache.wicket.markup.html.WebPage;

@SuppressWarnings("serial")
public class PageHome extends WebPage {

	PanelHeader panelHeader;

	public PageHome() {

		if (RenreVikWeb.edition.isEmpty()) {
			PageError pageError = new PageError();
			// Throwing the intercept exception aborts construction, so no components are added and
			// Wicket renders the error page instead.
			throw new RestartResponseAtInterceptPageException(pageError);
		}

		// Any edition other than exactly "3" is rejected here.
		if (RenreVikWeb.edition.compareTo("3") != 0) {
			String msgInvalidEdition = RenreVikWeb.getString("msg_invalid_edition");
			PageError pageError = new PageError(msgInvalidEdition);
			throw new RestartResponseAtInterceptPageException(pageError);
		}

		if (RenreVikWeb.minDbVersion.compareTo(RenreVikWeb.dbVersion) > 0) {
			// se o banco de dados está com versão anterior à mínima
			String msgInvalidVersion = RenreVikWeb.getString("msg_invalid_version");
			PageError pageError = new PageError(msgInvalidVersion);
			throw new RestartResponseAtInterceptPageException(pageError);
		}

		HttpServletRequest request = getWebRequestCycle()
				.getWebRequest().getHttpServletRequest();
		// getRequestURL leaves out the query string, so the report panel receives only the scheme,
		// host, port and path.
		StringBuffer url = request.getRequestURL();
		String reportUrl = url.toString();

		panelHeader = new PanelHeader("panelHeader");
		Component panelContent = new PanelReport(reportUrl, "panelContent");
		add(panelContent, panelHeader);
	}

}
