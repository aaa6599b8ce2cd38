/*
 * Builds HQL filters on q.dsprintertype. A non-null include adds a like clause, and a non-null
 * exclude adds a not-like clause that keeps null types. The caller binds the matching named
 * parameter for each.
 */
package com.ixteren.renrevik.data;

final class FilterClauseBuilder {
    static String buildPrinterTypeFilter(String filterTypeInclude, String filterTypeExclude) {

        String printerTypeIncludeClause = (filterTypeInclude == null ? "" : " and q.dsprintertype like :printer_type ");
        String printerTypeExcludeClause = (filterTypeExclude == null ? "" : " and (not q.dsprintertype like :not_printer_type or q.dsprintertype is null)");
        return printerTypeIncludeClause + printerTypeExcludeClause;

    }
}
