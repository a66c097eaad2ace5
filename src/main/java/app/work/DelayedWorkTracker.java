/*
 * Defers scheduling of work specs until their next run time by posting one runnable per spec id to
 * a RunnableScheduler; when it fires, the spec is handed to workScheduler. The runnables map ties
 * each id to its pending runnable, so schedule and unschedule can cancel it.
 */
package app.work;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Meant to track {@link WorkSpec}s that have scheduled run times in the future using
 * a {@link RunnableScheduler}.</p>
 */
public class DelayedWorkTracker {

    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final WorkScheduler workScheduler;
    private final RunnableScheduler handler;
    /**
     * Keyed by work spec id; holds at most one runnable per id because schedule replaces any
     * earlier entry.
     */
    private final Map runnables = new HashMap();

    public DelayedWorkTracker(WorkScheduler scheduler, RunnableScheduler handler) {
        workScheduler = scheduler;
        this.handler = handler;
    }

    public void schedule(final WorkSpec workSpec) {
        // Cancelling the earlier runnable first keeps a rescheduled spec from being handed over
        // twice.
        Runnable runnable = (Runnable) runnables.remove(workSpec.id);
        if (runnable != null) {
            handler.cancel(runnable);
        }

        // Create a new runnable.
        runnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().a(TAG, String.format("Scheduling work %s", workSpec.id));
                workScheduler.schedule(workSpec);
            }
        };
        runnables.put(workSpec.id, runnable);

        // Schedule it in the future.
        long now = System.currentTimeMillis();
        // Turns the absolute next run time into a delay; for example, a run time 5000 ms after now
        // gives a delay of 5000.
        long triggerAt = workSpec.calculateNextRunTime() - now;
        handler.scheduleWithDelay(triggerAt, runnable);
    }

    public void unschedule(String workSpecId) {
        Runnable runnable = (Runnable) runnables.remove(workSpecId);
        if (runnable != null) {
            handler.cancel(runnable);
        }
    }
}
