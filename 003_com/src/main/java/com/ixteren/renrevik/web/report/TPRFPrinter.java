package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.ConfigKey;
import com.ixteren.renrevik.data.ConfigSettings;
import com.ixteren.renrevik.data.Printer;
import com.ixteren.renrevik.data.Tblcontainer;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;

/**
 * Filter panel for printer criteria: a domain drop-down, a printer drop-down, and text fields for
 * printer types to include or exclude. The domain drop-down has a change behavior, and the printer
 * drop-down has a markup id so an Ajax response can replace it. Selecting a printer fires its own
 * behavior. The getters return null for anything not selected.
 */
public class TPRFPrinter extends Panel {

	DropDownChoice<Printer> ddcPrinter;
	/**
	 * Built in the field initializer. It shows nmcontainer, submits idcontainer, and gets its
	 * options from ContainerListModel.
	 */
	DropDownChoice<Tblcontainer> ddcDomainPrinters = new DropDownChoice<Tblcontainer>("ddcPrinterDomain",
			new PropertyModel<Tblcontainer>(this, "printerDomain"), new ContainerListModel(this),
			new ChoiceRenderer<Tblcontainer>("nmcontainer", "idcontainer"));

	protected Tblcontainer printerDomain;

	protected Printer printer;

	public String dsPrinterType;
	public String notDsPrinterType;

	private static final long serialVersionUID = 1L;

	public TPRFPrinter(String id) {
		super(id);
		ddcDomainPrinters.setNullValid(true).add(new PrinterChangeBehavior(this, "onchange"));
		add(ddcDomainPrinters);
		// The printer label is dsudn when the UsePrinterUDN setting equals 1, otherwise nmprinter.
		// The value is always idprinter. The setting is read once, when the panel is built.
		ddcPrinter = new DropDownChoice<Printer>(
				"ddcPrinter",
				new PropertyModel<Printer>(this, "printer"),
				new PrinterListModel(this),
				new ChoiceRenderer<Printer>(ConfigSettings.getConfigValue(ConfigKey.UsePrinterUDN).equals("1") ? "dsudn"
						: "nmprinter", "idprinter"));
		add(ddcPrinter.setNullValid(true).setOutputMarkupId(true)
				.add(new PrinterSelectionBehavior(this, "onchange")));
		add(new TextField<String>("tfPrinterType", new PropertyModel<String>(this, "dsPrinterType")));
		add(new TextField<String>("tfNotPrinterType", new PropertyModel<String>(this, "notDsPrinterType")));
	}

	public void onPrinterChanged() {
		// hook for subclasses; nothing to do by default
	}

	/**
	 * Null when no printer is selected.
	 */
	public String getNmprinter() {
		String p = null;
		if (printer != null) {
			p = printer.getNmprinter();
		}
		return p;
	}

	/**
	 * Null when no domain is selected.
	 */
	public String getNmcontainer() {
		String c = null;
		if (printerDomain != null) {
			c = printerDomain.getNmcontainer();
		}
		return c;
	}

	public Integer getIdprinter() {
		Integer p = null;
		if (printer != null) {
			p = printer.getIdprinter();
		}
		return p;
	}

	public Integer getIdcontainer() {
		Integer c = null;
		if (printerDomain != null) {
			c = printerDomain.getIdcontainer();
		}
		return c;
	}
}
