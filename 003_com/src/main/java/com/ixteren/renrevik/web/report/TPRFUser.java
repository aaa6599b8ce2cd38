/*
 * Filter panel with an autocompleting user field and a plain computer field, each writing straight
 * into the public user and computer fields.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;

public class TPRFUser extends Panel {

	public String user;
	public String computer;

	public TPRFUser(String id) {
		super(id);

		add(new UserAutoCompleteField(this, "tfUser", new PropertyModel<String>(this, "user")));
		add(new TextField<String>("tfComputer", new PropertyModel<String>(this, "computer")));
	}

}
