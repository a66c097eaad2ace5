package ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast

/** The Activity behind a view's context (views get wrapped contexts), or the context itself. */
fun unwrapContext(context: Context): Context {
    var current = context
    while (current !is Activity && current is ContextWrapper) {
        current = current.baseContext
    }
    return current
}

fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
