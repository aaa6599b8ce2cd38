/*
 * Detachable model whose load fetches every account through DataAccess; the list is the same for
 * every instance and is re-read after each detach.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.DataAccess;
import com.ixteren.renrevik.data.Tblaccount;

import java.util.List;

import org.apache.wicket.model.LoadableDetachableModel;

final class AccountListModel extends LoadableDetachableModel {

	private TPRFAccount account;

	AccountListModel(TPRFAccount source) {

	}

	@Override
	public Object load() {
		return listAccounts();
	}

	private static List<Tblaccount> listAccounts() {
		return DataAccess.getAccounts();
	}
}
