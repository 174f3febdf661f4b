// Stand-in for a LON single duct VAV controller (the device under the LON network): it holds its product
// template (NV table and points), its status component, its device type and its version parameters.
// The setters let the Workbench example put it offline, locked, on old firmware or out of balancing.
package lonvav;

import javax.baja.driver.BDevice;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonVavDevice extends BDevice
{
  public static final Action getVavParameters = newAction(0, null, null);

  public BLonVavDevice()
  {
    add("ProductTemplate", new BLonProductTemplate());
    add("vavStatus", new BVavStatus());
    add("deviceType", BString.make("VAV Single Duct"));
    add("vavParameters", new BVavParameters());
  }

  public BComponent doGetVavParameters() { return (BComponent)get("vavParameters"); }

  public void setOnline(boolean online) { status().setBoolean(BVavStatus.online, online, null); }
  public void setLocked(boolean locked) { status().setBoolean(BVavStatus.locked, locked, null); }
  public void setBalancingEnabled(boolean on) { status().setBoolean(BVavStatus.balancingEnabled, on, null); }
  public void addStatusFailure(String text) { status().addFailure(text); }

  /** Sets nmVersion, given whole ("a.b.c.d.e.f") or as the firmware "d.e.f"; the NV table follows it. */
  public void setFirmwareVersion(String version)
  {
    if (version.split("\\.").length == 3) version = "1.0.0." + version;
    ((BVavParameters)get("vavParameters")).doGetVersionInfo().set("nmVersion", BString.make(version));
    ((BLonProductTemplate)get("ProductTemplate")).rebuild(isNewFirmware(version));
  }

  /** Firmware "d.e.f" of "a.b.c.d.e.f" at 3.0.0 or later carries the new NV names. */
  static boolean isNewFirmware(String nmVersion)
  {
    String[] p = nmVersion.split("\\.");
    if (p.length < 6) return true;
    int fw = Integer.parseInt(p[3]) * 1000000 + Integer.parseInt(p[4]) * 1000 + Integer.parseInt(p[5]);
    return fw >= 3000000;
  }

  private BVavStatus status() { return (BVavStatus)get("vavStatus"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonVavDevice.class);
}
