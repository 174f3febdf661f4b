// Stand-in for the Niagara bajaui BWidgetEvent: an event id and the widget it came from.
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BWidgetEvent
{
	public static final int ACTION_PERFORMED = 1;

	private final int id;
	private final BWidget widget;

	public BWidgetEvent(int id, BWidget widget)
	{
		this.id = id;
		this.widget = widget;
	}

	public int getId()
	{
		return id;
	}

	public BWidget getWidget()
	{
		return widget;
	}
}
