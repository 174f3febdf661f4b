// Stand-in for the Niagara gx BBrush: remembers how it was made, paints nothing.
package javax.baja.gx;

public final class BBrush
{
	private final String spec;

	private BBrush(String spec)
	{
		this.spec = spec;
	}

	public static BBrush make(String spec)
	{
		return new BBrush(spec);
	}

	public static BBrush makeSolid(BColor color)
	{
		return new BBrush(String.valueOf(color));
	}

	public String toString()
	{
		return spec;
	}
}
