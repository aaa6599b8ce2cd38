/*
 * Detachable model listing the item accounts of the account selected in the owning TPRFAccount.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.DataAccess;
import com.ixteren.renrevik.data.Tblitemaccount;

import java.util.List;

import org.apache.wicket.model.LoadableDetachableModel;

final class ItemAccountListModel extends LoadableDetachableModel {

	private TPRFAccount account;

	ItemAccountListModel(TPRFAccount source) {
		this.account = source;
	}

	@Override
	public Object load() {
		return listItemAccounts();
	}

	/**
	 * Reads account.account at each load, so after a detach a changed selection yields a fresh
	 * list.
	 */
	private List<Tblitemaccount> listItemAccounts() {
		return DataAccess.getItemAccounts(this.account.account);
	}
}
