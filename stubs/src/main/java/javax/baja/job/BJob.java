// Stand-in for the Niagara BJob: a task run by the station's JobService, with its state, progress,
// start time and log.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

public abstract class BJob extends BComponent
{
  public static final Property jobState = newProperty(0, BJobState.unknown, null);
  public static final Property progress = newProperty(0, 0, null);
  public static final Property startTime = newProperty(0, BAbsTime.DEFAULT, null);

  private final JobLog log = new JobLog();

  public BJobState getJobState() { return (BJobState)get(jobState); }
  public BAbsTime getStartTime() { return (BAbsTime)get(startTime); }
  public int getProgress() { return getInt(progress); }
  public JobLog log() { return log; }
  public void progress(int percent) { setInt(progress, percent, null); }
  public boolean isAlive() { return isRunning(); }

  /** Adds the job to the station's JobService and runs it on its own thread; returns its ord. */
  public BOrd submit(Context cx)
  {
    BJobService service = (BJobService)BOrd.make("station:|slot:/Services/JobService").get(null);
    service.add(null, this);
    set(startTime, BAbsTime.now());
    set(jobState, BJobState.running);
    Thread thread = new Thread(new Runnable() { public void run() { runJob(); } }, getName());
    thread.setDaemon(true);
    thread.start();
    return getNavOrd();
  }

  abstract void runJob();

  public void cancel() { if (getJobState() == BJobState.running) set(jobState, BJobState.canceling); }

  public void failed(Throwable e)
  {
    log.add(new JobLogItem(JobLogItem.FAILED, "Job failed", String.valueOf(e.getMessage())));
    complete(BJobState.failed);
  }

  /** Ends the job in the given state; a job that has already ended keeps its state. */
  public synchronized void complete(BJobState state)
  {
    if (getJobState().isComplete()) return;
    progress(state == BJobState.success ? 100 : getProgress());
    set(jobState, state);
  }
}
