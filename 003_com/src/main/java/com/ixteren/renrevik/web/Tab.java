/*
 * Tabbed panel that, given a form, turns each tab link into an Ajax submit of that form through
 * TabLink, so switching tabs validates the entered values. With no form it uses the standard
 * links.
 */
package com.ixteren.renrevik.web;

import java.util.List;

import org.apache.wicket.extensions.markup.html.tabs.ITab;
import org.apache.wicket.extensions.markup.html.tabs.TabbedPanel;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.Form;

public class Tab extends TabbedPanel {
	protected Form<?> form;
	/**
	 * The component TabLink repaints after a submit.
	 */
	protected final Tab tab = this;
	
	public Tab(String id, List<ITab> tabs, Form<?> form) {
		super(id, tabs);
		this.form = form;
	}

	@Override
	protected WebMarkupContainer newLink(final String linkId,
			final int index) {
		if (form == null)
			return super.newLink(linkId, index);
		else {
			return new TabLink(this, linkId, form, index);
		}
	}
}
