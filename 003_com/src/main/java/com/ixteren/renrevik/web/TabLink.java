/*
 * Ajax submit link for one tab of Tab. A successful submit selects its tab index and repaints the
 * panel. A failed validation repaints the panel without switching, so the current tab shows its
 * errors.
 */
package com.ixteren.renrevik.web;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxSubmitLink;
import org.apache.wicket.markup.html.form.Form;

final class TabLink extends AjaxSubmitLink {
    private static final long serialVersionUID = 1L;
    private int tabIndex;
    private Tab tabbedPanel;

    TabLink(Tab tabbedPanel, final String id, final Form form,
            final int tabIndex) {
        super(id, form);
        this.tabbedPanel = tabbedPanel;
        this.tabIndex = tabIndex;
    }

    @Override
    protected final void onError(final AjaxRequestTarget target,
            final Form form) 
    {
        super.onError(target, form);
        target.addComponent(tabbedPanel.tab);
    }

    @Override
    protected final void onSubmit(final AjaxRequestTarget target,
            final Form form) 
    {        
        tabbedPanel.setSelectedTab(tabIndex);
        // target is null when the link was submitted without Ajax.
        if (target != null) {
            target.addComponent(tabbedPanel.tab);
        }
    }
}
