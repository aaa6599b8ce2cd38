/*
 * Builds a Wicket form around a radio group whose selection is bound to this panel's config field.
 * Picking a radio posts the group by Ajax, and the behavior forwards the request target to
 * onChange. onChange is empty here, so it is a public hook for subclasses to override. Markup ids
 * are set equal to the component ids so page markup and scripts can find the elements by those
 * ids.
 */
package com.ixteren.renrevik.config;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormChoiceComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.Radio;
import org.apache.wicket.markup.html.form.RadioGroup;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;

/**
 * Configuration selector panel.
 */
public class PanelConfigSelector extends Panel {
	protected Config config;

	protected enum Config {
		Database;
	}

	public PanelConfigSelector(String id) {
		super(id);

		// PropertyModel finds the field by the name "config", so renaming that field breaks the
		// binding without a compile error.
		RadioGroup<Config> rgConfig = new RadioGroup<Config>("rgConfig", new PropertyModel<Config>(this, "config"));
		rgConfig.setMarkupId(rgConfig.getId());
		rgConfig.add(new AjaxFormChoiceComponentUpdatingBehavior() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				PanelConfigSelector.this.onChange(target);
			}
		});
		Form<Config> frmConfig = new Form<PanelConfigSelector.Config>("frmConfigSelector");
		// There is one radio, whose model holds Config.Database; selecting it writes that value
		// into config.
		for (Radio<Config> rConfig : new Radio[] { new Radio<Config>("rConfigDatabase", new Model(Config.Database)) }) {
			rConfig.setMarkupId(rConfig.getId());
			rgConfig.add(rConfig);
		}
		frmConfig.add(rgConfig);
		this.add(frmConfig);
	}

	public void onChange(AjaxRequestTarget target) {

	}
}
