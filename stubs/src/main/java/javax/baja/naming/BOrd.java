// Stand-in for the Niagara BOrd: an address of an object; here "station:|slot:/a/b", "slot:/a/b"
// (from the root of the base's station) and "slot:a/b" (from the base).
package javax.baja.naming;

import javax.baja.job.BJob;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentSpace;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;

public final class BOrd extends BSimple
{
  public static final BOrd DEFAULT = new BOrd("null");
  private final String ord;
  private BOrd(String ord) { this.ord = ord; }
  public static BOrd make(String ord) { return new BOrd(ord); }

  public OrdTarget resolve() { return resolve(null); }

  public OrdTarget resolve(BObject base)
  {
    String path = ord;
    BObject current = base instanceof BComponentSpace ? ((BComponentSpace)base).getRootComponent() : base;
    if (path.startsWith("station:|"))
    {
      path = path.substring("station:|".length());
      current = null;
    }
    if (!path.startsWith("slot:")) throw new IllegalArgumentException("unresolvable ord " + ord);
    path = path.substring("slot:".length());
    if (path.startsWith("/") || current == null)
      current = current instanceof BComponent ? ((BComponent)current).getComponentSpace().getRootComponent() : Sys.getStation();
    String[] names = path.split("/");
    for (int i = 0; i < names.length; i++)
    {
      if (names[i].length() == 0) continue;
      BObject next = current instanceof BComplex ? ((BComplex)current).get(names[i]) : null;
      if (next == null) throw new IllegalArgumentException("unresolved ord " + ord);
      current = next;
    }
    // only Workbench resolves job ords here: it gets a proxy of the station's job
    return new OrdTarget(current instanceof BJob ? ((BJob)current).newProxy() : current);
  }

  public BObject get(BObject base) { return resolve(base).get(); }

  public String toString() { return ord; }
  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).ord.equals(ord); }
  public int hashCode() { return ord.hashCode(); }
}
