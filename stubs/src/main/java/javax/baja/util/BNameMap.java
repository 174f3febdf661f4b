// Stand-in for the Niagara BNameMap: an immutable map of slot names to display name formats.
package javax.baja.util;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BSimple;

public final class BNameMap extends BSimple
{
  private final Map map; // name -> BFormat
  private BNameMap(Map map) { this.map = map; }

  public static BNameMap make(Map map) { return new BNameMap(new LinkedHashMap(map)); }

  public static BNameMap make(BNameMap base, String name, String format)
  {
    Map m = new LinkedHashMap(base.map);
    m.put(name, BFormat.make(format));
    return new BNameMap(m);
  }

  public static BNameMap remove(BNameMap base, String name)
  {
    Map m = new LinkedHashMap(base.map);
    m.remove(name);
    return new BNameMap(m);
  }

  public String[] list() { return (String[])map.keySet().toArray(new String[map.size()]); }
  public BFormat get(String name) { return (BFormat)map.get(name); }
  public String toString() { return map.toString(); }
}
