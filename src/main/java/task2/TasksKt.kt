package task2

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the [Task] completes, returning its result or
 * throwing the [Task]'s exception. A cancelled [Task] cancels the
 * calling coroutine.
 */
suspend fun <T> Task<T>.awaitTask(): T {
    return awaitTaskInternal(this, null)
}

/**
 * Shared implementation of [awaitTask]; when [cancellationTokenSource] is given,
 * it is cancelled together with the coroutine.
 */
private suspend fun <T> awaitTaskInternal(task: Task<T>, cancellationTokenSource: CancellationTokenSource?): T {
    // A task that is already complete returns or throws at once, without suspending.
    if (task.isComplete) {
        val e = task.exception
        return if (e == null) {
            if (task.isCanceled) {
                // A cancelled task with no exception throws CancellationException, which cancels
                // the caller.
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                @Suppress("UNCHECKED_CAST")
                task.result as T
            }
        } else {
            throw e
        }
    }

    // The listener runs on the thread that completes the task, and resuming hands control back to
    // the coroutine's dispatcher.
    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(DirectExecutor, { task ->
            val e = task.exception
            if(e == null) {
                if (task.isCanceled) {
                    cont.cancel()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    cont.resume(task.result)
                }
            } else {
                cont.resumeWithException(e)
            }
        })

        // Only a given source is cancelled. awaitTask passes null, so cancelling the coroutine
        // leaves the task running.
        cancellationTokenSource?.let { source ->
            cont.invokeOnCancellation {
                source.cancel()
            }
        }
    }
}
