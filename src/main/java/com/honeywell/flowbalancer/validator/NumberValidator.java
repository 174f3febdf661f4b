/*
 * Checks that one named bean entry is a finite Double, then that it is above zero or, when zero is
 * allowed, not negative. validate clears the previous error first, so getError describes only the
 * latest call and is null after a pass.
 */
package com.honeywell.flowbalancer.validator;

import com.honeywell.flowbalancer.dynamicbean.DynamicBean;

public abstract class NumberValidator
  implements IFBValidator
{
  private String name;
  private String label;
  private boolean zeroAllowed;
  private ValidationError error;

  protected NumberValidator(String name, String label, boolean zeroAllowed)
  {
    this.name = name;
    this.label = label;
    this.zeroAllowed = zeroAllowed;
  }

  public boolean validate(DynamicBean bean)
  {
    this.error = null;
    Object value = bean.get(this.name);
    if (!(value instanceof Double) || ((Double)value).isNaN() || ((Double)value).isInfinite())
    {
      // Missing entries, non-Double values such as Integer or String, NaN and infinities all give
      // validation.notNumber.
      this.error = new ValidationError("validation.notNumber", new Object[] { this.label });
      return false;
    }
    double number = ((Double)value).doubleValue();
    // For example, with zero allowed, 0 passes and -1 fails with validation.negative; without it,
    // 0 fails with validation.notPositive and the arguments label and "0.0".
    if (this.zeroAllowed ? number < 0 : number <= 0)
    {
      String key = this.zeroAllowed ? "validation.negative" : "validation.notPositive";
      this.error = new ValidationError(key, new Object[] { this.label, String.valueOf(number) });
      return false;
    }
    return true;
  }

  public ValidationError getError()
  {
    return this.error;
  }
}
