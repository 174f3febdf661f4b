// Stand-in for the Niagara Context: facets that go with a call.
package javax.baja.sys;

public interface Context
{
  BFacets getFacets();
}
