/*
 * Starts a suspend block directly on the caller's thread, without going through a dispatcher. The
 * first function wraps the start in debug probes and in a switch of thread context. It sends every
 * outcome, value or exception, into the completion continuation. The second function returns the
 * result to the caller, after passing it through the ScopeCoroutine's makeCompletingOnce. The
 * suppressed visibility checks let the code call kotlinx.coroutines internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

public fun <R : Any?, T : Any?> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>): Unit {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = actualCompletion.context
        // Installs the completion's thread-context elements only for the synchronous part of the
        // block, and the finally restores them even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension goes to the completion instead of
        // reaching the caller.
        actualCompletion.resumeWithException(e)
        return
    }
    // COROUTINE_SUSPENDED means the block will resume the completion itself later, so only an
    // immediate result is resumed here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
    }
}

/**
 * Start sub-coroutine of the given type in the same dispatcher and returns result or suspends.
 */
internal fun <R, T> startCoroutineUndispatchedOrReturn(
        coroutine: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        // A synchronous throw is wrapped so that makeCompletingOnce treats it as an exceptional
        // completion, and it is rethrown below.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.makeCompletingOnce(result)
    // While children are still running the scope is not complete, so the caller suspends until
    // they finish.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
