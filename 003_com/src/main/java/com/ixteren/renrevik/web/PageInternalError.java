/*
 * Page that adds no components; everything it shows comes from its markup.
 */
package com.ixteren.renrevik.web;

import org.apache.wicket.markup.html.WebPage;

@SuppressWarnings("serial")
public class PageInternalError extends WebPage {
}
