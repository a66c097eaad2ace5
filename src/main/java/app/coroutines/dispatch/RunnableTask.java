/*
 * Scheduler task that wraps a plain Runnable and runs it directly, and that prints the block's
 * E_2.a and E_2.b values with its submission time and SchedulerUtils mode name.
 */
package app.coroutines.dispatch;

import o6.E_2;

final class RunnableTask extends SchedulerTask {
    public final Runnable block;

    public RunnableTask(Runnable block, long submissionTime, boolean isBlocking) {
        super(submissionTime, isBlocking);
        this.block = block;
    }

    @Override
    public void run() {
        block.run();
    }

    @Override
    public String toString() {
        return "Task[" + E_2.a(block) + '@' + E_2.b(block) + ", " + submissionTime + ", " + SchedulerUtils.getTaskModeName(isBlocking) + ']';
    }
}
