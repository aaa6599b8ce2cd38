/*
 * Detachable model that fetches all containers through DataAccess on the first getObject after
 * each detach and holds the list only until the next detach.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.DataAccess;
import com.ixteren.renrevik.data.Tblcontainer;

import java.util.List;

import org.apache.wicket.model.LoadableDetachableModel;

/**
 * Model que carrega a lista de containers
 */
final class ContainerListModel extends LoadableDetachableModel {

	private TPRFPrinter printer;

	ContainerListModel(TPRFPrinter source) {

	}

	@Override
	public Object load() {
		return listContainers();
	}

	private static List<Tblcontainer> listContainers() {
		return DataAccess.getContainers();
	}
}
