/*
 * Renders HQL cast() calls. A date target becomes DateValue(expr), a double target returns the
 * expression unchanged, and any other type falls back to Hibernate's CastFunction rendering. Any
 * argument count other than two raises QueryException.
 */
package com.ixteren.renrevik.data;

import java.util.List;

import org.hibernate.QueryException;
import org.hibernate.dialect.function.CastFunction;
import org.hibernate.engine.SessionFactoryImplementor;

public final class HqlCastFunction extends CastFunction {
    @SuppressWarnings("unchecked")
    @Override
    public final String render(List arguments, SessionFactoryImplementor factory) {
        if (arguments.size() != 2)
            throw new QueryException("cast() requires two arguments");
        String target_type = (String)arguments.get(1);
        if (target_type.equals("date"))
            return "DateValue(" + arguments.get(0) + ')';
        else if (target_type.equals("double"))
            return (String)arguments.get(0);
        return super.render(arguments, factory);
    }
}
