// Stand-in for the Niagara bajaui widget BTextField: keeps its text and editable state; no caret, no focus.
package javax.baja.ui;

public class BTextField
	extends BWidget
{
	private volatile String text = "";
	private volatile boolean editable = true;

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text == null ? "" : text;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	public void setCaretBlinking(boolean blinking)
	{
	}
}
