/*
 * Walks a ListMap by position and returns each entry's key, value or whole pair, depending on the
 * mode given at construction.
 */
package com.honeywell.flowbalancer.dynamicbean;

import java.util.Iterator;

public class FbIterator implements Iterator
{
  private ListMap map;
  private int mode;
  /**
   * Position of the next pair. It is checked against the map's current size on every hasNext, so
   * pairs added during a walk are still reached.
   */
  private int index;

  public static int ON_KEY = 0;
  public static int ON_VALUE = 1;
  public static int ON_PAIR = 2;

  public FbIterator(ListMap map, int mode)
  {
    this.map = map;
    this.mode = mode;
    this.index = 0;
  }

  public boolean hasNext()
  {
    return (this.index < this.map.size());
  }

  public Object next()
  {
    KeyValuePair pair = this.map.getPairAt(this.index);
    this.index += 1;
    if (ON_KEY == this.mode)
      return pair.getKey();
    if (ON_VALUE == this.mode)
      return pair.getValue();
    // Any mode other than ON_KEY or ON_VALUE, including ON_PAIR, yields the KeyValuePair itself.
    return pair;
  }

  public void remove()
  {
  }
}
