// Stand-in for the Niagara bajaui BFocusEvent: a focus gained (1004) or lost (1005) event; there is no focus to move.
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BFocusEvent
	extends BWidgetEvent
{
	public BFocusEvent(int id, BWidget source, boolean temporary)
	{
		super(id, source);
	}
}
