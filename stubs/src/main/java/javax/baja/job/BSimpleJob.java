// Stand-in for the Niagara BSimpleJob: a job whose work is its run(Context) method.
package javax.baja.job;

import javax.baja.sys.Context;

public abstract class BSimpleJob extends BJob
{
  public abstract void run(Context cx) throws Exception;

  void runJob()
  {
    try
    {
      run(null);
      complete(BJobState.success);
    }
    catch (JobCancelException e) { complete(BJobState.canceled); }
    catch (Throwable e) { failed(e); }
  }
}
