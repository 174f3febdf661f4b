// Stand-in for the Niagara BUnit: a small table of the units the product names, each with its
// dimension and its scale to the SI unit of that dimension.
package javax.baja.units;

import javax.baja.sys.BSimple;

public final class BUnit extends BSimple
{
  /**
   * Only these eight units exist in this stub, unlike Niagara's full unit database.
   */
  static final BUnit[] TABLE = {
    new BUnit("cubic feet per minute", "cfm", "flow", 0.00047194745, true),
    new BUnit("liters per second", "l/s", "flow", 0.001, false),
    new BUnit("cubic meters per second", "m3/s", "flow", 1, false),
    new BUnit("square foot", "sq ft", "area", 0.09290304, true),
    new BUnit("square meter", "sq m", "area", 1, false),
    new BUnit("inches of water", "inWC", "pressure", 249.08891, true),
    new BUnit("pascal", "Pa", "pressure", 1, false),
    new BUnit("percent", "%", "ratio", 1, false),
  };

  private final String name, symbol;
  final String dimension;
  private final double scale;
  final boolean english;

  private BUnit(String name, String symbol, String dimension, double scale, boolean english)
  {
    this.name = name; this.symbol = symbol; this.dimension = dimension; this.scale = scale; this.english = english;
  }

  public static BUnit getUnit(String name)
  {
    for (int i = 0; i < TABLE.length; i++)
      if (TABLE[i].name.equals(name)) return TABLE[i];
    throw new IllegalArgumentException("unknown unit " + name);
  }

  /**
   * Conversion uses scale alone, with no offset such as Niagara units like temperatures carry; 10
   * cfm gives 10 * 0.00047194745 / 0.001, about 4.72 l/s.
   */
  public double convertTo(BUnit to, double value)
  {
    if (!to.dimension.equals(dimension)) throw new IllegalArgumentException("cannot convert " + name + " to " + to.name);
    return value * scale / to.scale;
  }

  public String getUnitName() { return name; }
  public String getSymbol() { return symbol; }
  public String toString() { return name; }
}
