/*
 * Page that adds only the shared header panel to its markup.
 */
package com.ixteren.renrevik.web;

import org.apache.wicket.markup.html.WebPage;

@SuppressWarnings("serial")
public class PageExpired extends WebPage {

	public PageExpired() {
		add(new PanelHeader("panelHeader"));
	}

}
