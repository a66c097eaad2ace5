package `in`.ralnolin.lovecyclesfree.ui.components.home

import android.content.Intent
import javax.inject.Inject
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.account.UserDataBuilder
import app.ui.binding.FragmentHomeBinding
import calendar.dialogs.CalendarAddDialog
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.DateChangeListener
import listeners.EventDialogListener
import java.util.Date

/**
 * The Home tab: the cycle status of the selected date, its notes, moods and symptoms, and a tip.
 * The selected date lives in HelpManager, so it survives tab switches; HomeParentActivity sets it
 * back to today when the app is left or opened from an alarm.
 */
class HomeFragment : HomeFragmentBase(), DateChangeListener, EventDialogListener,
    View.OnClickListener {

    @Inject lateinit var fetchUserDataTask: UserDataBuilder

    private var binding: FragmentHomeBinding? = null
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

    override fun onDayChangeStarted() {}

    override fun onDateChanged(date: Date?) {
        showSelectedDate(true)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.home_floating_button) {
            showAddMenu()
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
                    b.notesMoodsSymptomsView.refreshData(date, userData, true)
                    b.tipsCommonView.bind(date, userData, true)
                }
            }
        }
    }

    /**
     * The add button opens the add menu for the selected date; a future date is refused with the
     * home screen's message.
     */
    private fun showAddMenu() {
        val activity = activity ?: return
        val addEventDialog = CalendarAddDialog()
        val bundle = Bundle()
        bundle.putSerializable("selectedDate", HelpManager.getInstance(activity).startDate)
        bundle.putString("Triggerd From", "Floating Icon Home")
        addEventDialog.setArguments(bundle)
        addEventDialog.show(childFragmentManager, "dialog")
        addEventDialog.setCallback(this)
    }

    override fun onDatePicked(date: String) {
        (activity as? HomeParentActivity)?.showSelectedDate(date)
    }

    override fun onCalendarRefresh() {
        refreshHomeScreen()
    }
}
