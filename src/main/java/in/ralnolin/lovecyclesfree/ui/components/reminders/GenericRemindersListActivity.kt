/*
 * Lists the active account's user-generated generic reminders and lets the user open
 * GenericReminderActivity to add one. onCreate wires the views and loads the list, and onResume
 * reloads it, so a reminder added on the next screen appears on return. The add button sets
 * launchingNew, and onResume reads it once to pick the return transition. onRemindersEmpty is the
 * ReminderActionListener callback handed to the adapter; it swaps the list for the default
 * message.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.base.BaseActivity
import app.ui.binding.GenericRemindersBinding
import app.database.DatabaseFacade
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.reminder.GenericReminder
import reminderactions.ReminderActionListener
import prefs.PreferenceUtils
import app.util.NavigationIntents

class GenericRemindersListActivity : BaseActivity(), View.OnClickListener, ReminderActionListener {

    private var binding: GenericRemindersBinding? = null
    /**
     * True from the add-button click until the next onResume.
     */
    private var launchingNew = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GenericRemindersBinding.inflate(layoutInflater)
        setContentView(binding?.rootView)
        binding?.defaultMessageText?.typeface = boldFont
        binding?.addButtonLayout?.addNewButton?.setOnClickListener(this)
        binding?.addButtonLayout?.footerText?.typeface = boldFont
        binding?.addButtonLayout?.footerText?.visibility = View.GONE
        binding?.addButtonLayout?.doodleAddButtonLayout?.setImageResource(R.drawable.doodle_coffee_grey)
        binding?.activityTitleLayout?.activityTitleLeftButton?.visibility = View.VISIBLE
        binding?.activityTitleLayout?.activityTitleLeftButton?.setOnClickListener(this)
        loadReminderList()
    }

    /**
     * A null or empty result hides both the list and the add button layout and shows the default
     * message. Otherwise, a new ReminderListAdapter is set and the list and add button layout
     * become visible.
     */
    private fun loadReminderList() {
        binding?.let { b ->
            val emailID = PreferenceUtils.getStringPref(
                this,
                "ActiveAccount",
                ""
            )
            val db = DatabaseFacade()
            val reminderList = db.getGenericReminders(this, emailID, "User_Generated")
            if (reminderList != null && reminderList.isNotEmpty()) {
                val remindersAdapter = ReminderListAdapter(this, reminderList as List<GenericReminder>, this)
                b.reminderList.setAdapter(remindersAdapter)
                b.addButtonLayout.addButtonLayout.visibility = View.VISIBLE
                b.reminderList.visibility = View.VISIBLE
                b.defaultMessageText.visibility = View.GONE
            } else {
                b.addButtonLayout.addButtonLayout.visibility = View.GONE
                b.reminderList.visibility = View.GONE
                b.defaultMessageText.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.but_add_new -> {
                launchingNew = true
                val intent = Intent(this, GenericReminderActivity::class.java)
                NavigationIntents.startIntentWithAppLock(
                    this, intent, true
                )
            }

            R.id.activity_title_left_button -> finishActivity()
        }
    }

    /**
     * Returning from the add screen uses the stay and slide-out-right animations, while other
     * resumes slide in from the left. The flag is cleared so that choice applies only once.
     */
    public override fun onResume() {
        if (launchingNew) overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        else overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        launchingNew = false
        val headerTextView = findViewById<TextView>(R.id.activity_header_text)
        headerTextView.typeface = regularFont
        headerTextView.text = resources.getString(R.string.GeneralText)
        headerTextView.setPadding(0, 0, 0, 0)
        super.onResume()
        viewUtils.applyBackground(binding?.pageImageView)
        loadReminderList()
    }


    /**
     * Unlike the empty branch of loadReminderList, this leaves addButtonLayout visible.
     */
    public override fun onRemindersEmpty() {
        binding?.reminderList?.visibility = View.GONE
        binding?.defaultMessageText?.visibility = View.VISIBLE
    }

}
