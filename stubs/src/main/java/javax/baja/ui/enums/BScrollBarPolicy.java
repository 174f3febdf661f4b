// Stand-in for the Niagara bajaui enum BScrollBarPolicy: the one value the product names.
package javax.baja.ui.enums;

public final class BScrollBarPolicy
{
	public static final BScrollBarPolicy asNeeded = new BScrollBarPolicy("asNeeded");

	private final String tag;

	private BScrollBarPolicy(String tag)
	{
		this.tag = tag;
	}

	public String toString()
	{
		return tag;
	}
}
