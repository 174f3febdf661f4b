// Stand-in for the Niagara BComponentSpace: the tree under a station root; everything is local, so sync does nothing.
package javax.baja.sys;

public class BComponentSpace extends BObject
{
  private final BComponent root;
  BComponentSpace(BComponent root) { this.root = root; }
  public BComponent getRootComponent() { return root; }
  public void sync() { }
}
