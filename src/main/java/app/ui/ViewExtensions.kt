package app.ui

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Shared view helpers, called as extensions (`view.setVisible(true)`); the same helpers taking the
 * view as first argument are in ViewHelpers.kt.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Keeps the view's space: true hides it (INVISIBLE), false shows it. */
fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View.hideKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/** Lower-cases whatever is typed or pasted, keeping the filters already set. */
fun EditText.setLowercaseFilter() {
    filters = filters + InputFilter { source, start, end, _, _, _ ->
        source.subSequence(start, end).toString().lowercase()
    }
}
