// Stand-in for the Niagara bajaui BBorder: the border kinds the product names; nothing is drawn.
package javax.baja.ui;

public final class BBorder
{
	public static final BBorder none = new BBorder("none");
	public static final BBorder solid = new BBorder("solid");
	public static final BBorder DEFAULT = solid;

	private final String tag;

	private BBorder(String tag)
	{
		this.tag = tag;
	}

	public String toString()
	{
		return tag;
	}
}
