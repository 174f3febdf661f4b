// Stand-in for the Niagara BNumericPoint: a point whose out value others read and subscribe to.
package javax.baja.control;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public class BNumericPoint extends BComponent
{
  public static final Property out = newProperty(0, new BStatusNumeric(), null);
  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  public void setValue(double v) { getOut().setValue(v); }
}
