/*
 * Produces an EXISTS fragment, without a leading AND, that checks account administration for one
 * user id. It refers to aliases a and i, so the enclosing query must define both.
 */
package com.ixteren.renrevik.data;

/**
 * Builds the account-administration subquery used by restricted administrators.
 */
public final class AccountAdminClause {

    /**
     * Restricts rows to accounts administered by the given user.
     * Level 0 matches an account, level 1 an item account.
     */
    public static String buildAdminFilter(final int idUser) {
        return String.format(" EXISTS (SELECT 1 FROM Tblaccountadmin aa inner join aa.tbluser t2 WHERE t2.iduser = %d AND ((a.idaccount = aa.id.idaccount AND aa.id.nulevel = 0) OR (i.iditemaccount = aa.id.idaccount AND aa.id.nulevel = 1)))", idUser);
    }
}
