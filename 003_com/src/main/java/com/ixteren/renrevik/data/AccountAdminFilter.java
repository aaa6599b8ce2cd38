package com.ixteren.renrevik.data;

/**
 * Builds the sub-query that limits account-related queries to those
 * accounts the given user is allowed to administer.
 */
public final class AccountAdminFilter {

    /**
     * Returns a "EXISTS (SELECT 1 FROM Tblaccountadmin ...)" sub-query that,
     * added inside a WHERE clause, restricts the rows of the main query
     * to the accounts the given user administers.
     */
    public static String adminAccountClause(int userId) {
        // The sub-query uses the aliases a and i, so the main query must define a as the account
        // and i as the item account. Level 0 matches a whole account and level 1 matches a single
        // item account.
        return String.format(
                " EXISTS (SELECT 1 FROM Tblaccountadmin aa inner join aa.tbluser t2 " +
                "WHERE t2.iduser = %d AND ((a.idaccount = aa.id.idaccount AND aa.id.nulevel = 0) OR " +
                "(i.iditemaccount = aa.id.idaccount AND aa.id.nulevel = 1)))",
                userId);
    }
}
