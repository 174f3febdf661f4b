/*
 * Defines a three-valued frozen enumeration with ordinals 0 to 2 for Auto, Manual and Unknown. The
 * make methods resolve an ordinal or a tag to one of these instances through the range they share.
 * TYPE is loaded only after the instances are built.
 */
package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWsDeviceControlMode
    extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

/**Auto**/
  public static final int AUTO=0;
/**Manual**/
  public static final int MANUAL=1;
/**Unknown**/
  public static final int UNKNOWN=2;


/**private constructor**/
   private BWsDeviceControlMode (int ordinal)
  {
    super (ordinal);
  }
  
  @Override
  public final Type getType()
  {
    return TYPE;
  }
  
  public static final BWsDeviceControlMode make(int ordinal)
  {
    // Auto is only used to reach the shared range, so make(MANUAL) returns Manual and make(2)
    // returns Unknown.
    return (BWsDeviceControlMode)Auto.getRange().get(ordinal, false);
  }
  public static final BWsDeviceControlMode make(String variant)
  {
    return (BWsDeviceControlMode)Auto.getRange().get(variant);
  }

////////////////////////////////////////////////////////////////
// Range
////////////////////////////////////////////////////////////////

  public static final BWsDeviceControlMode Auto = new BWsDeviceControlMode(AUTO);
  public static final BWsDeviceControlMode Manual = new BWsDeviceControlMode(MANUAL);
  public static final BWsDeviceControlMode Unknown = new BWsDeviceControlMode(UNKNOWN);
  
  /**
   * Declared after the three instances so that all of them exist when the type loads.
   */
  public static final Type TYPE = Sys.loadType(BWsDeviceControlMode.class);
  
}
