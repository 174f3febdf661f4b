// Stand-in for the Niagara BDouble.
package javax.baja.sys;

public final class BDouble extends BNumber
{
  public static final BDouble DEFAULT = new BDouble(0);
  public static final BDouble NaN = new BDouble(Double.NaN);
  private final double value;
  private BDouble(double value) { this.value = value; }
  public static BDouble make(double value) { return new BDouble(value); }
  public double getDouble() { return value; }
}
