// Stand-in for the Niagara bajaui widget BListDropDown: a BList with one item selected; select(int) picks as a user does.
package javax.baja.ui;

import javax.baja.ui.list.BList;

public class BListDropDown
	extends BWidget
{
	private final BList list = new BList();

	public BList getList()
	{
		return list;
	}

	public Object getSelectedItem()
	{
		return list.getSelectedItem();
	}

	/**
	 * Selects from code: nobody is told.
	 */
	public void setSelectedIndex(int index)
	{
		list.setSelectedIndex(index);
	}

	/**
	 * Selects as a user does: the list's subscribers, then the drop-down's, get actionPerformed.
	 */
	public void select(int index)
	{
		list.select(index);
		fireActionPerformed();
	}
}
