// Stand-in for the Niagara bajaui BGridPane: holds its child widgets in order and its column count; gaps and alignment are ignored.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

public class BGridPane
	extends BWidget
{
	private final int columnCount;

	public BGridPane(int columnCount)
	{
		this.columnCount = columnCount;
	}

	public BGridPane(int columnCount, BWidget[] children)
	{
		this(columnCount);
		for (int i = 0; i < children.length; i++)
			add(null, children[i]);
	}

	/** For the host, which prints a row per line. */
	public int getColumnCount()
	{
		return columnCount;
	}

	public void setColumnGap(double gap)
	{
	}

	public void setRowGap(double gap)
	{
	}

	public void setColumnAlign(BHalign align)
	{
	}

	public void setRowAlign(BValign align)
	{
	}

	public void setHalign(BHalign align)
	{
	}

	public void setValign(BValign align)
	{
	}
}
