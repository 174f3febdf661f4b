// Stand-in for the Niagara BString.
package javax.baja.sys;

public final class BString extends BSimple
{
  public static final BString DEFAULT = new BString("");
  private final String value;
  private BString(String value) { this.value = value; }
  public static BString make(String value) { return new BString(value); }
  public String getString() { return value; }
  public String toString() { return value; }
  public boolean equals(Object o) { return o instanceof BString && ((BString)o).value.equals(value); }
  public int hashCode() { return value.hashCode(); }
}
