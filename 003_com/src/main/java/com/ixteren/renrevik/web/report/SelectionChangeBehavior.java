/*
 * Ajax behavior for choice groups that, after the selection is pushed into the model, calls
 * PanelReportSelection.onChange with the target so that method can add components to redraw.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormChoiceComponentUpdatingBehavior;

final class SelectionChangeBehavior extends
		AjaxFormChoiceComponentUpdatingBehavior {

	private static final long serialVersionUID = 1L;
	private PanelReportSelection selection;

	SelectionChangeBehavior(PanelReportSelection selection) {
		this.selection = selection;
	}

	@Override
	protected void onUpdate(AjaxRequestTarget target) {
		this.selection.onChange(target);

	}
}
