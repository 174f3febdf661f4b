// Stand-in for the Niagara bajaui widget BList: keeps its items and selection; select(int) picks as a user does.
package javax.baja.ui.list;

import java.util.ArrayList;
import java.util.List;

import javax.baja.ui.BWidget;

public class BList
	extends BWidget
{
	private final List items = new ArrayList();
	private volatile int selected = -1;

	public synchronized void addItem(Object item)
	{
		items.add(item);
	}

	public synchronized int getItemCount()
	{
		return items.size();
	}

	public synchronized Object getItem(int index)
	{
		return items.get(index);
	}

	public synchronized Object getSelectedItem()
	{
		return selected >= 0 && selected < items.size() ? items.get(selected) : null;
	}

	/**
	 * Selects from code (-1 = nothing): nobody is told.
	 */
	public synchronized void setSelectedIndex(int index)
	{
		selected = index >= 0 && index < items.size() ? index : -1;
	}

	/**
	 * Selects as a user does: the subscribers get actionPerformed.
	 */
	public void select(int index)
	{
		setSelectedIndex(index);
		fireActionPerformed();
	}
}
