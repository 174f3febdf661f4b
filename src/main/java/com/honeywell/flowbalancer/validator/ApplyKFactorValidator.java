/*
 * Requires the bean's "kFactor" entry to be finite and above zero.
 */
package com.honeywell.flowbalancer.validator;

public class ApplyKFactorValidator
  extends NumberValidator
{
  public ApplyKFactorValidator()
  {
    super("kFactor", "kFactorLabel", false);
  }
}
