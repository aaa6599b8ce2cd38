package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.DataAccess;
import com.ixteren.renrevik.data.Tblprinterpaper;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.model.LoadableDetachableModel;

/**
 * Paper types follow the selected printer; they are reloaded on each request after detach.
 */
final class PrinterPaperListModel extends LoadableDetachableModel {

	private TPRFPrinter printer;

	PrinterPaperListModel(TPRFJob tprfJob, TPRFPrinter source) {
		this.printer = source;
	}

	@Override
	public Object load() {
		return listPrinterPapers();
	}

	/**
	 * Recupera os papeis da impressora selecionada (para popular o DropDownChoice)
	 * 
	 * @return lista de papeis da impressora, ou lista vazia se nenhuma
	 *         impressora foi selecionada.
	 */
	private List<Tblprinterpaper> listPrinterPapers() {
		// With no printer chosen there is nothing to query, so the dropdown gets an empty list
		// instead of a database call.
		if (this.printer == null || this.printer.printer == null) {
			return Collections.emptyList();
		}
		return DataAccess.getPaperTypes(this.printer.printer);
	}
}
