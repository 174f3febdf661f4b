/*
 * Pairs a BVAVParamEnum name with a value for the setVAVParam action. The name defaults to
 * IsDualDuctVAV and the value to NaN. The template ignores a value whose type doesn't fit the
 * parameter, and some parameters (the setpoint copies, SetVAVParam, Set2PtData) never read the
 * value at all.
 */
package com.honeywell.flowbalancer.device.objects;

import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVAVParam
    extends BComponent
{

    public BVAVParamEnum getParamName()
    {
        return (BVAVParamEnum) get(paramName);
    }

    public void setParamName(BVAVParamEnum v)
    {
        set(paramName, v, null);
    }

    // Property: ParamName
    public static final Property paramName = newProperty(0, BVAVParamEnum.IsDualDuctVAV, null);

    // Property: ParamValue
    public BValue getParamValue()
    {
        return get(paramValue);
    }

    public void setParamValue(BValue v)
    {
        set(paramValue, v, null);
    }

    public static final Property paramValue = newProperty(0, BDouble.NaN, null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BVAVParam.class);
}
