// Stand-in for the Niagara bajaui widget BLabel: keeps its text; icon, font, colour and alignment are ignored.
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.ui.enums.BHalign;

public class BLabel
	extends BWidget
{
	private volatile String text;

	public BLabel()
	{
		this("");
	}

	public BLabel(String text)
	{
		this.text = text == null ? "" : text;
	}

	public BLabel(BImage image, String text)
	{
		this(text);
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text == null ? "" : text;
	}

	public void setFont(BFont font)
	{
	}

	public void setForeground(BBrush brush)
	{
	}

	public void setHalign(BHalign align)
	{
	}

	public void setTextIconGap(double gap)
	{
	}
}
