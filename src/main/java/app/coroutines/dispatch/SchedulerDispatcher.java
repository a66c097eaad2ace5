/*
 * Base dispatcher holding one CoroutineScheduler built from the pool sizes, keep-alive time and
 * name given to its constructor. I0 submits runnables with both flags false, while
 * dispatchToScheduler lets callers such as IoDispatcher pick the flags.
 */
package app.coroutines.dispatch;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

import o6.X_2;

public abstract class SchedulerDispatcher extends X_2 {
    private CoroutineScheduler coroutineScheduler;
    private final int corePoolSize;
    private final long idleWorkerKeepAliveNs;
    private final int maxPoolSize;
    private final String schedulerName;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        // The scheduler is built last because createScheduler reads the four fields assigned just
        // above.
        this.coroutineScheduler = createScheduler();
    }

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
    }

    @Override
    public void I0(kotlin.coroutines.d_2 context, Runnable runnable) {
        CoroutineScheduler.B(coroutineScheduler, runnable, false, false, 6, null);
    }

    public final void dispatchToScheduler(Runnable command, boolean taskContext, boolean fair) {
        coroutineScheduler.u(command, taskContext, fair);
    }
}
