/*
 * Wicket panel that keeps a configuration selector panel, created with the child id
 * "panelConfigSelector", in a protected field.
 */
package com.ixteren.renrevik.config;

import org.apache.wicket.markup.html.panel.Panel;

public class PanelConfig extends Panel {
	protected PanelConfigSelector selector = new PanelConfigSelector("panelConfigSelector");
	
	public PanelConfig(String id) {
		super(id);
	}
}
