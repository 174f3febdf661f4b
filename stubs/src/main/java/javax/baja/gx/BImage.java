// Stand-in for the Niagara gx BImage: a blank placeholder, as the image art is missing.
package javax.baja.gx;

import javax.baja.naming.BOrd;

public final class BImage
{
	private final BOrd ord;

	private BImage(BOrd ord)
	{
		this.ord = ord;
	}

	public static BImage make(BOrd ord)
	{
		return new BImage(ord);
	}

	public String toString()
	{
		return "blank image " + ord;
	}
}
