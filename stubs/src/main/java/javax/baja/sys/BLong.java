// Stand-in for the Niagara BLong.
package javax.baja.sys;

public final class BLong extends BNumber
{
  private final long value;
  private BLong(long value) { this.value = value; }
  public static BLong make(long value) { return new BLong(value); }
  public long getLong() { return value; }
  public double getDouble() { return value; }
  public String toString() { return String.valueOf(value); }
}
