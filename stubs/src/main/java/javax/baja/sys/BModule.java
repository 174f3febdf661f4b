// Stand-in for the Niagara BModule: one classpath root holding META-INF/module.xml (its name and the
// types it registers) and module.lexicon (its texts).
package javax.baja.sys;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.util.Lexicon;

public final class BModule extends BObject
{
  private static final Map byRoot = new HashMap();
  private static final Pattern NAME = Pattern.compile("<module\\s+name=\"([^\"]+)\"");
  private static final Pattern TYPE = Pattern.compile("<type\\s+name=\"([^\"]+)\"\\s+class=\"([^\"]+)\"");

  private final String root;
  private final String name;
  private final Map types = new LinkedHashMap(); // type name -> class name
  private Lexicon lexicon;

  private BModule(String root, String xml)
  {
    this.root = root;
    Matcher m = NAME.matcher(xml);
    name = m.find() ? m.group(1) : root;
    Matcher t = TYPE.matcher(xml);
    while (t.find()) types.put(t.group(1), t.group(2));
  }

  public String getModuleName() { return name; }

  public synchronized Lexicon getLexicon()
  {
    if (lexicon == null) lexicon = new Lexicon(read("module.lexicon"));
    return lexicon;
  }

  String getTypeClassName(String typeName) { return (String)types.get(typeName); }

  public String toString() { return name; }

  /** The module of the classpath root a class was loaded from. */
  static synchronized BModule of(Class cls)
  {
    URL location = cls.getProtectionDomain().getCodeSource().getLocation();
    String root = location.toString();
    if (root.endsWith(".jar")) root = "jar:" + root + "!/";
    else if (!root.endsWith("/")) root = root + "/";
    BModule m = (BModule)byRoot.get(root);
    if (m == null)
    {
      m = new BModule(root, readUrl(root + "META-INF/module.xml"));
      byRoot.put(root, m);
    }
    return m;
  }

  /** Every module on the classpath, found by its META-INF/module.xml. */
  static synchronized List all()
  {
    List list = new ArrayList();
    try
    {
      Enumeration e = Thread.currentThread().getContextClassLoader().getResources("META-INF/module.xml");
      while (e.hasMoreElements())
      {
        String url = e.nextElement().toString();
        String root = url.substring(0, url.length() - "META-INF/module.xml".length());
        BModule m = (BModule)byRoot.get(root);
        if (m == null) byRoot.put(root, m = new BModule(root, readUrl(url)));
        list.add(m);
      }
    }
    catch (java.io.IOException ex) { throw new IllegalStateException(ex); }
    return list;
  }

  public static BModule find(String moduleName)
  {
    List modules = all();
    for (int i = 0; i < modules.size(); i++)
      if (((BModule)modules.get(i)).name.equals(moduleName)) return (BModule)modules.get(i);
    return null;
  }

  private String read(String file) { return readUrl(root + file); }

  private static String readUrl(String url)
  {
    try (InputStream in = new URL(url).openStream())
    {
      return new String(in.readAllBytes(), "UTF-8");
    }
    catch (java.io.IOException e) { return ""; }
  }
}
