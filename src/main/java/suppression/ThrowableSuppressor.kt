/*
 * Adds one throwable as suppressed inside another, using reflection where the method is available.
 */
package suppression

import java.lang.reflect.Method
import kotlin.random.Random

abstract class ThrowableSuppressor {
    /**
     * The lookups run once, on first use; each field is null when Throwable lacks a matching
     * public method.
     */
    private object SuppressionMethods {
        val addSuppressedMethod: Method?

        val getSuppressedMethod: Method?

        init {
            val methods: Array<Method> = Throwable::class.java.methods
            addSuppressedMethod =
                methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
            getSuppressedMethod =
                methods.firstOrNull { it.name == "getSuppressed" }
        }
    }

    // Calls Throwable.addSuppressed through reflection when the runtime offers it
    open fun suppress(cause: Throwable, exception: Throwable) {
        // Does nothing when addSuppressed was not found.
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): Random {
        return h6.b_2()
    }
}
