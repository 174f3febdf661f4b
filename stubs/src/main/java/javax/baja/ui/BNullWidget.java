// Stand-in for the Niagara bajaui BNullWidget: an empty widget.
package javax.baja.ui;

public class BNullWidget
	extends BWidget
{
}
