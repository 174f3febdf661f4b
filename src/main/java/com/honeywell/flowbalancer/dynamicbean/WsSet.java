/*
 * Set view over a ListMap that presents its keys, values or pairs according to a mode fixed at
 * construction. Size, emptiness, contains and iteration read the live map, so the view follows
 * later changes to it. The add, remove and retain methods return false and leave the map
 * unchanged.
 */
package com.honeywell.flowbalancer.dynamicbean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class WsSet
  implements Set
{
  private ListMap map;
  /**
   * One of ON_KEY, ON_VALUE or ON_PAIR; contains and FbIterator treat any other number as ON_PAIR.
   */
  private int mode;
  /**
   * These match FbIterator's constants, so iterator() can pass the mode through unchanged.
   */
  public static int ON_KEY = 0;
  public static int ON_VALUE = 1;
  public static int ON_PAIR = 2;

  public WsSet(ListMap map, int mode)
  {
    this.map = map;
    this.mode = mode;
  }

  public boolean add(Object o)
  {
    return false;
  }

  public boolean addAll(Collection collection)
  {
    return false;
  }

  public void clear()
  {
  }

  public boolean contains(Object o)
  {
    if (ON_KEY == this.mode)
      return this.map.containsKey(o);
    if (ON_VALUE == this.mode)
      return this.map.containsValue(o);
    // In pair mode an entry matches only if its key is present and the stored value equals its
    // value, with nulls compared safely; for example, an entry a=3 matches a stored a=3 but not a
    // stored a=4.
    if (o instanceof Map.Entry)
      return this.map.containsKey(((Map.Entry)o).getKey())
        && Objects.equals(this.map.get(((Map.Entry)o).getKey()), ((Map.Entry)o).getValue());
    return false;
  }

  public boolean containsAll(Collection collection)
  {
    return false;
  }

  public boolean isEmpty()
  {
    return this.map.isEmpty();
  }

  public Iterator iterator()
  {
    return new FbIterator(this.map, this.mode);
  }

  public boolean remove(Object o)
  {
    return false;
  }

  public boolean removeAll(Collection collection)
  {
    return false;
  }

  public boolean retainAll(Collection collection)
  {
    return false;
  }

  public int size()
  {
    return this.map.size();
  }

  public Object[] toArray()
  {
    Object[] array = new Object[size()];
    Iterator iterator = iterator();
    int i = 0;
    // The index bound keeps the loop inside the array if the map grows between sizing the array
    // and iterating.
    while ((iterator.hasNext()) && (i < array.length))
    {
      array[i] = iterator.next();
      i++;
    }
    return array;
  }

  public Object[] toArray(Object[] array)
  {
    // Copies into the caller's array through a list, so List.toArray(T[]) decides whether that
    // array is reused or a larger one is allocated.
    return Arrays.asList(toArray()).toArray(array);
  }
}
