/*
 * Each validator reads one named value from a DynamicBean. check gives it a bad value and expects
 * false with an error key and arguments. It then replaces the value with a good one and expects
 * true with the error cleared.
 */
package com.honeywell.flowbalancer.validator;

import static org.junit.jupiter.api.Assertions.*;

import com.honeywell.flowbalancer.dynamicbean.DynamicBean;
import org.junit.jupiter.api.Test;

class ValidatorsTest
{
  /**
   * The arguments hold the label key and the bad value as text; for example, 0 appears as "0.0"
   * because it is printed as a double.
   */
  private static void check(IFBValidator v, String name, double bad, double good, String key, Object[] args)
  {
    DynamicBean bean = new DynamicBean();
    bean.add(name, bad);
    assertFalse(v.validate(bean));
    assertEquals(key, v.getError().getMessage());
    assertArrayEquals(args, v.getError().getArgs());
    // Adding the same name again replaces the value, and a passing validate must reset getError to
    // null.
    bean.add(name, good);
    assertTrue(v.validate(bean));
    assertNull(v.getError());
  }

  @Test
  void greaterThanZero()
  {
    // Zero fails the positive checks with notPositive, while 1.5 and 800 pass.
    check(new ApplyKFactorValidator(), "kFactor", 0, 1.5, "validation.notPositive", new Object[] { "kFactorLabel", "0.0" });
    check(new ChangeMaxFlowSetpointValidator(), "maxAirFlowSetpoint", 0, 800, "validation.notPositive", new Object[] { "maxSetpointLabel", "0.0" });
  }

  @Test
  void notBelowZero()
  {
    // For the measured flow and the min setpoint, zero is allowed and only -1 fails, with the
    // negative key.
    check(new ApplyMeasuredAirFlowValidator(), "actualFlow", -1, 0, "validation.negative", new Object[] { "measuredFlowLabel", "-1.0" });
    check(new ChangeMinFlowSetpointValidator(), "minAirFlowSetpoint", -1, 0, "validation.negative", new Object[] { "minSetpointLabel", "-1.0" });
  }

  @Test
  void notFiniteIsNotANumber()
  {
    // Infinity is reported as not a number, and its arguments carry only the label, with no value.
    check(new ApplyKFactorValidator(), "kFactor", Double.POSITIVE_INFINITY, 1.5, "validation.notNumber", new Object[] { "kFactorLabel" });
  }
}
