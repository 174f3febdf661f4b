// Stand-in for the Niagara LocalizableRuntimeException: its message is a lexicon text of a module.
package javax.baja.sys;

public class LocalizableRuntimeException extends RuntimeException
{
  private final String module;
  private final String key;
  private final Object[] args;

  public LocalizableRuntimeException(String module, String key) { this(module, key, null); }
  public LocalizableRuntimeException(String module, String key, Object[] args)
  {
    super(key);
    this.module = module;
    this.key = key;
    this.args = args;
  }

  public String getLocalizedMessage()
  {
    BModule m = BModule.find(module);
    return m == null ? key : m.getLexicon().getText(key, args);
  }
  public String getMessage() { return getLocalizedMessage(); }
}
