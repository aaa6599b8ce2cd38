/*
 * Filter panel with two drop-downs, one for an account and one for an item of that account, bound
 * by property models to the account and itemAccount fields. Both drop-downs accept an empty
 * choice. The getters return null for anything not selected, so the report filter sees unset
 * values as null.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.Tblaccount;
import com.ixteren.renrevik.data.Tblitemaccount;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;

public class TPRFAccount extends Panel {

	/**
	 * Built in the field initializer, so it exists before the constructor adds its behavior. The
	 * option text is nmaccount and the submitted value is idaccount.
	 */
	DropDownChoice<Tblaccount> ddcAccount = new DropDownChoice<Tblaccount>("ddcAccount",
			new PropertyModel<Tblaccount>(this, "account"), new AccountListModel(this), new ChoiceRenderer<Tblaccount>(
					"nmaccount", "idaccount"));

	DropDownChoice<Tblitemaccount> ddcItemaccount;

	protected Tblaccount account;

	protected Tblitemaccount itemAccount;

	private static final long serialVersionUID = 1L;

	public TPRFAccount(String id) {
		super(id);
		// The change behavior is attached to the account drop-down's onchange event.
		ddcAccount.setNullValid(true).add(new AccountChangeBehavior(this, "onchange"));
		add(ddcAccount);

		ddcItemaccount = new DropDownChoice<Tblitemaccount>("ddcItemAccount", new PropertyModel<Tblitemaccount>(this,
				"itemAccount"), new ItemAccountListModel(this), new ChoiceRenderer<Tblitemaccount>("dsitem",
				"iditemaccount"));

		// With a markup id, the item drop-down can be replaced in an Ajax response.
		add(ddcItemaccount.setNullValid(true).setOutputMarkupId(true));
	}

	/**
	 * Null when no account is selected.
	 */
	public String getNmaccount() {
		if (account != null) {
			return account.getNmaccount();
		} else {
			return null;
		}
	}

	public String getDsitem() {
		if (itemAccount != null) {
			return itemAccount.getDsitem();
		} else {
			return null;
		}
	}

	public String getIdaccount() {
		if (account != null) {
			return account.getIdaccount();
		} else {
			return null;
		}
	}

	/**
	 * Null when no item is selected.
	 */
	public String getIditemaccount() {
		if (itemAccount != null) {
			return itemAccount.getIditemaccount();
		} else {
			return null;
		}
	}
}
