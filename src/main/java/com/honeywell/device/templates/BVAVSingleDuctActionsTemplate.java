/*
 * Maps each VAV parameter request onto network variables (NVs) of a single duct VAV and reads and
 * writes them through the subclass's abstract hooks. The subclass also names the NVs, using one of
 * two load hooks chosen by firmware version. The parameter, readiness, balancing and control-mode
 * handlers first call loadNetworkVariables. On first use it reads the device's nmVersion through
 * the getVavParameters and getVersionInfo actions, then loads the new NV set for firmware 3.0.0 or
 * later and the old set otherwise. The names stay cached until init clears and reloads them. Float
 * NVs come back as BDouble with NaN for anything unreadable, and the app-features NV is a bit mask
 * of the balancing and override features the device has.
 */
package com.honeywell.device.templates;

import com.honeywell.flowbalancer.device.objects.BBalancingMethod;
import com.honeywell.flowbalancer.device.objects.BVAVFlowControlEnum;
import com.honeywell.flowbalancer.device.objects.BVAVParam;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.flowbalancer.device.objects.BWsDeviceControlMode;
import com.honeywell.flowbalancer.device.objects.BWsDeviceParam;
import com.honeywell.flowbalancer.device.objects.BWsDeviceParamEnum;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.units.BUnit;
import javax.baja.util.Version;

/**
 * Actions template of a single duct VAV: the device's "commobj". It maps every
 * BVAVParamEnum onto the device's network variables (NVs), whose names the
 * subclass sets for the device's firmware, and onto the hooks the subclass
 * implements to read and write them.
 */
