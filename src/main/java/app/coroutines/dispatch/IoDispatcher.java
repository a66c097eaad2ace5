/*
 * Singleton dispatcher that sends every runnable to the default dispatcher's scheduler with
 * taskContext set to true and fair false; limiting is skipped once parallelism reaches
 * MAX_POOL_SIZE.
 */
package app.coroutines.dispatch;

import o6.A_2;

final class IoDispatcher extends A_2 {
    public static final IoDispatcher instance = new IoDispatcher();

    private IoDispatcher() {
    }

    @Override
    public void I0(kotlin.coroutines.d_2 context, Runnable runnable) {
        DefaultDispatcher.instance.dispatchToScheduler(runnable, true, false);
    }

    @Override
    public A_2 K0(int parallelism, String name) {
        q6.k_2.a(parallelism);
        return parallelism >= SchedulerUtils.MAX_POOL_SIZE ? q6.k_2.b(this, name) : super.K0(parallelism, name);
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }
}
