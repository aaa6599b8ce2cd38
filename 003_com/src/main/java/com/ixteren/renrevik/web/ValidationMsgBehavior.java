/*
 * Behavior that runs after an invalid form component with a feedback message renders. It writes a
 * script that calls showNotification on that component's markup id with the escaped message text.
 */
package com.ixteren.renrevik.web;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.AbstractBehavior;
import org.apache.wicket.markup.html.form.FormComponent;

public class ValidationMsgBehavior extends AbstractBehavior {

	public void onRendered(Component component) {
		if (!(component instanceof FormComponent))
			return;
		FormComponent fc = (FormComponent) component;
		if (!fc.isValid() && fc.hasFeedbackMessage()) {
			String msg = escapeJs(fc.getFeedbackMessage().getMessage().toString());
			// The selector needs the markup id to be output, which ShinyFormVisitor turns on.
			fc.getResponse().write(
					"<script>$(function() {$('#" + fc.getMarkupId()
							+ "').showNotification(\"" + msg + "\");});</script>");
		}

	}

	// makes the text safe inside a double-quoted JavaScript string in a script block
	static String escapeJs(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\r", "\\r").replace("\n", "\\n")
				.replace("<", "\\u003c").replace(">", "\\u003e");
	}

}
