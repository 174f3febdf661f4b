// Stand-in for the LON VAV's product template: its network variable (NV) table, with actions to read and
// write float and enum NVs, and numeric points for damper position, box flow and velocity pressure.
// Plain behaviour: the flow override NV drives the box flow to its target within a few seconds (at most the
// box's capacity), and the outputs follow;
// the velocity pressure sensor drifts a little at zero flow, which the pressure offset NV corrects.
package lonvav;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BNumericPoint;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonProductTemplate extends BComponent
{
  public static final Action readFloatNv = newAction(0, BString.DEFAULT, null);
  public static final Action readEnumNv = newAction(0, BString.DEFAULT, null);
  public static final Action writeFloatNv = newAction(0, new BVector(), null);
  public static final Action writeEnumNv = newAction(0, new BVector(), null);
  public static final Action getPointOrd = newAction(0, BString.DEFAULT, null);

  /** Float NVs: name in the new set, name in the old set (null = absent), demo value. */
  private static final String[][] NVS = {
    { "nciDuctArea", "nciInletArea", "0.349" },
    { "nciMaxFlowCoolSP", "nciMaxFlowSP", "800" },
    { "nciMinFlowCoolSP", "nciMinFlowSP", "200" },
    { "nciPressOffset", "nciPressOffset", "0" },
    { "nvoBoxFlow", "nvoFlow", "0" },
    { "nvoVelSenPress", "nvoVelPress", "0" },
    { "nvoDamperPos", "nvoDamperPosition", "0" },
    { "nciKFactor", "nciFlowKFactor", "1.0" },
    { "nciReheatFlowSP", null, "400" },
    { "nciBalZeroOffset", "nciPressOffset", "0" },
    { "nciBalKFactorOffset", null, "0" },
    { "nciBalMaxFlowAct", "nciMeasMaxFlow", "0" },
    { "nciBalMaxFlowSpt", null, "0" },
    { "nciBalMinFlowAct", "nciMeasMinFlow", "0" },
    { "nciBalMinFlowSpt", null, "0" },
    { "nviFlowOvrdPct", "nviFlowOvrdPct", "0" },
    { "nviFlowOvrdFlow", "nviFlowOvrdFlow", "0" },
    { "nciAppFeatures", "nciAppFeatures", "31" },
    { "nviReheatOvrdPos", "nviReheatOvrdPos", "NaN" },
    { "nviPeriphOvrdPos", "nviPeriphOvrdPos", "NaN" },
    { "nciFlowDeadband", "nciFlowDeadband", "10" },
    { "nvoMode", "nvoMode", "0" },
  };
  private static final int AREA = 0, MAX = 1, MIN = 2, OFFSET = 3, FLOW = 4, PRESS = 5, DAMPER = 6;
  private static final String OVERRIDE = "nviFlowOvrd";
  /** The pressure sensor reads this much at zero flow until the pressure offset NV corrects it. */
  private static final float SENSOR_ZERO_DRIFT = 0.012f;
  /** The most flow the box delivers, fully open. */
  private static final double CAPACITY = 1000;
  /** How long the box flow takes to reach a new target; reads show the flow on its way. */
  private static final long RAMP_MILLIS = 4000;
  private double rampFrom;
  private long rampStart;
  private Thread ramp;

  private boolean newSet;
  private final List nvNames = new ArrayList();

  public BLonProductTemplate()
  {
    add("damperPosition", new BNumericPoint());
    add("boxFlow", new BNumericPoint());
    add("velocityPressure", new BNumericPoint());
    rebuild(true);
  }

  /** Replaces the NV table by the new or the old NV set, at the demo values. */
  public synchronized void rebuild(boolean newNames)
  {
    for (int i = 0; i < nvNames.size(); i++) remove((String)nvNames.get(i));
    nvNames.clear();
    newSet = newNames;
    for (int i = 0; i < NVS.length; i++)
    {
      String name = nv(i);
      if (name != null && !nvNames.contains(name))
      {
        add(name, BFloat.make(Float.parseFloat(NVS[i][2])));
        nvNames.add(name);
      }
    }
    add(OVERRIDE, BFlowOverrideState.HVO_OFF_NUL);
    nvNames.add(OVERRIDE);
    rampStart = 0;
    follow();
  }

  public synchronized BFloat doReadFloatNv(BString name)
  {
    if (rampStart != 0) follow();
    BValue v = get(name.getString());
    return v instanceof BFloat ? (BFloat)v : null;
  }

  public synchronized BEnum doReadEnumNv(BString name)
  {
    BValue v = get(name.getString());
    return v instanceof BEnum ? (BEnum)v : null;
  }

  public synchronized void doWriteFloatNv(BVector v)
  {
    String name = ((BString)v.get("nvName")).getString();
    if (!(get(name) instanceof BFloat)) return;
    set(name, BFloat.make((float)((BDouble)v.get("value")).getDouble()));
    startRamp();
  }

  public synchronized void doWriteEnumNv(BVector v)
  {
    String name = ((BString)v.get("nvName")).getString();
    if (!OVERRIDE.equals(name)) return;
    set(name, BFlowOverrideState.make(((BString)v.get("value")).getString()));
    startRamp();
  }

  public BOrd doGetPointOrd(BString name)
  {
    String n = name.getString();
    String point = n.equals(nv(DAMPER)) ? "damperPosition" : n.equals(nv(FLOW)) ? "boxFlow"
      : n.equals(nv(PRESS)) ? "velocityPressure" : null;
    return point == null ? null : ((BComponent)get(point)).getSlotPathOrd();
  }

  /** Box flow ramps to the override's target; damper position and velocity pressure follow it. */
  private void follow()
  {
    double max = value(MAX), min = value(MIN), target;
    int state = ((BEnum)get(OVERRIDE)).getOrdinal();
    if (state == BFlowOverrideState.HVO_MAXIMUM.getOrdinal()) target = Math.min(max, CAPACITY);
    else if (state == BFlowOverrideState.HVO_MINIMUM.getOrdinal()) target = min;
    else if (state == BFlowOverrideState.HVO_CLOSE.getOrdinal()) target = 0;
    else if (state == BFlowOverrideState.HVO_OPEN.getOrdinal()) target = CAPACITY;
    else target = (min + max) / 2;
    double done = rampStart == 0 ? 1 : Math.min(1, (System.currentTimeMillis() - rampStart) / (double)RAMP_MILLIS);
    if (done >= 1) rampStart = 0;
    double flow = rampFrom + (target - rampFrom) * done;
    double vel = flow / (4005 * value(AREA));
    double press = vel * vel + SENSOR_ZERO_DRIFT - value(OFFSET);
    output(FLOW, "boxFlow", flow);
    output(DAMPER, "damperPosition", Math.max(0, Math.min(100, flow / CAPACITY * 100)));
    output(PRESS, "velocityPressure", press);
  }

  /** A write starts a new ramp from the flow the box has now; the outputs move on their own until it ends. */
  private void startRamp()
  {
    rampFrom = value(FLOW);
    rampStart = System.currentTimeMillis();
    follow();
    if (ramp != null && ramp.isAlive()) return;
    ramp = new Thread("ramp")
    {
      public void run()
      {
        while (true)
        {
          try { Thread.sleep(250); } catch (InterruptedException e) { return; }
          synchronized (BLonProductTemplate.this)
          {
            if (rampStart == 0) return;
            follow();
          }
        }
      }
    };
    ramp.setDaemon(true);
    ramp.start();
  }

  private void output(int nv, String point, double v)
  {
    set(nv(nv), BFloat.make((float)v));
    ((BNumericPoint)get(point)).setValue(v);
  }

  private String nv(int i) { return NVS[i][newSet ? 0 : 1]; }
  private double value(int i) { return ((BFloat)get(nv(i))).getDouble(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonProductTemplate.class);
}
