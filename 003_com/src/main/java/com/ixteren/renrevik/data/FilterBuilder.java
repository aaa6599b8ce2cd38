package com.ixteren.renrevik.data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

// Builds the filter conditions for the given parameters. Each condition string
// is meant to be appended to a query and bound to its parameter value.
public final class FilterBuilder
{
    /**
     * Creates a list of all the active filters to apply on the
     * query. 
     * @param containerId (optional) Include only activity from printers in this container.
     * @param printerId (optional) Include only activity from a given printer.
     * @param printerType (optional) Include only printers whose type contains this text.
     * @param userName (optional) Include only this user.
     * @param paperId (optional) Include only activity related to this paper.
     * @param fileName (optional) Include only activity related to a particular file.
     * @param colorMode (optional) Include only this color option.
     * @param duplexMode (optional) Include only this duplex option.
     * @param minCost (optional) Include only if cost is at least this value.
     * @param maxCost (optional) Include only if cost is at most this value.
     * @param minPages (optional) Include only if page count is at least this value.
     * @param maxPages (optional) Include only if page count is at most this value.
     * @param computerName (optional) Include only jobs originating in this computer.
     * @param accountId (optional) Include only accounting in this account.
     * @param itemAccountId (optional) Include only accounting for this item; used only with accountId.
     * @param copyMode Specifies whether activity corresponds to copying (optional).
	 * @param excludedPrinterType (optional) Exclude printers whose type contains this text.
	 * @param useUdn Whether the user is matched by UDN instead of user name.
     * @return The constructed filter list with the corresponding conditions and parameters.
     */
	public static List<QueryParam> buildFilters(Integer containerId, Integer printerId, String printerType,
			String userName, Short paperId, String fileName, Short colorMode, Short duplexMode, BigDecimal minCost,
			BigDecimal maxCost, Integer minPages, Integer maxPages, String computerName, String accountId,
			String itemAccountId, Short copyMode, String excludedPrinterType, boolean useUdn)
	{
		List<QueryParam> list = new ArrayList<QueryParam>();

        if (containerId != null) {
        	list.add(new QueryParam(containerId, "idContainer", "p.tblcontainer.idcontainer = ?"));
        }

        if (printerId != null) {
            list.add(new QueryParam(printerId, "idPrinter", "p.idprinter = ?"));
        }

        if (printerType != null)
        {
        	// The value is wrapped in % wildcards, so it matches as a substring. Any % or _ in the
        	// input is still treated as a wildcard.
        	list.add(new QueryParam("%" + printerType + "%",
    					 "dsPrinterType", "p.dsprintertype like ?"));
        }
            
        if (userName != null)
        {
        	if (useUdn)
        	{
                // The name is lower-cased here, so the match only works if the stored dsudn or
                // nmuser is lower case.
                list.add(new QueryParam(userName.toLowerCase(), "nmUser",
						 "u.dsudn = ?"));        		
        	}
        	else
        	{
                list.add(new QueryParam(userName.toLowerCase(), "nmUser",
									 "u.nmuser = ?"));        		
        	}
        }
            
        if (paperId != null)
        {
        	// The condition strings use positional "?" placeholders. Their order in the list
        	// decides the binding order, so entries must not be reordered independently of the
        	// binder.
        	list.add(new QueryParam(paperId, "idPaper", "pp.id.idpaper =?"));
        }
                            
        if (fileName != null)
         
                list.add(new QueryParam("%" + fileName + "%", "nmFile",
					 "jh.nmfile like ?"));

        if (colorMode != null)
            list.add(new QueryParam(colorMode, "stColor", "jh.stcolor = ?"));

        if (duplexMode != null)
            list.add(new QueryParam(duplexMode, "stDuplex",
					 "jh.stduplex = ?"));

        if (minCost != null)
            list.add(new QueryParam(minCost, "vlMinCost",
					 "jh.vljobcost >= ?"));

        if (maxCost != null)
            list.add(new QueryParam(maxCost, "vlMaxCost",
					 "jh.vljobcost <= ?"));

        if (minPages != null)
            list.add(new QueryParam(minPages, "nuMinPages",
					 "jh.nucopies * jh.nupages >= ?"));

        if (maxPages != null)
            list.add(new QueryParam(maxPages, "nuMaxPages",
					 "jh.nucopies * jh.nupages  <= ?"));

        if (computerName != null)
            list.add(new QueryParam(computerName, "dsComputer", 
					 "c.nmcontainer = ?"));

		if (accountId != null)
        {
            list.add(new QueryParam(accountId, "idAccount",
					 "jh.tblaccount.idaccount = ?"));

            // The item filter is ignored unless an account filter is also given.
            if (itemAccountId != null)
            {
                list.add(new QueryParam(itemAccountId, "idItemAccount",
						 "jh.tblitemaccount.iditemaccount = ?"));
            }
        }

        if (copyMode != null)
        {            
            // For copyMode 0, null stcopy also counts as non-copy. The OR is wrapped in
            // parentheses, so it stays inside the condition when the builder joins conditions.
            String orClause = (copyMode != null && copyMode == 0 ? " OR jh.stcopy is null " : "");
            list.add(new QueryParam(copyMode, "stCopy", "(jh.stcopy = ?" + orClause + ")"));
        }

		if (excludedPrinterType != null)
		{
            // Printers with no type are kept, because NOT LIKE on a null value would otherwise
            // drop them.
            list.add(new QueryParam("%" + excludedPrinterType + "%",
									 "notDsPrinterType",
									 "(not p.dsprintertype like ? or p.dsprintertype is null)"));
		}

        return list;
	}
}