public abstract class BVAVSingleDuctActionsTemplate
        extends BComponent {

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

    /** Balancing method in use; a single duct VAV has no NV for it. */
    public static final Property balancingMethod = newProperty(0, BBalancingMethod.None, null);

    /** Whether the flow points are being sampled. */
    public static final Property samplePoints = newProperty(0, false, null);

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

    public static final Action init = newAction(0, null, null);
    public static final Action getLogicalObjectNames = newAction(0, null, null);
    public static final Action getLogicalObjectDisplayName = newAction(0, BString.DEFAULT, null);
    public static final Action getTemplateVersion = newAction(0, null, null);
    public static final Action isVav = newAction(0, null, null);
    public static final Action setDeviceParam = newAction(0, new BWsDeviceParam(), null);
    public static final Action setVAVParam = newAction(0, new BVAVParam(), null);
    public static final Action getVAVParam = newAction(0, BVAVParamEnum.IsDualDuctVAV, null);
    public static final Action isParamsReady = newAction(0, null, null);
    public static final Action validateFactoryKFactor = newAction(0, BBalancingMethod.None, null);
    /**
     * With no argument this action gets NaN, so it returns the current K factor unchanged.
     */
    public static final Action getSuggestedKFactor = newAction(0, BDouble.NaN, null);
    public static final Action isFlowWithinSetpoint = newAction(0, null, null);
    public static final Action calculatePressureOffset = newAction(0, null, null);

    /**
     * These wrappers go through invoke, so the calls reach doSetVAVParam and doGetVAVParam the
     * same way a framework action call would.
     */
    public void setVAVParam(BVAVParam p) { invoke(setVAVParam, p, null); }
    public BValue getVAVParam(BVAVParamEnum p) { return invoke(getVAVParam, p, null); }

////////////////////////////////////////////////////////////////
// NV names, set by loadNewNetworkkVariables / loadOldNetworkVariables
////////////////////////////////////////////////////////////////

    protected String kFactor, ductArea, maxFlowSetpoint, minFlowSetpoint, maxReheatSetpoint;
    /**
     * Every name is null until a load sets it, and any name the loaded set doesn't assign stays
     * null.
     */
    protected String balBoxZeroOffset, balKFactorOffset;
    protected String balMaxMeasFlowAct, balMaxMeasFlowSpt, balMinMeasFlowAct, balMinMeasFlowSpt;
    protected String flowOvrdState, flowOvrdPct, flowOvrdFlow, typeOfApp, appFeatures;
    protected String boxFlow, velSenPress, pressOffset, damperPos;
    protected String ovrReheatPos, ovrPeriphPos, flowControlDeadband, deviceMode;

    /** The device's product template (NV table), found by the subclass. */
    protected BComponent prodTemplate;

    /**
     * Read without the lock as the fast path in loadNetworkVariables; being volatile, a thread
     * that sees true also sees the names written before it under the lock.
     */
    private volatile boolean nvsLoaded;

    // bits of the app-features NV
    private static final int FLOW_BALANCING = 1, KFACTOR_BALANCING = 2, ZERO_BALANCING = 4,
            REHEAT_OVERRIDE = 8, PERIPH_OVERRIDE = 16;

////////////////////////////////////////////////////////////////
// Hooks
////////////////////////////////////////////////////////////////

    public abstract void loadNewNetworkkVariables();
    public abstract void loadOldNetworkVariables();
    /**
     * A null return marks the NV as absent or unreadable; readDouble turns that into NaN.
     */
    protected abstract BFloat readFloatValueFromNetworkVariable(String nv);
    protected abstract BEnum readEnumValueFromNetworkVariable(String nv);
    protected abstract void writeFloatValueToNetworkVariable(String nv, BDouble value);
    protected abstract void writeEnumvalueToNetworkVariable(String nv, String value);
    /**
     * Read for FLOW_CONTROL and to choose the target in doIsFlowWithinSetpoint.
     */
    protected abstract BVAVFlowControlEnum getFlowOverrideState();
    protected abstract void writeFlowOverrideState(BVAVFlowControlEnum value);
    /**
     * Receives the BVAVParamEnum ordinal of DAMPER_POSITION_ORD, SENSED_FLOW_ORD or
     * FLOW_PRESSURE_ORD and returns that point's ORD.
     */
    protected abstract BOrd getPointOrd(int ord);
    /**
     * Used as the allowed distance between box flow and target in doIsFlowWithinSetpoint.
     */
    protected abstract double getFaceVelocity();
    protected abstract BUnit getAreaNativeUnit();
    protected abstract BUnit getFlowNativeUnit();
    protected abstract BUnit getPressureNativeUnit();

    /** The device this template belongs to (its nearest BDevice ancestor). */
    public BDevice getDevice() {
        // Walks parents upward; the result is null when no ancestor is a BDevice, a case
        // readNmVersion checks for.
        BComplex p = getParent();
        while (p != null && !(p instanceof BDevice))
            p = p.getParent();
        return (BDevice) p;
    }

////////////////////////////////////////////////////////////////
// Device actions
////////////////////////////////////////////////////////////////

    /** Reloads the NV names for the device's current firmware. */
    public synchronized void doInit() {
        // the old set names fewer NVs: clear the names a previous load left behind
        kFactor = ductArea = maxFlowSetpoint = minFlowSetpoint = maxReheatSetpoint = null;
        balBoxZeroOffset = balKFactorOffset = null;
        balMaxMeasFlowAct = balMaxMeasFlowSpt = balMinMeasFlowAct = balMinMeasFlowSpt = null;
        flowOvrdState = flowOvrdPct = flowOvrdFlow = typeOfApp = appFeatures = null;
        boxFlow = velSenPress = pressOffset = damperPos = null;
        ovrReheatPos = ovrPeriphPos = flowControlDeadband = deviceMode = null;
        // Cleared along with the names so nothing from the previous load survives the reload.
        prodTemplate = null;
        // Reset so loadNetworkVariables reloads instead of taking its early return; doInit holds
        // the same monitor, so no other load can run between the clearing and the reload.
        nvsLoaded = false;
        loadNetworkVariables();
    }

    /** A LON single duct VAV holds one logical object: the device itself. */
    public BVector doGetLogicalObjectNames() {
        // The entry is the device's slot name, which doGetLogicalObjectDisplayName compares
        // against.
        BVector names = new BVector();
        names.add(null, BString.make(getDevice().getName()));
        return names;
    }

    public BString doGetLogicalObjectDisplayName(BString name) {
        BDevice device = getDevice();
        // Any name other than the device's own gives null.
        return device.getName().equals(name.getString())
                ? BString.make(device.getDisplayName(null)) : null;
    }

    /** The device's full version string ("" when it has none). */
    public BString doGetTemplateVersion() {
        // This is the whole nmVersion string, not just the firmware part isNewFirmware compares.
        String v = readNmVersion();
        return BString.make(v == null ? "" : v);
    }

    public BBoolean doIsVav() {
        return BBoolean.TRUE;
    }

    /** Control mode Auto releases the flow override; Manual opens the damper fully. */
    public void doSetDeviceParam(BWsDeviceParam p) {
        // Any parameter other than the control mode is ignored.
        if (p.getParamName().getOrdinal() != BWsDeviceParamEnum.CONTROL_MODE)
            return;
        BValue v = p.getParamValue();
        // The mode comes from an enum tag or a plain string; any other value gives "", which
        // matches neither mode and writes nothing.
        String mode = v instanceof BEnum ? ((BEnum) v).getTag()
                : v instanceof BString ? ((BString) v).getString() : "";
        loadNetworkVariables();
        if (BWsDeviceControlMode.Auto.getTag().equals(mode))
            writeFlowOverrideState(BVAVFlowControlEnum.Auto);
        else if (BWsDeviceControlMode.Manual.getTag().equals(mode))
            writeFlowOverrideState(BVAVFlowControlEnum.FullOpen);
    }

////////////////////////////////////////////////////////////////
// Parameters
////////////////////////////////////////////////////////////////

    public BValue doGetVAVParam(BVAVParamEnum p) {
        // Names are loaded before any case reads an NV; even the constant cases trigger the
        // one-time load.
        loadNetworkVariables();
        switch (p.getOrdinal()) {
            case BVAVParamEnum.IS_DUAL_DUCT_VAV: return BBoolean.FALSE;
            // Same check as isParamsReady, returned as a parameter.
            case BVAVParamEnum.IS_READY_FOR_BALANCING: return BBoolean.make(paramsReady());
            // Each SUPPORTS case tests one bit of the app-features NV; for example, a mask of 5
            // reports flow and zero balancing but not K factor balancing.
            case BVAVParamEnum.SUPPORTS_FLOW_BALANCING: return BBoolean.make(supports(FLOW_BALANCING));
            case BVAVParamEnum.SUPPORTS_KFACTOR_BALANCING: return BBoolean.make(supports(KFACTOR_BALANCING));
            case BVAVParamEnum.SUPPORTS_ZERO_BALANCING: return BBoolean.make(supports(ZERO_BALANCING));
            case BVAVParamEnum.SUPPORTS_REHEAT_VALVE_OVERRIDE: return BBoolean.make(supports(REHEAT_OVERRIDE));
            case BVAVParamEnum.SUPPORTS_PERIPHERAL_HEAT_VALVE_OVERRIDE: return BBoolean.make(supports(PERIPH_OVERRIDE));
            // Balancing method and sample points live in this component's properties, not in NVs.
            case BVAVParamEnum.BALANCING_METHOD: return get(balancingMethod);
            case BVAVParamEnum.FLOW_CONTROL: return getFlowOverrideState();
            case BVAVParamEnum.SAMPLE_POINTS: return BBoolean.make(getBoolean(samplePoints));
            case BVAVParamEnum.DAMPER_POSITION_ORD:
            case BVAVParamEnum.SENSED_FLOW_ORD:
            case BVAVParamEnum.FLOW_PRESSURE_ORD: return getPointOrd(p.getOrdinal());
            case BVAVParamEnum.FLOW_UNIT: return getFlowNativeUnit();
            case BVAVParamEnum.INLET_AREA_UNIT: return getAreaNativeUnit();
            // The two setpoint parameters read the balancing setpoint NVs; MAX_FLOW_COOL_SETPOINT
            // and MIN_FLOW_COOL_SETPOINT read the box's own setpoints through floatNv.
            case BVAVParamEnum.SETPOINT_MAX_AIR_FLOW: return readDouble(balMaxMeasFlowSpt);
            case BVAVParamEnum.SETPOINT_MIN_AIR_FLOW: return readDouble(balMinMeasFlowSpt);
            case BVAVParamEnum.SENSED_AIR_FLOW: return readDouble(boxFlow);
            case BVAVParamEnum.COOL_DAMPER_POSITION: return readDouble(damperPos);
            case BVAVParamEnum.SENSED_COOL_AIR_PRESSURE: return readDouble(velSenPress);
            case BVAVParamEnum.BALANCING_ON:
            case BVAVParamEnum.MIN_FLOW_HEAT_SETPOINT:
            case BVAVParamEnum.MAX_FLOW_HEAT_SETPOINT:
            case BVAVParamEnum.HEAT_DAMPER_POSITION:
            case BVAVParamEnum.SENSED_HEAT_AIR_PRESSURE:
            case BVAVParamEnum.SENSED_HEAT_AIR_PRESSURE_OFFSET:
            case BVAVParamEnum.K_FACTOR_HEAT:
            case BVAVParamEnum.SET_VAVPARAM:
            case BVAVParamEnum.SET_2PT_DATA:
                return null; // heat side of a dual duct, unused, or write-only
            default:
                return readDouble(floatNv(p)); // NaN where this firmware's NV set lacks the NV
        }
    }

    public void doSetVAVParam(BVAVParam param) {
        // Names are loaded first, since every NV case writes through them.
        loadNetworkVariables();
        BVAVParamEnum p = param.getParamName();
        BValue v = param.getParamValue();
        switch (p.getOrdinal()) {
            case BVAVParamEnum.BALANCING_METHOD:
                // A value of the wrong type is ignored, here and in FLOW_CONTROL and
                // SAMPLE_POINTS.
                if (v instanceof BBalancingMethod)
                    set(balancingMethod, v);
                return;
            case BVAVParamEnum.FLOW_CONTROL:
                if (v instanceof BVAVFlowControlEnum)
                    writeFlowOverrideState((BVAVFlowControlEnum) v);
                return;
            case BVAVParamEnum.SAMPLE_POINTS:
                if (v instanceof BBoolean)
                    setBoolean(samplePoints, ((BBoolean) v).getBoolean(), null);
                return;
            case BVAVParamEnum.SETPOINT_MAX_AIR_FLOW:
                // The parameter's value is not used: the box's current max flow setpoint is copied
                // into the balancing max setpoint NV, so with a setpoint of 800,
                // SETPOINT_MAX_AIR_FLOW then reads 800.
                writeFloatValueToNetworkVariable(balMaxMeasFlowSpt, readDouble(maxFlowSetpoint));
                return;
            case BVAVParamEnum.SETPOINT_MIN_AIR_FLOW:
                // Same copy for the minimum; NaN is written when the min setpoint NV can't be
                // read.
                writeFloatValueToNetworkVariable(balMinMeasFlowSpt, readDouble(minFlowSetpoint));
                return;
            case BVAVParamEnum.SET_VAVPARAM:
                // Clears every balancing result (measured and set max and min flow, K factor
                // offset, zero offset and pressure offset), then returns the box to automatic flow
                // control; the value is not used.
                zero(new String[] { balMaxMeasFlowAct, balMaxMeasFlowSpt, balMinMeasFlowAct,
                        balMinMeasFlowSpt, balKFactorOffset, balBoxZeroOffset, pressOffset });
                writeFlowOverrideState(BVAVFlowControlEnum.Auto);
                return;
            case BVAVParamEnum.SET_2PT_DATA:
                // Clears only the two flow points, leaving the K factor, zero and pressure offsets
                // as they are.
                zero(new String[] { balMaxMeasFlowAct, balMaxMeasFlowSpt, balMinMeasFlowAct, balMinMeasFlowSpt });
                return;
            default:
                String nv = floatNv(p);
                // Parameters with no float NV here, such as the read-only sensed values, are
                // ignored on write.
                if (nv == null)
                    return;
                // Only BDouble and BFloat values are written, a BFloat widened through getDouble;
                // any other type is dropped.
                if (v instanceof BDouble)
                    writeFloatValueToNetworkVariable(nv, (BDouble) v);
                else if (v instanceof BFloat)
                    writeFloatValueToNetworkVariable(nv, BDouble.make(((BFloat) v).getDouble()));
        }
    }

    /** The float NV a plain numeric parameter reads and writes, or null. */
    private String floatNv(BVAVParamEnum p) {
        // doSetVAVParam skips a null result, while doGetVAVParam passes it on to readDouble.
        switch (p.getOrdinal()) {
            case BVAVParamEnum.MIN_FLOW_COOL_SETPOINT: return minFlowSetpoint;
            case BVAVParamEnum.MAX_FLOW_COOL_SETPOINT: return maxFlowSetpoint;
            case BVAVParamEnum.MAX_REHEAT_SETPOINT: return maxReheatSetpoint;
            case BVAVParamEnum.K_FACTOR_COOL: return kFactor;
            case BVAVParamEnum.K_FACTOR_COOL_OFFSET: return balKFactorOffset;
            case BVAVParamEnum.DUCT_AREA: return ductArea;
            case BVAVParamEnum.ACTUAL_MAX_AIR_FLOW: return balMaxMeasFlowAct;
            case BVAVParamEnum.ACTUAL_MIN_AIR_FLOW: return balMinMeasFlowAct;
            case BVAVParamEnum.ACTUAL_ZERO_AIR_FLOW: return balBoxZeroOffset;
            case BVAVParamEnum.SENSED_COOL_AIR_PRESSURE_OFFSET: return pressOffset;
            case BVAVParamEnum.OVERRIDE_REHEAT_POSITION: return ovrReheatPos;
            case BVAVParamEnum.OVERRIDE_PERIPHERAL_POSITION: return ovrPeriphPos;
            case BVAVParamEnum.FLOW_CONTROL_DEADBAND: return flowControlDeadband;
            default: return null;
        }
    }

    /** True when the NVs balancing needs read as finite numbers and a flow override state. */
    public BBoolean doIsParamsReady() {
        loadNetworkVariables();
        return BBoolean.make(paramsReady());
    }

    private boolean paramsReady() {
        // K factor, duct area, both flow setpoints and box flow must all read as finite; one NaN
        // or infinity means not ready.
        String[] nvs = { kFactor, ductArea, maxFlowSetpoint, minFlowSetpoint, boxFlow };
        for (int i = 0; i < nvs.length; i++)
            if (!finite(value(nvs[i])))
                return false;
        // The flow override state NV must also read as an enum.
        return readEnumValueFromNetworkVariable(flowOvrdState) != null;
    }

////////////////////////////////////////////////////////////////
// Balancing
////////////////////////////////////////////////////////////////

    public BBoolean doValidateFactoryKFactor(BBalancingMethod method) {
        loadNetworkVariables();
        double k = value(kFactor);
        boolean valid;
        switch (method.getOrdinal()) {
            // NONE needs no feature and no K factor, so it passes even with a K factor of 0.
            case BBalancingMethod.NONE: return BBoolean.TRUE;
            case BBalancingMethod.KFACTOR: valid = supports(KFACTOR_BALANCING); break;
            case BBalancingMethod.MIN_MAX: valid = supports(FLOW_BALANCING); break;
            case BBalancingMethod.ZERO: valid = supports(ZERO_BALANCING); break;
            default: valid = false;
        }
        // For example, features 1 and K 1.1 validate MIN_MAX but not KFACTOR, and a K of 0 fails
        // every method but NONE.
        return BBoolean.make(valid && finite(k) && k > 0);
    }

    /** K factor * measured / sensed flow; the current K factor when that can't be computed. */
    public BDouble doGetSuggestedKFactor(BDouble measuredFlow) {
        loadNetworkVariables();
        double k = value(kFactor);
        double sensed = value(boxFlow);
        double measured = measuredFlow.getDouble();
        // Falls back to the current K factor when the division can't be made; that K factor is
        // returned as read, NaN included.
        if (!finite(sensed) || !finite(measured) || sensed == 0)
            return BDouble.make(k);
        // For example, K 1.0, sensed 500 and measured 550 give 1.0 * 550 / 500 = 1.1.
        return BDouble.make(k * measured / sensed);
    }

    /** Box flow within the deadband of the setpoint the flow override drives to. */
    public BBoolean doIsFlowWithinSetpoint() {
        loadNetworkVariables();
        double target;
        // The target follows the override; for example, OpenMaximum with a max setpoint of 800
        // passes a box flow of 805 when getFaceVelocity() is at least 5.
        switch (getFlowOverrideState().getOrdinal()) {
            case BVAVFlowControlEnum.OPEN_MAXIMUM: target = value(maxFlowSetpoint); break;
            case BVAVFlowControlEnum.OPEN_MINIMUM: target = value(minFlowSetpoint); break;
            case BVAVFlowControlEnum.FULL_CLOSE: target = 0; break;
            // Auto and FullOpen drive to no setpoint, so they report false even at zero flow.
            default: return BBoolean.FALSE;
        }
        // any NaN makes the comparison false
        return BBoolean.make(Math.abs(value(boxFlow) - target) <= getFaceVelocity());
    }

    /** The velocity pressure read at zero flow. */
    public BDouble doCalculatePressureOffset() {
        loadNetworkVariables();
        // Nothing here drives the box to zero flow; the reading is taken as it stands, NaN when
        // unreadable.
        return readDouble(velSenPress);
    }

////////////////////////////////////////////////////////////////
// Support
////////////////////////////////////////////////////////////////

    /** Loads the NV names on first use: new set for firmware 3.0.0 and later. */
    private void loadNetworkVariables() {
        // Fast path without the lock once the names are loaded.
        if (nvsLoaded)
            return;
        synchronized (this) {
            // Checked again under the lock, so two first callers load only once.
            if (nvsLoaded)
                return;
            if (isNewFirmware())
                loadNewNetworkkVariables();
            else
                loadOldNetworkVariables();
            // Set only after the hook returns; if the hook throws, the flag stays false and the
            // next call tries again.
            nvsLoaded = true;
        }
    }

    /** Firmware "d.e.f" of nmVersion "a.b.c.d.e.f" >= 3.0.0; true when the device has no version. */
    private boolean isNewFirmware() {
        // For example, nmVersion "1.2.3.2.5.0" gives firmware 2.5.0, below 3.0.0, so the old NV
        // set loads, while "1.2.3.3.0.1" gives 3.0.1 and the new set.
        String nm = readNmVersion();
        // A device whose version can't be read is treated as new firmware.
        if (nm == null)
            return true;
        Version v = new Version(nm);
        // A version with no fourth part also counts as new.
        if (v.patch() == -1)
            return true;
        Version firmware = new Version(new int[] { v.patch(), v.get(4), v.get(5) });
        return firmware.compareTo(new Version("3.0.0")) >= 0;
    }

    private String readNmVersion() {
        BDevice device = getDevice();
        // Any gap along the chain (device, getVavParameters action, its result, getVersionInfo
        // action, its result, nmVersion slot) gives null.
        Action getParams = device == null ? null : device.getAction("getVavParameters");
        if (getParams == null)
            return null;
        BComponent params = (BComponent) device.invoke(getParams, null);
        Action getInfo = params == null ? null : params.getAction("getVersionInfo");
        if (getInfo == null)
            return null;
        BComponent info = (BComponent) params.invoke(getInfo, null);
        BValue nm = info == null ? null : info.get("nmVersion");
        // A non-string nmVersion also gives null.
        return nm instanceof BString ? ((BString) nm).getString() : null;
    }

    /** A float NV as BDouble; NaN when the NV is absent or unreadable. */
    private BDouble readDouble(String nv) {
        // The hook receives the name as is, including a null name the loaded set left unassigned;
        // widening 1.1f directly would give 1.100000023841858.
        BFloat f = readFloatValueFromNetworkVariable(nv);
        if (f == null)
            return BDouble.NaN;
        // through the float's decimal form, so 1.1f reads 1.1
        return BDouble.make(Double.parseDouble(Float.toString(f.getFloat())));
    }

    private double value(String nv) {
        return readDouble(nv).getDouble();
    }

    private boolean supports(int bit) {
        // The feature mask is a float NV; NaN or infinity means no feature is supported.
        double mask = value(appFeatures);
        // Truncated to a long before the bit test; for example, 5.0 becomes 5, binary 101, setting
        // FLOW_BALANCING and ZERO_BALANCING.
        return finite(mask) && ((long) mask & bit) != 0;
    }

    private void zero(String[] nvs) {
        for (int i = 0; i < nvs.length; i++)
            writeFloatValueToNetworkVariable(nvs[i], BDouble.make(0));
    }

    private static boolean finite(double d) {
        // False for NaN and for positive or negative infinity.
        return !Double.isNaN(d) && !Double.isInfinite(d);
    }
}
