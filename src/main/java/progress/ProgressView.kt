package progress

import android.content.Context

/**
 * A screen that shows a progress dialog while a request runs, and lends its context to the
 * presenter.
 */
interface ProgressView {
    fun showProgress()

    fun dismissProgress()

    val context: Context
}
