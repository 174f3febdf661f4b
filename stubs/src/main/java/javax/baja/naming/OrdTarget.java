// Stand-in for the Niagara OrdTarget: the object an ord resolved to.
package javax.baja.naming;

import javax.baja.sys.BObject;

public class OrdTarget
{
  private final BObject target;
  OrdTarget(BObject target) { this.target = target; }
  public BObject get() { return target; }
}
