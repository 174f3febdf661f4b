// Stand-in for the Niagara bajaui enum BValign: vertical alignment values, used by nothing but layout.
package javax.baja.ui.enums;

public final class BValign
{
	public static final BValign top = new BValign("top");
	public static final BValign center = new BValign("center");

	private final String tag;

	private BValign(String tag)
	{
		this.tag = tag;
	}

	public String toString()
	{
		return tag;
	}
}
