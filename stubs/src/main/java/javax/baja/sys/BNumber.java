// Stand-in for the Niagara BNumber: numeric simples, read as any primitive type.
package javax.baja.sys;

public abstract class BNumber extends BSimple
{
  public abstract double getDouble();
  public int getInt() { return (int)getDouble(); }
  public long getLong() { return (long)getDouble(); }
  public float getFloat() { return (float)getDouble(); }
  public String toString() { return String.valueOf(getDouble()); }
  public boolean equals(Object o)
  {
    return o != null && o.getClass() == getClass() && Double.compare(((BNumber)o).getDouble(), getDouble()) == 0;
  }
  public int hashCode() { return Double.hashCode(getDouble()); }
}
