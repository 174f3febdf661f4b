// Stand-in for the Niagara gx BFont: name, size and style are kept, nothing is rendered.
package javax.baja.gx;

public final class BFont
{
	public static final BFont DEFAULT = new BFont("SansSerif", 12, 0);

	private final String name;
	private final double size;
	private final int style;

	private BFont(String name, double size, int style)
	{
		this.name = name;
		this.size = size;
		this.style = style;
	}

	public static BFont make(String name, double size, int style)
	{
		return new BFont(name, size, style);
	}

	public static BFont make(String name, double size)
	{
		return new BFont(name, size, 0);
	}

	public String getName()
	{
		return name;
	}

	public String toString()
	{
		return name + " " + size + (style != 0 ? " style " + style : "");
	}
}
