/*
 * Exercises the balancer against a demo station that is rebuilt before each test. Setup fixes
 * English units, builds a LON VAV device and adds a balancer to the device's grandparent. Tests
 * read the device summary by its slot path and change network variables in the device's
 * ProductTemplate. The job tests start the max flow job, may disturb the device while it runs,
 * then check the job's final state and search its log for the expected message.
 */
package com.honeywell.flowbalancer;

import static org.junit.jupiter.api.Assertions.*;

import com.honeywell.flowbalancer.util.UnitConversion;

import java.util.Arrays;

import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.units.BUnitConversion;

import lonvav.BLonVavDevice;
import wbexample.WorkbenchExample;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The balancer's actions and its attain-setpoint job on the demo station. */
class BWsVavBalancerTest {

    /**
     * Reassigned before every test by station(), so each test starts from a newly built demo
     * device and balancer.
     */
    private BLonVavDevice device;
    private BComponent nvs;
    private BWsVavBalancer balancer;

    @BeforeEach
    void station() {
        // UnitConversion is set through a static call, so it is reset to English here;
        // summaryShowsTheDeviceInDisplayUnits switches it to metric partway through.
        UnitConversion.setEngineeringUnit(BUnitConversion.english);
        device = WorkbenchExample.buildStation();
        nvs = (BComponent) device.get("ProductTemplate");
        // The balancer is added to the device's grandparent, so it is present in the station when
        // onlyOneBalancerStartsPerStation starts a second one.
        balancer = new BWsVavBalancer();
        ((BComponent) device.getParent().getParent()).add("FlowBalancer", balancer);
    }

    /**
     * The summary is looked up by the device's slot-path ord string; tests call this again after
     * changing units or NVs rather than reusing an earlier summary.
     */
    private BWsVavDevice summary() {
        return balancer.getVavDeviceSummary(BString.make(device.getSlotPathOrd().toString()));
    }

    /** Starts the max flow job, runs the given step, and waits until the job ends, at most 40 s. */
    private BJob attainMax(BWsVavDevice vav, Runnable whileRunning) throws InterruptedException {
        balancer.attainMaxFlowSetpoint(vav);
        // This takes the first child job of the JobService and assumes it is the job just
        // submitted by attainMaxFlowSetpoint.
        BJob job = ((BJobService) BOrd.make("station:|slot:/Services/JobService").get(null)).getJobs()[0];
        whileRunning.run();
        // Polls every 100 ms for up to 400 rounds, about 40 s, while the job is running or
        // canceling; if the limit is hit the job is returned still running, and the caller's state
        // assertion then fails.
        for (int i = 0; i < 400 && (job.getJobState() == BJobState.running || job.getJobState() == BJobState.canceling); i++)
            Thread.sleep(100);
        return job;
    }

    private String log(BJob job) {
        // Joins all log items into one string so assertions can search it and show it as the
        // failure message.
        return Arrays.toString(job.log().getItems());
    }

    @Test
    void summaryShowsTheDeviceInDisplayUnits() {
        // In English units the max setpoint reads 800 cfm; after the switch to metric the same
        // value reads 800 × 0.47195 ≈ 377.56 l/s.
        assertEquals(800, summary().getMaxAirFlowSetpoint(), 1e-3);
        UnitConversion.setEngineeringUnit(BUnitConversion.metric);
        BWsVavDevice vav = summary();
        assertEquals(377.56, vav.getMaxAirFlowSetpoint(), 0.01);
        assertEquals("l/s", vav.getMaxAirFlowSetpointUnit().getSymbol());
        assertEquals(0.0324, vav.getDuctArea(), 1e-4);
        // The travel time is in milliseconds and does not change with the unit system.
        assertEquals(90000, vav.getActuatorTravelTime());
    }

    @Test
    void subscribeTurnsPointSamplingOnAndOff() {
        BComponent template = (BComponent) device.get("commobj");
        balancer.subscribe(summary());
        // The sampling flag is read from the device's commobj child, not from the ProductTemplate
        // NVs.
        assertTrue(((BBoolean) template.get("samplePoints")).getBoolean());
        balancer.unsubscribe(summary());
        assertFalse(((BBoolean) template.get("samplePoints")).getBoolean());
    }

