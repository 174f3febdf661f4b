// Stand-in for the Niagara bajaui widget BButton: keeps its label and state, draws nothing; press() clicks it as a user does.
package javax.baja.ui;

public class BButton
	extends BWidget
{
	private final String text;

	public BButton(String text)
	{
		this.text = text == null ? "" : text;
	}

	public String getText()
	{
		return text;
	}

	/**
	 * Presses the button: if it is enabled and visible, its subscribers get actionPerformed.
	 */
	public void press()
	{
		if (isEnabled() && isVisible()) fireActionPerformed();
	}
}
