package com.ixteren.renrevik.web;

import org.apache.wicket.protocol.http.WicketFilter;

/**
 * Wicket filter of the application; the server gives it RenreVikWeb as applicationClassName.
 */
public class RenreVikFilter extends WicketFilter {
}
