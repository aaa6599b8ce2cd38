/*
 * Builds the report parameter map from the filter values, adding an entry only for filters that
 * are set. Each entry holds the value sent to the report, a fixed name such as Printer, and a
 * display text.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.web.RenreVikWeb;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ReportParameters {

	/**
	 * Domain, printer and paper are keyed on their name but store the id. For example, nmPrinter
	 * "P1" with idPrinter 7 gives the key idPrinter with value 7 and display "P1". A null id with
	 * a non-null name is still added.
	 */
	public Map<String, ReportParameter> get(Integer idContainer, String nmContainer, Integer idPrinter,
			String nmPrinter, String dsPrinterType, String notDsPrinterType, String nmUser, String dsComputer,
			Short idPaper, String nmPaper, String nmFile, Short stColor, Short stDuplex, Short stCopy, BigDecimal vlMinCost,
			BigDecimal vlMaxCost, Integer nuMinPages, Integer nuMaxPages, String idAccount, String nmAccount,
			String idItemAccount, String nmItemAccount) {

		Map<String, ReportParameter> p = new HashMap<String, ReportParameter>();

		if (nmContainer != null) {
			p.put("idContainer", new ReportParameter(idContainer, "Domain", nmContainer));
		}
		if (nmPrinter != null) {
			p.put("idPrinter", new ReportParameter(idPrinter, "Printer", nmPrinter));
		}
		// For the free-text filters the typed text is both the value and the display.
		if (dsPrinterType != null) {
			p.put("dsPrinterType", new ReportParameter(dsPrinterType, "PrinterTypeContains", dsPrinterType));
		}
		if (nmUser != null) {
			p.put("nmUser", new ReportParameter(nmUser, "User", nmUser));
		}
		if (nmPaper != null) {
			p.put("idPaper", new ReportParameter(idPaper, "Paper", nmPaper));
		}
		// The file name filter is stored under the key dsJob.
		if (nmFile != null) {
			p.put("dsJob", new ReportParameter(nmFile, "DocumentContains", nmFile));
		}
		if (stColor != null) {
			// Only 1 displays as Yes; any other non-null value, such as 0, displays as No.
			p.put("stColor", new ReportParameter(stColor, "Color",
					stColor == 1 ? RenreVikWeb.getString("Yes") : RenreVikWeb.getString("No")));
		}
		if (stDuplex != null) {
			p.put("stDuplex", new ReportParameter(stDuplex, "Duplex",
					stDuplex == 1 ? RenreVikWeb.getString("Yes") : RenreVikWeb.getString("No")));
		}
		// For cost and page bounds the same number is the value and the display.
		if (vlMinCost != null) {
			p.put("vlMinCost", new ReportParameter(vlMinCost, "MinCost", vlMinCost));
		}
		if (vlMaxCost != null) {
			p.put("vlMaxCost", new ReportParameter(vlMaxCost, "MaxCost", vlMaxCost));
		}
		if (nuMinPages != null) {
			p.put("nuMinPages", new ReportParameter(nuMinPages, "MinPages", nuMinPages));
		}
		if (nuMaxPages != null) {
			p.put("nuMaxPages", new ReportParameter(nuMaxPages, "MaxPages", nuMaxPages));
		}
		if (dsComputer != null) {
			p.put("dsComputer", new ReportParameter(dsComputer, "Computer", dsComputer));
		}
		// The item account is added only when an account is set, so an item without an account is
		// dropped.
		if (idAccount != null) {
			p.put("idAccount", new ReportParameter(idAccount, "Account", nmAccount));

			if (idItemAccount != null) {
				p.put("idItemAccount", new ReportParameter(idItemAccount, "ItemAccount", nmItemAccount));
			}
		}
		// 1 displays as Copy and any other non-null value as Print.
		if (stCopy != null) {
			p.put("stCopy", new ReportParameter(stCopy, "Origin",
					stCopy == 1 ? RenreVikWeb.getString("Copy") : RenreVikWeb.getString("Print")));
		}
		if (notDsPrinterType != null) {
			p.put("notDsPrinterType",
					new ReportParameter(notDsPrinterType, "NotPrinterTypeContains", notDsPrinterType));
		}
		return p;
	}
}
