/*
 * Header panel showing the authenticated user's principal name, read from the servlet request, and
 * the application version.
 */
package com.ixteren.renrevik.web;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;

public class PanelHeader extends Panel {

	public PanelHeader(String id) {
		super(id);

		String nomUsuario = getWebRequest().getHttpServletRequest().getUserPrincipal().getName();
		add(new Label("nmUser", nomUsuario));

		add(new Label("version", RenreVikWeb.version));
	}

}
