/*
 * Wicket form panel holding the job filters: a paper list that depends on the printer chosen in a
 * TPRFPrinter panel, document text, colour, duplex and job-type radio groups, and cost and page
 * ranges. Each component writes through a PropertyModel into this panel's fields, and the getters
 * turn the chosen items into Short codes or names. In each radio group the "Both" choice carries a
 * null id, so choosing it reads the same as choosing nothing.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.data.RenreVikData;
import com.ixteren.renrevik.data.Tblprinterpaper;
import com.ixteren.renrevik.web.RenreVikWeb;
import com.ixteren.renrevik.web.ValidationMsgBehavior;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.PropertyModel;

public class TPRFJob extends Panel  {
	
	protected DropDownChoice<Tblprinterpaper> ddcPaper;

	public Tblprinterpaper paper;
	
	protected Integer idPrinter;
	
	protected ShortChoice color;
	protected ShortChoice duplex;
	protected ShortChoice jobType;
	
	public String document;

	public Integer minPages;
	public Integer maxPages;
	public BigDecimal minCost;
	public BigDecimal maxCost;

	/**
	 * Codes are 1 and 0 with null for "Both"; the labels are localized once, when the panel is
	 * built.
	 */
	protected final List<ShortChoice> RCCOLOR = Arrays.asList(new ShortChoice(new Short((short) 1), RenreVikWeb.getString("Color")),
			new ShortChoice(new Short((short) 0),	RenreVikWeb.getString("Blackandwhite")), new ShortChoice(null, RenreVikWeb.getString("Both")));
	protected final List<ShortChoice> RCDUPLEX = Arrays.asList(new ShortChoice(new Short((short) 1), RenreVikWeb.getString("Duplex")),
			new ShortChoice(new Short((short) 0), RenreVikWeb.getString("Simplex")), new ShortChoice(null, RenreVikWeb.getString("Both")));
	protected final List<ShortChoice> RCJOBTYPE = Arrays.asList(new ShortChoice(new Short((short) 1), RenreVikWeb.getString("Print")),
			new ShortChoice(new Short((short) 0), RenreVikWeb.getString("Copy")), new ShortChoice(null, RenreVikWeb.getString("Both")));

	public TPRFJob( String id, final TPRFPrinter tprfPrinter ) {
		super(id);
		
		// The paper list is reloaded from the printer currently held by tprfPrinter and is empty
		// while no printer is chosen.
		ddcPaper = new DropDownChoice<Tblprinterpaper>("ddcPaper", 
				new PropertyModel(this, "paper"), 
				new LoadableDetachableModel() {

					@Override
					public List<Tblprinterpaper> load() {
						if ((tprfPrinter == null) || (tprfPrinter.printer == null)) {
							return Collections.EMPTY_LIST;
						}
						return RenreVikData.getPapers( tprfPrinter.printer );
					}
				}, new ChoiceRenderer("nmpaper", "id"));
		
		// No paper may be chosen; a click with no printer selected puts an error message on the
		// list and redraws it, and does nothing once a printer is set.
		add( ddcPaper.setNullValid(true).add( new ValidationMsgBehavior() ).
				add( new AjaxFormComponentUpdatingBehavior("onclick") {
					protected void onUpdate(AjaxRequestTarget target) {
						if ((tprfPrinter != null) && (tprfPrinter.printer != null)) {
							return;
						}
						TPRFJob.this.ddcPaper.error(RenreVikWeb.getString("msg_must_select_a_printer"));
						target.addComponent(TPRFJob.this.ddcPaper);
					}
				}) );
		
		add( new TextField("tfDocument", new PropertyModel( this, "document" )) );
		
		add( new RadioChoice<ShortChoice>( "rcColor", 
				new PropertyModel( this, "color" ),
				RCCOLOR, 
				new ChoiceRenderer("name", "id")) );

		add( new RadioChoice<ShortChoice>( "rcDuplex", 
				new PropertyModel( this, "duplex" ),
				RCDUPLEX, 
				new ChoiceRenderer("name", "id")) );

		add( new RadioChoice<ShortChoice>( "rcJobType", 
				new PropertyModel( this, "jobType" ),
				RCJOBTYPE, 
				new ChoiceRenderer("name", "id")) );

		// Entered text is converted to the BigDecimal or Integer type of the bound field.
		add( new TextField( "tfMinCost", new PropertyModel( this, "minCost" ) ) );
		add( new TextField( "tfMaxCost", new PropertyModel( this, "maxCost" ) ) );
		add( new TextField( "tfMinPages", new PropertyModel( this, "minPages" ) ) );
		add( new TextField( "tfMaxPages", new PropertyModel( this, "maxPages" ) ) );
	}
	
	/**
	 * The paper id comes from the paper's composite key; null when no paper is chosen.
	 */
	public Short getIdPaper() {
		return paper == null ? null : paper.getId().getIdpaper();
	}

	public String getNmPaper() {
		return paper == null ? null : paper.getNmpaper();
	}
	
	public Short getStColor() {
		return color == null ? null : color.id;
	}

	public String getNmColor() {
		return color == null ? null : color.name;
	}
	
	public Short getStDuplex() {
		return duplex == null ? null : duplex.id;
	}
	
	public Short getStJobType() {
		return jobType == null ? null : jobType.id;
	}
	
	/**
	 * One radio option: a Short code, or null, shown by its label in name.
	 */
	public class ShortChoice implements Serializable {
		
		public Short id;
		public String name;

		public ShortChoice( Short id, String name ) {
			this.id = id;
			this.name = name;
		}
	}

}
