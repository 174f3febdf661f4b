// Stand-in for the Niagara Sys: types by class or by type spec from the module registry, and the
// running station.
package javax.baja.sys;

import java.util.HashMap;
import java.util.Map;

public final class Sys
{
  private static final Map types = new HashMap();
  private static BComponent station;

  public static synchronized Type loadType(Class cls)
  {
    Type t = (Type)types.get(cls);
    if (t == null) types.put(cls, t = new Type(cls));
    return t;
  }

  /** The type registered as "module:TypeName" in a module's META-INF/module.xml. */
  public static Type getType(String typeSpec)
  {
    int colon = typeSpec.indexOf(':');
    BModule module = BModule.find(typeSpec.substring(0, colon));
    String className = module == null ? null : module.getTypeClassName(typeSpec.substring(colon + 1));
    if (className == null) throw new IllegalArgumentException("unknown type " + typeSpec);
    try { return loadType(Class.forName(className)); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(className); }
  }

  /** Makes the given root the running station and starts every component under it. */
  public static void startStation(BComponent root)
  {
    station = root;
    root.start();
  }

  public static BComponent getStation() { return station; }
}
