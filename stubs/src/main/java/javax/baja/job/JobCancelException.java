// Stand-in for the Niagara JobCancelException: thrown by a job's run to end it as canceled.
package javax.baja.job;

public class JobCancelException extends RuntimeException
{
}
