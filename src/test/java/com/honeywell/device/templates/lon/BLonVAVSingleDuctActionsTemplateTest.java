/*
 * Exercises the single duct template through a LON VAV device. Each test builds a station tree
 * down to the device, adds the template as its commobj, and reads and writes the device's
 * ProductTemplate NVs directly to check what the template's actions read and write. Helpers wrap
 * setVAVParam, getVAVParam, raw NV reads and action calls by name. The tests cover both NV name
 * sets, flow override tags, factory K factor validation, the suggested K factor, the
 * flow-within-setpoint check and the pressure offset.
 */
package com.honeywell.device.templates.lon;

import static org.junit.jupiter.api.Assertions.*;

import com.honeywell.flowbalancer.device.objects.BBalancingMethod;
import com.honeywell.flowbalancer.device.objects.BVAVFlowControlEnum;
import com.honeywell.flowbalancer.device.objects.BVAVParam;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BValue;

import lonvav.BFlowOverrideState;
import lonvav.BLonVavDevice;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The LON single duct template and its parent's mapping, on a stand-in VAV. */
class BLonVAVSingleDuctActionsTemplateTest {

    private BLonVavDevice device;
    private BComponent nvs;
    private BLonVAVSingleDuctActionsTemplate template;

    @BeforeEach
    void buildTree() {
        // getDevice walks parents, so the template must sit under the device, which sits in a
        // driver network.
        BComponent root = new BComponent();
        BComponent drivers = new BDriverContainer();
        BComponent network = new BDeviceNetwork();
        root.add("Drivers", drivers);
        drivers.add("LonNetwork", network);
        device = new BLonVavDevice();
        network.add("VAV1", device);
        template = new BLonVAVSingleDuctActionsTemplate();
        device.add("commobj", template);
        // The device's NV table; nv() and nvs.set read and write its NVs directly, bypassing the
        // template.
        nvs = (BComponent) device.get("ProductTemplate");
    }

    private void set(BVAVParamEnum name, BValue value) {
        BVAVParam p = new BVAVParam();
        p.setParamName(name);
        // A null value leaves paramValue at its NaN default, for parameters whose value is
        // ignored.
        if (value != null)
            p.setParamValue(value);
        template.setVAVParam(p);
    }

    private double get(BVAVParamEnum name) {
        // Casts to BDouble, so only numeric parameters can be read through this helper.
        return ((BDouble) template.getVAVParam(name)).getDouble();
    }

    private double nv(String name) {
        return ((BFloat) nvs.get(name)).getDouble();
    }

    private BValue call(String action, BValue arg) {
        // Invokes by action name, so the call goes through the framework's dispatch to the doXxx
        // handlers.
        return template.invoke(template.getAction(action), arg);
    }

    private boolean callBoolean(String action, BValue arg) {
        return ((BBoolean) call(action, arg)).getBoolean();
    }

    @Test
    void newFirmwareMapsParamsOntoTheNewNvSet() {
        set(BVAVParamEnum.K_FactorCool, BDouble.make(1.1));
        set(BVAVParamEnum.MaxReheatSetpoint, BDouble.make(450));
        set(BVAVParamEnum.ActualMaxAirFlow, BDouble.make(780));
        set(BVAVParamEnum.SetpointMaxAirFlow, null);

        // The NV stores a float, so the raw read needs a tolerance, while the template's read
        // returns 1.1 exactly.
        assertEquals(1.1, nv("nciKFactor"), 1e-6);
        assertEquals(1.1, get(BVAVParamEnum.K_FactorCool));
        assertEquals(450, get(BVAVParamEnum.MaxReheatSetpoint));
        assertEquals(780, nv("nciBalMaxFlowAct"));
        // The copy takes the max cool setpoint the device starts with, 800, which the next test
        // also reads.
        assertEquals(800, get(BVAVParamEnum.SetpointMaxAirFlow));

        set(BVAVParamEnum.SetVAVParam, BBoolean.TRUE);
        // SetVAVParam zeroed both the measured and the set max flow NVs.
        assertEquals(0, get(BVAVParamEnum.ActualMaxAirFlow));
        assertEquals(0, nv("nciBalMaxFlowSpt"));
    }

    @Test
    void oldFirmwareAfterInitMapsParamsOntoTheOldNvSet() {
        // This first read loads the new NV set and caches it; without the init below, the firmware
        // change would not take effect.
        assertEquals(800, get(BVAVParamEnum.MaxFlowCoolSetpoint));
        device.setFirmwareVersion("2.5.0");
        call("init", null);

        set(BVAVParamEnum.K_FactorCool, BDouble.make(1.25));
        set(BVAVParamEnum.ActualMinAirFlow, BDouble.make(210));

        assertEquals(1.25, nv("nciFlowKFactor"));
        assertEquals(210, nv("nciMeasMinFlow"));
        // The old set has no reheat setpoint or balancing setpoint NVs, so these read NaN.
        assertTrue(Double.isNaN(get(BVAVParamEnum.MaxReheatSetpoint)));
        assertTrue(Double.isNaN(get(BVAVParamEnum.SetpointMinAirFlow)));
        // The sensed flow ORD points to the boxFlow slot of the product template.
        assertEquals("slot:/Drivers/LonNetwork/VAV1/ProductTemplate/boxFlow",
                template.getVAVParam(BVAVParamEnum.SensedFlowOrd).toString());
    }

