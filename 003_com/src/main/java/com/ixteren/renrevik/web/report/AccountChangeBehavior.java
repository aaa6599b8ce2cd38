/*
 * Ajax behavior that, after the component's model is updated on the given event, adds the owner's
 * ddcItemaccount to the response so that dropdown is redrawn.
 */
package com.ixteren.renrevik.web.report;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;

final class AccountChangeBehavior extends AjaxFormComponentUpdatingBehavior {

	private TPRFAccount account;

	AccountChangeBehavior(TPRFAccount account, String event) {
		super(event);
		this.account = account;
	}

	@Override
	protected void onUpdate(AjaxRequestTarget target) {
		target.addComponent(this.account.ddcItemaccount);
	}
}
