// Stand-in for the Niagara BJobService: the station service (Services/JobService) that holds the jobs.
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;

public class BJobService extends BComponent
{
  public BJob[] getJobs()
  {
    List jobs = new ArrayList();
    BComponent[] kids = getChildComponents();
    for (int i = 0; i < kids.length; i++)
      if (kids[i] instanceof BJob) jobs.add(kids[i]);
    return (BJob[])jobs.toArray(new BJob[jobs.size()]);
  }
}
