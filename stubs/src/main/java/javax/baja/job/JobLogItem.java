// Stand-in for the Niagara JobLogItem: one line of a job's log.
package javax.baja.job;

public class JobLogItem
{
  public static final int MESSAGE = 0;
  public static final int FAILED = 4;
  private final int id;
  private final String message, details;

  public JobLogItem(int id, String message, String details) { this.id = id; this.message = message; this.details = details; }
  public int getId() { return id; }
  public String getMessage() { return message; }
  public String getDetails() { return details; }
  public String toString() { return details == null ? message : message + ": " + details; }
}
