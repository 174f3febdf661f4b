/*
 * Drives the balancing view through Workbench.run, which feeds newline-separated commands such as
 * press, type, select, wait and yes to the example and captures everything it prints. Each test
 * then checks the printed messages and the NV values or override state left on the device. Flags
 * given after the commands change the demo device, for example making it offline or presetting an
 * NV.
 */
package com.honeywell.flowbalancer.ui;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.sys.BComponent;
import javax.baja.sys.BLong;

import org.junit.jupiter.api.Test;

/** The view's jobs, driven through the Workbench example's station and widgets. */
class BFlowBalancingViewTest {

    @Test
    void openingChecksShowTheirErrorScreens() {
        // Each flag puts the demo device into one failing condition; pressing Max Balance must
        // then show that condition's message instead of starting a job.
        String[][] cases = {
            { "--firmware=1.0.0.1.5.0", "The firmware of this VAV is too old for flow balancing." },
            { "--no-actions-template", "The VAV lacks the components that flow balancing needs." },
            { "--offline", "ERROR   [Device Error] The VAV is offline." },
            { "--locked", "ERROR   [Device Locked] The VAV is locked by another user." },
            { "--nv=nciKFactor=NaN", "The VAV parameters are not ready for balancing." },
            { "--balancing-disabled", "Flow balancing is not enabled in this VAV controller." },
            { "--status-failure=Damper stuck", "The VAV status check failed:\n1. Damper stuck\n" },
        };
        for (String[] c : cases) {
            Workbench w = Workbench.run("press Max Balance", c[0]);
            assertTrue(w.out.contains(c[1]), w.out);
            // Job running in the output would mean a job started even though the check failed.
            assertFalse(w.out.contains("Job running"), w.out);
        }
    }

    @Test
    void maxAndMinBalancingApplyTheMeasuredFlows() {
        // type 5 enters the measured flow: 790 against the 800 max setpoint, then 210 against the
        // 200 min setpoint; Set to Auto then returns the override to HVO_OFF_NUL.
        Workbench w = Workbench.run("press Max Balance\nwait\ntype 5 790\npress Apply Measured Flow\n"
                + "press Min Balance\nwait\ntype 5 210\npress Apply Measured Flow\npress Set to Auto");
        assertTrue(w.out.contains("Now balance the minimum flow."), w.out);
        assertTrue(w.out.contains("Balancing is complete."), w.out);
        assertEquals(790, w.nv("nciBalMaxFlowAct"));
        assertEquals(800, w.nv("nciBalMaxFlowSpt"));
        assertEquals(210, w.nv("nciBalMinFlowAct"));
        assertEquals(200, w.nv("nciBalMinFlowSpt"));
        assertEquals("HVO_OFF_NUL", w.override());
    }

    @Test
    void kFactorBalancingWritesTheSuggestedKFactor() {
        // The suggested 1.10 equals 880 / 800; the test expects that value in nciKFactor after the
        // second yes confirms it.
        Workbench w = Workbench.run("press K Factor Balance\nyes\nwait\ntype 5 880\npress Apply Measured Flow\nyes");
        assertTrue(w.out.contains("The suggested K factor is 1.10."), w.out);
        assertEquals(1.1, w.nv("nciKFactor"), 1e-6);
    }

    @Test
    void zeroBalancingWritesThePressureOffsetAndReturnsToAuto() {
        Workbench w = Workbench.run("press Zero Balance\nwait");
        // The message rounds to two decimals while the NV keeps 0.012, so the text and the NV are
        // checked at different precision.
        assertTrue(w.out.contains("Writing the pressure offset 0.01 inWC to the VAV."), w.out);
        assertEquals(0.012, w.nv("nciPressOffset"), 1e-6);
        assertEquals("HVO_OFF_NUL", w.override());
    }

    @Test
    void applyKFactorAnswersABadValueWithItsMessage() {
        // Three attempts: -1 is refused with the validator's message, an empty field is refused as
        // not a number, and 1.234 is written. The final Max Balance then shows no unapplied-change
        // warning and sets the override to HVO_MAXIMUM.
        Workbench w = Workbench.run("type 2 -1\npress Apply K Factor\ntype 2\npress Apply K Factor\n"
                + "type 2 1.234\npress Apply K Factor\npress Max Balance\nwait");
        assertTrue(w.out.contains("ERROR   [Invalid Value] K Factor must be greater than 0 (entered: -1.0)."), w.out);
        assertTrue(w.out.contains("ERROR   [Flow Balancing] Please enter a valid number."), w.out);
        assertFalse(w.out.contains("changed but not applied"), w.out);
        assertEquals(1.234, w.nv("nciKFactor"), 1e-6);
        assertEquals("HVO_MAXIMUM", w.override());
    }