    @Test
    void jobFailsWhenTheVavIsNotReady() throws Exception {
        // A NaN K factor is the case the test expects to be rejected as not ready, so the job ends
        // failed with that message in its log.
        nvs.set("nciKFactor", BFloat.make(Float.NaN));
        BJob job = attainMax(summary(), () -> { });
        assertEquals(BJobState.failed, job.getJobState());
        assertTrue(log(job).contains("Balancing failed: The VAV is not ready for balancing."), log(job));
    }

    @Test
    void jobFailsWhenAReadingIsNotANumber() throws Exception {
        // The unreachable setpoint keeps the job busy long enough for the step below to replace
        // the sensed flow with NaN after 5 s.
        nvs.set("nciMaxFlowCoolSP", BFloat.make(1500)); // more than the box delivers
        BJob job = attainMax(summary(), () -> {
            try { Thread.sleep(5000); } catch (InterruptedException e) { }
            nvs.set("nvoBoxFlow", BFloat.make(Float.NaN));
        });
        assertEquals(BJobState.failed, job.getJobState());
        assertTrue(log(job).contains("The sensed flow of the VAV is not a number."), log(job));
    }

    @Test
    void jobTimesOutWhenTheFlowNeverSettles() throws Exception {
        nvs.set("nciMaxFlowCoolSP", BFloat.make(1500));
        BWsVavDevice vav = summary();
        // With a travel time of 0 and an unreachable setpoint, the test expects the did-not-reach
        // failure within the polling limit.
        vav.setActuatorTravelTime(0);
        BJob job = attainMax(vav, () -> { });
        assertEquals(BJobState.failed, job.getJobState());
        assertTrue(log(job).contains("did not reach its maximum flow setpoint"), log(job));
    }

    @Test
    void jobCanBeCanceled() throws Exception {
        // The job is looked up again and canceled right after it starts; the test expects it to
        // end as canceled, not failed.
        BJob job = attainMax(summary(), () -> ((BJobService) BOrd.make("station:|slot:/Services/JobService")
                .get(null)).getJobs()[0].cancel());
        assertEquals(BJobState.canceled, job.getJobState());
    }

    @Test
    void applyKFactorIsRefusedWithoutKFactorSupport() {
        // nciAppFeatures set to 1 is the case the test expects to be refused; the message names
        // the demo device VAV1.
        nvs.set("nciAppFeatures", BFloat.make(1));
        LocalizableRuntimeException e = assertThrows(LocalizableRuntimeException.class,
                () -> balancer.applyKFactor(summary()));
        assertEquals("VAV1 does not support K factor balancing.", e.getLocalizedMessage());
    }

    @Test
    void changeActuatorTravelTimeAddsTheSlotWhereMissing() {
        // This summary is built by hand, not by getVavDeviceSummary, and carries only the slot
        // path and the new travel time.
        BWsVavDevice vav = new BWsVavDevice();
        vav.setDeviceSlotPath(device.getSlotPathOrd().toString());
        vav.setActuatorTravelTime(120000);
        // The first call is expected to add the missing slot with 90000 rather than the summary's
        // 120000; only the second call writes 120000.
        balancer.changeActuatorTravelTime(vav);
        assertEquals(90000, ((BLong) device.get("actuatorTravelTime")).getLong());
        balancer.changeActuatorTravelTime(vav);
        assertEquals(120000, ((BLong) device.get("actuatorTravelTime")).getLong());
    }

    @Test
    void onlyOneBalancerStartsPerStation() {
        // This balancer is never added to the station, yet started() must refuse because the one
        // added in station() already exists.
        Exception e = assertThrows(Exception.class, () -> new BWsVavBalancer().started());
        assertEquals("Only one flowBalancer:WsVavBalancer may run in a station.", e.getMessage());
    }
}
