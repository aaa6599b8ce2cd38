/*
 * Footer panel that adds no components; its content comes only from its markup.
 */
package com.ixteren.renrevik.web;

import org.apache.wicket.markup.html.panel.Panel;

public class PanelFooter extends Panel {

	public PanelFooter(String id) {
		super(id);
	}

}
