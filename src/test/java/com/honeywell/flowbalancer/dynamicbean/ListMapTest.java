/*
 * Checks the insertion-ordered map. A put on an existing key replaces its value and moves the key
 * to the end, and the keys, values and entries all iterate in that order.
 */
package com.honeywell.flowbalancer.dynamicbean;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Iterator;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ListMapTest
{
  /**
   * Prints entries as key=value and other items as they are, separated by spaces, so one helper
   * serves keySet, values and entrySet.
   */
  private static String join(Iterator it)
  {
    StringBuilder text = new StringBuilder();
    while (it.hasNext())
    {
      Object o = it.next();
      text.append(o instanceof Map.Entry ? ((Map.Entry)o).getKey() + "=" + ((Map.Entry)o).getValue() : o).append(' ');
    }
    return text.toString().trim();
  }

  @Test
  void keepsInsertionOrderAndMovesReplacedKeyLast()
  {
    ListMap map = new ListMap();
    map.put("a", "1");
    map.put("b", "2");
    map.put("c", "3");
    // Re-putting a keeps the size at 3 but moves a behind c.
    map.put("a", "4");
    assertEquals(3, map.size());
    assertEquals("4", map.get("a"));
    assertEquals("b c a", join(map.keySet().iterator()));
    assertEquals("2 3 4", join(map.values().iterator()));
    assertEquals("b=2 c=3 a=4", join(map.entrySet().iterator()));
  }

  @Test
  void missingKeyGivesNull()
  {
    ListMap map = new ListMap();
    map.put("a", "1");
    assertNull(map.get("x"));
    // Removing an absent key returns null and leaves the map unchanged.
    assertNull(map.remove("x"));
    assertEquals(1, map.size());
  }
}
