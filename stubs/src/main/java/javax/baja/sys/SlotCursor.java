// Stand-in for the Niagara SlotCursor: walks the properties of a complex in order.
package javax.baja.sys;

import java.util.List;

public class SlotCursor
{
  private final BComplex owner;
  private final List slots;
  private int index = -1;
  SlotCursor(BComplex owner, List slots) { this.owner = owner; this.slots = slots; }
  public boolean next() { return ++index < slots.size(); }
  public Slot slot() { return (Slot)slots.get(index); }
  public BValue get() { return owner.get((Property)slots.get(index)); }
}
