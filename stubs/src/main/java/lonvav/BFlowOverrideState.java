// Stand-in for the LON VAV's flow override state (the SNVT_hvac_overid states the nviFlowOvrd NV takes).
package lonvav;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFlowOverrideState extends BFrozenEnum
{
  public static final BFlowOverrideState HVO_OFF_NUL = new BFlowOverrideState(0);
  public static final BFlowOverrideState HVO_OPEN = new BFlowOverrideState(1);
  public static final BFlowOverrideState HVO_CLOSE = new BFlowOverrideState(2);
  public static final BFlowOverrideState HVO_MINIMUM = new BFlowOverrideState(3);
  public static final BFlowOverrideState HVO_MAXIMUM = new BFlowOverrideState(4);

  private BFlowOverrideState(int ordinal) { super(ordinal); }

  public static BFlowOverrideState make(String tag) { return (BFlowOverrideState)HVO_OFF_NUL.getRange().get(tag); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFlowOverrideState.class);
}
