// Stand-in for the Niagara Log: named logs; trace messages are off, as in a station by default.
package javax.baja.log;

public class Log
{
  private final String name;
  private Log(String name) { this.name = name; }
  public static Log getLog(String name) { return new Log(name); }
  public void trace(String message) { }
}
