/*
 * Requires the bean's "actualFlow" entry to be finite and not negative.
 */
package com.honeywell.flowbalancer.validator;

public class ApplyMeasuredAirFlowValidator
  extends NumberValidator
{
  public ApplyMeasuredAirFlowValidator()
  {
    super("actualFlow", "measuredFlowLabel", true);
  }
}
