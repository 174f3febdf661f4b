// Stand-in for the Niagara bajaui enum BHalign: horizontal alignment values, used by nothing but layout.
package javax.baja.ui.enums;

public final class BHalign
{
	public static final BHalign left = new BHalign("left");
	public static final BHalign center = new BHalign("center");

	private final String tag;

	private BHalign(String tag)
	{
		this.tag = tag;
	}

	/** 0 = left, 1 = center. */
	public static BHalign make(int ordinal)
	{
		if (ordinal == 0) return left;
		if (ordinal == 1) return center;
		throw new IllegalArgumentException("BHalign " + ordinal);
	}

	public String toString()
	{
		return tag;
	}
}