    @Test
    void setpointsStayOrderedAroundTheReheatSetpoint() {
        // With max at 800: min 900 is above max; min 450 is not below the reheat max; max 350 is
        // not above it. This puts the reheat max between 350 and 450, and only max 850 and then
        // min 150 are accepted.
        Workbench w = Workbench.run("type 7 900\npress Set Min\ntype 7 450\npress Set Min\ntype 6 350\npress Set Max\n"
                + "type 6 850\npress Set Max\ntype 7 150\npress Set Min");
        assertTrue(w.out.contains("The minimum flow setpoint must be below the maximum flow setpoint."), w.out);
        assertTrue(w.out.contains("The minimum flow setpoint must be below the maximum reheat flow setpoint."), w.out);
        assertTrue(w.out.contains("The maximum flow setpoint must be above the maximum reheat flow setpoint."), w.out);
        assertEquals(850, w.nv("nciMaxFlowCoolSP"));
        assertEquals(150, w.nv("nciMinFlowCoolSP"));
    }

    @Test
    void inletAreaComesFromEitherPresetListOrACustomValue() {
        // Preset index 5 on input 3 is expected to store 0.5454; with index 0 the custom text in
        // input 4 is used instead.
        Workbench w = Workbench.run("select 3 5\npress Set Inlet Area");
        assertEquals(0.5454, w.nv("nciDuctArea"), 1e-6);
        w = Workbench.run("select 3 0\ntype 4 x\npress Set Inlet Area\nselect 3 0\ntype 4 0.6\npress Set Inlet Area");
        assertTrue(w.out.contains("Please enter a valid number."), w.out);
        assertEquals(0.6, w.nv("nciDuctArea"), 1e-6);
        // Under --metric the preset 0.0314 m² is stored in square feet: 0.0314 / 0.09290304 ≈
        // 0.338.
        w = Workbench.run("select 3 8\npress Set Inlet Area", "--metric");
        assertEquals(0.0314 / 0.09290304, w.nv("nciDuctArea"), 1e-6);
    }

    @Test
    void actuatorTravelTimeStaysWithin0To500Seconds() {
        // 600 exceeds the 500 s limit and x is not whole seconds; only 120 is stored, as 120000
        // ms.
        Workbench w = Workbench.run("type 1 600\npress Set Travel Time\ntype 1 x\npress Set Travel Time\n"
                + "type 1 120\npress Set Travel Time");
        assertTrue(w.out.contains("The actuator travel time must be from 0 to 500 seconds."), w.out);
        assertTrue(w.out.contains("Please enter the actuator travel time in whole seconds."), w.out);
        assertEquals(120000, ((BLong) w.device.get("actuatorTravelTime")).getLong());
    }

    @Test
    void valveOverridesStayWithin0To100AndReturnToAuto() {
        // 150 % is refused and 40 is written; the peripheral valve is overridden to 55 and then
        // set to Auto, which leaves its NV at NaN.
        Workbench w = Workbench.run("type 8 150\npress Override Reheat\ntype 8 40\npress Override Reheat\n"
                + "type 9 55\npress Override Periph Heat\npress Auto Periph Heat");
        assertTrue(w.out.contains("The reheat valve position must be from 0 to 100 %."), w.out);
        assertEquals(40, w.nv("nviReheatOvrdPos"));
        assertTrue(Double.isNaN(w.nv("nviPeriphOvrdPos")));
    }

    @Test
    void resetClearsTheBalancingCalibration() {
        // The flags preset calibration values so that Reset has nonzero values to clear.
        Workbench w = Workbench.run("press Reset", "--nv=nciBalMaxFlowAct=790", "--nv=nciPressOffset=0.01");
        assertTrue(w.out.contains("The balancing parameters of the VAV were reset."), w.out);
        assertEquals(0, w.nv("nciBalMaxFlowAct"));
        assertEquals(0, w.nv("nciPressOffset"));
    }

    @Test
    void inputsWaitForTheJobAndLabelsFollowThePoints() {
        // During the min job Set Min is disabled. Leaving and reopening must show the
        // still-running job in the job bar. Once the job ends, the button is enabled and the
        // sensed-flow label reads 200.00.
        Workbench w = Workbench.run("press Min Balance\nshow\nleave\nopen\nwait\nshow");
        // Each slice covers the output between two echoed commands, so each check sees only what
        // that step printed.
        String during = w.out.substring(w.out.indexOf("> show"), w.out.indexOf("> leave"));
        String reopened = w.out.substring(w.out.indexOf("> open"), w.out.indexOf("> wait"));
        String after = w.out.substring(w.out.lastIndexOf("> show"));
        assertTrue(during.contains("Set Min (disabled)"), during);
        assertTrue(reopened.contains("Job running"), reopened);
        assertTrue(after.contains("Set Min (enabled)"), after);
        assertTrue(after.contains("Sensed Flow  200.00"), after);
    }

    @Test
    void leavingReturnsToAutoReleasesValvesAndRemovesTheBalancer() {
        // Leaving with a valve override and a finished max job asks questions, including Return it
        // to auto?; after both yes answers the override is auto, the valve NV is released to NaN,
        // and the balancer is gone from the grandparent.
        Workbench w = Workbench.run("type 8 40\npress Override Reheat\npress Max Balance\nwait\nleave\nyes\nyes");
        assertTrue(w.out.contains("Return it to auto?"), w.out);
        assertEquals("HVO_OFF_NUL", w.override());
        assertTrue(Double.isNaN(w.nv("nviReheatOvrdPos")));
        assertNull(((BComponent) w.device.getParent().getParent()).get("FlowBalancer"));
    }
}
