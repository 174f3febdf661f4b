// Stand-in for the Niagara Subscriber: receives the events of the components it subscribes to.
package javax.baja.sys;

public class Subscriber
{
  public void subscribe(BComponent c) { c.subscribers.addIfAbsent(this); }
  public void unsubscribe(BComponent c) { c.subscribers.remove(this); }
  public void event(BComponentEvent event) { }
}
