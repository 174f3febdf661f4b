// Stand-in for the Niagara BUnitConversion: show values in their own units (none), in metric or in
// english units.
package javax.baja.units;

import javax.baja.sys.BFrozenEnum;

public final class BUnitConversion extends BFrozenEnum
{
  public static final BUnitConversion none = new BUnitConversion(0);
  public static final BUnitConversion metric = new BUnitConversion(1);
  public static final BUnitConversion english = new BUnitConversion(2);

  private BUnitConversion(int ordinal) { super(ordinal); }

  public static BUnitConversion make(int ordinal) { return (BUnitConversion)none.getRange().get(ordinal, false); }

  /** The unit of the same dimension in the wanted system; the first one in the table wins. */
  public BUnit getDesiredUnit(BUnit unit)
  {
    if (this == none || unit.english == (this == english)) return unit;
    for (int i = 0; i < BUnit.TABLE.length; i++)
      if (BUnit.TABLE[i].dimension.equals(unit.dimension) && BUnit.TABLE[i].english == (this == english))
        return BUnit.TABLE[i];
    return unit;
  }
}
