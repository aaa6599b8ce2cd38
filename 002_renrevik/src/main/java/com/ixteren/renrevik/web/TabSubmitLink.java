/*
 * Ajax submit link that selects a fixed tab index on the owning Tab after a successful submit, and
 * re-renders the Tab's component after a success or a validation error.
 */
package com.ixteren.renrevik.web;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxSubmitLink;
import org.apache.wicket.markup.html.form.Form;

final class TabSubmitLink extends AjaxSubmitLink {

    private static final long serialVersionUID = 1L;
    private int tabIndex;
    private Tab tab;

    TabSubmitLink(Tab tab, String id, Form form, int tabIndex) {
        super(id, form);
        this.tab = tab;
        this.tabIndex = tabIndex;
    }

    @Override
    protected final void onError(AjaxRequestTarget target, Form form) {
        super.onError(target, form);
        // Re-renders the tab component so that the validation feedback appears without a full page
        // load.
        target.addComponent(tab.tab);
    }

    @Override
    protected final void onSubmit(AjaxRequestTarget target, Form form) {
        tab.setSelectedTab(tabIndex);
        // target is null when the submit did not come through Ajax, so there is nothing to add.
        if (target != null) {
            target.addComponent(tab.tab);
        }
    }
}
