// Stand-in for the Niagara BFormat: text with %a.b% parts filled from an object's slots (numbers with 2 decimals).
package javax.baja.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.sys.BComplex;
import javax.baja.sys.BNumber;
import javax.baja.sys.BSimple;

public final class BFormat extends BSimple
{
  private static final Pattern PART = Pattern.compile("%([^%]+)%");
  private final String format;
  private BFormat(String format) { this.format = format; }
  public static BFormat make(String format) { return new BFormat(format); }
  public String getFormat() { return format; }

  /**
   * Only slot paths are filled here; Niagara's BFormat also runs calls such as lexicon(...).
   */
  public String format(Object obj)
  {
    Matcher m = PART.matcher(format);
    StringBuffer out = new StringBuffer();
    while (m.find())
    {
      Object v = obj;
      String[] path = m.group(1).split("\\.");
      for (int i = 0; i < path.length && v instanceof BComplex; i++) v = ((BComplex)v).get(path[i]);
      // Numbers always get two decimals in this stub rather than Niagara's facet-based formatting.
      String text = v instanceof BNumber ? String.format("%.2f", ((BNumber)v).getDouble()) : String.valueOf(v);
      m.appendReplacement(out, Matcher.quoteReplacement(text));
    }
    m.appendTail(out);
    return out.toString();
  }

  public String toString() { return format; }
}
