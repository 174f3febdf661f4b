/*
 * Setting the unit conversion on a new BBalancerComponent changes what the static UnitConversion
 * helpers return. Value 1 gives metric display units and values, while 2 and 0 leave cubic feet
 * per minute unchanged.
 */
package com.honeywell.flowbalancer.util;

import static org.junit.jupiter.api.Assertions.*;

import com.honeywell.flowbalancer.ui.BBalancerComponent;

import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;

import org.junit.jupiter.api.Test;

class UnitConversionTest {

    @Test
    void displayAndNativeValuesFollowTheBalancersUnitConversion() {
        BUnit cfm = BUnit.getUnit("cubic feet per minute");
        BBalancerComponent balancer = new BBalancerComponent();

        balancer.setUnitConversion(BUnitConversion.make(1));
        assertEquals("l/s", UnitConversion.getDisplayUnit(cfm).getSymbol());
        // 800 cfm × 0.47195 ≈ 377.56 l/s, and getNativeValue converts 377.56 back to 800.
        assertEquals(377.56, UnitConversion.getDisplayValue(800, cfm), 0.01);
        assertEquals(800, UnitConversion.getNativeValue(377.56, cfm), 0.01);

        balancer.setUnitConversion(BUnitConversion.make(2));
        assertSame(cfm, UnitConversion.getDisplayUnit(cfm));
        assertEquals(800, UnitConversion.getDisplayValue(800, cfm));

        balancer.setUnitConversion(BUnitConversion.make(0));
        // A unit looked up again is the same instance as cfm, so the identity check holds.
        assertSame(cfm, UnitConversion.getDisplayUnit(BUnit.getUnit("cubic feet per minute")));
        // without a unit a value stays as it is
        assertEquals(5, UnitConversion.getNativeValue(5, null));
    }
}
