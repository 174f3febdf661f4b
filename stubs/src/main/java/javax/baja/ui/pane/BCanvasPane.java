// Stand-in for the Niagara bajaui BCanvasPane: holds its child widgets in order; view size and alignment are ignored.
package javax.baja.ui.pane;

import javax.baja.gx.BSize;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

public class BCanvasPane
	extends BWidget
{
	public void setViewSize(BSize size)
	{
	}

	public void setHalign(BHalign align)
	{
	}

	public void setValign(BValign align)
	{
	}
}
