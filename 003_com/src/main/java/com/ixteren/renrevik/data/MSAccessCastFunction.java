/*
 * Renders HQL cast() for MS Access. A cast to "date" becomes DateValue(arg), a cast to "double"
 * emits the bare first argument, and any other target falls back to CastFunction. The type names
 * are matched case-sensitively, so "Date" goes to the superclass. Any argument count other than
 * two raises QueryException.
 */
package com.ixteren.renrevik.data;

import java.util.List;

import org.hibernate.QueryException;
import org.hibernate.dialect.function.CastFunction;
import org.hibernate.engine.SessionFactoryImplementor;

/**
 * Type conversions for MSAccess
 * 
 */
public class MSAccessCastFunction extends CastFunction {

	public String render(List args, SessionFactoryImplementor factory) {
		if (args.size() != 2) {
			throw new QueryException("cast() requires two arguments");
		} else {
			String type = (String) args.get(1);
			if (type.equals("date"))
				return "DateValue(" + args.get(0) + ')';
			if (type.equals("double"))
				return (String) args.get(0);
			else
				return super.render(args, factory);
		}
	}
}
