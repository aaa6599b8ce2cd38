/*
 * Marks invalid form components by setting their tag's class to error at render time; other
 * components and valid ones are left as they are.
 */
package com.ixteren.renrevik.web;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.AbstractBehavior;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.form.FormComponent;

public class ErrorHighlightBehavior extends AbstractBehavior {

	@Override
	public void onComponentTag(Component component, ComponentTag tag) {
		if (!(component instanceof FormComponent)) {
			return;
		}

		FormComponent<?> fc = (FormComponent<?>) component;

		if (fc.isValid()) {
			return;
		}

		// put replaces any class already on the tag rather than appending to it.
		tag.put("class", "error");
	}

}
