/*
 * Clears the shared error message's text whenever the passcode entry field changes; the visibility
 * of the error view is left as it was, and the other callbacks do nothing.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.applock

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.SetApplockBinding

internal class AppLockInputWatcher(private val binding: SetApplockBinding) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        binding.appLockErrorMessage.text = ""
    }
}
