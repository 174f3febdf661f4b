// Stand-in for the Niagara BAbsTime: a point in time in milliseconds.
package javax.baja.sys;

public final class BAbsTime extends BSimple
{
  public static final BAbsTime DEFAULT = new BAbsTime(0);
  private final long millis;
  private BAbsTime(long millis) { this.millis = millis; }
  public static BAbsTime make(long millis) { return new BAbsTime(millis); }
  public static BAbsTime now() { return new BAbsTime(System.currentTimeMillis()); }
  public long getMillis() { return millis; }
  public String toString() { return new java.util.Date(millis).toString(); }
}
