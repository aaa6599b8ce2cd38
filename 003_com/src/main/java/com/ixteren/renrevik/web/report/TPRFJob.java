package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.Tblprinterpaper;
import com.ixteren.renrevik.web.RenreVikWeb;
import com.ixteren.renrevik.web.ValidationMsgBehavior;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;

/**
 * Filter panel for print job criteria: paper, document name, origin, color, duplex, and cost and
 * page ranges. Each control writes through a property model into a field of this panel. The
 * getters turn selections into short codes and names for the report filter, returning null where
 * nothing is chosen. The paper list and one paper behavior are both built with the printer panel
 * passed in.
 */
public class TPRFJob extends Panel {

	protected DropDownChoice<Tblprinterpaper> ddcPaper;
	public Tblprinterpaper paper;
	protected Integer idPrinter;
	protected ShortChoice color;
	protected ShortChoice duplex;
	protected ShortChoice copy;
	public String document;
	public Integer minPages;
	public Integer maxPages;
	public BigDecimal minCost;
	public BigDecimal maxCost;
	/**
	 * Each radio list offers 1, 0 and Both. Both has a null id, so choosing Both leaves getStColor
	 * null, the same as choosing nothing.
	 */
	protected final List<ShortChoice> RCCOLOR = Arrays.asList(new ShortChoice((short) 1,
			RenreVikWeb.getString("Color")), new ShortChoice((short) 0,
			RenreVikWeb.getString("Blackandwhite")),
			new ShortChoice(null, RenreVikWeb.getString("Both")));
	protected final List<ShortChoice> RCDUPLEX = Arrays.asList(new ShortChoice((short) 1,
			RenreVikWeb.getString("Duplex")), new ShortChoice((short) 0,
			RenreVikWeb.getString("Simplex")), new ShortChoice(null, RenreVikWeb.getString("Both")));
	/**
	 * Here 0 means a print and 1 a copy, which matches how the report parameters display stCopy.
	 */
	protected final List<ShortChoice> RCCOPY = Arrays.asList(new ShortChoice((short) 0,
			RenreVikWeb.getString("Print")), new ShortChoice((short) 1,
			RenreVikWeb.getString("Copy")), new ShortChoice(null, RenreVikWeb.getString("Both")));

	public TPRFJob(String id, TPRFPrinter printerFilter) {
		super(id);

		// Options show nmpaper as text and use the paper's id property as the submitted value.
		ddcPaper = new DropDownChoice<Tblprinterpaper>("ddcPaper", new PropertyModel<Tblprinterpaper>(this, "paper"),
				new PrinterPaperListModel(this, printerFilter), new ChoiceRenderer<Tblprinterpaper>("nmpaper", "id"));
		// Besides the empty choice, the paper drop-down carries a validation message behavior and
		// an onclick behavior built with the printer panel.
		add(ddcPaper.setNullValid(true).add(new ValidationMsgBehavior())
				.add(new PrinterRequiredBehavior(this, "onclick", printerFilter)));

		add(new TextField<String>("tfDocument", new PropertyModel<String>(this, "document")));

		// Radio labels come from name and values from id; the Both entry has a null id.
		add(new RadioChoice<ShortChoice>("rcJobType", new PropertyModel<ShortChoice>(this, "copy"), RCCOPY,
				new ChoiceRenderer<ShortChoice>("name", "id")));

		add(new RadioChoice<ShortChoice>("rcColor", new PropertyModel<ShortChoice>(this, "color"), RCCOLOR,
				new ChoiceRenderer<ShortChoice>("name", "id")));

		add(new RadioChoice<ShortChoice>("rcDuplex", new PropertyModel<ShortChoice>(this, "duplex"), RCDUPLEX,
				new ChoiceRenderer<ShortChoice>("name", "id")));

		// These typed fields convert the entered text to BigDecimal or Integer before it reaches
		// the bound field.
		add(new TextField<BigDecimal>("tfMinCost", new PropertyModel<BigDecimal>(this, "minCost")));
		add(new TextField<BigDecimal>("tfMaxCost", new PropertyModel<BigDecimal>(this, "maxCost")));
		add(new TextField<Integer>("tfMinPages", new PropertyModel<Integer>(this, "minPages")));
		add(new TextField<Integer>("tfMaxPages", new PropertyModel<Integer>(this, "maxPages")));

	}

	/**
	 * Reads the paper id from the paper's composite id; null when no paper is chosen.
	 */
	public Short getIdPaper() {
		if (paper != null) {
			return paper.getId().getIdpaper();
		} else {
			return null;
		}
	}

	public String getNmPaper() {
		if (paper != null) {
			return paper.getNmpaper();
		} else {
			return null;
		}
	}

	/**
	 * Null both when no color radio is chosen and when Both is chosen.
	 */
	public Short getStColor() {
		if (color != null) {
			return color.id;
		} else {
			return null;
		}
	}

	public String getNmColor() {
		if (color != null) {
			return color.name;
		} else {
			return null;
		}
	}

	/**
	 * Null when nothing is chosen or Both is chosen.
	 */
	public Short getStDuplex() {
		if (duplex != null) {
			return duplex.id;
		} else {
			return null;
		}
	}

	public Short getStCopy() {
		if (copy != null) {
			return copy.id;
		} else {
			return null;
		}
	}

	/**
	 * An inner class, so each instance holds a reference to its enclosing panel.
	 */
	public class ShortChoice implements Serializable {
		public Short id;
		public String name;

		public ShortChoice(Short id, String name) {
			this.id = id;
			this.name = name;
		}
	}
}
