/*
 * A ListView adapter over its own copy of the reminder list. Each row shows the description, the
 * date and a repeat line. The delete button opens the controller's remove dialog and the edit
 * button opens its reminder editor, and the GenericReminderController is created on first use.
 * When the controller reports a removal through removeItem, the row is dropped and a reminder
 * timestamp is saved. The reminders are then refreshed, and an emptied list sends an analytics
 * event and notifies the listener.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import reminderactions.ReminderActionListener
import app.callbacks.ReminderListCallbacks
import analytics.AnalyticsEvents
import app.calendar2.GenericReminderController
import app.database.DatabaseFacade
import app.reminder.presenter.ReminderPresenter
import app.ui.binding.ReminderListItemBinding
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.enums.ReminderRecurringEnum
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.model.reminder.GenericReminder
import prefs.PreferenceUtils
import java.util.ArrayList
import java.util.HashMap

class ReminderListAdapter(mActivity: Activity, remindersList: List<GenericReminder>, private val listener: ReminderActionListener?) : BaseAdapter(),
    ReminderListCallbacks {
    private val activity: Activity
    private val fontManager: TypefaceManager = TypefaceManager.getSingletonObject()
    private var dialogHelper: GenericReminderController? = null
    /**
     * toMutableList builds a new list, so removals here do not change the caller's list.
     */
    private var reminders: MutableList<GenericReminder> = ArrayList()
    /**
     * Records the row of the most recently opened dialog.
     */
    private var selectedPosition = 0

    init {
        activity = mActivity
        reminders = remindersList.toMutableList()
    }

    /**
     * Bound to the delete button. It passes this adapter as the callback, so the controller can
     * call removeItem with itemPosition.
     */
    private fun showEditDialog(itemPosition: Int) {
        selectedPosition = itemPosition
        val genericReminder = getItem(itemPosition)
        // Created once and reused by both dialog methods.
        if (null == dialogHelper) dialogHelper = GenericReminderController(activity)
        dialogHelper?.showRemoveDialog(itemPosition, genericReminder, this)
    }

    /**
     * Bound to the edit button; opens the controller's reminder editor for the row.
     */
    private fun showDeleteDialog(itemPosition: Int) {
        selectedPosition = itemPosition
        val genericReminder = getItem(itemPosition)
        if (null == dialogHelper) dialogHelper = GenericReminderController(activity)
        dialogHelper?.openReminderEditor(genericReminder)
    }

    /**
     * The row is removed and the list redrawn before the saves. The timestamp is saved under the
     * "ActiveAccount" user id, which defaults to an empty string. With one reminder left, a
     * removal empties the list and sends "Reminder" with "Generic" set to 0 before calling
     * onRemindersEmpty.
     */
    override fun removeItem(position: Int) {
        reminders.removeAt(position)
        notifyDataSetChanged()
        val userId = PreferenceUtils.getValue(activity, "ActiveAccount", "")
        val dataBaseFacade = DatabaseFacade()
        dataBaseFacade.saveTimeStamp(activity, userId, "ReminderTS", CycleAppUtils.todayEpochSeconds())
        val reminderPresenter = ReminderPresenter(activity, 2, userId)
        reminderPresenter.refreshReminders()
        if (reminders.size == 0 && listener != null) {
            val eventParameterMap = HashMap<String, Int>()
            eventParameterMap["Generic"] = 0
            AnalyticsEvents.sendEventWithParams(activity, "Reminder", eventParameterMap)
            listener.onRemindersEmpty()
        }
    }

    override fun getCount(): Int {
        return reminders.size
    }

    override fun getItem(position: Int): GenericReminder {
        return reminders[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * A new row stores its binding in the view tag, and a recycled row reads it back from there.
     * Every field, row2 visibility included, is set on each call, because a recycled view still
     * shows its previous row's state.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val viewHolder: ReminderListItemBinding
        if (convertView == null) {
            val mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            viewHolder = ReminderListItemBinding.inflate(mInflater, parent, false)
            view = viewHolder.root
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ReminderListItemBinding
        }
        val reminder = reminders[position]
        viewHolder.reminderText.text = reminder.description
        viewHolder.reminderText.tag = reminder.id
        viewHolder.reminderText.typeface = fontManager.getTypefaceByCode(activity, 2)
        viewHolder.row1.typeface = fontManager.getTypefaceByCode(activity, 2)
        viewHolder.row2.typeface = fontManager.getTypefaceByCode(activity, 2)
        viewHolder.row1.text = reminder.reminderDate
        // Only a non-empty repeat equal to NEVER, ignoring case, hides row2. An empty or unknown
        // repeat shows row2 with just the "Repeat:" prefix and a space, because none of the
        // branches below match.
        if (!TextUtils.isEmpty(reminder.repeat) &&
            reminder.repeat.equals((ReminderRecurringEnum.NEVER.getReminderRecurringType()), ignoreCase = true)
        ) {
            viewHolder.row2.visibility = View.GONE
        } else {
            viewHolder.row2.visibility = View.VISIBLE
            val stringBuilder = StringBuilder(activity.resources.getString(R.string.RepeatColon))
            stringBuilder.append(" ")

            if (reminder.repeat.equals(ReminderRecurringEnum.DAILY.getReminderRecurringType(), ignoreCase = true)) {
                stringBuilder.append(activity.resources.getString(R.string.ReminderDailyText))
            } else if (reminder.repeat.equals((ReminderRecurringEnum.WEEKLY.getReminderRecurringType()), ignoreCase = true)) {
                stringBuilder.append(activity.resources.getString(R.string.ReminderWeeklyText))
            } else if (reminder.repeat.equals((ReminderRecurringEnum.MONTHLY.getReminderRecurringType()), ignoreCase = true)) {
                stringBuilder.append(activity.resources.getString(R.string.ReminderMonthlyText))
            } else if (reminder.repeat.equals(ReminderRecurringEnum.YEARLY.reminderRecurringType, ignoreCase = true)) {
                stringBuilder.append(activity.resources.getString(R.string.ReminderAnnuallyText))
            }

            viewHolder.row2.text = stringBuilder.toString()
        }
        // Each lambda captures this call's position. Rebinding replaces the listeners, so a
        // recycled view acts on its new row.
        viewHolder.btnDelete.setOnClickListener { showEditDialog(position) }
        viewHolder.btnEdit.setOnClickListener { showDeleteDialog(position) }
        return view
    }
}
