// Stand-in for the Niagara BComplex: a value made of slots. Frozen slots are the static Property and
// Action fields of its class, named after the field; dynamic properties are added at run time.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BComplex extends BValue
{
  private static final Map frozenSlots = new HashMap();

  final LinkedHashMap values = new LinkedHashMap();   // property name -> BValue
  final LinkedHashMap properties = new LinkedHashMap(); // property name -> Property
  BComplex parent;
  String name;

  protected BComplex()
  {
    List slots = frozenSlots(getClass());
    for (int i = 0; i < slots.size(); i++)
      if (slots.get(i) instanceof Property)
      {
        Property p = (Property)slots.get(i);
        properties.put(p.name, p);
        adopt(p.name, p.defaultValue.newCopy());
      }
  }

////////////////////////////////////////////////////////////////
// Slot definitions
////////////////////////////////////////////////////////////////

  public static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(null, flags, def); }
  public static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  public static Property newProperty(int flags, long def, BFacets facets) { return newProperty(flags, BLong.make(def), facets); }
  public static Property newProperty(int flags, double def, BFacets facets) { return newProperty(flags, BDouble.make(def), facets); }
  public static Property newProperty(int flags, float def, BFacets facets) { return newProperty(flags, BFloat.make(def), facets); }
  public static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  public static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }
  /**
   * The facets argument is dropped here and by every newProperty overload, so slots keep no
   * facets, whereas Niagara keeps them on the slot.
   */
  public static Action newAction(int flags, BValue def, BFacets facets) { return new Action(flags, def); }

  /** The frozen slots of a class, superclass slots first; each is named after its static field. */
  static synchronized List frozenSlots(Class cls)
  {
    List slots = (List)frozenSlots.get(cls);
    if (slots != null) return slots;
    slots = new ArrayList();
    if (cls.getSuperclass() != null && BComplex.class.isAssignableFrom(cls.getSuperclass()))
      slots.addAll(frozenSlots(cls.getSuperclass()));
    Field[] fields = cls.getDeclaredFields();
    try
    {
      for (int i = 0; i < fields.length; i++)
      {
        if (!Modifier.isStatic(fields[i].getModifiers()) || !Slot.class.isAssignableFrom(fields[i].getType())) continue;
        fields[i].setAccessible(true);
        Slot s = (Slot)fields[i].get(null);
        if (s == null) continue;
        if (s.name == null) s.name = fields[i].getName();
        slots.add(s);
      }
    }
    catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    frozenSlots.put(cls, slots);
    return slots;
  }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  public synchronized Property getProperty(String name) { return (Property)properties.get(name); }

  public Slot getSlot(String name)
  {
    Slot s = getProperty(name);
    return s != null ? s : getAction(name);
  }

  public Action getAction(String name)
  {
    List slots = frozenSlots(getClass());
    for (int i = 0; i < slots.size(); i++)
      if (slots.get(i) instanceof Action && ((Slot)slots.get(i)).name.equals(name)) return (Action)slots.get(i);
    return null;
  }

  /**
   * Only properties are listed, so actions never appear in this cursor or in getSlotCount, whereas
   * Niagara's getSlots and getSlotCount include actions.
   */
  public synchronized SlotCursor getSlots() { return new SlotCursor(this, new ArrayList(properties.values())); }

  public synchronized int getSlotCount() { return properties.size(); }

  public BComplex getParent() { return parent; }

  public String getName() { return name; }

  /** The display name the parent's "displayNames" map holds for this slot, else the name. */
  public String getDisplayName(Context cx)
  {
    if (parent != null && parent.get("displayNames") instanceof javax.baja.util.BNameMap)
    {
      javax.baja.util.BFormat f = ((javax.baja.util.BNameMap)parent.get("displayNames")).get(name);
      if (f != null) return f.getFormat();
    }
    return name;
  }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public synchronized BValue get(String name) { return (BValue)values.get(name); }
  public BValue get(Property p) { return get(p.name); }

  public void set(Property p, BValue v) { set(p.name, v); }
  /**
   * The context is dropped, so changed() always receives a null context, unlike Niagara, which
   * passes the caller's context on.
   */
  public void set(Property p, BValue v, Context cx) { set(p.name, v); }
  public void set(String name, BValue v)
  {
    Property p;
    synchronized (this)
    {
      p = getProperty(name);
      if (p == null) throw new IllegalArgumentException("no slot " + name + " on " + getType());
      adopt(name, v);
    }
    fireChanged(p);
  }

  public double getDouble(Property p) { return ((BNumber)get(p)).getDouble(); }
  public float getFloat(Property p) { return ((BNumber)get(p)).getFloat(); }
  public int getInt(Property p) { return ((BNumber)get(p)).getInt(); }
  public long getLong(Property p) { return ((BNumber)get(p)).getLong(); }
  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public String getString(Property p) { return get(p).toString(); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v)); }
  public void setFloat(Property p, float v, Context cx) { set(p, BFloat.make(v)); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v)); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v)); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v)); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v)); }

  /** The value as text; numbers take the "precision" facet of the context. */
  public String propertyValueToString(Property p, Context cx)
  {
    BValue v = get(p);
    BValue precision = cx == null || cx.getFacets() == null ? null : cx.getFacets().get("precision");
    if (v instanceof BNumber && precision instanceof BNumber)
      return String.format("%." + ((BNumber)precision).getInt() + "f", ((BNumber)v).getDouble());
    return String.valueOf(v);
  }

  public BValue newCopy()
  {
    try
    {
      BComplex copy = (BComplex)getClass().getDeclaredConstructor().newInstance();
      SlotCursor c = getSlots();
      while (c.next())
      {
        if (copy.getProperty(c.slot().getName()) == null)
          copy.addProperty(c.slot().getName(), c.get().newCopy(), c.slot().getFlags());
        else
          copy.adopt(c.slot().getName(), c.get().newCopy());
      }
      return copy;
    }
    catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
  }

  synchronized void addProperty(String name, BValue v, int flags)
  {
    if (properties.containsKey(name)) throw new IllegalArgumentException("duplicate slot " + name);
    properties.put(name, new Property(name, flags, v));
    adopt(name, v);
  }

  synchronized void adopt(String name, BValue v)
  {
    values.put(name, v);
    if (v instanceof BComplex)
    {
      ((BComplex)v).parent = this;
      ((BComplex)v).name = name;
    }
  }

  /** A change inside a struct is a change of the property that holds it. */
  void fireChanged(Slot slot)
  {
    if (parent != null) parent.fireChanged(parent.getProperty(name));
  }
}
