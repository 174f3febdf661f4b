// Stand-in for the Niagara Version: dotted numbers, compared part by part (a missing part is 0).
package javax.baja.util;

public class Version implements Comparable
{
  private final int[] parts;

  public Version(String s)
  {
    String[] p = s.trim().split("\\.");
    parts = new int[p.length];
    for (int i = 0; i < p.length; i++) parts[i] = Integer.parseInt(p[i]);
  }

  public Version(int[] parts) { this.parts = (int[])parts.clone(); }

  /** Part i, or -1 when the version has fewer parts. */
  public int get(int i) { return i < parts.length ? parts[i] : -1; }
  public int patch() { return get(3); }

  public int compareTo(Object o)
  {
    Version v = (Version)o;
    for (int i = 0; i < Math.max(parts.length, v.parts.length); i++)
    {
      int a = i < parts.length ? parts[i] : 0, b = i < v.parts.length ? v.parts[i] : 0;
      if (a != b) return a < b ? -1 : 1;
    }
    return 0;
  }

  public String toString()
  {
    StringBuffer s = new StringBuffer();
    for (int i = 0; i < parts.length; i++) s.append(i == 0 ? "" : ".").append(parts[i]);
    return s.toString();
  }
}
