// Stand-in for the Niagara BEnum: a value with an ordinal and a tag.
package javax.baja.sys;

public abstract class BEnum extends BSimple
{
  public abstract int getOrdinal();
  public abstract String getTag();
  public String getDisplayTag(Context cx) { return getTag(); }
  public String toString() { return getTag(); }
}
