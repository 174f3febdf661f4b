// Stand-in for the LON VAV's status component: online, locked, balancing enabled, the status check
// with its list of failures, and the balancing-on flag the Flow Balancing view sets.
package lonvav;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Action;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVavStatus extends BComponent
{
  public static final Property online = newProperty(0, true, null);
  public static final Property locked = newProperty(0, false, null);
  public static final Property balancingEnabled = newProperty(0, true, null);
  public static final Property balancingOn = newProperty(0, false, null);

  public static final Action isOnline = newAction(0, null, null);
  public static final Action isLocked = newAction(0, null, null);
  public static final Action isBalancingEnabled = newAction(0, null, null);
  public static final Action checkStatus = newAction(0, null, null);
  public static final Action setBalancingOn = newAction(0, BBoolean.FALSE, null);

  public BVavStatus() { add("statusFailures", new BVector()); }

  public BBoolean doIsOnline() { return BBoolean.make(getBoolean(online)); }
  public BBoolean doIsLocked() { return BBoolean.make(getBoolean(locked)); }
  public BBoolean doIsBalancingEnabled() { return BBoolean.make(getBoolean(balancingEnabled)); }
  public BBoolean doCheckStatus() { return BBoolean.make(getStatusFailures().getSlotCount() == 0); }
  public void doSetBalancingOn(BBoolean on) { setBoolean(balancingOn, on.getBoolean(), null); }

  public BVector getStatusFailures() { return (BVector)get("statusFailures"); }
  public void addFailure(String text) { getStatusFailures().add(null, BString.make(text)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVavStatus.class);
}
