/*
 * Lets the user choose between two cycle options, stored as a string under the
 * "SelectedCycleSetting" preference key. onCreate builds the screen and wires the header buttons
 * and both option rows; each row click writes the preference through saveCycleSetting, which then
 * notifies the presenter's onSettingsChanged, and refreshCycleOptions rereads the preference to
 * set the two check boxes. The preference is the only state here: the check boxes are set only in
 * refreshCycleOptions and are always derived from the stored value, never tracked on their own.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.Window
import `in`.ralnolin.lovecyclesfree.R
import app.ui.binding.CycleSettingBinding
import javax.inject.Inject
import prefs.PreferenceUtils as PrefsUtils
import presenter.SettingsPresenter
import utils.UiUtils

@SuppressLint("SourceLockedOrientationActivity")
class CycleSettingActivity : BaseSettingsActivity(), View.OnClickListener {
    @Inject
    lateinit var settingsPresenter: SettingsPresenter

    private var binding: CycleSettingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CycleSettingBinding.inflate(layoutInflater)
        // Window features have to be requested before setContentView, which Android enforces by
        // throwing, so this call must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(binding?.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        binding?.let { currentBinding ->
            UiUtils.applyWindowInsets(currentBinding.mainLayout)
            themeHelper.applyBackground(currentBinding.backgroundView)
            currentBinding.header.activityHeaderText.typeface = titleTypeface
            currentBinding.header.activityHeaderText.text = resources.getString(R.string.GraphTextCycle)
            currentBinding.header.activityTitleLeftButton.visibility = View.VISIBLE
            currentBinding.header.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
            currentBinding.header.activityTitleLeftButton.setOnClickListener { onBackClicked() }
            currentBinding.header.activityTitleRightButton.visibility = View.VISIBLE
            currentBinding.header.activityTitleRightButton.setBackgroundResource(R.drawable.help_icon_selector)
            currentBinding.header.activityTitleRightButton.setOnClickListener { showCycleHelp(currentBinding) }
            currentBinding.rlLastTwelveCycle.setOnClickListener(this)
            currentBinding.rlAllCycle.setOnClickListener(this)
            // Sets the initial check marks from the stored preference; like the rest of this block
            // it runs only when the binding exists.
            refreshCycleOptions()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlAllCycle -> saveCycleSetting("SETTINGS_CYCLE_ALL")
            R.id.rlLastTwelveCycle -> saveCycleSetting("SETTINGS_CYCLE_RECENT")
        }
        // Runs after every click, so the check boxes are redrawn from the freshly written
        // preference rather than toggled locally.
        refreshCycleOptions()
    }

    private fun onBackClicked() {
        navigateBack()
    }

    private fun showCycleHelp(currentBinding: CycleSettingBinding) {
        val msg = getString(R.string.SettingsCycleHelpText)
        currentBinding.passiveDialogView.showDefaultDialog(descText = msg)
    }

    private fun saveCycleSetting(setting: String) {
        PrefsUtils.putString(this, "SelectedCycleSetting", setting)
        // Called after the write, so the new value is already stored when the presenter is told of
        // the change.
        settingsPresenter.onSettingsChanged(this)
    }

    private fun refreshCycleOptions() {
        binding?.let {
            // If nothing was saved yet, the default "SETTINGS_CYCLE_DEFAULT" comes back; it is not
            // "SETTINGS_CYCLE_ALL", so the recent option ends up checked.
            val selected = PrefsUtils.getString(this, "SelectedCycleSetting", "SETTINGS_CYCLE_DEFAULT")
            // Anything other than "all cycles" shows the recent-cycles option as selected
            it.lastTwelveCycleCheck.isChecked = true
            it.allCycleCheck.isChecked = false
            if (selected == "SETTINGS_CYCLE_ALL") {
                it.lastTwelveCycleCheck.isChecked = false
                it.allCycleCheck.isChecked = true
            }
        }
    }
}
