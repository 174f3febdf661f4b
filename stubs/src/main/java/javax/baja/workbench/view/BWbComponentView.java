// Stand-in for the Niagara Workbench BWbComponentView: loadValue/deactivated from the host; registered component events reach handleComponentEvent.
package javax.baja.workbench.view;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;

public class BWbComponentView
	extends BWbView
{
	private volatile BObject currentValue;
	private final Subscriber eventSubscriber = new ViewSubscriber(this);

	/**
	 * Loads the view on value: remembers it and calls doLoadValue.
	 */
	public void loadValue(BObject value, Context cx)
	{
		currentValue = value;
		try
		{
			doLoadValue(value, cx);
		}
		catch (Exception e)
		{
			System.out.println("ERROR   [" + getClass().getName() + "] cannot load the view: " + e);
			e.printStackTrace();
		}
	}

	protected void doLoadValue(BObject value, Context cx)
		throws Exception
	{
	}

	public BObject getCurrentValue()
	{
		return currentValue;
	}

	public void registerForComponentEvents(BComponent component)
	{
		eventSubscriber.subscribe(component);
	}

	public void unregisterForComponentEvents(BComponent component)
	{
		eventSubscriber.unsubscribe(component);
	}

	/**
	 * Called with each event of a component the view registered for.
	 */
	public void handleComponentEvent(BComponentEvent event)
	{
	}

	private static class ViewSubscriber
		extends Subscriber
	{
		private final BWbComponentView view;

		ViewSubscriber(BWbComponentView view)
		{
			this.view = view;
		}

		public void event(BComponentEvent event)
		{
			view.handleComponentEvent(event);
		}
	}
}
