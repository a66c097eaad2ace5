/*
 * Renders a day's MessageItem list as rows, each with a name, a trimmed time line, a calendar icon
 * and up to two action buttons. setData must run before the list is shown, because getView and
 * every click handler read mContext. Selected items get edit and remove actions wired to reminder
 * dialogs. Priorities -1 and -2 are placeholder rows for linking a calendar or adding an event.
 * All other items are read-only. removeItem receives the position after the reminder controller's
 * remove dialog.
 */
package app.plan.ui

import app.database.DatabaseFacade
import app.calendar2.GenericReminderController
import app.callbacks.ReminderListCallbacks
import app.util.AppLogger
import app.util.CycleAppUtils
import app.util.IntPair
import app.util.NavigationIntents
import prefs.PreferenceUtils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.model.MessageItem
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.CalendarSettingsActivity
import `in`.ralnolin.lovecyclesfree.ui.components.reminders.GenericReminderActivity

import java.util.ArrayList
import javax.inject.Inject

class EventsAdapter @Inject constructor() : BaseAdapter(), ReminderListCallbacks, View.OnClickListener {

    /**
     * setData replaces this by reference, so removeItem also changes the caller's list.
     */
    private var events = ArrayList<MessageItem>()
    /**
     * Created on the first edit or remove tap and reused after that.
     */
    private var reminderDialogHelper: GenericReminderController? = null
    private var themeHelper: TypefaceManager? = null
    private lateinit var mContext: Context
    /**
     * Millisecond timestamp held as text: updateCalendarState parses it, and openReminderActivity
     * forwards it unparsed.
     */
    private var selectedDate: String? = null
    /**
     * Its second field is set to 3 before each navigation from a placeholder row.
     */
    @Inject
    lateinit var animationHandler: IntPair

    /**
     * An index outside events throws IndexOutOfBoundsException.
     */
    override fun removeItem(position: Int) {
        events.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return events.size
    }

    /**
     * Rows read events by position directly, so no item object or stable id is exposed.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val currentPosition = position
        val holder: ViewHolder
        val row: View
        // New rows are inflated once and their views cached in a ViewHolder tag. Recycled rows
        // reuse that tag, so each bind must reset every property it changes.
        if (convertView == null) {
            holder = ViewHolder()
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            row = inflater.inflate(R.layout.events_list_view, parent, false)
            holder.eventName = row.findViewById(R.id.tv_event_name) as TextView?
            holder.eventTime = row.findViewById(R.id.tv_event_time) as TextView?
            holder.eventName?.typeface = themeHelper?.getTypefaceByCode(mContext, 2)
            holder.eventTime?.typeface = themeHelper?.getTypefaceByCode(mContext, 2)
            holder.editButton = row.findViewById(R.id.edit_button) as ImageView?
            holder.removeButton = row.findViewById(R.id.remove_button) as ImageView?
            holder.calendarIcon = row.findViewById(R.id.iv_calendar_icon) as ImageView?
            row.tag = holder
        } else {
            row = convertView
            holder = convertView.tag as ViewHolder
        }
        val item = events[currentPosition]
        // Reset to black because the -2 branch may have greyed this recycled row.
        holder.eventName?.setTextColor(ContextCompat.getColor(mContext, R.color.color_black))
        holder.eventName?.text = item.title
        // Trim leading and trailing whitespace
        var text = item.formattedText.toString()
        var len = text.length - 1
        var st = 0
        var noWhitespaceDetectedYet = false

        // Strips characters <= ' ' from both ends. st first moves past leading blanks, then the
        // flag switches to shrinking len from the end. For "  9:00 ", st stops at 2 and len drops
        // from 6 to 5, giving subSequence(2, 6) = "9:00". An all-blank or empty string gives empty
        // text.
        while (st <= len) {
            val whitespaceIdentified = if (noWhitespaceDetectedYet) text[len] <= ' ' else text[st] <= ' '
            if (noWhitespaceDetectedYet == false) {
                if (whitespaceIdentified == false) noWhitespaceDetectedYet = true else st++
            } else {
                if (whitespaceIdentified == true) --len else break
            }
        }
        val finalText: CharSequence = text.subSequence(st, len + 1)
        holder.eventTime?.text = finalText.toString()

        if (item.isSelected()) {
            holder.calendarIcon?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icn_calendar))
            holder.editButton?.visibility = View.VISIBLE
            holder.removeButton?.visibility = View.VISIBLE
            holder.removeButton?.setImageResource(R.drawable.but_history_delete_selector)
            holder.eventTime?.visibility = View.VISIBLE
            // Both buttons look up the reminder by the item's priority. The edit icon opens the
            // editor, and the remove icon opens the remove dialog at this position.
            holder.editButton?.setOnClickListener { deleteReminder(item.priority) }
            holder.removeButton?.setOnClickListener { showReminderOptions(item.priority, position) }
        } else if (item.priority == -1 || item.priority == -2) {
            updateCalendarState(holder, item.priority)
        } else {
            // Visibilities and icon are set again here so a recycled row doesn't keep buttons from
            // a previous item.
            holder.eventTime?.visibility = View.VISIBLE
            holder.editButton?.visibility = View.GONE
            holder.removeButton?.visibility = View.GONE
            holder.calendarIcon?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icn_other_calendar))
        }

        return row
    }

    /**
     * Loads the reminder stored for the active account under this priority and shows the remove
     * dialog, passing this adapter as the callback target.
     */
    private fun showReminderOptions(priority: Int, position: Int) {
        val databaseFacade = DatabaseFacade()
        val accountName = PreferenceUtils.getString(mContext, "ActiveAccount", "")
        val reminderInfo = databaseFacade.getGenericReminder(mContext, accountName, priority)

        if (reminderDialogHelper == null)
            reminderDialogHelper = GenericReminderController(mContext)
        reminderDialogHelper?.showRemoveDialog(position, reminderInfo, this)
    }

