/*
 * Mutable Map.Entry holding one key and one value; ListMap stores its entries as these pairs.
 */
package com.honeywell.flowbalancer.dynamicbean;

import java.util.Map;

public class KeyValuePair
  implements Map.Entry
{
  private Object key;
  private Object value;

  public KeyValuePair(Object key, Object value)
  {
    this.key = key;
    this.value = value;
  }

  public Object getKey()
  {
    return this.key;
  }

  public void setKey(Object key)
  {
    this.key = key;
  }

  public Object getValue()
  {
    return this.value;
  }

  public Object setValue(Object value)
  {
    // Returns the value being replaced, as the Map.Entry contract requires.
    Object previous = this.value;
    this.value = value;
    return previous;
  }
}
