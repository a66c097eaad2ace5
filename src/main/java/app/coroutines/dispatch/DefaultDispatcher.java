/*
 * Singleton dispatcher backed by a scheduler built from the SchedulerUtils pool settings; it
 * refuses to close and narrows parallelism only below the core pool size.
 */
package app.coroutines.dispatch;

import o6.A_2;

public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher instance = new DefaultDispatcher();

    private DefaultDispatcher() {
        super(SchedulerUtils.CORE_POOL_SIZE, SchedulerUtils.MAX_POOL_SIZE, SchedulerUtils.IDLE_WORKER_KEEP_ALIVE_NS, SchedulerUtils.SCHEDULER_NAME);
    }

    @Override
    public A_2 K0(int parallelism, String name) {
        q6.k_2.a(parallelism);
        // A parallelism of at least CORE_POOL_SIZE returns q6.k_2.b(this, name) instead of the
        // limited view from super.
        return parallelism >= SchedulerUtils.CORE_POOL_SIZE ? q6.k_2.b(this, name) : super.K0(parallelism, name);
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