    /**
     * Fetches the reminder the same way and opens it in the reminder editor.
     */
    private fun deleteReminder(priority: Int) {
        val databaseFacade = DatabaseFacade()
        val accountName = PreferenceUtils.getString(mContext, "ActiveAccount", "")
        val reminderInfo = databaseFacade.getGenericReminder(mContext, accountName, priority)

        if (reminderDialogHelper == null) {
            reminderDialogHelper = GenericReminderController(mContext)
        }
        reminderDialogHelper?.openReminderEditorWithIntent(reminderInfo)
    }

    private fun updateCalendarState(holder: ViewHolder, state: Int) {

        // Stays true unless the -2 row's date is before todayMidnight(). The click handler uses it
        // to ignore taps.
        var isValidDate = true
        when (state) {
            -1 -> {
                holder.calendarIcon?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icn_other_calendar))
                holder.eventTime?.visibility = View.GONE
                holder.removeButton?.visibility = View.VISIBLE
                holder.removeButton?.setImageResource(R.drawable.add_event_selector)
                holder.editButton?.visibility = View.GONE
            }
            -2 -> {
                holder.eventTime?.visibility = View.GONE
                holder.removeButton?.visibility = View.VISIBLE
                holder.editButton?.visibility = View.GONE
                try {
                    // A null selectedDate keeps today's calendar. A non-numeric string throws
                    // NumberFormatException, which the catch logs, leaving isValidDate true and
                    // the icons unset for this bind.
                    val selectedTS = if (selectedDate != null) java.lang.Long.valueOf(selectedDate!!) else null
                    val calendar = CycleAppUtils.getTodayCalendar()
                    if (selectedTS != null)
                        calendar.timeInMillis = selectedTS!!
                    // Earlier dates get the disabled icon, a grey name and a disabled add button.
                    if (calendar.time < CycleAppUtils.todayMidnight()) {
                        holder.calendarIcon?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icn_cal_disabled))
                        holder.eventName?.setTextColor(ContextCompat.getColor(mContext, R.color.disable_grey_color))
                        holder.removeButton?.setImageResource(R.drawable.but_disabled_add_events)
                        isValidDate = false
                    } else {
                        holder.calendarIcon?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icn_calendar))
                        holder.removeButton?.setImageResource(R.drawable.add_event_selector)
                        holder.eventName?.setTextColor(ContextCompat.getColor(mContext, R.color.color_black))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Copied into vals so the listener keeps the values computed for this bind.
        val finalIsValidDate = isValidDate
        val priority = state
        holder.removeButton?.setOnClickListener { view -> onCalendarClick(priority, finalIsValidDate, view) }
    }

    private fun onCalendarClick(priority: Int, isValidDate: Boolean, view: View) {
        when (priority) {
            -1 -> {
                // If the user chose never to be asked again for calendar permission, the app's
                // system settings open instead of the in-app calendar settings.
                if (PreferenceUtils.getBoolean(mContext, "Read_cal_permission_never_ask_again", false)) {
                    AppLogger.logInfo("EVents", "Never Ask again, check Device settings")
                    // finish() runs only when the context is an Activity; the settings open either
                    // way.
                    val act = mContext
                    if (act is Activity) {
                        act.finish();
                    }
                    CycleAppUtils.openAppSettings(mContext)
                } else {
                    openCalendarSettings();
                }
            }
            -2 -> {
                if (isValidDate)
                    openReminderActivity()
            }
        }
    }

    private fun openCalendarSettings() {
        animationHandler.second = 3
        val intentService = Intent(mContext, CalendarSettingsActivity::class.java)
        intentService.putExtra("Key_Intent", "Value_Intent");
        NavigationIntents.startIntentWithAppLock(mContext, intentService, true);
    }

    private fun openReminderActivity() {
        animationHandler.second = 3
        val intent = Intent(mContext, GenericReminderActivity::class.java);
        // Forwards the same raw selectedDate text that updateCalendarState parsed.
        intent.putExtra("Key_SelectedDate", selectedDate);
        intent.putExtra("Key_Intent", "Value_Intent")
        NavigationIntents.startIntentWithAppLock(mContext, intent, true)
    }

    /**
     * Per-button listeners set in getView handle all clicks, so this override is empty.
     */
    override fun onClick(view: View) {

    }

    /**
     * Doesn't call notifyDataSetChanged, so a list that is already attached won't refresh on its
     * own.
     */
    fun setData(context: Context, eventsList: ArrayList<MessageItem>, selectedDate: String?) {
        mContext = context
        events = eventsList
        this.selectedDate = selectedDate
        themeHelper = TypefaceManager.getInstance()
    }

    /**
     * Fields stay null when the layout lacks the matching id, which is why every use is null-safe.
     */
    class ViewHolder {
        var eventName: TextView? = null
        var eventTime: TextView? = null
        var calendarIcon: ImageView? = null
        var editButton: ImageView? = null
        var removeButton: ImageView? = null
    }
}
