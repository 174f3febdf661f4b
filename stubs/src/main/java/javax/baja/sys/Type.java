// Stand-in for the Niagara Type: a class registered with its module; the type name is the class name
// without its leading "B".
package javax.baja.sys;

import javax.baja.util.BTypeSpec;

public final class Type
{
  private final Class cls;
  Type(Class cls) { this.cls = cls; }

  public Class getTypeClass() { return cls; }

  /**
   * This stub derives the name from the class, unlike Niagara, which uses the name the module
   * registers for the type.
   */
  public String getTypeName()
  {
    String n = cls.getSimpleName();
    return n.length() > 1 && n.charAt(0) == 'B' && Character.isUpperCase(n.charAt(1)) ? n.substring(1) : n;
  }

  public BModule getModule() { return BModule.of(cls); }

  public BTypeSpec getTypeSpec() { return BTypeSpec.make(getModule().getModuleName(), getTypeName()); }

  public BObject getInstance()
  {
    try { return (BObject)cls.getDeclaredConstructor().newInstance(); }
    catch (ReflectiveOperationException e) { throw new IllegalStateException("cannot create " + this, e); }
  }

  public String toString() { return getTypeSpec().toString(); }
}
