// Stand-in for the Niagara bajaui BWidget: a component keeping enabled/visible state, child widgets and WidgetSubscribers; draws nothing.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

public class BWidget
	extends BComponent
{
	private volatile boolean enabled = true;
	private volatile boolean visible = true;
	private final List widgetSubscribers = new ArrayList();

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	// layout: nothing is laid out
	public void setBounds(double x, double y, double width, double height)
	{
	}

	public void computePreferredSize()
	{
	}

	public void relayoutSync()
	{
	}

	// focus: there is no keyboard focus to move
	public void requestFocus()
	{
	}

	public void fireFocusEvent(BFocusEvent event)
	{
	}

	/**
	 * Puts child under name, in place of the child that had that name (for panes with named parts).
	 */
	protected void putChild(String name, BWidget child)
	{
		if (get(name) != null) remove(name);
		if (child != null) add(name, child);
	}

	// used by WidgetSubscriber.subscribe/unsubscribe
	public void addWidgetSubscriber(WidgetSubscriber subscriber)
	{
		synchronized (widgetSubscribers)
		{
			if (!widgetSubscribers.contains(subscriber)) widgetSubscribers.add(subscriber);
		}
	}

	public void removeWidgetSubscriber(WidgetSubscriber subscriber)
	{
		synchronized (widgetSubscribers)
		{
			widgetSubscribers.remove(subscriber);
		}
	}

	/**
	 * Calls actionPerformed on every subscriber of this widget.
	 */
	protected void fireActionPerformed()
	{
		Object[] subscribers;
		synchronized (widgetSubscribers)
		{
			subscribers = widgetSubscribers.toArray();
		}
		BWidgetEvent event = new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this);
		for (int i = 0; i < subscribers.length; i++)
			((WidgetSubscriber) subscribers[i]).actionPerformed(event);
	}
}
