// Stand-in for the Niagara BStatusNumeric: the numeric value of a point's output.
package javax.baja.control;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

public class BStatusNumeric extends BStruct
{
  public static final Property value = newProperty(0, 0.0, null);
  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }
}
