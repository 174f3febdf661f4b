// Stand-in for the Niagara gx BColor: a named colour, nothing more.
package javax.baja.gx;

public final class BColor
{
	public static final BColor lightGrey = new BColor("lightGrey");

	private final String name;

	private BColor(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
