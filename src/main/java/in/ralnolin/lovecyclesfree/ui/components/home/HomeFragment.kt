package `in`.ralnolin.lovecyclesfree.ui.components.home

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.lifecycleScope
import app.account.UserDataBuilder
import app.ui.binding.FloatingMenuDialogBinding
import app.ui.binding.FragmentHomeBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.ui.components.calendar.CalendarActivity
import `in`.ralnolin.lovecyclesfree.ui.components.notes.AddAllNotesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.DateChangeListener
import java.util.Date
import java.util.Locale

/**
 * The Home tab: the cycle status of the selected date, its notes, moods and symptoms, and a tip.
 * The selected date lives in HelpManager, so it survives tab switches; HomeParentActivity sets it
 * back to today when the app is left or opened from an alarm.
 */
class HomeFragment : HomeFragmentBase(), DateChangeListener, View.OnClickListener {

    lateinit var fetchUserDataTask: UserDataBuilder

    private var binding: FragmentHomeBinding? = null
    private var menuDialog: Dialog? = null
    private var intent: Intent? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.homeCycleStatusView.setIDateChangeListener(this)
            it.homeFloatingButton.setOnClickListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshHomeScreen()
    }

    override fun onDestroyView() {
        menuDialog?.dismiss()
        binding = null
        super.onDestroyView()
    }

    /**
     * The launch intent of the home screen when it came from an alarm; the next refresh shows
     * today for it.
     */
    fun setIntent(intent: Intent?) {
        this.intent = intent
    }

    /** Reloads all three cards for the selected date. */
    fun refreshHomeScreen() {
        showSelectedDate(true)
    }

    /** Reloads only the cycle status card. */
    fun refreshCycleStatus() {
        showSelectedDate(false)
    }

    override fun onDayChangeStarted() {
        menuDialog?.dismiss()
    }

    override fun onDateChanged(date: Date?) {
        showSelectedDate(true)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.home_floating_button) {
            showFloatingMenu()
        }
    }

    private fun showSelectedDate(allCards: Boolean) {
        val context = context ?: return
        val helpManager = HelpManager.getInstance(context)
        if (intent?.getStringExtra("TriggeredFrom") == "TriggerFromAlarmPage") {
            helpManager.startDate = CycleAppUtils.getTodayCalendar().time
            intent = null
        }
        val date = helpManager.startDate
        binding?.homeFloatingButton?.visibility =
            if (helpManager.isPartnerAccount(context)) View.GONE else View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val userData = fetchUserDataTask.buildUserData(date)
            withContext(Dispatchers.Main) {
                val b = binding ?: return@withContext
                b.homeCycleStatusView.updateCycleData(date, userData)
                if (allCards) {
                    b.notesMoodsSymptomsView.showNotesMoodsSymptomsUI(date, userData, true)
                    b.tipsCommonView.bind(date, userData, true)
                }
            }
        }
    }

    /**
     * The add button opens a menu for the selected date: the cycle goes to the calendar, the other
     * three to the matching page of the daily notes.
     */
    private fun showFloatingMenu() {
        val activity = activity ?: return
        val date = HelpManager.getInstance(activity).startDate
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val menu = FloatingMenuDialogBinding.inflate(layoutInflater, null, false)
        menu.dayText.text = CycleAppUtils.createDateFormat("dd", Locale.getDefault()).format(date)
        menu.monthText.text = CycleAppUtils.createDateFormat("MMM", Locale.getDefault()).format(date)
        menu.yearText.text = CycleAppUtils.createDateFormat("yyyy", Locale.getDefault()).format(date)
        menu.cycleLayout.setOnClickListener {
            dialog.dismiss()
            openCalendar(date)
        }
        menu.notesLayout.setOnClickListener {
            dialog.dismiss()
            openAddNotes("NotesFragment", date)
        }
        menu.moodsLayout.setOnClickListener {
            dialog.dismiss()
            openAddNotes("MoodsFragment", date)
        }
        menu.symptomsLayout.setOnClickListener {
            dialog.dismiss()
            openAddNotes("SymptomsFragment", date)
        }
        menu.dialogFloatingButton.setOnClickListener { dialog.dismiss() }
        menu.parentLayout.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(menu.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        menuDialog = dialog
        dialog.show()
    }

    private fun openCalendar(date: Date) {
        markInAppNavigation()
        val intent = Intent(activity, CalendarActivity::class.java)
        intent.putExtra("SelectedDate", date.time)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openAddNotes(fragmentName: String, date: Date) {
        markInAppNavigation()
        val intent = Intent(activity, AddAllNotesActivity::class.java)
        intent.putExtra("FragmentSelected", fragmentName)
        intent.putExtra("Triggerd From", "Home")
        intent.putExtra(
            "NotesDateSelected",
            CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(date)
        )
        intent.putExtra("TriggeredFrom", "")
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    /** Tells the home screen that its pause comes from a page it opened, as its header buttons do. */
    private fun markInAppNavigation() {
        (activity as? HomeParentActivity)?.let { it.animationHandler.first = 3 }
    }
}
