/*
 * Mutable holder for one optional query filter. RenreVikData.prepareAndCount appends its where
 * clause and binds its data only when data is non-null.
 */
package com.ixteren.renrevik.data;

public class Parameter {
  public Object data;
  public Object defaultValue;
  public String name;     // parameter name
  /**
   * Should contain exactly one positional placeholder. prepareAndCount binds one value per
   * non-null parameter, in array order.
   */
  public String where;    // query where subclause
  public String label;    // value label
  public String displayValue;

  public Parameter(Object data, Object defaultValue, String name, String where, String label) {
    super();
    this.data = data;
    this.defaultValue = defaultValue;
    this.name = name;
    this.where = where;
    this.label = label;
  }
  
  public Parameter(Object data, Object defaultValue, String name, String where, String label, String display) {
    this(data, defaultValue, name, where, label);
    this.displayValue = display;
  }

}
