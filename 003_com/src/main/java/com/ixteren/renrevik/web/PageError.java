/*
 * Error page with a header panel and a message label; the no-argument constructor shows the
 * localized internal-error message, and the other shows the given text.
 */
package com.ixteren.renrevik.web;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;

public class PageError extends WebPage {

	public PageError() {
		String msgErrorDefault = RenreVikWeb.getString("msg_internal_error");
		open(msgErrorDefault);
	}

	public PageError(String msgError) {
		open(msgError);
	}

	protected void open(String msgError) {
		add(new PanelHeader("panelHeader"));

		Label labelError = new Label("labelError", msgError);
		labelError.setEscapeModelStrings(false);
		add(labelError);
	}

}
