@file:JvmName("FindActivity")

package ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The activity behind a view's context. Views inside Hilt fragments get a wrapped context, and
 * screens are started from the activity itself.
 */
fun findActivity(context: Context): Context {
    var current = context
    while (current !is Activity && current is ContextWrapper) {
        current = current.baseContext
    }
    return current
}
