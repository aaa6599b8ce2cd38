/*
 * Holds one report filter: a value, a second value, a name, an HQL clause, a description and an
 * optional hint. DataAccess.countPages appends the clause and binds the value only when the value
 * is non-null.
 */
package com.ixteren.renrevik.data;

import javax.servlet.http.HttpServletRequest;

public class QueryCondition {
    public Object value;
    public Object otherValue;
    public String name;
    public String clause;
    public String description;
    public String hint;

    public QueryCondition(Object value, Object otherValue, String name, 
                          String clause, String description) {
        this.value = value;
        this.otherValue = otherValue;
        this.name = name;
        this.clause = clause;
        this.description = description;
    }

    public QueryCondition(Object value, Object otherValue, String name,
                          String clause, String description, String hint) {
        this(value, otherValue, name, clause, description);
        this.hint = hint;
    }
    
    public QueryCondition() {
    }

    public static int getUserId(HttpServletRequest request) {
        String full_name = request.getUserPrincipal().getName();
        int domain_index = full_name.indexOf("\\");
        String domain = "";
        if (domain_index > 0) {
            domain = full_name.substring(0, domain_index);
            full_name = full_name.substring(domain_index + 1);
        }
        // A null result from the lookup gives 0, the id RenreVikSession keeps for it.
        Tbluser tbluser = ShiftPeriodsAppender.findUserByContainer(domain, full_name);
        return tbluser != null ? tbluser.getIduser() : 0;
    }
}
