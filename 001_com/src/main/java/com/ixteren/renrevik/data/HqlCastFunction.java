/*
 * Renders HQL cast() calls as SQL. Casts to date become DateValue(expr), casts to double pass the
 * expression through unchanged, and any other target type falls back to Hibernate's CastFunction.
 */
package com.ixteren.renrevik.data;

import java.util.List;

import org.hibernate.QueryException;
import org.hibernate.dialect.function.CastFunction;
import org.hibernate.engine.SessionFactoryImplementor;

public final class HqlCastFunction extends CastFunction {

	@Override
	public final String render(List args, SessionFactoryImplementor factory) {
		// args holds the expression first, then the target type name.
		if (args.size() != 2) {
			throw new QueryException("cast() requires two arguments");
		}
        final String targetType = (String) args.get(1);
		if( targetType.equals("date")) {
			return "DateValue(" + args.get(0) + ')';
		}
		else if (targetType.equals("double"))
		{
			return (String) args.get(0);
		}
		else {
			return super.render(args, factory);
		}
	}

}
