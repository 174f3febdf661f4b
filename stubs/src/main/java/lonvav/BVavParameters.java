// Stand-in for the LON VAV's parameters component; its getVersionInfo action returns the child holding
// the controller's version string nmVersion "a.b.c.d.e.f" (the firmware is "d.e.f").
package lonvav;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVavParameters extends BComponent
{
  public static final Action getVersionInfo = newAction(0, null, null);

  public BVavParameters()
  {
    BComponent info = new BComponent();
    info.add("nmVersion", BString.make("1.0.0.3.1.0"));
    add("versionInfo", info);
  }

  public BComponent doGetVersionInfo() { return (BComponent)get("versionInfo"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVavParameters.class);
}
