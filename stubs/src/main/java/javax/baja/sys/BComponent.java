// Stand-in for the Niagara BComponent: a complex with actions, dynamic slots, subscribers and a place
// in a station; invoke(action, arg) calls the public doXxx(arg) method of the component.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.naming.BOrd;

public class BComponent extends BComplex
{
  final CopyOnWriteArrayList subscribers = new CopyOnWriteArrayList();
  private boolean running;
  private int autoName;

////////////////////////////////////////////////////////////////
// Dynamic slots
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue v) { return add(name, v, 0, null); }
  public Property add(String name, BValue v, int flags) { return add(name, v, flags, null); }
  public Property add(String name, BValue v, int flags, Context cx)
  {
    synchronized (this)
    {
      if (name == null)
      {
        String base = v.getType().getTypeName();
        do { name = base + (++autoName); } while (properties.containsKey(name));
      }
      addProperty(name, v, flags);
    }
    if (running && v instanceof BComponent) ((BComponent)v).start();
    // Adding a slot runs changed() and fires a changed event for the new property; Niagara calls
    // added() and fires an added event instead.
    fireChanged(getProperty(name));
    return getProperty(name);
  }

  public void remove(Property p) { remove(p.getName()); }
  /**
   * Removing a slot fires no event and calls no removed() callback, unlike Niagara.
   */
  public void remove(String name)
  {
    BValue v;
    synchronized (this)
    {
      v = (BValue)values.remove(name);
      properties.remove(name);
    }
    if (v instanceof BComponent)
    {
      ((BComponent)v).parent = null;
      ((BComponent)v).stop();
    }
  }

  /**
   * Flags are written on the shared Slot object, so for a frozen slot this changes every instance
   * of the class; Niagara keeps flags per component.
   */
  public void setFlags(Slot slot, int flags) { slot.flags = flags; }

  public synchronized BComponent[] getChildComponents()
  {
    List list = new ArrayList();
    for (Object v : values.values())
      if (v instanceof BComponent) list.add(v);
    return (BComponent[])list.toArray(new BComponent[list.size()]);
  }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public BValue invoke(Action action, BValue arg) { return invoke(action, arg, null); }

  /** The argument goes by value, as it does from Workbench to a station component. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    if (arg instanceof BComplex) arg = arg.newCopy();
    String n = action.getName();
    String methodName = "do" + Character.toUpperCase(n.charAt(0)) + n.substring(1);
    Method[] methods = getClass().getMethods();
    Method found = null;
    for (int i = 0; i < methods.length; i++)
    {
      Method m = methods[i];
      if (!m.getName().equals(methodName)) continue;
      int count = m.getParameterTypes().length;
      if (count == 1 && (arg == null || m.getParameterTypes()[0].isInstance(arg))) found = m;
      else if (count == 0 && found == null) found = m;
    }
    if (found == null) throw new IllegalArgumentException("no " + methodName + " on " + getType());
    try
    {
      Object result = found.getParameterTypes().length == 1 ? found.invoke(this, arg) : found.invoke(this);
      return (BValue)result;
    }
    catch (InvocationTargetException e)
    {
      if (e.getCause() instanceof RuntimeException) throw (RuntimeException)e.getCause();
      if (e.getCause() instanceof Error) throw (Error)e.getCause();
      throw new RuntimeException(e.getCause());
    }
    catch (IllegalAccessException e) { throw new IllegalStateException(e); }
  }

////////////////////////////////////////////////////////////////
// Station
////////////////////////////////////////////////////////////////

  /** Components are always loaded here, so leasing does nothing. */
  public void lease() { }
  public void lease(int depth) { }

  public boolean isRunning() { return running; }

  public void started() throws Exception { }

  public void stopped() throws Exception { }

  public void changed(Property p, Context cx) { }

  void start()
  {
    running = true;
    try { started(); }
    catch (Exception e) { System.err.println("[station log] " + getName() + " did not start: " + e.getMessage()); }
    BComponent[] kids = getChildComponents();
    for (int i = 0; i < kids.length; i++) kids[i].start();
  }

  void stop()
  {
    running = false;
    BComponent[] kids = getChildComponents();
    for (int i = 0; i < kids.length; i++) kids[i].stop();
    try { stopped(); }
    catch (Exception e) { System.err.println("[station log] " + getName() + " did not stop: " + e.getMessage()); }
  }

  public BComponentSpace getComponentSpace()
  {
    BComplex root = this;
    while (root.parent != null) root = root.parent;
    // A new space object is made on each call, so two calls never return the same instance, while
    // Niagara components of one station share one space.
    return new BComponentSpace((BComponent)root);
  }

  public BOrd getSlotPathOrd()
  {
    StringBuffer path = new StringBuffer();
    for (BComplex c = this; c.parent != null; c = c.parent) path.insert(0, "/" + c.name);
    return BOrd.make("slot:" + (path.length() == 0 ? "/" : path.toString()));
  }

  public BOrd getNavOrd() { return BOrd.make("station:|" + getSlotPathOrd()); }

  /**
   * Workbench sees a station component through a proxy: a copy in the same place whose properties
   * follow the component's as they change, while its Java fields stay its own.
   */
  public BComponent newProxy()
  {
    final BComponent proxy = (BComponent)newCopy();
    proxy.parent = parent;
    proxy.name = name;
    new Subscriber()
    {
      public void event(BComponentEvent e)
      {
        String n = e.getSlot().getName();
        if (proxy.getProperty(n) != null) proxy.set(n, get(n).newCopy());
      }
    }.subscribe(this);
    return proxy;
  }

////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////

  public boolean isSubscribed() { return !subscribers.isEmpty(); }

  void fireChanged(Slot slot)
  {
    if (slot instanceof Property) changed((Property)slot, null);
    BComponentEvent event = new BComponentEvent(this, slot);
    for (Object s : subscribers) ((Subscriber)s).event(event);
  }
}
