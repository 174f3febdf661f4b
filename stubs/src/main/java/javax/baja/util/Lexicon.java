// Stand-in for the Niagara Lexicon: the key=text lines of a module's module.lexicon; {0}.. take arguments.
package javax.baja.util;

import java.util.HashMap;
import java.util.Map;

public class Lexicon
{
  private final Map texts = new HashMap();

  public Lexicon(String source)
  {
    String[] lines = source.split("\r?\n");
    for (int i = 0; i < lines.length; i++)
    {
      String line = lines[i].trim();
      int eq = line.indexOf('=');
      if (line.startsWith("#") || eq < 0) continue;
      texts.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim().replace("\\n", "\n"));
    }
  }

  /** The text of a key, or null when the lexicon lacks it. */
  public String get(String key) { return (String)texts.get(key); }

  /** The text of a key, or the key itself when the lexicon lacks it. */
  public String getText(String key) { return getText(key, null); }

  public String getText(String key, Object[] args)
  {
    String text = texts.containsKey(key) ? (String)texts.get(key) : key;
    for (int i = 0; args != null && i < args.length; i++) text = text.replace("{" + i + "}", String.valueOf(args[i]));
    return text;
  }
}
