/*
 * Replaces the YUI calendar of the Wicket date picker with a jQuery UI datepicker; nothing is
 * added to the page head, and YUI libraries are not requested.
 */
package com.ixteren.renrevik.web;

import org.apache.wicket.Component;
import org.apache.wicket.Response;
import org.apache.wicket.markup.html.IHeaderResponse;

public class DatePicker extends org.apache.wicket.extensions.yui.calendar.DatePicker {

	@Override
	public void onRendered(Component component) {
		Response r = component.getResponse();

		// Writes an inline script after the component that, once the DOM is ready, attaches a
		// button-triggered picker to the component's markup id.
		String script = new StringBuilder()

		.append("<SCRIPT> ")
		.append("$( function() { ")
		.append("$('#")
		.append(component.getMarkupId())
		.append("').datepicker({")
		.append("showOn: 'button',\t")
		.append("buttonImage: 'img/calendar.gif',")
		.append("buttonImageOnly: true}); ")
		.append("}); ")
		.append("</SCRIPT>")

		.toString();

		r.write(script);
	}

	@Override
	public void renderHead(IHeaderResponse response) {
	}

	@Override
	protected boolean includeYUILibraries() {
		return false;
	}

}
