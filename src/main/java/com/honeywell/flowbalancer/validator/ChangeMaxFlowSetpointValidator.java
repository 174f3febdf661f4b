/*
 * Requires "maxAirFlowSetpoint" to be a finite number above zero.
 */
package com.honeywell.flowbalancer.validator;

public class ChangeMaxFlowSetpointValidator
  extends NumberValidator
{
  public ChangeMaxFlowSetpointValidator()
  {
    super("maxAirFlowSetpoint", "maxSetpointLabel", false);
  }
}
