package com.honeywell.flowbalancer;

import com.honeywell.flowbalancer.device.objects.BBalancingMethod;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.flowbalancer.ui.BFlowBalancingView;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BLong;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BWsVavDevice is represents of VAV device for flow balancing
 */
public class BWsVavDevice
        extends BWsDevice {


    private static final String[] lookupKeys = {
            decodeString(toCharArrayMasked("U\031nK\001B\014gd\004@\014mP\034h>cA\021L\012")),
            decodeString(toCharArrayMasked("@\027oO\012A\022")),
            decodeString(toCharArrayMasked("D\035vq\020D\037gQ\021F\034Id\004@\014mP")),
            decodeString(toCharArrayMasked("J\013DN\012T/kV\015J\026QG\021S\027kL\021")),
            decodeString(toCharArrayMasked("@\031nA\020O\031vG5Q\035qQ\020Q\035MD\003P\035v")),
            decodeString(toCharArrayMasked("B\033vW\004W\027pv\027B\016gN1J\025g"))
    };


/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
    /* actuatorTravelTime * */
    public static final Property actuatorTravelTime = newProperty(0, 90000L, null);

    /* This method retrieves the actuator travel time.
     *
     * @return returns the time in long format
     */
    public long getActuatorTravelTime() {
        return getLong(actuatorTravelTime);
    }

    /**
     * This method sets the actuator travel time.
     *
     * @param actuatorTravelTime time in long format
     *
     * @see #actuatorTravelTime
     */
    public void setActuatorTravelTime(long actuatorTravelTime) {
        setLong(this.actuatorTravelTime, actuatorTravelTime, null);
    }

    // supports k factor balancing
    public static final Property supportsKFactorBalancing = newProperty(1, false, null);

    /**
     * Get the <code>supportsKFactorBalancing</code> property.
     *
     * @return <code>true</code>(if devices supports k factor balancing) ,
     *         <code>false</code> otherwise
     * @see #supportsKFactorBalancing
     */
    public boolean getSupportsKFactorBalancing() {
        return getBoolean(supportsKFactorBalancing);
    }

    /**
     * Set the <code>supportsKFactorBalancing</code> property.
     *
     * @see #supportsKFactorBalancing
     * @param supportsKFactor sets the value based on the device support for
     *                        k factor balancing
     */
    public void setSupportsKFactorBalancing(boolean supportsKFactor) {
        setBoolean(supportsKFactorBalancing, supportsKFactor, null);
    }

    /**
     * Whether or not the device supports Reheat Valve Override feature Enabled /
     * Disabled
     */
    public static final Property supportsReheatValveOvrd = newProperty(1, false, null);

    /**
     * Get the <code>SupportsReheatValveOvrd</code> property.
     *
     * @return <code>true</code> if it supports a feature,
     *         <code>false</code> otherwise
     *
     * @see #supportsReheatValveOvrd
     */
    public boolean getSupportsReheatValveOvrd() {
        return getBoolean(supportsReheatValveOvrd);
    }

    /**
     * Set the <code>SupportsReheatValveOvrd</code> property.
     *
     * @param supportsReheatValveOvrd if device supports Reheat valve position
     *                                override feature it is enabled else
     *                                disabled
     * @see #supportsReheatValveOvrd
     */
    public void setSupportsReheatValveOvrd(boolean supportsReheatValveOvrd) {
        setBoolean(this.supportsReheatValveOvrd, supportsReheatValveOvrd,
                null);
    }

    // Periph Heat Valve Override
    public static final Property supportsPeriphHeatValveOvrd =
            newProperty(1, false, null);

    /**
     * Get the <code>SupportPeriphHeatValveOvrd</code> option.
     *
     * @return <code>true</code> if it support a feature,
     *         <code>false</code> otherwise
     *
     * @see #supportsPeriphHeatValveOvrd
     */
    public boolean getSupportsPeriphHeatValveOvrd() {
        return getBoolean(supportsPeriphHeatValveOvrd);
    }

    /**
     * Set the <code>SupportPeriphHeatValveOvrd</code> property
     *
     * @param supportsPeriphHeatValveOvrd if device supports Periph heat valve
     *                                    override feature it is enabled else
     *                                    disabled
     * @see #supportsPeriphHeatValveOvrd
     */
    public void setSupportsPeriphHeatValveOvrd(boolean supportsPeriphHeatValveOvrd) {
        setBoolean(this.supportsPeriphHeatValveOvrd, supportsPeriphHeatValveOvrd,
                null);
    }

    /**
     * Whether or not the Device supports Flow Balancing
     */
    public static final Property supportsFlowBalancing =
            newProperty(1, false, null);

    /**
     * Get the <code>SupportsFlowBalancing</code> property.
     *
     * @return <code>true</code> if it supports a feature,
     *         <code>false</code> otherwise
     *
     * @see #supportsFlowBalancing
     */
    public boolean getSupportsFlowBalancing() {
        return getBoolean(supportsFlowBalancing);
    }

    /**
     * Set the <code>SupportsFlowBalancing</code> property.
     *
     * @param supportsFlowBalancing if device supports Flow Balancing
     *                              it is enabled else disabled
     * @see #supportsFlowBalancing
     */
    public void setSupportsFlowBalancing(boolean supportsFlowBalancing) {
        setBoolean(this.supportsFlowBalancing, supportsFlowBalancing,
                null);
    }

    // whether the device supports zero balancing
    public static final Property supportsZeroBalancing =
            newProperty(1, true, null);

    /**
     * Get the <code>supportsZeroBalancing</code> option.
     *
     * @return <code>true</code> if zero balancing is supported,
     *         <code>false</code> otherwise
     *
     * @see #supportsZeroBalancing
     */
    public boolean getSupportsZeroBalancing() {
        return getBoolean(supportsZeroBalancing);
    }

    /**
     * Set the <code>supportsZeroBalancing</code> property
     *
     * @param supportsZeroBalancing if set to true, zero balancing enabled
     *                              else disabled
     * @see #supportsZeroBalancing
     */
    public void setSupportsZeroBalancing(boolean supportsZeroBalancing) {
        setBoolean(this.supportsZeroBalancing, supportsZeroBalancing, null);
    }

    // proprty for reheat position
    public static final Property ovrReheatPos =
            newProperty(1, 0.0, null);

    /**
     * Get the <code>ovrReheatPos</code> property.
     *
     * @return reheat position
     *
     * @see #ovrReheatPos
     */
    public double getOvrReheatPos() {
        return getDouble(ovrReheatPos);
    }

    /**
     * Set the <code>ovrReheatPos</code> property.
     *
     * @param ovrReheatPos setting the current reheat position
     * @see #ovrReheatPos
     */
    public void setOvrReheatPos(double ovrReheatPos) {
        setDouble(this.ovrReheatPos, ovrReheatPos, null);
    }

    // property Periph Heat Position
    public static final Property ovrPeriphHeatPos =
            newProperty(1, 0.0, null);

    /**
     * Get the <code>ovrPeriphHeatPos</code> property.
     *
     * @return peripheral heat position
     *
     * @see #ovrPeriphHeatPos
     */
    public double getOvrPeriphHeatPos() {
        return getDouble(ovrPeriphHeatPos);
    }

    /**
     * Set the <code>ovrPeriphHeatPos</code> property.
     *
     * @param ovrPeriphHeatPos sets the peripheral heat position
     *
     * @see #ovrPeriphHeatPos
     */
    public void setOvrPeriphHeatPos(double ovrPeriphHeatPos) {
        setDouble(this.ovrPeriphHeatPos, ovrPeriphHeatPos, null);
    }

    // Unit for Reheat Position
    public static final Property ovrReheatPosUnit =
            newProperty(0, BUnit.getUnit(decodeString(toCharArrayMasked("S\035pA\000M\014"))), null);

    /**
     * Get the <code>ovrReheatPosUnit</code> property.
     *
     * @return returns the unit of reheat position
     *
     * @see #ovrReheatPosUnit
     */
    public BUnit getOvrReheatPosUnit() {
        return (BUnit) get(ovrReheatPosUnit);
    }

    /**
     * Set the <code>ovrReheatPosUnit</code> property.
     *
     * @param ovrReheatPosUnit sets the unit of Reheat Position
     *
     * @see #ovrReheatPosUnit
     */
    public void setOvrReheatPosUnit(BUnit ovrReheatPosUnit) {
        set(this.ovrReheatPosUnit, ovrReheatPosUnit, null);
    }

    // Unit for Periph Heat Position
    public static final Property ovrPeriphHeatPosUnit =
            newProperty(0, BUnit.getUnit(decodeString(toCharArrayMasked("S\035pA\000M\014"))), null);

    /**
     * Get the <code>ovrPeriphHeatPosUnit</code> property.
     *
     * @return returns the unit of Periph Heat Position
     *
     * @see #ovrPeriphHeatPosUnit
     */
    public BUnit getOvrPeriphHeatPosUnit() {
        return (BUnit) get(ovrPeriphHeatPosUnit);
    }

    /**
     * Set the <code>ovrPeriphHeatPosUnit</code> property.
     *
     * @param ovrPeriphHeatPosUnit sets the unit of Periph heat position
     *
     * @see #ovrPeriphHeatPosUnit
     */
    public void setOvrPeriphHeatPosUnit(BUnit ovrPeriphHeatPosUnit) {
        set(this.ovrPeriphHeatPosUnit, ovrPeriphHeatPosUnit, null);
    }


    /**
     * Balancing Method property.
     */
    public static final Property balancingMethod =
            newProperty(0, BBalancingMethod.MinMax, null);

    /**
     * Get the <code>balancingMethod</code> property.
     *
     * @return the current balancing method
     *
     * @see #balancingMethod
     */
    public BBalancingMethod getBalancingMethod() {
        return (BBalancingMethod) get(balancingMethod);
    }

    /**
     * Set the <code>balancingMethod</code> property.
     *
     * @param balancingMethod sets the balancing method
     *
     * @see #balancingMethod
     */
    public void setBalancingMethod(BBalancingMethod balancingMethod) {
        set(this.balancingMethod, balancingMethod, null);
    }

    // property for K Factor
    public static final Property kFactor =
            newProperty(0, 0.0, null);

    /**
     * Get the <code>kFactor</code> property.
     *
     * @return returns the current k factor
     *
     * @see #kFactor
     */
    public double getKFactor() {
        return getDouble(kFactor);
    }

    /**
     * Set the <code>kFactor</code> property.
     *
     * @param kFactor sets the k Factor based on the device
     *
     * @see #kFactor
     */
    public void setKFactor(double kFactor) {
        setDouble(this.kFactor, kFactor, null);
    }

    // property for damper position
    public static final Property damperPosition =
            newProperty(1, 0, null);

    /**
     * Get the <code>damperPosition</code> property.
     *
     * @return returns the current damper position value
     *
     * @see #damperPosition
     */
    public int getDamperPosition() {
        return getInt(damperPosition);
    }

    /**
     * Set the <code>damperPosition</code> property.
     *
     * @param damperPosition sets the damper position value
     * @see #damperPosition
     */
    public void setDamperPosition(int damperPosition) {
        setInt(this.damperPosition, damperPosition, null);
    }

    // property for damper position unit
    public static final Property damperPositionUnit =
            newProperty(0, BUnit.getUnit(decodeString(toCharArrayMasked("S\035pA\000M\014"))), null);

    /**
     * Get the <code>damperPositionUnit</code> option.
     *
     * @return returns the current damper position unit
     *
     * @see #damperPositionUnit
     */
    public BUnit getDamperPositionUnit() {
        return (BUnit) get(damperPositionUnit);
    }

    /**
     * Set the <code>damperPositionUnit</code> property.
     *
     * @param damperPositionUnit sets the damper position Unit
     *
     * @see #damperPositionUnit
     */
    public void setDamperPositionUnit(BUnit damperPositionUnit) {
        set(this.damperPositionUnit, damperPositionUnit, null);
    }

    // property for damper position binding
    public static final Property damperPositionBinding =
            newProperty(0, BOrd.DEFAULT, null);

    /**
     * Get the <code>damperPositionBinding</code> property.
     *
     * @return gets the current damper position bindings
     *
     * @see #damperPositionBinding
     */
    public BOrd getDamperPositionBinding() {
        return (BOrd) get(damperPositionBinding);
    }

    /**
     * Set the <code>damperPositionBinding</code> property.
     *
     * @param damperPositionBinding sets the damper position binding
     *
     * @see #damperPositionBinding
     */
    public void setDamperPositionBinding(BOrd damperPositionBinding) {
        set(this.damperPositionBinding, damperPositionBinding, null);
    }

    // property for sensed air flow
    public static final Property sensedAirFlow =
            newProperty(1, 0.0, null);

    /**
     * Get the <code>sensedAirFlow</code> property.
     *
     * @return returns the current sensed air flow value
     *
     * @see #sensedAirFlow
     */
    public double getSensedAirFlow() {
        return getDouble(sensedAirFlow);
    }

    /**
     * Set the <code>sensedAirFlow</code> property.
     *
     * @param sensedAirFlow sets sensed air flow value
     *
     * @see #sensedAirFlow
     */
    public void setSensedAirFlow(double sensedAirFlow) {
        setDouble(this.sensedAirFlow, sensedAirFlow, null);
    }

    // property for sensed air flow unit
    public static final Property sensedAirFlowUnit =
            newProperty(0, BUnit.getUnit(decodeString(toCharArrayMasked("@\015`K\006\003\036gG\021\003\010gPEN\021lW\021F"))), null);

    /**
     * Get the <code>sensedAirFlowUnit</code> property.
     *
     * @return returns the current sensed air flow unit
     *
     * @see #sensedAirFlowUnit
     */
    public BUnit getSensedAirFlowUnit() {
        return (BUnit) get(sensedAirFlowUnit);
    }

    /**
     * Set the <code>sensedAirFlowUnit</code> property.
     *
     * @param sensedAirFlowUnit sets the sensed air flow unit
     *
     * @see #sensedAirFlowUnit
     */
    public void setSensedAirFlowUnit(BUnit sensedAirFlowUnit) {
        set(this.sensedAirFlowUnit, sensedAirFlowUnit, null);
    }

    // Property for sensed air flow binding
    public static final Property sensedAirFlowBinding =
            newProperty(0, BOrd.DEFAULT, null);

    /**
     * Get the <code>sensedAirFlowBinding</code> property.
     *
     * @return returns the air flow binding
     *
     * @see #sensedAirFlowBinding
     */
    public BOrd getSensedAirFlowBinding() {
        return (BOrd) get(sensedAirFlowBinding);
    }

    /**
     * Set the <code>sensedAirFlowBinding</code> property.
     *
     * @param sensedAirFlowBinding setting the air flow binding
     *
     * @see #sensedAirFlowBinding
     */
    public void setSensedAirFlowBinding(BOrd sensedAirFlowBinding) {
        set(this.sensedAirFlowBinding, sensedAirFlowBinding, null);
    }

    // ORD binding for flow pressure
    public static final Property FlowPressureBinding =
            newProperty(0, BOrd.DEFAULT, null);

    /**
     * Get the <code>FlowPressureBinding</code> property.
     *
     * @return returns the binding ord string for pressure
     *
     * @see #FlowPressureBinding
     */
    public BOrd getFlowPressureBinding() {
        return (BOrd) get(FlowPressureBinding);
    }

    /**
     * Set the <code>FlowPressureBinding</code> property.
     *
     * @param FlowPressureBinding setting the binding to pressure ord
     *                            property
     *
     * @see #FlowPressureBinding
     */
    public void setFlowPressureBinding(BOrd FlowPressureBinding) {
        set(this.FlowPressureBinding, FlowPressureBinding, null);
    }

    // property for duct area
    public static final Property ductArea =
            newProperty(1, 0.0, null);

    /**
     * Get the <code>ductArea</code> option.
     *
     * @return returns the current duct area
     *
     * @see #ductArea
     */
    public double getDuctArea() {
        return getDouble(ductArea);
    }

    /**
     * Set the <code>ductArea</code> property.
     *
     * @param ductArea sets the ductArea value
     *
     * @see #ductArea
     */
    public void setDuctArea(double ductArea) {
        setDouble(this.ductArea, ductArea, null);
    }

    // property for duct area unit
    public static final Property ductAreaUnit =
            newProperty(0, BUnit.getUnit(decodeString(toCharArrayMasked("P\011wC\027FXdM\012W"))), null);

    /**
     * Get the <code>ductAreaUnit</code> option.
     *
     * @return returns the current duct unit
     *
     * @see #ductAreaUnit
     */
    public BUnit getDuctAreaUnit() {
        return (BUnit) get(ductAreaUnit);
    }

    /**
     * Set the <code>ductAreaUnit</code> property.
     *
     * @param ductAreaUnit sets the ductArea unit
     *
     * @see #ductAreaUnit
     */
    public void setDuctAreaUnit(BUnit ductAreaUnit) {
        set(this.ductAreaUnit, ductAreaUnit, null);
    }

    // property for actual flow
    public static final Property actualFlow =
            newProperty(0, 0.0, null);

    /**
     * Get the <code>actualFlow</code> option.
     *
     * @return returns the current actual flow value
     *
     * @see #actualFlow
     */
    public double getActualFlow() {
        return getDouble(actualFlow);
    }

    /**
     * Set the <code>actualFlow</code> property.
     *
     * @param actualFlow sets the actual flow value
     *
     * @see #actualFlow
     */
    public void setActualFlow(double actualFlow) {
        setDouble(this.actualFlow, actualFlow, null);
    }

    // property for actual flow unit
    public static final Property actualFlowUnit =
            newProperty(0, BUnit.getUnit(decodeString(toCharArrayMasked("@\015`K\006\003\036gG\021\003\010gPEN\021lW\021F"))), null);

    /**
     * Get the <code>actualFlowUnit</code> option.
     *
     * @return returns the current actual flow unit
     *
     * @see #actualFlowUnit
     */
    public BUnit getActualFlowUnit() {
        return (BUnit) get(actualFlowUnit);
    }

    /**
     * Set the <code>actualFlowUnit</code> property.
     *
     * @param actualFlowUnit sets the actual flow unit
     *
     * @see #actualFlowUnit
     */
    public void setActualFlowUnit(BUnit actualFlowUnit) {
        set(this.actualFlowUnit, actualFlowUnit, null);
    }

    // property for max air flow setpoint
    public static final Property maxAirFlowSetpoint =
            newProperty(0, 0.0, null);

    /**
     * Get the <code>maxAirFlowSetpoint</code> option.
     *
     * @return returns the current max air flow setpoint value
     *
     * @see #maxAirFlowSetpoint
     */
    public double getMaxAirFlowSetpoint() {
        return getDouble(maxAirFlowSetpoint);
    }

    /**
     * Set the <code>maxAirFlowSetpoint</code> property.
     *
     * @param maxAirFlowSetpoint sets the max air flow setpoint value
     *
     * @see #maxAirFlowSetpoint
     */
    public void setMaxAirFlowSetpoint(double maxAirFlowSetpoint) {
        setDouble(this.maxAirFlowSetpoint, maxAirFlowSetpoint, null);
    }

    // property for max air flow setpoint unit
    public static final Property maxAirFlowSetpointUnit =
            newProperty(0, BUnit.getUnit(decodeString(toCharArrayMasked("@\015`K\006\003\036gG\021\003\010gPEN\021lW\021F"))), null);

    /**
     * Get the <code>maxAirFlowSetpointUnit</code> option.
     *
     * @return returns the current max air flow unit
     *
     * @see #maxAirFlowSetpointUnit
     */
    public BUnit getMaxAirFlowSetpointUnit() {
        return (BUnit) get(maxAirFlowSetpointUnit);
    }

    /**
     * Set the <code>maxAirFlowSetpointUnit</code> property.
     *
     * @param maxAirFlowSetpointUnit sets the max air flow setpoint unit
     *
     * @see #maxAirFlowSetpointUnit
     */
    public void setMaxAirFlowSetpointUnit(BUnit maxAirFlowSetpointUnit) {
        set(this.maxAirFlowSetpointUnit, maxAirFlowSetpointUnit, null);
    }

    // property for min air flow setpoint
    public static final Property minAirFlowSetpoint =
            newProperty(0, 0.0, null);

    /**
     * Get the <code>minAirFlowSetpoint</code> option.
     *
     * @return returns the current min air flow value
     *
     * @see #minAirFlowSetpoint
     */
    public double getMinAirFlowSetpoint() {
        return getDouble(minAirFlowSetpoint);
    }

    /**
     * Set the <code>minAirFlowSetpoint</code> property.
     *
     * @param minAirFlowSetpoint sets the min air flow setpoint value
     *
     * @see #minAirFlowSetpoint
     */
    public void setMinAirFlowSetpoint(double minAirFlowSetpoint) {
        setDouble(this.minAirFlowSetpoint, minAirFlowSetpoint, null);
    }

    // property for min air flow setpoint unit
    public static final Property minAirFlowSetpointUnit =
            newProperty(0, BUnit.getUnit(decodeString(toCharArrayMasked("@\015`K\006\003\036gG\021\003\010gPEN\021lW\021F"))), null);

    /**
     * Get the <code>minAirFlowSetpointUnit</code> option.
     *
     * @return returns the current min air flow unit
     *
     * @see #minAirFlowSetpointUnit
     */
    public BUnit getMinAirFlowSetpointUnit() {
        return (BUnit) get(minAirFlowSetpointUnit);
    }

    /**
     * Set the <code>minAirFlowSetpointUnit</code> property.
     *
     * @param minAirFlowSetpointUnit sets the min air flow setpoint unit
     *
     * @see #minAirFlowSetpointUnit
     */
    public void setMinAirFlowSetpointUnit(BUnit minAirFlowSetpointUnit) {
        set(this.minAirFlowSetpointUnit, minAirFlowSetpointUnit, null);
    }

    // property for max reheat setpoint
    public static final Property maxReheatSetpoint =
            newProperty(0, 0.0, null);

    /**
     * Get the <code>maxReheatSetpoint</code> option.
     *
     * @return returns the current max reheat value
     *
     * @see #maxReheatSetpoint
     */
    public double getMaxReheatSetpoint() {
        return getDouble(maxReheatSetpoint);
    }

    /**
     * Set the <code>maxReheatSetpoint</code> property.
     *
     * @param maxReheatSetpoint sets the max reheat value
     *
     * @see #maxReheatSetpoint
     */
    public void setMaxReheatSetpoint(double maxReheatSetpoint) {
        setDouble(this.maxReheatSetpoint, maxReheatSetpoint, null);
    }

    // property for max reheat setpoint unit
    public static final Property maxReheatSetpointUnit =
            newProperty(0, BUnit.getUnit(decodeString(toCharArrayMasked("@\015`K\006\003\036gG\021\003\010gPEN\021lW\021F"))), null);

    /**
     * Get the <code>maxReheatSetpointUnit</code> option.
     *
     * @return returns the max reheat unit
     *
     * @see #maxReheatSetpointUnit
     */
    public BUnit getMaxReheatSetpointUnit() {
        return (BUnit) get(maxReheatSetpointUnit);
    }

    /**
     * Set the <code>maxReheatSetpointUnit</code> property.
     *
     * @param maxReheatSetpointUnit sets the max reheat unit
     *
     * @see #maxReheatSetpointUnit
     */
    public void setMaxReheatSetpointUnit(BUnit maxReheatSetpointUnit) {
        set(this.maxReheatSetpointUnit, maxReheatSetpointUnit, null);
    }

    //////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////
    public Type getType() {
        return TYPE;
    }

    static Class typeClass2;

    public static final Type TYPE;

    static {
        // Resolve the type class once and cache it
        Class typeClass = typeClass2;
        if (typeClass == null) {
            typeClass = loadClass2(decodeString(toCharArrayMasked("x4aM\010\015\020mL\000Z\017gN\011\015\036nM\022A\031nC\013@\035p\014't\013TC\023g\035tK\006FC")), false);
            typeClass2 = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * Does nothing for the VAV Device.
     */
    public void setAsBalanced() {
    }

    /**
     * Does nothing for the VAV Device.
     */
    public void setAsNotBalanced() {
    }

    /**
     * Gets if flow is within the set point for the VAV Device.
     *
     * @return returns true if flow is within the setpoint.
     */
    public boolean isFlowWithinSetpoint() {
        BDevice bDevice = getDeviceRef();
        BComponent bComponent = (BComponent) bDevice.get(lookupKeys[1]);
        Action action = bComponent.getAction(lookupKeys[3]);
        BBoolean status = (BBoolean) bComponent.invoke(action, null);
        return status.getBoolean();
    }

    /**
     * Asks the device's balancing component for a K factor suggested from
     * the given reference.
     *
     * @param kFactorReference the K Factor reference.
     * @return returns the K-Factor value.
     */
    public double getSuggestedKFactor(double kFactorReference) {
        BDevice bDevice = getDeviceRef();
        BComponent bComponent = (BComponent) bDevice.get(lookupKeys[1]);
        Action action = bComponent.getAction(lookupKeys[2]);
        BDouble balancedKFactor =
                (BDouble) bComponent.invoke(action, BDouble.make(kFactorReference));
        return balancedKFactor.getDouble();
    }

    /**
     * Asks the device's balancing component to calculate the pressure offset.
     *
     * @return the calculated pressure offset
     */
    public double calculatePressureOffset() {
        BDevice bDevice = getDeviceRef();
        BComponent bComponent = (BComponent) bDevice.get(lookupKeys[1]);
        Action action = bComponent.getAction(lookupKeys[4]);
        BDouble offset = (BDouble) bComponent.invoke(action, null);
        return offset.getDouble();
    }

    /**
     * Asks the device's balancing component to validate the factory K factor
     * for the current balancing method.
     *
     * @return the result reported by the device's balancing component.
     */
    public boolean validateFactoryKFactor() {
        BDevice bDevice = getDeviceRef();
        BComponent bComponent = (BComponent) bDevice.get(lookupKeys[1]);
        Action action = bComponent.getAction(lookupKeys[0]);
        BBoolean balanced = (BBoolean) bComponent
                .invoke(action, getBalancingMethod());
        return balanced.getBoolean();
    }

    /**
     * Copies properties from node device.
     *
     * @param bwsNodeDevice node device.
     */
    public void copyFrom(BWsDevice bwsNodeDevice) {
        BDouble bDouble;
        int controlFlag = BWsDevice.guard;
        super.copyFrom(bwsNodeDevice);
        BDevice bDevice = bwsNodeDevice.getDeviceRef();
        setDeviceRef(bDevice);
        BLong bLong = (BLong) bDevice.get(lookupKeys[5]);
        if (bLong == null) {
            bDevice.add(lookupKeys[5],
                    BLong.make(this.getActuatorTravelTime()),
                    5);
            if (controlFlag != 0) {
                BFlowBalancingView.dialogFlag = !BFlowBalancingView.dialogFlag;
                setActuatorTravelTime(bLong.getLong());
            }
        } else
            setActuatorTravelTime(bLong.getLong());
        setBalancingMethod((BBalancingMethod) bwsNodeDevice.getVavParam(BVAVParamEnum.BalancingMethod));
        bDouble = (BDouble) bwsNodeDevice.getVavParam(BVAVParamEnum.CoolDamperPosition);
        setDamperPosition(bDouble.getInt());

        bDouble = (BDouble) bwsNodeDevice.getVavParam(BVAVParamEnum.K_FactorCool);
        setKFactor(bDouble.getDouble());

        bDouble = (BDouble) bwsNodeDevice.getVavParam(BVAVParamEnum.MaxFlowCoolSetpoint);
        setMaxAirFlowSetpoint(bDouble.getDouble());

        bDouble = (BDouble) bwsNodeDevice.getVavParam(BVAVParamEnum.MinFlowCoolSetpoint);
        setMinAirFlowSetpoint(bDouble.getDouble());

        bDouble = (BDouble) bwsNodeDevice.getVavParam(BVAVParamEnum.SensedAirFlow);
        setSensedAirFlow(bDouble.getDouble());

        BBoolean bBoolean;
        bBoolean = (BBoolean) bwsNodeDevice.getVavParam(BVAVParamEnum.SupportsKFactorBalancing);
        setSupportsKFactorBalancing(bBoolean.getBoolean());

        bBoolean = (BBoolean) bwsNodeDevice.getVavParam(BVAVParamEnum.SupportsZeroBalancing);
        setSupportsZeroBalancing(bBoolean.getBoolean());

        bBoolean = (BBoolean) bwsNodeDevice.getVavParam(BVAVParamEnum.SupportsFlowBalancing);
        setSupportsFlowBalancing(bBoolean.getBoolean());

        bBoolean = (BBoolean) bwsNodeDevice.getVavParam(BVAVParamEnum.SupportsReheatValveOverride);
        setSupportsReheatValveOvrd(bBoolean.getBoolean());

        bBoolean = (BBoolean) bwsNodeDevice.getVavParam(BVAVParamEnum.SupportsPeripheralHeatValveOverride);
        setSupportsPeriphHeatValveOvrd(bBoolean.getBoolean());

        if (getSupportsReheatValveOvrd()) {
            bDouble = (BDouble) bwsNodeDevice.getVavParam(BVAVParamEnum.OverrideReheatPosition);
            setOvrReheatPos(bDouble.getDouble());
        }

        if (getSupportsPeriphHeatValveOvrd()) {
            bDouble = (BDouble) bwsNodeDevice.getVavParam(BVAVParamEnum.OverridePeripheralPosition);
            setOvrPeriphHeatPos(bDouble.getDouble());
        }

        bDouble = (BDouble) bwsNodeDevice.getVavParam(BVAVParamEnum.DuctArea);
        setDuctArea(bDouble.getDouble());

        setDamperPositionBinding((BOrd) bwsNodeDevice.getVavParam(BVAVParamEnum.DamperPositionOrd));
        setSensedAirFlowBinding((BOrd) bwsNodeDevice.getVavParam(BVAVParamEnum.SensedFlowOrd));
        setFlowPressureBinding((BOrd) bwsNodeDevice.getVavParam(BVAVParamEnum.FlowPressureOrd));
    }

    static Class loadClass2(String name, boolean isClass) {
        try {
            Class c = Class.forName(name);
            return isClass ? c : c.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Unmasks the first character of single-character encoded strings
    private static char[] toCharArrayMasked(String s) {
        char[] chars = s.toCharArray();
        char[] temp;
        if (chars.length < 2) {
            if (chars.length == 0) {
                return chars;
            }
            temp = chars;
        } else {
            return chars;
        }
        temp[0] = (char) (temp[0] ^ 101);
        return chars;
    }

    // XORs every character with a repeating five-value mask
    private static String decodeString(char[] cipher) {
        char[] decoded = cipher;
        int len = cipher.length;
        int i = 0;
        do {
            char mask;
            int offset = i;
            switch (i % 5) {
                case 0:
                    mask = 35;
                    break;
                case 1:
                    mask = 120;
                    break;
                case 2:
                    mask = 2;
                    break;
                case 3:
                    mask = 34;
                    break;
                default:
                    mask = 101;
            }
            decoded[offset] = (char) (cipher[offset] ^ mask);
            i++;
        } while (i < len);
        return new String(decoded).intern();
    }
}
