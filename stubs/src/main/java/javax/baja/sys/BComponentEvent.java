// Stand-in for the Niagara BComponentEvent: a property of a component changed.
package javax.baja.sys;

public class BComponentEvent
{
  private final BComponent source;
  private final Slot slot;
  public BComponentEvent(BComponent source, Slot slot) { this.source = source; this.slot = slot; }
  public BComponent getSourceComponent() { return source; }
  public Slot getSlot() { return slot; }
  public String toString() { return source.getName() + "." + slot; }
}
