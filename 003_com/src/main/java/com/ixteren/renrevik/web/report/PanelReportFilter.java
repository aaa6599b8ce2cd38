/*
 * Lets the user choose a date range and per-tab filter values for a report, and hands the
 * submission to an overridable hook. FormMain holds the date range, bound by name to its dtFrom
 * and dtTo fields, and contains FormFilter, which builds the printer, user, job and account tabs
 * around shared tprf* fields. On submit FormMain rejects a start date after the end date and
 * otherwise calls the panel's onSubmit. That method is empty here and is meant to be overridden.
 * The getters expose the current selections, returning null for any tab whose tprf* object is
 * null.
 */
package com.ixteren.renrevik.web.report;

import com.ixteren.renrevik.web.DateTimeField;
import com.ixteren.renrevik.web.JGrowlBehavior;
import com.ixteren.renrevik.web.RenreVikWeb;
import com.ixteren.renrevik.web.ShinyFormVisitor;
import com.ixteren.renrevik.web.Tab;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.StringResourceModel;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

/**
 * The panel where filter selection happens
 */

//! Filter panel.
/*!
 * Panel containing every tab that allows the user to choose a filter for the report.
 * 
 */
public class PanelReportFilter extends Panel 
{
	
	/**
	 * Inner, non-static form; its public dtFrom and dtTo fields are the model objects the date
	 * fields bind to by property name, so renaming them breaks the binding.
	 */
	public class FormMain<T> extends Form<T> 
	{
		protected FormFilter<?> formFilter;
		public Date dtFrom;
		public Date dtTo;
		
		protected Component.IVisitor shinyVisitor = new ShinyFormVisitor(); 

		public FormMain() 
		{
			super("formMain");
			
			// Defaults cover today: from midnight to the next midnight minus 1 ms, for example
			// 00:00:00.000 to 23:59:59.999 in the default time zone.
			dtFrom = new DateMidnight().toDate();
			dtTo = (new DateMidnight()).plusDays(1).toDateTime().minusMillis(1).toDate();

			DateTimeField tfFrom = new DateTimeField("dtFrom", 
					new PropertyModel(this, "dtFrom"));
			DateTimeField tfTo = new DateTimeField("dtTo",
					new PropertyModel(this, "dtTo"));
			
			// Wicket's required check stops onSubmit from running while either date is empty.
			tfFrom.setRequired(true);
			tfTo.setRequired(true);

			
			add(tfFrom);
			add(tfTo);
			
			add(new JGrowlBehavior());

			
			formFilter = new FormFilter<Object>();
			add(formFilter);
			
			// Runs after every child is added, so the visitor reaches both date fields and the
			// nested filter form; children added later would not be visited.
			visitChildren(shinyVisitor);
		}

		protected void onSubmit() 
		{
			// Equal dates pass; only a start strictly after the end is refused, with a session
			// error and no report.
			DateTime dtTempFrom = new DateTime(dtFrom), dtTempTo = new DateTime(dtTo);
			if ( dtTempFrom.compareTo(dtTempTo) > 0 )
			{
				getSession().error(RenreVikWeb.getString("msg_dtfrom_further_than_dtto"));
				return;
			}

			// Works only because the constructor adds this form directly to a PanelReportFilter; a
			// different parent would make the cast throw.
			PanelReportFilter parentPanel = (PanelReportFilter) getParent();
			parentPanel.onSubmit();
		}
	}	
	
	/**
	 * Nested inside FormMain; this class never assigns its four tprf* fields, so each panel getter
	 * checks them for null.
	 */
	public class FormFilter<T> extends Form<T> 
	{
		public TPRFPrinter tprfPrinter;
		public TPRFUser tprfUser;		
		public TPRFJob tprfJob;
		public TPRFAccount tprfAccount;

		public FormFilter() 
		{
			super("formFilter");
			
			List lstTabs = new ArrayList();
			// Each tab receives this form, a localized title and the enclosing panel
			// (PanelReportFilter.this) so it can reach both.
			lstTabs.add(new PrinterTab(this, new StringResourceModel("Printer", this, null), PanelReportFilter.this));
			lstTabs.add(new UserTab(this, new StringResourceModel("User", this, null), PanelReportFilter.this));
			lstTabs.add(new JobTab(this, new StringResourceModel("Job", this, null), PanelReportFilter.this));
			lstTabs.add(new AccountTab(this, new StringResourceModel("Account", this, null), PanelReportFilter.this));

			Tab tab;

			// setOutputMarkupId renders the tab's id attribute so the element can be located by id
			// on the client.
			tab = new Tab("tabFilter", lstTabs, this);
			tab.setOutputMarkupId(true);
			
			add(tab);
		}
	}
	
	protected FormMain<?> form;

	public PanelReportFilter(String id) 
	{
		super(id);
		form = new FormMain<Object>();
		add(form);
	}

	/**
	 * Called from FormMain.onSubmit only after the date check passes; doing nothing here, it needs
	 * a subclass to act.
	 */
	protected void onSubmit() 
	{
		// This is overriden in child class
	}
	
	public Date getDtFrom() 
	{
		return form.dtFrom;
	}

	public Date getDtTo() 
	{
		return form.dtTo;
	}
	
