package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.DataAccess;
import com.ixteren.renrevik.data.Printer;

import java.util.List;

import org.apache.wicket.model.LoadableDetachableModel;

/**
 * Printers are listed for the domain held in the printer panel at load time.
 */
final class PrinterListModel extends LoadableDetachableModel {

	private TPRFPrinter printer;

	PrinterListModel(TPRFPrinter source) {
		this.printer = source;
	}

	@Override
	public Object load() {
		return listPrinters();
	}

	/**
	 * Recupera as impressoras do dominio selecionado (para popular o DropDownChoice)
	 * 
	 * @return lista de impressoras Printer do banco de dados.
	 */
	private List<Printer> listPrinters() {
		// The domain is read at each load, so a domain change shows up after the dropdown is
		// repainted.
		return DataAccess.getPrinters(this.printer.printerDomain);
	}
}
