/*
 * Page whose only added component is the shared header panel.
 */
package com.ixteren.renrevik.web;

import org.apache.wicket.markup.html.WebPage;

@SuppressWarnings("serial")
public class PageNotFound extends WebPage {

	public PageNotFound() {
		add(new PanelHeader("panelHeader"));
	}

}
