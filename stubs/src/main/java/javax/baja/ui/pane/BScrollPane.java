// Stand-in for the Niagara bajaui BScrollPane: holds its content widget; nothing scrolls.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;

public class BScrollPane
	extends BWidget
{
	public BScrollPane(BWidget content)
	{
		putChild("content", content);
	}

	public void setHpolicy(BScrollBarPolicy policy)
	{
	}

	public void setVpolicy(BScrollBarPolicy policy)
	{
	}

	public void setViewportBackground(BBrush brush)
	{
	}
}
