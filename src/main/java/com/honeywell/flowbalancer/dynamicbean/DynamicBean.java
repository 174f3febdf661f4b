/*
 * A ListMap whose add stores a named value through put.
 */
package com.honeywell.flowbalancer.dynamicbean;

public class DynamicBean
  extends ListMap
{
  public void add(String name, Object value)
  {
    put(name, value);
  }
}
