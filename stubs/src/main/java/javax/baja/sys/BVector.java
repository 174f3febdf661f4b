// Stand-in for the Niagara BVector: an ordered list of named values.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

public class BVector extends BComponent
{
  public Object[] getChildren(Class cls)
  {
    List list = new ArrayList();
    SlotCursor c = getSlots();
    while (c.next())
      if (cls.isInstance(c.get())) list.add(c.get());
    return list.toArray((Object[])java.lang.reflect.Array.newInstance(cls, list.size()));
  }
}
