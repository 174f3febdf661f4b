// Stand-in for the Niagara bajaui BEdgePane: holds its top, left, right and bottom widgets as named children.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BEdgePane
	extends BWidget
{
	public void setTop(BWidget widget)
	{
		putChild("top", widget);
	}

	public void setLeft(BWidget widget)
	{
		putChild("left", widget);
	}

	public void setRight(BWidget widget)
	{
		putChild("right", widget);
	}

	public void setBottom(BWidget widget)
	{
		putChild("bottom", widget);
	}
}
