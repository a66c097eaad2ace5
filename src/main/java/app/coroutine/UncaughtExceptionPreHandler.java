/*
 * Forwards exceptions that reach a coroutine context's exception handler to the thread's
 * uncaught-exception pre-handler, but only on API levels 26 and 27. The pre-handler getter on
 * Thread is found by reflection on first use and cached, and each handled exception is then passed
 * to whatever that getter returns.
 */
package app.coroutine;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Passes coroutine exceptions to the thread's uncaught exception pre-handler on API 26 and 27.
 */

public final class UncaughtExceptionPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Holds this object as a not-yet-looked-up marker, so a cached null can mean the getter was
     * looked up and found unusable.
     */
    private volatile Object _preHandler = this; // "this" means the pre-handler has not been looked up yet

    /**
     * After the first call the cached Method or null is returned without reflecting again, so a
     * failed lookup is not retried.
     */
    private final Method findPreHandler() {
        Object preHandler = _preHandler;
        if (preHandler != this) return (Method) preHandler;
        // Initialize
        try {
            Method res = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            int modifiers = res.getModifiers();
            // Only a public static getter is usable
            if (!Modifier.isPublic(modifiers))
                res = null;
            if (!Modifier.isStatic(modifiers))
                res = null;
            preHandler = res;
        } catch (Throwable t) {
            preHandler = null;
        }
        _preHandler = preHandler;
        return (Method) preHandler;
    }

    public UncaughtExceptionPreHandler() {
        // Registering under CoroutineExceptionHandler.Key lets a coroutine context find this
        // element as its exception handler.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        int sdk = Build.VERSION.SDK_INT;
        // O is API 26 and P is API 28, so only API 26 and 27 pass; on other levels the exception
        // is not forwarded here.
        if (sdk >= Build.VERSION_CODES.O && sdk < Build.VERSION_CODES.P) {
            Method preHandler = findPreHandler();
            Object obj;
            try {
                // A null receiver works because the getter was checked to be static; a missing
                // getter or a failed call leaves obj null, and nothing is forwarded.
                obj = preHandler != null ? preHandler.invoke(null) : null;
            } catch (IllegalAccessException | InvocationTargetException e) {
                obj = null;
            }
            Thread.UncaughtExceptionHandler res = obj instanceof Thread.UncaughtExceptionHandler
                    ? (Thread.UncaughtExceptionHandler) obj : null;
            if (res != null)
                res.uncaughtException(Thread.currentThread(), exception);
        }
    }
}
