package presenter

import android.app.Activity
import javax.inject.Inject

/**
 * What the small settings screens report: a changed setting (already stored by the screen) is
 * handed back to the screen that opened them as RESULT_OK, and leaving closes the screen.
 */
class SettingsPresenter @Inject constructor() {

    fun onSettingsChanged(activity: Activity) {
        activity.setResult(Activity.RESULT_OK)
    }

    fun onSettingsExit(activity: Activity) {
        activity.finish()
    }
}
