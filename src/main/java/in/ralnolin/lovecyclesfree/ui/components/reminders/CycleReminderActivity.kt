/*
 * Opens the cycle reminder menu, which leads either to phase reminders or to custom reminders. The
 * phase button opens the phases screen directly. The custom button first loads the active
 * account's custom reminders on the IO dispatcher, then on the main thread opens the list screen
 * if any exist, or the create screen if none do. Every launch uses request code 0. On return,
 * onActivityResult only plays the exit animation and reloads nothing.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.database.DatabaseFacade
import app.ui.base.BaseActivity
import app.ui.binding.CycleReminderBinding
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.reminder.CustomReminder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtils

class CycleReminderActivity : BaseActivity(), View.OnClickListener {
    /**
     * The target depends only on whether the list is empty, not on its contents. Example: one
     * stored reminder, even a null entry, opens the list; zero reminders open the create screen.
     */
    private fun navigateByReminders(
        reminders: List<CustomReminder?>,
    ) {
        if (reminders.isNotEmpty()) {
            val customReminderListActivityIntent =
                Intent(this, CustomReminderListActivity::class.java)
            NavigationIntents.startIntentForResult(
                this,
                0,
                customReminderListActivityIntent,
                true,
            )
        } else {
            val customReminderActivityIntent = Intent(this, CustomReminderActivity::class.java)
            NavigationIntents.startIntentForResult(
                this,
                0,
                customReminderActivityIntent,
                true,
            )
        }
    }

    /**
     * Returning from any child screen only plays the slide-out animation; this menu holds no
     * reminder data to refresh.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.phase_button -> {
                val phaseReminderActivityIntent =
                    Intent(this, PhasesRemindersActivity::class.java)
                NavigationIntents.startIntentForResult(
                    this,
                    0,
                    phaseReminderActivityIntent,
                    true,
                )
            }

            R.id.custom_button -> {
                // The lookup runs on every click, so the choice of screen reflects the reminders
                // stored at that moment. Navigation switches to Main because it starts an
                // activity.
                lifecycleScope.launch(Dispatchers.IO) {
                    val activeAccount = PreferenceUtils.getValue(this@CycleReminderActivity, "ActiveAccount", "")
                    val customReminderList = DatabaseFacade().getCustomReminders(this@CycleReminderActivity, activeAccount, "Custom Reminder")
                    withContext(Dispatchers.Main) { navigateByReminders(customReminderList as List<CustomReminder?>) }
                }
            }

            R.id.activity_title_left_button -> finishActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            CycleReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set right after setContentView so the screen slides in from the left while the previous
        // one stays in place.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)

        viewUtils.applyBackground(binding.cycleReminderImage)
        binding.titleLayout.activityHeaderText.typeface = regularFont
        binding.titleLayout.activityHeaderText.text = resources.getString(R.string.GraphTextCycle)

        binding.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
        binding.titleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
        binding.titleLayout.activityTitleLeftButton.setOnClickListener(this)

        // The right button is hidden and gets no click listener.
        binding.titleLayout.activityTitleRightButton.visibility = View.INVISIBLE
        binding.phaseButton.setOnClickListener(this)
        binding.customButton.setOnClickListener(this)
    }
}
