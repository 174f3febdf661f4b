// Stand-in for the Niagara bajaui BBorderPane: holds an optional title widget, then its content; border, padding and fill are ignored.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

public class BBorderPane
	extends BWidget
{
	public BBorderPane()
	{
	}

	public BBorderPane(BWidget content)
	{
		setContent(content);
	}

	public BBorderPane(BWidget content, BWidget title)
	{
		putChild("title", title);
		setContent(content);
	}

	public BBorderPane(BWidget content, BBorder border, BInsets padding)
	{
		setContent(content);
	}

	public void setContent(BWidget content)
	{
		putChild("content", content);
	}

	public void setBorder(BBorder border)
	{
	}

	public void setPadding(BInsets padding)
	{
	}

	public void setFill(BBrush fill)
	{
	}
}
