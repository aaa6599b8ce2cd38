package com.ixteren.renrevik.web;

import java.util.Iterator;

import org.apache.wicket.Component;
import org.apache.wicket.Session;
import org.apache.wicket.behavior.AbstractBehavior;
import org.apache.wicket.feedback.FeedbackMessage;

/**
 * Shows the session's pending feedback messages, such as the errors set in onSubmit, as jGrowl
 * notifications written after the component.
 */
public class JGrowlBehavior extends AbstractBehavior {

	@Override
	public void onRendered(Component component) {
		StringBuilder script = new StringBuilder();
		for (Iterator<FeedbackMessage> it = Session.get().getFeedbackMessages().iterator(); it.hasNext();) {
			FeedbackMessage message = it.next();
			if (message.isRendered())
				continue;
			script.append("$.jGrowl(\"").append(ValidationMsgBehavior.escapeJs(String.valueOf(message.getMessage()))).append("\");");
			message.markRendered();
		}
		if (script.length() > 0)
			component.getResponse().write("<script>$(function() {" + script + "});</script>");
	}
}
