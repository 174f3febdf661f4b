/*
 * Map backed by an ArrayList of KeyValuePair entries kept in insertion order, where every lookup
 * is a linear scan comparing keys with equals. The key and entry views come from WsSet, which
 * reads pairs back by index through getPairAt.
 */
package com.honeywell.flowbalancer.dynamicbean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ListMap
  implements Map
{
  /**
   * Holds at most one pair per key, because put removes any existing pair before adding.
   */
  private ArrayList entries = new ArrayList();

  public void clear()
  {
    this.entries.clear();
  }

  public boolean containsKey(Object key)
  {
    return (findPair(key) != null);
  }

  public boolean containsValue(Object value)
  {
    // Builds a fresh value list and then scans it, so the cost is linear in size.
    return values().contains(value);
  }

  public Set entrySet()
  {
    return new WsSet(this, WsSet.ON_PAIR);
  }

  public Object get(Object key)
  {
    KeyValuePair pair = findPair(key);
    if (pair != null)
      return pair.getValue();
    return null;
  }

  public boolean isEmpty()
  {
    return (size() == 0);
  }

  public Set keySet()
  {
    return new WsSet(this, WsSet.ON_KEY);
  }

  public Object put(Object key, Object value)
  {
    // Removing first keeps keys unique but moves a rewritten key to the end: put(a,1), put(b,2),
    // put(a,3) leaves the order b, a and returns 1.
    Object previous = remove(key);
    KeyValuePair pair = new KeyValuePair(key, value);
    this.entries.add(pair);
    return previous;
  }

  public void putAll(Map map)
  {
    // Each value is fetched with the argument map's own get, so that map decides what is copied.
    Iterator iterator = map.keySet().iterator();
    while (iterator.hasNext())
    {
      Object key = iterator.next();
      put(key, map.get(key));
    }
  }

  public Object remove(Object key)
  {
    KeyValuePair found = null;
    int foundIndex = -1;
    int size = size();
    // Stops at the first match; since keys are unique there is never a second one.
    for (int k = 0; k < size; k++)
    {
      KeyValuePair pair = (KeyValuePair)this.entries.get(k);
      if (pair.getKey().equals(key))
      {
        found = pair;
        foundIndex = k;
        break;
      }
    }
    // Returns null both when the key is absent and when it was mapped to null.
    if (found == null)
      return null;
    this.entries.remove(foundIndex);
    return found.getValue();
  }

  public int size()
  {
    return this.entries.size();
  }

  public Collection values()
  {
    // A copy in entry order, so changes to the returned list do not reach the map.
    ArrayList list = new ArrayList();
    int size = size();
    for (int j = 0; j < size; j++)
    {
      KeyValuePair pair = (KeyValuePair)this.entries.get(j);
      list.add(pair.getValue());
    }
    return list;
  }

  /**
   * Valid indexes run from 0 to size()-1 in insertion order; ArrayList.get throws
   * IndexOutOfBoundsException outside that range.
   */
  public KeyValuePair getPairAt(int index)
  {
    return (KeyValuePair)this.entries.get(index);
  }

  private final KeyValuePair findPair(Object key)
  {
    KeyValuePair found = null;
    int size = size();
    for (int j = 0; j < size; j++)
    {
      KeyValuePair pair = (KeyValuePair)this.entries.get(j);
      if (pair.getKey().equals(key))
      {
        found = pair;
        break;
      }
    }
    return found;
  }
}
