// Stand-in for the Niagara Slot: a named member of a complex, frozen (a static field) or dynamic.
package javax.baja.sys;

public abstract class Slot
{
  String name;
  int flags;
  Slot(String name, int flags) { this.name = name; this.flags = flags; }
  public String getName() { return name; }
  public int getFlags() { return flags; }
  public String toString() { return name; }
}
