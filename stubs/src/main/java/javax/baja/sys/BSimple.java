// Stand-in for the Niagara BSimple: an immutable value.
package javax.baja.sys;

public abstract class BSimple extends BValue
{
}
