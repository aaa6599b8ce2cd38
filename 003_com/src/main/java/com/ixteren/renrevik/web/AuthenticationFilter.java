/*
 * Servlet filter that lets a request through only when the container has set a user principal
 * whose name is non-empty and has no anonymous marker. Any other request gets a 401, and any
 * existing session is dropped. RenreVikServer adds it after the Negotiate security filter and
 * before the Wicket filter, so it sees the principal that negotiation produced. An exception
 * thrown during the check is logged and also answered with 401, but with the connection closed.
 */
package com.ixteren.renrevik.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class AuthenticationFilter implements Filter {
    /**
     * The Connection header is set before sendError, because sendError commits the response.
     * Flushing sends the 401 at once. An IOException is rethrown unchecked.
     */
    private static void sendUnauthorized(final HttpServletResponse res,
            boolean closeConn) {
        try {
            if (closeConn)
                res.setHeader("Connection", "close");
            else
                res.setHeader("Connection", "keep-alive");

            res.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            res.flushBuffer();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void init(FilterConfig filterConfig) {
    }

    /**
     * Uppercases the name before matching, so a marker in any letter case counts: "NT
     * AUTHORITY\ANONYMOUS LOGON" gives false. A null name throws NullPointerException, which
     * doFilter's catch handles.
     */
    private static boolean isNamedUser(String sName) {
        if (sName.isEmpty() || sName.toUpperCase().contains("ANÔNIMO")
                || sName.toUpperCase().contains("ANONYMOUS"))
            return false;
        return true;
    }

    
    public void doFilter(ServletRequest req, ServletResponse res,
            FilterChain chain) throws IOException, ServletException {
        HttpServletResponse hsr = (HttpServletResponse) res;
        try {
            HttpServletRequest hs = (HttpServletRequest) req;
            if (hs.getUserPrincipal() == null
                    || !isNamedUser(hs.getUserPrincipal().getName())) {
                // A missing or anonymous principal keeps the connection open.
                sendUnauthorized(hsr, false);
                HttpSession hses;
                // getSession(false) avoids creating a session only to invalidate it.
                if ((hses = hs.getSession(false)) != null)
                    hses.invalidate();
                return;
            }
        } catch (Exception e) {
            // This also covers a request that is not an HTTP request failing the cast above.
            Logger.getRootLogger().error(e, e);
            sendUnauthorized(hsr, true);
            return;
        }
        // Errors of later filters and the application pass on to the server's error handling.
        chain.doFilter(req, hsr);
    }

    public void destroy() {
    }
}
