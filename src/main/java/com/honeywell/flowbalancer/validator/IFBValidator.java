/*
 * validate reports pass or fail on a bean; getError describes the failure.
 */
package com.honeywell.flowbalancer.validator;

import com.honeywell.flowbalancer.dynamicbean.DynamicBean;

public interface IFBValidator
{
  public boolean validate(DynamicBean bean);

  public ValidationError getError();
}
