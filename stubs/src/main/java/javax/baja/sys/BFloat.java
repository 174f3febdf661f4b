// Stand-in for the Niagara BFloat.
package javax.baja.sys;

public final class BFloat extends BNumber
{
  private final float value;
  private BFloat(float value) { this.value = value; }
  public static BFloat make(float value) { return new BFloat(value); }
  public float getFloat() { return value; }
  public double getDouble() { return value; }
}
