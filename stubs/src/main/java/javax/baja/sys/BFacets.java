// Stand-in for the Niagara BFacets: named values that qualify a value (precision, flags).
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets extends BSimple implements Context
{
  public static final BFacets DEFAULT = new BFacets(new LinkedHashMap());
  private final Map map;
  private BFacets(Map map) { this.map = map; }
  public static BFacets make(String key, int value) { return make(key, BInteger.make(value)); }
  public static BFacets make(String key, boolean value) { return make(key, BBoolean.make(value)); }
  private static BFacets make(String key, BValue value)
  {
    Map m = new LinkedHashMap();
    m.put(key, value);
    return new BFacets(m);
  }
  public BValue get(String key) { return (BValue)map.get(key); }
  public BFacets getFacets() { return this; }
  public String toString() { return map.toString(); }
}
