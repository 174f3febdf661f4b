// Stand-in for the Niagara BFrozenEnum: an enum whose range is the public static constants of its class;
// the tag is the constant's name, the display tag its lexicon text "<TypeName>.<tag>" or the tag spaced out.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class BFrozenEnum extends BEnum
{
  private final int ordinal;
  private String tag;
  private BEnumRange range;

  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public String getTag()
  {
    getRange();
    return tag;
  }

  public String getDisplayTag(Context cx)
  {
    String text = getType().getModule().getLexicon().get(getType().getTypeName() + "." + getTag());
    return text != null ? text : getTag().replaceAll("([a-z])([A-Z])", "$1 $2");
  }

  public synchronized BEnumRange getRange()
  {
    if (range != null) return range;
    List items = new ArrayList();
    try
    {
      Field[] fields = getClass().getFields();
      for (int i = 0; i < fields.length; i++)
      {
        int m = fields[i].getModifiers();
        if (Modifier.isStatic(m) && fields[i].getType() == getClass())
        {
          BFrozenEnum e = (BFrozenEnum)fields[i].get(null);
          e.tag = fields[i].getName();
          items.add(e);
        }
      }
    }
    catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    BEnumRange r = new BEnumRange(items);
    for (int i = 0; i < items.size(); i++) ((BFrozenEnum)items.get(i)).range = r;
    return r;
  }
}
