// Stand-in for the Niagara BasicContext.
package javax.baja.sys;

public class BasicContext implements Context
{
  private final BFacets facets;
  public BasicContext() { this(null, BFacets.DEFAULT); }
  /**
   * The base context is dropped here, unlike Niagara's BasicContext, which keeps it.
   */
  public BasicContext(Context base, BFacets facets) { this.facets = facets; }
  public BFacets getFacets() { return facets; }
}
