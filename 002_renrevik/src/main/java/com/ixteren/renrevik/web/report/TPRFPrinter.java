/*
 * Filter panel for picking a printer domain, a printer and a printer type substring for reports.
 * Each control writes through a PropertyModel into this panel's own fields. The getters return the
 * chosen ids and names, or null when nothing is selected, in the nullable form the report filters
 * take. Both drop-downs allow an empty choice and carry change behaviours; the printer list shows
 * UDNs or plain names according to the UsePrinterUDN setting, read once when the panel is built.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.ConfigKey;
import com.ixteren.renrevik.data.Printer;
import com.ixteren.renrevik.data.Settings;
import com.ixteren.renrevik.data.Tblcontainer;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;

public class TPRFPrinter extends Panel {

    DropDownChoice<Printer> ddcPrinter;
    /**
     * Created as a field before the constructor body runs; it shows nmcontainer and submits
     * idcontainer as the value.
     */
    DropDownChoice<Tblcontainer> ddcDomainPrinters = new DropDownChoice<Tblcontainer>("ddcPrinterDomain", new PropertyModel(this, "printerDomain"), new DomainChoiceProvider(this), new ChoiceRenderer("nmcontainer", "idcontainer"));
    protected Tblcontainer printerDomain;
    protected Printer printer;
    public String dsPrinterType;
    private static final long serialVersionUID = 1L;

    public TPRFPrinter(String id) {
        super(id);
        ddcDomainPrinters.setNullValid(true).add(new DomainChangeBehavior(this, "onchange"));
        add(ddcDomainPrinters);
        // setOutputMarkupId gives the printer list a DOM id so it can be targeted for repainting.
        ddcPrinter = new DropDownChoice<Printer>("ddcPrinter", new PropertyModel(this, "printer"), new PrinterChoiceProvider(this), new ChoiceRenderer(Settings.get(ConfigKey.UsePrinterUDN).equals("1") ? "dsudn" : "nmprinter", "idprinter"));
        add(ddcPrinter.setNullValid(true).setOutputMarkupId(true).add(new PrinterChangeBehavior(this, "onchange")));
        add(new TextField("tfPrinterType", new PropertyModel(this, "dsPrinterType")));
    }

    /**
     * Does nothing here; a subclass can override it to react to a new printer.
     */
    public void onPrinterChanged() {
    }

    public String getNmprinter() {
        String s = null;
        if (printer != null) {
            s = printer.getNmprinter();
        }
        return s;
    }

    public String getNmcontainer() {
        String s = null;
        if (printerDomain != null) {
            s = printerDomain.getNmcontainer();
        }
        return s;
    }

    public Integer getIdprinter() {
        Integer i = null;
        if (printer != null) {
            i = printer.getIdprinter();
        }
        return i;
    }

    public Integer getIdcontainer() {
        Integer i = null;
        if (printerDomain != null) {
            i = printerDomain.getIdcontainer();
        }
        return i;
    }
}
