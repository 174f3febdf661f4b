// Stand-in for the Niagara util Array: a growable list that sorts and trims to a typed array.
package javax.baja.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Array
{
  private final Class componentType;
  private final List items = new ArrayList();
  public Array(Class componentType) { this.componentType = componentType; }
  public void addAll(Object[] values) { for (int i = 0; i < values.length; i++) items.add(values[i]); }
  public Array sort() { Collections.sort(items); return this; }
  public Object trim() { return items.toArray((Object[])java.lang.reflect.Array.newInstance(componentType, items.size())); }
}
