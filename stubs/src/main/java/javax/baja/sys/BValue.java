// Stand-in for the Niagara BValue: a value that a slot can hold.
package javax.baja.sys;

public abstract class BValue extends BObject
{
  /** Simples are immutable and shared; complexes return a deep copy. */
  public BValue newCopy() { return this; }
}
