/*
 * Requires "minAirFlowSetpoint" to be finite and zero or more.
 */
package com.honeywell.flowbalancer.validator;

public class ChangeMinFlowSetpointValidator
  extends NumberValidator
{
  public ChangeMinFlowSetpointValidator()
  {
    super("minAirFlowSetpoint", "minSetpointLabel", true);
  }
}
