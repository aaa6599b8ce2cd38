package com.ixteren.renrevik.data;

import java.math.BigDecimal;

/**
 * Estructura que muestra la evolucion de pago por un item.
 */
public class CostEvolution {
    /** Nombre de cuenta. */
    public String account;
    /** Nombre de item. */
    public String item;
    /** Nombre de usuario. */
    public String user;

    /** Anterior anterior fecha. */
    public String date1;
    /** Anterior anterior paginas. */
    public Integer pages1;
    /** Anterior anterior costo. */
    public BigDecimal cost1;

    /** Anterior fecha. */
    public String date2;
    /** Anterior paginas. */
    public Integer pages2;
    /** Anterior costo. */
    public BigDecimal cost2;

    /** Reciente fecha. */
    public String date3;
    /** Reciente paginas. */
    public Integer pages3;
    /** Reciente costo. */
    public BigDecimal cost3;
}
