/*
 * Frozen enum of flow override states, ordinals 0 to 4. The template reads and writes it through
 * its override hooks, mapping Manual control mode to FullOpen and Auto mode to Auto.
 * doIsFlowWithinSetpoint picks its target by ordinal: OpenMaximum drives to the max flow setpoint,
 * OpenMinimum to the min, and FullClose to 0, while Auto and FullOpen have no target.
 */
package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BVAVFlowControlEnum
    extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

/**Auto**/
  public static final int AUTO=0;
/**FullOpen**/
  public static final int FULL_OPEN=1;
/**FullClose**/
  public static final int FULL_CLOSE=2;
/**OpenMinimum**/
  public static final int OPEN_MINIMUM=3;
/**OpenMaximum**/
  public static final int OPEN_MAXIMUM=4;


/**private constructor**/
   private BVAVFlowControlEnum (int ordinal)
  {
    super (ordinal);
  }

  @Override
  public final Type getType()
  {
    return TYPE;
  }

  public static final BVAVFlowControlEnum make(int ordinal)
  {
    // Returns the declared constant for an ordinal, so results can be compared by identity.
    return (BVAVFlowControlEnum)Auto.getRange().get(ordinal, false);
  }
  public static final BVAVFlowControlEnum make(String variant)
  {
    return (BVAVFlowControlEnum)Auto.getRange().get(variant);
  }

////////////////////////////////////////////////////////////////
// Range
////////////////////////////////////////////////////////////////

  public static final BVAVFlowControlEnum Auto = new BVAVFlowControlEnum(AUTO);
  public static final BVAVFlowControlEnum FullOpen = new BVAVFlowControlEnum(FULL_OPEN);
  public static final BVAVFlowControlEnum FullClose = new BVAVFlowControlEnum(FULL_CLOSE);
  public static final BVAVFlowControlEnum OpenMinimum = new BVAVFlowControlEnum(OPEN_MINIMUM);
  public static final BVAVFlowControlEnum OpenMaximum = new BVAVFlowControlEnum(OPEN_MAXIMUM);

  public static final Type TYPE = Sys.loadType(BVAVFlowControlEnum.class);
}
