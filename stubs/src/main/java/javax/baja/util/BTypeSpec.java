// Stand-in for the Niagara BTypeSpec: "module:TypeName".
package javax.baja.util;

import javax.baja.sys.BSimple;

/**
 * Unlike Niagara's BTypeSpec, this stub cannot parse a "module:TypeName" string.
 */
public final class BTypeSpec extends BSimple
{
  private final String moduleName, typeName;
  private BTypeSpec(String moduleName, String typeName) { this.moduleName = moduleName; this.typeName = typeName; }
  public static BTypeSpec make(String moduleName, String typeName) { return new BTypeSpec(moduleName, typeName); }
  public String getModuleName() { return moduleName; }
  public String getTypeName() { return typeName; }
  public String toString() { return moduleName + ":" + typeName; }
}