	/**
	 * Like every tab-backed getter below, this returns null when the tab's object is null;
	 * otherwise the value comes from that object.
	 */
	public Integer getIdcontainer() 
	{
		if ( form.formFilter.tprfPrinter != null ) 
		{
			return form.formFilter.tprfPrinter.getIdcontainer();
		}
		else
		{
			return null;
		}
	}

	public Integer getIdprinter() 
	{
		if ( form.formFilter.tprfPrinter != null ) 
		{
			return form.formFilter.tprfPrinter.getIdprinter();
		}
		else
		{
			return null;
		}
	}
	
	public String getNmuser() 
	{
		if ( form.formFilter.tprfUser != null ) 
		{
			return form.formFilter.tprfUser.user;
		}
		else
		{
			return null;
		}
	}
	
	public String getDsComputer() 
	{
		if ( form.formFilter.tprfUser != null ) 
		{
			return form.formFilter.tprfUser.computer;
		}
		else
		{
			return null;
		}
	}
	
	public String getNmcontainer() 
	{
		if ( form.formFilter.tprfPrinter != null ) 
		{
			return form.formFilter.tprfPrinter.getNmcontainer();
		}
		else
		{
			return null;
		}
	}
	
	public String getNmprinter() 
	{
		if ( form.formFilter.tprfPrinter != null ) 
		{
			return form.formFilter.tprfPrinter.getNmprinter();
		}
		else
		{
			return null;
		}
	}
	
	public String getDsprintertype() 
	{
		if ( form.formFilter.tprfPrinter != null ) 
		{
			return form.formFilter.tprfPrinter.dsPrinterType;
		}
		else
		{
			return null;
		}
	}
	
	public String getNotDsPrinterType() 
	{
		if ( form.formFilter.tprfPrinter != null ) 
		{
			return form.formFilter.tprfPrinter.notDsPrinterType;
		}
		else
		{
			return null;
		}
	}
	
	public Short getIdPaper() 
	{
		if ( form.formFilter.tprfJob != null ) 
		{
			return form.formFilter.tprfJob.getIdPaper();
		}
		else
		{
			return null;
		}
	}
	
	public String getNmPaper() 
	{
		if ( form.formFilter.tprfJob != null ) 
		{
			return form.formFilter.tprfJob.getNmPaper();
		}
		else
		{
			return null;
		}
	}
	
	public String getNmFile() 
	{
		if ( form.formFilter.tprfJob != null ) 
		{
			return form.formFilter.tprfJob.document;
		}
		else
		{
			return null;
		}
	}
	
	public Short getStColor() 
	{
		if ( form.formFilter.tprfJob != null ) 
		{
			return form.formFilter.tprfJob.getStColor();
		}
		else
		{
			return null;
		}
	}
	
	public Short getStCopy() 
	{
		if ( form.formFilter.tprfJob != null ) 
		{
			return form.formFilter.tprfJob.getStCopy();
		}
		else
		{
			return null;
		}
	}
	
	public String getDsColor() 
	{
		if ( form.formFilter.tprfJob != null ) 
		{
			return form.formFilter.tprfJob.getNmColor();
		}
		else
		{
			return null;
		}
	}
	
	public Short getStDuplex() 
	{
		if ( form.formFilter.tprfJob != null ) 
		{
			return form.formFilter.tprfJob.getStDuplex();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * The cost and page bounds are read straight from tprfJob's public fields rather than through
	 * accessors.
	 */
	public BigDecimal getVlMinCost() 
	{
		if ( form.formFilter.tprfJob != null ) 
		{
			return form.formFilter.tprfJob.minCost;
		}
		else
		{
			return null;
		}
	}
	
	public BigDecimal getVlMaxCost() 
	{
		if ( form.formFilter.tprfJob != null ) 
		{
			return form.formFilter.tprfJob.maxCost;
		}
		else
		{
			return null;
		}
	}
	
	public Integer getNuMinPages() 
	{
		if ( form.formFilter.tprfJob != null ) 
		{
			return form.formFilter.tprfJob.minPages;
		}
		else
		{
			return null;
		}
	}
	
	public Integer getNuMaxPages() 
	{
		if ( form.formFilter.tprfJob != null ) 
		{
			return form.formFilter.tprfJob.maxPages;
		}
		else
		{
			return null;
		}
	}
	
	public String getIdAccount() 
	{
		if ( form.formFilter.tprfAccount != null ) 
		{
			return form.formFilter.tprfAccount.getIdaccount();
		}
		else
		{
			return null;
		}
	}
	
	public String getNmAccount() 
	{
		if ( form.formFilter.tprfAccount != null ) 
		{
			return form.formFilter.tprfAccount.getNmaccount();
		}
		else
		{
			return null;
		}
	}
	
	public String getIdItemAccount() 
	{
		if ( form.formFilter.tprfAccount != null ) 
		{
			return form.formFilter.tprfAccount.getIditemaccount();
		}
		else
		{
			return null;
		}
	}
	
	public String getDsItemAccount() 
	{
		if ( form.formFilter.tprfAccount != null ) 
		{
			return form.formFilter.tprfAccount.getDsitem();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Wicket requires overrides of onBeforeRender to call super; this one adds nothing else.
	 */
	@Override
	public void onBeforeRender() 
	{
		super.onBeforeRender();
		
	}
	

} // EOF
