// Stand-in for the Niagara BEnumRange: the constants of an enum type by ordinal and by tag.
package javax.baja.sys;

import java.util.List;

public final class BEnumRange
{
  private final List items;
  BEnumRange(List items) { this.items = items; }
  /**
   * The dynamic flag is ignored and an unknown ordinal always throws; Niagara returns a dynamic
   * enum for it when the flag is true.
   */
  public BEnum get(int ordinal, boolean dynamic)
  {
    for (int i = 0; i < items.size(); i++)
      if (((BEnum)items.get(i)).getOrdinal() == ordinal) return (BEnum)items.get(i);
    throw new IllegalArgumentException("ordinal " + ordinal);
  }
  public BEnum get(String tag)
  {
    for (int i = 0; i < items.size(); i++)
      if (((BEnum)items.get(i)).getTag().equals(tag)) return (BEnum)items.get(i);
    throw new IllegalArgumentException("tag " + tag);
  }
  public int[] getOrdinals()
  {
    int[] ordinals = new int[items.size()];
    for (int i = 0; i < ordinals.length; i++) ordinals[i] = ((BEnum)items.get(i)).getOrdinal();
    return ordinals;
  }
}
