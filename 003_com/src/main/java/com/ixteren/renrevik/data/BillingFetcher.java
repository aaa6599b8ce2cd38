/*
 * Gathers per-printer billing data for a date range as a list of HardwarePrinter entries. fetch
 * picks the queue-name column from configuration, lets NetworkPrinterBillingFetcher fill the
 * shared list first, then runs a grouped native query over jobhistory for printers whose container
 * has idtype 4 and appends one entry per row. A second pass sums the same page counters for jobs
 * before the start date and uses them as initial readings, adding them onto the final readings.
 * The optional printer-type filters must be added to the SQL and bound as parameters under the
 * same null checks.
 */
package com.ixteren.renrevik.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Obtiene la informacion de facturacion por impresora:
 * Id de la impresora, Nombre de cola (UDN o nombre), Contenedor (MAC), Lectura inicial, Lectura final, Costo por pagina, Nombre de la cuenta (si es que la hubo)
 *
 * Cabe destacar que este proceso no se encarga de obtener los datos de las impresoras de red.
 * Eso depende de la clase NetworkPrinterBillingFetcher.
 */
public class BillingFetcher {

    /**
     * Builds the in-range counter query; queueNameColumn is pasted into both the select and the
     * group by, so it must be a real printer column name. Black-and-white pages count only jobs
     * with stcolor 0 and colour pages only stcolor 1: 3 pages x 2 copies at stcolor 0 gives pb
     * 3*2*-1*(0-1)=6 and color 3*2*0=0.
     */
    private static String buildCounterSql(String queueNameColumn, String printerType, String notPrinterType) {
        String printerTypeClause = (printerType == null)
                ? ""
                : " and q.dsprintertype like :printer_type ";

        String notPrinterTypeClause = (notPrinterType == null)
                ? ""
                : " and (not q.dsprintertype like :not_printer_type or q.dsprintertype is null)";

        String result = "select -1 * q.idprinter as id, min(j.dtstart) as initial_date, max(j.dtstart) as last_date, sum(j.nupages * j.nucopies * -1 * (j.stcolor-1)) as pb_counter, sum(j.nupages * j.nucopies * j.stcolor) as color_counter, c.nmcontainer as mac, q." +
                queueNameColumn + " as queue, a.nmaccount as account, ia.dsItem as item_account, q.vlcostperpage as cost, q.nucolormultiplier as color_multiplier from ((((jobhistory j inner join printer q on q.idprinter = j.idprinter) inner join tblcontainer c on c.idcontainer = q.idcontainer) left outer join tblaccount a on q.idaccount = a.idaccount) left outer join tblitemaccount ia on q.iditemaccount = ia.iditemaccount) where c.idtype = 4 and j.dtstart between :begin and :end " +
                printerTypeClause + notPrinterTypeClause +
                " group by q.idprinter, c.nmcontainer, q." + queueNameColumn + ", a.nmaccount, ia.dsitem, q.vlcostperpage, q.nucolormultiplier ";
        return result;
    }

    /**
     * Jobs before initialDate form each printer's starting reading; the same sums are added to
     * last_counter and last_color_counter so the final reading covers all history up to the range
     * end. Printers with no earlier jobs keep their values.
     */
    private static void applyInitialCounters(List<HardwarePrinter> hardwarePrintersList, EntityManager entityManager, Date initialDate) {
        String sql = "select j.idprinter, sum(j.nupages * j.nucopies * -1 * (j.stcolor-1)) as pb_counter,  " +
                "sum(j.nupages * j.nucopies * j.stcolor) as color_counter from ((jobhistory j inner join printer p on p.idprinter = j.idprinter) " +
                "inner join tblcontainer c on p.idcontainer = c.idcontainer) where c.idtype = 4 and dtstart < :date group by j.idprinter";
        Query query = entityManager.createNativeQuery(sql)
                .setParameter("date", initialDate);
        query.setHint("org.hibernate.readOnly", new Boolean(true));
        List<Object[]> results = query.getResultList();

        for (Object[] objects : results) {
            for (HardwarePrinter hardwarePrinter : hardwarePrintersList) {
                // Compares against the negated idprinter, mirroring the -1 * q.idprinter id
                // selected by the counter query; the break stops at the first match.
                if (hardwarePrinter.id.intValue() == -((Integer) objects[0]).intValue()) {
                    // The driver may return the sums as any number type, so they go through
                    // toInteger.
                    int pbCounter = toInteger(objects[1]);
                    int colorCounter = toInteger(objects[2]);
                    hardwarePrinter.initial_counter = pbCounter;
                    hardwarePrinter.last_counter += pbCounter;
                    hardwarePrinter.initial_color_counter = colorCounter;
                    hardwarePrinter.last_color_counter += colorCounter;
                    break;
                }
            }
        }
    }

    static Integer toInteger(Object value) {
        return CostEvolutionFetcher.ThirdPeriodAppender.getInt(value);
    }

    private static void fillPrinters(EntityManager entityManager, List<HardwarePrinter> list, String sql, Date beginDate, Date endDate, PrinterRowMapper printerRowMapper, String printerType, String notPrinterType) {
        Query query = entityManager.createNativeQuery(sql)
                .setParameter("begin", beginDate)
                .setParameter("end", endDate);

        // Each parameter is bound only when buildCounterSql added its clause; binding a name
        // absent from the SQL, or leaving a present one unbound, makes the query fail. The % marks
        // turn LIKE into a substring match.
        if (printerType != null) {
            query.setParameter("printer_type", "%" + printerType + "%");
        }
        if (notPrinterType != null) {
            query.setParameter("not_printer_type", "%" + notPrinterType + "%");
        }
        query.setHint("org.hibernate.readOnly", new Boolean(true));
        List<Object[]> results = query.getResultList();

        for (Object[] objects : results) {
            HardwarePrinter hardwarePrinter = new HardwarePrinter();
            printerRowMapper.mapRow(0, hardwarePrinter, objects);
            list.add(hardwarePrinter);
        }
    }

    /**
     * Obtener datos de facturacion.
     */
    public List<HardwarePrinter> fetch(Date beginDate, Date endDate, String printerType, String notPrinterType) {
        EntityManager entityManager = DataAccess.entityManager.get();

        String queueNameColumn;
        // Only the exact value "1" selects dsudn; any other value uses nmprinter.
        boolean useUdn = ConfigSettings.getConfigValue(ConfigKey.UsePrinterUDN).equals("1");
        if (useUdn) {
            queueNameColumn = "dsudn";
        } else {
            queueNameColumn = "nmprinter";
        }

        List<HardwarePrinter> list = new ArrayList<HardwarePrinter>();

        NetworkPrinterBillingFetcher networkPrinterBillingFetcher = new NetworkPrinterBillingFetcher();
        networkPrinterBillingFetcher.fill(entityManager, queueNameColumn, beginDate, endDate, printerType, notPrinterType, list);

        String sql = buildCounterSql(queueNameColumn, printerType, notPrinterType);
        fillPrinters(entityManager, list, sql, beginDate, endDate, new ConfigSettings(this), printerType, notPrinterType);
        // Must follow fillPrinters, since it only updates entries already in the list.
        applyInitialCounters(list, entityManager, beginDate);

        return list;
    }
}
