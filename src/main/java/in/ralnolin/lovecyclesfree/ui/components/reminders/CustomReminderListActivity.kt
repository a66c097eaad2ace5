/*
 * Shows the active account's custom reminders in a list, where the user can delete them or open
 * the screen that adds one. onCreate sets up the view binding and the RecyclerView, then sends the
 * launch intent through onNewIntent. onNewIntent may log an analytics event, then loads the
 * reminders on the IO dispatcher and hands them to displayReminders on the main thread. The
 * adapter gets the deleteCustomAlarm callback. That callback cancels the alarm off the main
 * thread, then calls remove, which deletes the database row and updates the list. Coming back from
 * the add screen reloads the whole list.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import analytics.AnalyticsEvents
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.ReminderDialog
import app.database.DatabaseFacade
import app.reminder.presenter.ReminderPresenter
import app.util.CycleAppUtils
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.reminder.CustomReminder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtils
import javax.inject.Inject
import app.ui.binding.CustomReminderListBinding

class CustomReminderListActivity : HiltCustomReminderListActivity(), View.OnClickListener {
    /**
     * Nullable because it is set only in onCreate; every use goes through safe calls, so view
     * updates made before inflation are skipped.
     */
    private var binding: CustomReminderListBinding? = null
    @Inject
    lateinit var customReminderTask: ReminderDialog
    /**
     * The adapter owns the mutable customReminders list. remove indexes into it by position, so
     * its contents must stay in step with the rows on screen.
     */
    @Inject
    lateinit var customReminderListAdapter: CustomReminderAdapter

    private fun fetchAllCustomReminderData() {
        // Preferences and database are read on the IO dispatcher; the result moves to Main because
        // only the main thread may touch views.
        lifecycleScope.launch(Dispatchers.IO) {
            val activeAccount = PreferenceUtils.getValue(this@CustomReminderListActivity, "ActiveAccount", "")
            val customReminderList = DatabaseFacade().getCustomReminders(this@CustomReminderListActivity, activeAccount, "Custom Reminder")
            withContext(Dispatchers.Main) { displayReminders(customReminderList as List<CustomReminder>) }
        }
    }

    /**
     * Order matters here. The id is read before removeAt, because afterwards the same index points
     * at the next reminder or past the end. Example: with three reminders and index 1, the row
     * with item 1's id is deleted, the list shrinks to two, and notifyItemRemoved(1) animates that
     * row away.
     */
    private fun remove(reminderIndexToRemove: Int) {
        val activeAccount = PreferenceUtils.getValue(this, "ActiveAccount", "")
        val dbFacade = DatabaseFacade()
        dbFacade.deleteCustomReminder(
            this,
            activeAccount,
            customReminderListAdapter.customReminders[reminderIndexToRemove].id
        )
        customReminderListAdapter.customReminders.removeAt(reminderIndexToRemove)
        customReminderListAdapter.notifyItemRemoved(reminderIndexToRemove)
        // Stores today's epoch seconds under "ReminderTS" for the active account once the list has
        // changed.
        dbFacade.saveTimeStamp(
            this,
            activeAccount,
            "ReminderTS",
            CycleAppUtils.todayEpochSeconds()
        )
        val reminderPresenter = ReminderPresenter(
            this,
            2,
            activeAccount
        )
        reminderPresenter.refreshReminders()
        // Only when the last reminder is deleted does it send the event with Custom set to 0 and
        // show the empty message; otherwise the remaining rows stay visible.
        if (customReminderListAdapter.customReminders.isEmpty()) {
            val params = HashMap<String, Any>()
            params["Custom"] = 0
            AnalyticsEvents.sendEventWithParams(this, "Reminder", params)
            showEmptyView()
        }
    }

    /**
     * The adapter calls this with the row position and the alarm id. The dialog is shown on the
     * main thread, the cancel runs on IO, and the dismiss and row removal run back on Main, so
     * remove never touches views off the main thread.
     */
    private val deleteCustomAlarm: (Int, String?) -> Unit = { position: Int, alarmId: String? ->
        customReminderTask.showDialog()

        lifecycleScope.launch(Dispatchers.IO) {
            customReminderTask.cancelReminder(alarmId)
            withContext(Dispatchers.Main) {
                customReminderTask.dismissDialog()
                remove(position)
            }
        }
    }

    private fun displayReminders(reminders: List<CustomReminder>) {
        // An empty result leaves the adapter and RecyclerView as they are and only shows the empty
        // message. A non-empty result gives the adapter a fresh mutable copy and reattaches it.
        if (!reminders.isEmpty()) {
            customReminderListAdapter.setCustomReminders(
                reminders.toMutableList(),
                deleteCustomAlarm
            )
            binding?.recyclerView?.adapter = customReminderListAdapter
            binding?.emptyMessageText?.visibility = View.GONE
        } else {
            binding?.emptyMessageText?.visibility = View.VISIBLE
        }
    }

    private fun showEmptyView() {
        binding?.emptyMessageText?.visibility = View.VISIBLE
    }

    /**
     * Reloads after any returning screen, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        fetchAllCustomReminderData()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Opens the add screen with request code 0; its return lands in onActivityResult,
            // which reloads the list.
            R.id.but_add_new -> {
                NavigationIntents.startIntentForResult(
                    this, 0,
                    Intent(this, CustomReminderActivity::class.java), true
                )
            }

            R.id.activity_title_left_button -> exitApplication()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CustomReminderListBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)

        val activeAccountId =
            PreferenceUtils.getValue(this, "ActiveAccount", "")
        cycleDataStore.calculateCycleStats(this, activeAccountId)
        binding?.let {
            viewUtils.applyBackground(it.emptyImageView)
            it.titleLayout.activityHeaderText.typeface = regularFont
            it.titleLayout.activityHeaderText.text = resources.getString(R.string.ThemeCustom)

            it.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
            it.titleLayout.activityTitleLeftButton.setOnClickListener(this)
            it.titleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)

            it.titleLayout.activityTitleRightButton.visibility = View.INVISIBLE
            // The right button is invisible, and onClick has no branch for its id, so a click on
            // it would do nothing.
            it.titleLayout.activityTitleRightButton.setOnClickListener(this)

            it.addButton.addNewButton.setOnClickListener(this)
            it.addButton.footerText.typeface = boldFont
            it.addButton.footerText.visibility = View.GONE

            val recyclerViewLayoutManager = LinearLayoutManager(applicationContext)
            it.recyclerView.layoutManager = recyclerViewLayoutManager
            it.recyclerView.itemAnimator = DefaultItemAnimator()

            val sendingIntent = intent
            // Sending the launch intent through onNewIntent gives the first launch and later
            // redelivered intents the same path, including the first fetch.
            onNewIntent(sendingIntent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = intent.extras
        // Only intents with an AlarmType extra reload the user settings and cycle stats. The event
        // is sent only if that extra reads back as a non-null string.
        if (bundle != null && bundle.containsKey("AlarmType")) {
            val activeAccountId = PreferenceUtils.getValue(
                this,
                "ActiveAccount",
                ""
            )
            cycleDataStore.loadUserSettings(this, activeAccountId)
            cycleDataStore.calculateCycleStats(this, activeAccountId)
            val alarmTriggeredFrom = bundle.getString("AlarmType")
            if (alarmTriggeredFrom != null) {
                val params = HashMap<String, Any>()
                params["Type"] = "Custom"
                params["Triggerd From"] = alarmTriggeredFrom
                AnalyticsEvents.sendEventWithParams(this, "Screen Shown", params)
            }
        }
        // Runs for every intent, whether or not it carries AlarmType.
        fetchAllCustomReminderData()
    }
}
