/*
 * Stand-in for the Windows sign-in filter (Negotiate/NTLM), which needs a Windows domain. It takes
 * the user name of an HTTP Basic Authorization header as the request's principal (the password is
 * not checked: sign-in belongs to the domain) and passes a request without one on without a
 * principal, asking for Basic sign-in should the answer be 401. As Windows signs a program's own
 * requests in with its account, requests of this JVM to this machine sign in with the name of the
 * account that runs it.
 */
package waffle.servlet;

import java.io.IOException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.Base64;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

public class NegotiateSecurityFilter implements Filter {

	public void init(FilterConfig filterConfig) {
		Authenticator.setDefault(new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				if (getRequestingSite() == null || !getRequestingSite().isLoopbackAddress())
					return null;
				return new PasswordAuthentication(System.getProperty("user.name"), new char[0]);
			}
		});
	}

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		String header = request.getHeader("Authorization");
		if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
			((HttpServletResponse) res).setHeader("WWW-Authenticate", "Basic realm=\"RenreVik\"");
			chain.doFilter(req, res);
			return;
		}
		String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
		final String name = pair.split(":", 2)[0];
		final Principal principal = new Principal() {
			public String getName() {
				return name;
			}
		};
		chain.doFilter(new HttpServletRequestWrapper(request) {
			@Override
			public Principal getUserPrincipal() {
				return principal;
			}

			@Override
			public String getRemoteUser() {
				return name;
			}
		}, res);
	}

	public void destroy() {
	}
}
