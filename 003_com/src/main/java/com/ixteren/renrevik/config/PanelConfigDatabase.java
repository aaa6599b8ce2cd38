/*
 * Wicket panel with no components of its own; its constructor only hands the component id to
 * Panel.
 */
package com.ixteren.renrevik.config;

import org.apache.wicket.markup.html.panel.Panel;

public class PanelConfigDatabase extends Panel {

	public PanelConfigDatabase(String id) {
		super(id);
	}

}
