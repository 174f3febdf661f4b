// Stand-in for the Niagara Action: a slot invoked as doXxx(arg) on its component.
package javax.baja.sys;

public final class Action extends Slot
{
  final BValue parameterDefault;
  Action(int flags, BValue parameterDefault) { super(null, flags); this.parameterDefault = parameterDefault; }
  public BValue getParameterDefault() { return parameterDefault; }
}