    @Test
    void everyFlowControlRoundTripsThroughTheOverrideNvTag() {
        // Override tags in ordinal order, Auto through OpenMaximum.
        String[] tags = { "HVO_OFF_NUL", "HVO_OPEN", "HVO_CLOSE", "HVO_MINIMUM", "HVO_MAXIMUM" };
        for (int i = 0; i < tags.length; i++) {
            BVAVFlowControlEnum state = BVAVFlowControlEnum.make(i);
            set(BVAVParamEnum.FlowControl, state);
            assertEquals(tags[i], ((BEnum) nvs.get("nviFlowOvrd")).getTag());
            // getVAVParam returns the very constant that was written, after the round trip through
            // the NV tag.
            assertSame(state, template.getVAVParam(BVAVParamEnum.FlowControl));
        }
    }

    @Test
    void factoryKFactorNeedsAPositiveKFactorAndTheMethodsFeature() {
        // Mask 1 sets only FLOW_BALANCING, so only MinMax validates.
        nvs.set("nciAppFeatures", BFloat.make(1)); // flow balancing only
        assertTrue(callBoolean("validateFactoryKFactor", BBalancingMethod.MinMax));
        assertFalse(callBoolean("validateFactoryKFactor", BBalancingMethod.KFactor));
        assertFalse(callBoolean("validateFactoryKFactor", BBalancingMethod.Zero));

        set(BVAVParamEnum.K_FactorCool, BDouble.make(0));
        // A K factor of 0 fails MinMax even with the feature, while None still passes.
        assertFalse(callBoolean("validateFactoryKFactor", BBalancingMethod.MinMax));
        assertTrue(callBoolean("validateFactoryKFactor", BBalancingMethod.None));
    }

    @Test
    void suggestedKFactorScalesByMeasuredOverSensedFlow() {
        // auto: the box flows 500 cfm
        assertEquals(1.1, ((BDouble) call("getSuggestedKFactor", BDouble.make(550))).getDouble(), 1e-9);
        // A NaN measured flow falls back to the current K factor of 1.0.
        assertEquals(1.0, ((BDouble) call("getSuggestedKFactor", BDouble.NaN)).getDouble());

        nvs.set("nvoBoxFlow", BFloat.make(0));
        // Zero sensed flow also falls back, with no division by zero.
        assertEquals(1.0, ((BDouble) call("getSuggestedKFactor", BDouble.make(550))).getDouble());
    }

    @Test
    void flowIsWithinSetpointOnlyNearTheOverridesTarget() {
        nvs.set("nvoBoxFlow", BFloat.make(0)); // auto has no target, not even zero
        assertFalse(callBoolean("isFlowWithinSetpoint", null));

        nvs.set("nviFlowOvrd", BFlowOverrideState.HVO_MAXIMUM);
        nvs.set("nvoBoxFlow", BFloat.make(805));
        // With a max setpoint of 800, 805 is within the face-velocity tolerance and 815 is not.
        assertTrue(callBoolean("isFlowWithinSetpoint", null));
        nvs.set("nvoBoxFlow", BFloat.make(815));
        assertFalse(callBoolean("isFlowWithinSetpoint", null));
        // A NaN box flow fails the check and also makes the device not ready.
        nvs.set("nvoBoxFlow", BFloat.make(Float.NaN));
        assertFalse(callBoolean("isFlowWithinSetpoint", null));
        assertFalse(callBoolean("isParamsReady", null));

        nvs.set("nviFlowOvrd", BFlowOverrideState.HVO_CLOSE);
        nvs.set("nvoBoxFlow", BFloat.make(0));
        // Full close targets 0, so zero flow passes.
        assertTrue(callBoolean("isFlowWithinSetpoint", null));
    }

    @Test
    void pressureOffsetIsTheVelocityPressureAtZeroFlow() {
        nvs.set("nvoVelSenPress", BFloat.make(0.02f));
        // 0.02f, read through its decimal form, comes back as 0.02.
        assertEquals(0.02, ((BDouble) call("calculatePressureOffset", null)).getDouble(), 1e-9);

        nvs.set("nvoVelSenPress", BFloat.make(Float.NaN));
        // A NaN reading passes through unchanged.
        assertTrue(Double.isNaN(((BDouble) call("calculatePressureOffset", null)).getDouble()));
    }
}
