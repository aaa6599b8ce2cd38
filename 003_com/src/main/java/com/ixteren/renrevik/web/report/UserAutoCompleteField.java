/*
 * Autocomplete text field whose suggestions are user names looked up through DataAccess for the
 * typed text.
 */
package com.ixteren.renrevik.web.report;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.extensions.ajax.markup.html.autocomplete.AutoCompleteTextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.string.Strings;

import com.ixteren.renrevik.data.DataAccess;

final class UserAutoCompleteField extends AutoCompleteTextField {

	private TPRFUser user;

	UserAutoCompleteField(TPRFUser user, String id, IModel model) {
		super(id, model);
	}

	@Override
	protected Iterator<String> getChoices(String input) {
		// Blank or null input returns an empty iterator without querying, so clearing the field
		// triggers no lookup.
		if (Strings.isEmpty(input)) {
			List<String> emptyList = Collections.emptyList();
			return emptyList.iterator();
		}
		List<String> choices = DataAccess.findUserNames(input);
		return choices.iterator();
	}
}
