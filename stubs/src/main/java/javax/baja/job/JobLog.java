// Stand-in for the Niagara JobLog: the lines a job writes while it runs.
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;

public class JobLog
{
  private final List items = new ArrayList();
  public synchronized void add(JobLogItem item) { items.add(item); }
  public void message(String message) { add(new JobLogItem(JobLogItem.MESSAGE, message, null)); }
  public synchronized JobLogItem[] getItems() { return (JobLogItem[])items.toArray(new JobLogItem[items.size()]); }
}
