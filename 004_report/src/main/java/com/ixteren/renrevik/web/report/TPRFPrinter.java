/*
 * A Wicket panel with two linked drop-downs, where picking a printer domain narrows the printer
 * list, plus a free-text printer type field. Each component writes into a field of this panel
 * through a PropertyModel. A domain change re-renders the printer drop-down by Ajax, so its list
 * reloads for the new domain. A printer change calls onPrinterChanged.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.BEConfiguration;
import com.ixteren.renrevik.data.RenreVikData;
import com.ixteren.renrevik.data.Printer;
import com.ixteren.renrevik.data.Tblcontainer;

import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.PropertyModel;

public class TPRFPrinter extends Panel {

    DropDownChoice<Printer> ddcPrinter;
    /**
     * Built in a field initializer, so it exists before the constructor body runs. Its choices are
     * reloaded from RenreVikData on each request rather than kept between requests.
     */
    DropDownChoice<Tblcontainer> ddcDomainPrinters = new DropDownChoice<Tblcontainer>(
            "ddcPrinterDomain",
            new PropertyModel<Tblcontainer>(this, "printerDomain"),
            new LoadableDetachableModel<List<Tblcontainer>>() {

                @Override
                public List<Tblcontainer> load() {
                    return RenreVikData.getPrinterDomains();
                }
            }, new ChoiceRenderer<Tblcontainer>("nmcontainer", "idcontainer"));
    protected Tblcontainer printerDomain;
    protected Printer printer;
    public String dsPrinterType;
    private static final long serialVersionUID = 1L;

    public TPRFPrinter(String id) {
        super(id);

        // Null is a valid choice. ddcPrinter is only read when the change event fires, after the
        // constructor has assigned it.
        ddcDomainPrinters.setNullValid(true).add(new AjaxFormComponentUpdatingBehavior("onchange") {

            @Override
            protected void onUpdate(AjaxRequestTarget target) {
                target.addComponent(ddcPrinter);
            }
        });
        add(ddcDomainPrinters);

        ddcPrinter = new DropDownChoice<Printer>("ddcPrinter",
                new PropertyModel<Printer>(this, "printer"),
                new LoadableDetachableModel<List<Printer>>() {

                    @Override
                    public List<Printer> load() {
                        // Reads printerDomain at load time, so the list follows the current domain
                        // selection, which may be null.
                        return RenreVikData.getPrinters(printerDomain);
                    }
                }, new ChoiceRenderer<Printer>(
                BEConfiguration.get(BEConfiguration.Parameters.UsePrinterUDN).equals("1") ? "dsudn" : "nmprinter",
                "idprinter"));
        // Setting the output markup id lets addComponent replace this drop-down in the page.
        add(ddcPrinter.setNullValid(true).setOutputMarkupId(true).add(new AjaxFormComponentUpdatingBehavior("onchange") {

            protected void onUpdate(AjaxRequestTarget target) {
                onPrinterChanged();
            }
        }));
        add(new TextField("tfPrinterType", new PropertyModel<String>(this, "dsPrinterType")));
    }

    /**
     * Empty here, so a printer change has no effect unless a subclass overrides this.
     */
    public void onPrinterChanged() {
    }

    /**
     * Like the three getters below, this returns null while its selection is empty.
     */
    public String getNmprinter() {
        String nmPrinter = null;
        if (printer != null) {
            nmPrinter = printer.getNmprinter();
        }
        return nmPrinter;
    }

    public String getNmcontainer() {
        String nmContainer = null;
        if (printerDomain != null) {
            nmContainer = printerDomain.getNmcontainer();
        }
        return nmContainer;
    }

    public Integer getIdprinter() {
        Integer idprinter = null;
        if (printer != null) {
            idprinter = printer.getIdprinter();
        }
        return idprinter;
    }

    public Integer getIdcontainer() {
        Integer idcontainer = null;
        if (printerDomain != null) {
            idcontainer = printerDomain.getIdcontainer();
        }
        return idcontainer;
    }
}
