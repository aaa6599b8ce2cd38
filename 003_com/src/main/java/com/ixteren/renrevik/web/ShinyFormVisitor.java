package com.ixteren.renrevik.web;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.wicket.Component;
import org.apache.wicket.Component.IVisitor;

/**
 * Gives each visited component a markup id, the required mark, a validation message and the
 * error highlight, only once per component.
 */
public class ShinyFormVisitor implements Serializable, IVisitor {

	/**
	 * Keeps the behavior from being added a second time when the same visitor runs over the form
	 * again.
	 */
	Set visited = new HashSet();

	public Object component(Component component) {

		if (!visited.contains(component))
		{
			visited.add(component);

			component.setOutputMarkupId(true);
			component.setComponentBorder(new RequiredBorder());
			component.add(new ValidationMsgBehavior());
			component.add(new ErrorHighlightBehavior());
		} 

		return CONTINUE_TRAVERSAL;
	}

}
