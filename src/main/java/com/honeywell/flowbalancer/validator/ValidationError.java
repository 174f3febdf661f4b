/*
 * Holds a message key and its arguments; getArgs returns a copy, so callers can't change the
 * stored array.
 */
package com.honeywell.flowbalancer.validator;

public class ValidationError
{
  private String message;
  private Object[] args;

  public ValidationError(String message, Object[] args)
  {
    this.message = message;
    this.args = args;
  }

  public String getMessage()
  {
    return this.message;
  }

  public Object[] getArgs()
  {
    return this.args.clone();
  }
}
