// Stand-in for the Niagara BObject: the root of every Baja object; its Type comes from its class.
package javax.baja.sys;

public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }
}
