// Stand-in for the Niagara BStruct: a complex without actions or dynamic slots.
package javax.baja.sys;

public abstract class BStruct extends BComplex
{
  /** Copies the values of the properties both share, by name. */
  public void copyFrom(BComplex from)
  {
    SlotCursor c = from.getSlots();
    while (c.next())
      if (getProperty(c.slot().getName()) != null)
        set(c.slot().getName(), c.get().newCopy());
  }
}
