// Stand-in for the Niagara bajaui WidgetSubscriber: subscribes to widgets and is told when they are acted on.
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class WidgetSubscriber
{
	public void subscribe(BWidget widget)
	{
		widget.addWidgetSubscriber(this);
	}

	public void unsubscribe(BWidget widget)
	{
		widget.removeWidgetSubscriber(this);
	}

	/**
	 * Called when a subscribed button is pressed or a list item selected.
	 */
	public void actionPerformed(BWidgetEvent event)
	{
	}
}
