/*
 * Replaces Jetty's error pages for codes 404 and 500. It fetches the application's own /404 or
 * /500 page over HTTP from localhost, on the port that took the request, and copies that page into
 * the error response as UTF-8. Any other code gets Jetty's default page.
 */
package com.ixteren.renrevik.web;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.wicket.util.io.IOUtils;

public class ErrorHandler extends org.eclipse.jetty.server.handler.ErrorHandler {

	@Override
	protected void writeErrorPage(HttpServletRequest request, Writer writer, int code, String message, boolean showStacks) throws IOException {
		switch (code) {
			case HttpServletResponse.SC_NOT_FOUND:
				URL my404Page;

				my404Page = new URL("http", "localhost", request.getLocalPort(), "/404");
				try (InputStream in = my404Page.openStream()) {
					IOUtils.copy(in, writer, "utf-8");
				}
				break;
			case HttpServletResponse.SC_INTERNAL_SERVER_ERROR:
				URL page;

				page = new URL("http", "localhost", request.getLocalPort(), "/500");
				try (InputStream in = page.openStream()) {
					IOUtils.copy(in, writer, "utf-8");
				}
				break;
			default:
				super.writeErrorPage(request, writer, code, message, showStacks);

		}
	}
}
