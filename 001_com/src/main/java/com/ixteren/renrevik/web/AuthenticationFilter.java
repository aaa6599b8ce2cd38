/*
 * Servlet filter that passes a request on only when it carries a principal with a real user name.
 * Otherwise it answers 401 and ends any existing HTTP session. Errors while checking the request
 * are logged and answered with a 401 that closes the connection. In
 * RenreVikServer's chain it runs after the Negotiate filter, so it checks the principal that
 * filter established.
 */
package com.ixteren.renrevik.web;

import java.io.IOException;
import java.security.Principal;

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

/**
 * Serviço de autenticação
 */
public class AuthenticationFilter implements Filter
{
	/**
	 * envia ao navegador a resposta indicando 
	 * que a autenticação é necessária
	 */
	private static void sendUnauthorized(HttpServletResponse response, boolean closeConnection) 
	{
		try
		{
			// keep-alive on a normal challenge lets the browser answer the Negotiate handshake on
			// the same connection; after an internal error the connection is closed.
			if(closeConnection)
				response.setHeader("Connection", "close");
			else
				response.setHeader("Connection", "keep-alive");
				
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			response.flushBuffer();
		}
		catch(IOException exIo)
		{
			// Wrapped as unchecked; when called from doFilter's catch, this escapes the filter.
			throw new RuntimeException(exIo);
		}
	}
	
	@Override
	public void init(FilterConfig filterConfig) {	  }

	static private boolean isNamedUser(String userName)
	{
		// Empty names, and names whose upper-case form contains "ANÔNIMO" or "ANONYMOUS", are
		// treated as anonymous, so "nt authority\anonymous logon" gives false.
		if(userName.isEmpty())
			return false;
		
		if(userName.toUpperCase().contains("ANÔNIMO"))
			return false;
		
		if(userName.toUpperCase().contains("ANONYMOUS"))
			return false;
		
		return true;
	}
	
	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
	{
		HttpServletResponse httpResponse = (HttpServletResponse)response;
		try
		{
			/* verifica se o usuario foi autenticado */	
			HttpServletRequest httpRequest = (HttpServletRequest) request;
			Principal principal = httpRequest.getUserPrincipal();
			if((principal==null) || (!isNamedUser(principal.getName())))
			{
				sendUnauthorized(httpResponse, false); /* solicita a autenticação */
				/* encerra a sessão atual */
				HttpSession session = httpRequest.getSession(false);
				// getSession(false) avoids creating a session only to throw it away.
				if(session!=null)
					session.invalidate();
				return;
			}
		}
		catch (Exception ex) 
		{
			Logger.getRootLogger().error(ex,ex);	
			sendUnauthorized(httpResponse, true); /* considera que houve um erro interno */
			return;
		}
		// Errors of later filters and the application pass on to the server's error handling.
		chain.doFilter(request, httpResponse);
	}

	@Override
	public void destroy() {	}

}
