/*
 * Runnable base that records a submission time and a blocking flag; the no-argument constructor
 * starts them at zero and false.
 */
package app.coroutines.dispatch;

public abstract class SchedulerTask implements Runnable {
    public long submissionTime;
    public boolean isBlocking;

    public SchedulerTask(long submissionTime, boolean isBlocking) {
        this.submissionTime = submissionTime;
        this.isBlocking = isBlocking;
    }

    public SchedulerTask() {
        this(0L, false);
    }
}
