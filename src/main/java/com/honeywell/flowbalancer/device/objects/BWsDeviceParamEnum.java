/*
 * Defines a four-valued frozen enumeration, ordinals 0 to 3, that BWsDeviceParam uses as the type
 * of its paramName property, with controlMode as the default. The make methods turn an ordinal or
 * a tag into one of the shared instances through the range built for the type.
 */
package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWsDeviceParamEnum
    extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

/**ControlMode**/
  public static final int CONTROL_MODE=0;
/**SensorCalibrationValues**/
  public static final int SENSOR_CALIBRATION_VALUES=1;
/**SetInUse**/
  public static final int SET_IN_USE=2;
/**IsInUse**/
  public static final int IS_IN_USE=3;


/**private constructor**/
   private BWsDeviceParamEnum (int ordinal)
  {
    super (ordinal);
  }
  
  @Override
  public final Type getType()
  {
    return TYPE;
  }
  
  public static final BWsDeviceParamEnum make(int ordinal)
  {
    // controlMode, the first instance, is only used to reach the shared range; any instance gives
    // the same range. So make(IS_IN_USE) returns isInUse and make(1) returns
    // sensorCalibrationValues.
    return (BWsDeviceParamEnum)controlMode.getRange().get(ordinal, false);
  }
  public static final BWsDeviceParamEnum make(String variant)
  {
    return (BWsDeviceParamEnum)controlMode.getRange().get(variant);
  }

////////////////////////////////////////////////////////////////
// Range
////////////////////////////////////////////////////////////////

  public static final BWsDeviceParamEnum controlMode = new BWsDeviceParamEnum(CONTROL_MODE);
  public static final BWsDeviceParamEnum sensorCalibrationValues = new BWsDeviceParamEnum(SENSOR_CALIBRATION_VALUES);
  public static final BWsDeviceParamEnum setInUse = new BWsDeviceParamEnum(SET_IN_USE);
  public static final BWsDeviceParamEnum isInUse = new BWsDeviceParamEnum(IS_IN_USE);
  
  /**
   * Loaded after the four instances so that all of them exist first.
   */
  public static final Type TYPE = Sys.loadType(BWsDeviceParamEnum.class);
}
