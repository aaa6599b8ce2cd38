/*
 * Component border that writes its closing markup only after required form components. Any other
 * component gets nothing after it.
 */
package com.ixteren.renrevik.web;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.border.MarkupComponentBorder;
import org.apache.wicket.markup.html.form.FormComponent;

public class RequiredBorder extends MarkupComponentBorder {
	@Override
	public void renderAfter(final Component component) {
		if (!(component instanceof FormComponent))
			return;

		// wrap only required components
		if (!((FormComponent) component).isRequired())
			return;

		super.renderAfter(component);
	}
}
