package com.ixteren.renrevik.data;

public class QueryParam {
    /**
     * Valor del parametro del query.
     */
    public Object value;
    /**
     * Nombre del parametro.
     */
    public String name;
    /**
     * Condicion de JPQL para esta variable.
     */
    public String condition;


    /**
     * Inicializa un parametro de un Query JPQL.
     *
     * @param value     Valor del parametro del query.
     * @param name      Nombre del parametro.
     * @param condition Condicion de JPQL para esta variable.
     */
    public QueryParam(Object value, String name, String condition) {
        // The name is not used when binding in PrintJobQueryBuilder. Only the value's position in
        // the list matters there.
        this.value = value;
        this.name = name;
        this.condition = condition;
    }

    // Inicializa
    public QueryParam() {

    }

    private static short codeOne = 1;
    private static short codeTwentyFour = 24;
    private static short codeSix = 6;
    private static short codeTwentyTwo = 22;
    private static short codeTwentyFive = 25;

}
