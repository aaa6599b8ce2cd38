package com.ixteren.renrevik.data;

import com.ixteren.renrevik.web.RenreVikSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Builds the dynamic JPQL query for print jobs.
 *
 * The base query must already select the fields to display. This class only
 * appends filtering conditions (containers, printers, accounts, users,
 * files, etc.) plus the admin restriction, the GROUP BY and the parameters.
 */
public final class PrintJobQueryBuilder {

    /**
     * Adds the WHERE conditions (filters) to a JPQL query built on the fields of a printer.
     */
    public final Query buildPrinterQuery(
            String queryString,
            Date dateFrom,
            Date dateTo,
            Integer containerId,
            Integer printerId,
            String printerType,
            String user,
            Short paperType,
            String fileName,
            Short color,
            Short duplex,
            BigDecimal minCost,
            BigDecimal maxCost,
            Integer minPages,
            Integer maxPages,
            String computerName,
            String accountName,
            String itemAccountName,
            Short copyType,
            String notPrinterType,
            boolean useUDN,
            boolean adminOnly) {

        // Positions 1 and 2 always hold the two dates, as ?1 and ?2 or as the first two bare "?".
        // The filter values follow from ?3 on.
        Integer parameterIndex = 1;
        StringBuffer stringBuffer = new StringBuffer(queryString);

        String groupBy = null;
        Integer iGroupBy;
        // Only a lowercase "group by" found after position 0 is moved. The tail is cut here and
        // added back after the filters, so the new AND conditions stay inside the WHERE clause.
        if ((iGroupBy = stringBuffer.indexOf("group by")) > 0) {
            // Guarda la clausula group by y asi es anadida a la sentencia
            // en construccion despues de su respectivo filtro.
            groupBy = stringBuffer.substring(iGroupBy);
            // Elimina group by..
            stringBuffer.delete(iGroupBy, stringBuffer.length());
        }

        // jh <- JobHistory, p <- printer, u <- tbluser, c <- tblcontainer, pp <- PaperprinterId
        //
        // Cada instruccion de vincula el campo definido con el parametro colocado.
        // Se debe colocar ese valor al filtrar, es decir poner ?parametro

        ArrayList<QueryParam> queryParams = new ArrayList<QueryParam>();

        // Para tipo de contenedor
        if (containerId != null)
            queryParams.add(new QueryParam(containerId, "idContainer", "p.tblcontainer.idcontainer = ?"));

        // Para impresora
        if (printerId != null)
            queryParams.add(new QueryParam(printerId, "idPrinter", "p.idprinter = ?"));

        // Para tipo de impresora
        if (printerType != null)
            queryParams.add(new QueryParam("%" + printerType + "%",
                    "dsPrinterType", "p.dsprintertype like ?"));

        // Para usuario
        if (user != null) {
            // The user value is lowercased for both columns, so an exact match only works if the
            // stored name or UDN is lowercase too.
            if (useUDN) queryParams.add(new QueryParam(user.toLowerCase(), "nmUser", "u.dsudn = ?"));
            else queryParams.add(new QueryParam(user.toLowerCase(), "nmUser", "u.nmuser = ?"));
        }

        // Para tipo de papel
        if (paperType != null)
            queryParams.add(new QueryParam(paperType, "idPaper", "pp.id.idpaper =?"));

        // Para nombre de archivo
        if (fileName != null)
            queryParams.add(new QueryParam("%" + fileName + "%", "nmFile", "jh.nmfile like ?"));

        // Para formato color
        if (color != null)
            queryParams.add(new QueryParam(color, "stColor", "jh.stcolor = ?"));

        // Para formato duplex
        if (duplex != null)
            queryParams.add(new QueryParam(duplex, "stDuplex", "jh.stduplex = ?"));

        // Para costo
        if (minCost != null)
            queryParams.add(new QueryParam(minCost, "vlMinCost", "jh.vljobcost >= ?"));
        // Both cost bounds are inclusive. A job costing exactly minCost or maxCost is kept.
        if (maxCost != null)
            queryParams.add(new QueryParam(maxCost, "vlMaxCost", "jh.vljobcost <= ?"));

        // Para cantidad de paginas
        if (minPages != null)
            queryParams.add(new QueryParam(minPages, "nuMinPages", "jh.nucopies * jh.nupages >= ?"));
        // The page count is copies times pages. For example, 3 copies of a 4-page job gives 12,
        // which must fall within the bounds.
        if (maxPages != null)
            queryParams.add(new QueryParam(maxPages, "nuMaxPages", "jh.nucopies * jh.nupages  <= ?"));

        // Para nombre de computadora
        if (computerName != null)
            queryParams.add(new QueryParam(computerName, "dsComputer", "c.nmcontainer = ?"));

        // Para nombre de cuenta
        if (accountName != null) {
            // The item account filter is applied only when accountName is also given. An
            // itemAccountName passed alone is ignored.
            queryParams.add(new QueryParam(accountName, "idAccount", "jh.tblaccount.idaccount = ?"));
            if (itemAccountName != null)
                queryParams.add(new QueryParam(itemAccountName, "idItemAccount", "jh.tblitemaccount.iditemaccount = ?"));
        }

        // Para tipo de copia
        if (copyType != null) {
            // Copy type 0 also matches rows whose stcopy is null, so jobs without a value count as
            // type 0.
            queryParams.add(new QueryParam(copyType, "stCopy",
                    "(jh.stcopy = ?" + ((copyType != null && copyType == 0) ? " OR jh.stcopy is null " : "") + ")"));
        }

        // Para tipo de impresora que no sea igual a
        if (notPrinterType != null)
            queryParams.add(new QueryParam("%" + notPrinterType + "%", "notDsPrinterType", "(not p.dsprintertype like ? or p.dsprintertype is null)"));

        // Each condition is written with a bare "?", numbered here from 3 on. The values are later
        // set by position in this same list order, so appending and binding must walk the list
        // identically.
        for (QueryParam queryParam : queryParams)
            stringBuffer.append(" AND " + queryParam.condition.replace("?", "?" + (queryParams.indexOf(queryParam) + 3)));

        // The restriction is added after the filters and before the group by clause, so it stays
        // in the WHERE part.
        if (adminOnly) {
            // Agregar limitante para solo mostrar datos administrados por un usuario.
            stringBuffer.append(" AND ");
            stringBuffer.append(AccountAdminFilter.adminAccountClause(RenreVikSession.get().idUser));
        }

        if (groupBy != null)
            stringBuffer.append(" " + groupBy);

        EntityManager entityManager = DataAccess.entityManager.get();
        // The query built here is JPQL, not native SQL, so the entity and field names above must
        // match the mappings.
        Query query = entityManager.createQuery(stringBuffer.toString());

        query.setParameter(parameterIndex++, dateFrom); // Fecha inicial
        query.setParameter(parameterIndex++, dateTo);   // Fecha final

        for (QueryParam queryParam : queryParams) {
            query.setParameter(parameterIndex++, queryParam.value);
		}

        return query;
    }
}
