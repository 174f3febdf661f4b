// Stand-in for the Niagara Workbench BWbView: a widget holding the view's content (read by the host) and attached widgets; nothing is shown.
package javax.baja.workbench.view;

import java.util.ArrayList;
import java.util.List;

import javax.baja.ui.BWidget;

public class BWbView
	extends BWidget
{
	private volatile BWidget content;
	private final List attached = new ArrayList();

	public BWidget getContent()
	{
		return content;
	}

	public void setContent(BWidget content)
	{
		this.content = content;
	}

	/**
	 * Attaches a widget (for example a job bar) to the view.
	 */
	public void attach(BWidget widget)
	{
		attached.add(widget);
	}

	/** Called by the host when the user leaves the view. */
	public void deactivated()
	{
	}
}
