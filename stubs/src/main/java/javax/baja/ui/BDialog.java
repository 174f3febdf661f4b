// Stand-in for the Niagara bajaui BDialog: static dialogs print to standard output (confirm reads stdin); a modal open() blocks until close().
package javax.baja.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.baja.ui.event.BWindowEvent;

public class BDialog
	extends BWidget
{
	public static final int YES = 4;
	public static final int NO = 8;

	private static BufferedReader reader;
	private static InputStream readerSource;

	private String title;
	private boolean modal;
	private BWidget content;
	private int opens;
	private int closes;

	public BDialog()
	{
		this(null, "", true);
	}

	public BDialog(BWidget parent, String title, boolean modal)
	{
		this.title = title;
		this.modal = modal;
	}

	/**
	 * Reads one line of standard input (null at its end). Everything that reads standard input goes through
	 * here, so that no line is lost to another reader's buffer.
	 */
	public static synchronized String readLine()
	{
		if (reader == null || readerSource != System.in)
		{
			readerSource = System.in;
			reader = new BufferedReader(new InputStreamReader(System.in));
		}
		try
		{
			return reader.readLine();
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public static void error(BWidget owner, String title, String message)
	{
		System.out.println("ERROR   [" + title + "] " + message);
	}

	public static void message(BWidget owner, String title, String message)
	{
		System.out.println("MESSAGE [" + title + "] " + message);
	}

	/**
	 * Prints the question and reads the answer: yes or y gives YES, anything else (or no input) NO.
	 */
	public static int confirm(BWidget owner, String title, String message)
	{
		System.out.println("CONFIRM [" + title + "] " + message + " (yes/no)");
		String answer = readLine();
		if (answer == null) return NO;
		System.out.println("> " + answer);
		answer = answer.trim().toLowerCase();
		return answer.equals("yes") || answer.equals("y") ? YES : NO;
	}

	public void setContent(BWidget content)
	{
		this.content = content;
	}

	public void setResizable(boolean resizable)
	{
	}

	public void setBoundsCenteredOnScreen()
	{
	}

	/**
	 * True from construction (or from open()) until close().
	 */
	public synchronized boolean isShowing()
	{
		return closes < Math.max(opens, 1);
	}

	/**
	 * Opens the dialog; a modal one blocks until close(). When close() came before open(), returns at once.
	 */
	public void open()
	{
		synchronized (this)
		{
			opens++;
			while (modal && closes < opens)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	public void close()
	{
		synchronized (this)
		{
			closes++;
			notifyAll();
		}
		windowClosed(new BWindowEvent(BWindowEvent.WINDOW_CLOSED, this));
	}

	public void windowClosed(BWindowEvent event)
	{
	}

	public String toString()
	{
		return "dialog [" + title + "]";
	}
}
