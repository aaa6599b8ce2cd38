/*
 * Jetty error handler that renders the application's own pages for 404 and 500. It fetches /404 or
 * /500 over HTTP from localhost, on the port the request arrived on, and copies the page into the
 * error response as UTF-8. Other codes get Jetty's default page. RenreVikWeb mounts those two
 * paths.
 */
package com.ixteren.renrevik.web;

import java.io.InputStream;
import java.io.Writer;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.wicket.util.io.IOUtils;
import org.eclipse.jetty.server.handler.ErrorHandler;

public final class ErrorPageHandler extends ErrorHandler {
    @Override
    protected final void writeErrorPage(final HttpServletRequest request,
            final Writer writer, final int code, String message,
            boolean showStacks) {
        try {
            if (code == HttpServletResponse.SC_NOT_FOUND) {
                // The fetch is a separate request to this same server.
                URL url = new URL("http", "localhost", request.getLocalPort(),
                        "/404");
                try (InputStream page = url.openStream()) {
                    IOUtils.copy(page, writer, "utf-8");
                }
            } else if (code == HttpServletResponse.SC_INTERNAL_SERVER_ERROR) {
                URL url = new URL("http", "localhost", request.getLocalPort(),
                        "/500");
                try (InputStream page = url.openStream()) {
                    IOUtils.copy(page, writer, "utf-8");
                }
            } else {
                super.writeErrorPage(request, writer, code, message, showStacks);
            }
        } catch (Throwable t) {
            // Any failure, including an IOException from the fetch, is rethrown unchanged rather
            // than wrapped.
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable unchanged, without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
