/*
 * Starts a coroutine, either a ready continuation or a block bound to a receiver and a completion,
 * by intercepting it and resuming it with the success value i_2.a through h_2.b. If starting
 * throws, the failure goes to the completion as a failed result and is then rethrown, so the
 * caller sees it as well.
 */
package app.coroutine2;

import R5.i_2;

import V5.c_2;

import d6.p_2;

import kotlin.Result;
import kotlin.d_2;

import q6.h_2;

public abstract class CoroutineStarter {
    /**
     * Resumes completion with a failed Result wrapping the exception, then throws it again; the
     * catch sends that exception, or anything resumeWith throws, through sneakyThrow so checked
     * throwables escape without a throws clause.
     */
    private static final void resumeWithException(c_2 completion, Throwable exception) {
        try {
            Result.a_2 companion = Result.b;
            completion.resumeWith(Result.a(d_2.a(exception)));
            throw exception;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void startCoroutine(c_2 coroutine, c_2 completion) {
        try {
            c_2 intercepted = kotlin.coroutines.intrinsics.a_2.c(coroutine);
            Result.a_2 companion = Result.b;
            h_2.b(intercepted, Result.a(i_2.a));
        } catch (Throwable exception) {
            resumeWithException(completion, exception);
        }
    }

    public static final void startCoroutineWithReceiver(p_2 block, Object receiver, c_2 completion) {
        try {
            c_2 intercepted = kotlin.coroutines.intrinsics.a_2.c(kotlin.coroutines.intrinsics.a_2.a(block, receiver, completion));
            Result.a_2 companion = Result.b;
            h_2.b(intercepted, Result.a(i_2.a));
        } catch (Throwable exception) {
            resumeWithException(completion, exception);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
