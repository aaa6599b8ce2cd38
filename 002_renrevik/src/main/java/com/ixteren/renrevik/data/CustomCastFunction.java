/*
 * Renders HQL cast() in a custom way: a date cast becomes DateValue(expr), a double cast returns
 * the bare expression, and other types use the inherited rendering. Any argument count other than
 * two throws QueryException.
 */
package com.ixteren.renrevik.data;

import java.util.List;

import org.hibernate.QueryException;
import org.hibernate.dialect.function.CastFunction;
import org.hibernate.engine.SessionFactoryImplementor;

public final class CustomCastFunction extends CastFunction {
    @Override
    public final String render(final List args, final SessionFactoryImplementor factory) {
        if (args.size() != 2) {
            throw new QueryException("cast() requires two arguments");
        }
        final String type = (String)args.get(1);
        if (type.equals("date")) {
            return "DateValue(" + args.get(0) + ')';
        }
        if (type.equals("double")) {
            return (String)args.get(0);
        }
        return super.render(args, factory);
    }
	
}
