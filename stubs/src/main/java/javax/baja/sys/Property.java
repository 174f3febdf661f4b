// Stand-in for the Niagara Property: a slot that holds a value.
package javax.baja.sys;

public final class Property extends Slot
{
  final BValue defaultValue;
  Property(String name, int flags, BValue defaultValue) { super(name, flags); this.defaultValue = defaultValue; }
  public BValue getDefaultValue() { return defaultValue; }
}
