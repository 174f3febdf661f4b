// Stand-in for the Niagara bajaui BWindowEvent: tells a dialog it was closed.
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BWindowEvent
	extends BWidgetEvent
{
	public static final int WINDOW_CLOSED = 202;

	public BWindowEvent(int id, BWidget source)
	{
		super(id, source);
	}
}
