/*
 * Records objects whose code threw. Once enabled, it reports the throwable and passes it on to a
 * rethrow on the main thread. The set uses weak keys, so marked objects can still be collected.
 * enable() must run before handleThrowable records anything.
 */
package app.fensatix

import android.os.Handler
import android.os.Looper

import app.errorreport.ErrorReporter

import com.facebook.internal.instrument.InstrumentData
import com.facebook.q_2

import java.util.Collections
import java.util.WeakHashMap

internal object FensaTixHandler {
    private val crashingObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    private var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean {
        return crashingObjects.contains(o)
    }

    @JvmStatic
    fun handleThrowable(t: Throwable?, o: Any) {
        if (!enabled) {
            return
        }
        crashingObjects.add(o)
        // The object is already marked crashing whether or not q_2.p() allows the report.
        if (q_2.p()) {
            ErrorReporter.report(t)
            InstrumentData.a_2.b(t, InstrumentData.Type.FensaTix).g()
        }
        handleOnMainThread(t)
    }

    @JvmStatic
    fun handleOnMainThread(t: Throwable?) {
        if (isEnabled()) {
            Handler(Looper.getMainLooper()).post { throw RuntimeException(t) }
        }
    }
}
