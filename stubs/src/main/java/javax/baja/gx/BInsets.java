// Stand-in for the Niagara gx BInsets: keeps one padding value, lays out nothing.
package javax.baja.gx;

public final class BInsets
{
	public static final BInsets DEFAULT = new BInsets(0.0);

	private final double size;

	private BInsets(double size)
	{
		this.size = size;
	}

	public static BInsets make(double size)
	{
		return new BInsets(size);
	}

	public String toString()
	{
		return String.valueOf(size);
	}
}
