/*
 * Date-time field that swaps in this package's jQuery-based DatePicker. It builds its text field
 * with the application's date pattern and fixed lower and upper bounds.
 */
package com.ixteren.renrevik.web;

import java.util.Date;

import org.apache.wicket.datetime.markup.html.form.DateTextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.validation.validator.DateValidator;
import org.joda.time.DateMidnight;

public class DateTimeField extends org.apache.wicket.extensions.yui.calendar.DateTimeField {

	public DateTimeField(String id, IModel<Date> model) {
		super(id, model);
	}

	@Override
	protected DatePicker newDatePicker() {
		return new DatePicker();
	}

	protected DateTextField newDateTextField(String id, PropertyModel model) {
		DateTextField dtf = null;

		dtf = DateTextField.forDatePattern(id, model, RenreVikWeb.getDateFormat());

		// Both bounds are midnight in the default time zone. Entries outside them fail validation,
		// and the same pattern is passed to each validator.
		DateMidnight min = new DateMidnight(1753, 01, 01);
		DateMidnight max = new DateMidnight(9999, 12, 31);
		dtf.add(DateValidator.minimum(min.toDate(), RenreVikWeb.getDateFormat()));
		dtf.add(DateValidator.maximum(max.toDate(), RenreVikWeb.getDateFormat()));

		return dtf;
	}

}
