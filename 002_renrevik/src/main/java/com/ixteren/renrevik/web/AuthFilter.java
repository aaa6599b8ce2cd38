/*
 * Lets a request continue down the chain only when the container reports a named user principal;
 * otherwise it answers 401 and invalidates any session the request already has. A name counts as
 * named when it is non-empty and, once upper-cased, contains neither "ANÔNIMO" nor "ANONYMOUS".
 * Any exception thrown during the check or by the rest of the chain is logged and answered with a
 * 401 that closes the connection.
 */
package com.ixteren.renrevik.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class AuthFilter implements Filter {

    // Answers 401; "close" ends the connection so the client negotiates credentials again
    private static void sendUnauthorized(HttpServletResponse response, boolean close) {
        try {

            if (close) {
                response.setHeader("Connection", "close");
            } else {
                response.setHeader("Connection", "keep-alive");
            }
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            // Commits the status and headers to the client immediately.
            response.flushBuffer();

        } catch (IOException e) {
            // doFilter declares no checked exceptions, so the IOException is rethrown unchecked;
            // when this runs from doFilter's catch block, it escapes the filter.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void init(FilterConfig filterConfig) {
    }

    private static boolean isNamedUser(String userPrincipal) {
        // Upper-casing makes the match case-insensitive, so "Anonymous" and "anonymous" are both
        // rejected; an empty name is rejected before either search runs.
        return !userPrincipal.isEmpty() && !userPrincipal.toUpperCase().contains("ANÔNIMO") && !userPrincipal.toUpperCase().contains("ANONYMOUS");
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) {
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        HttpServletRequest httpRequest;
        try {
            httpRequest = (HttpServletRequest) request;
            if ((httpRequest.getUserPrincipal() != null) && isNamedUser(httpRequest.getUserPrincipal().getName())) {
                chain.doFilter(request, httpResponse);
            } else {
                sendUnauthorized(httpResponse, false);
                // getSession(false) returns null rather than creating a new session for a caller
                // who had none.
                HttpSession session = httpRequest.getSession(false);
                if (session != null) {
                    session.invalidate();
                }
            }
        } catch (Exception excp) {
            Logger.getRootLogger().error(excp, excp);
            sendUnauthorized(httpResponse, true);
        }
    }

    @Override
    public void destroy() {
    }
}
