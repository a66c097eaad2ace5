/*
 * Shows a full-screen transparent menu headed by the day, month and year of the selected date.
 * Every click runs its row's action, if any, and then dismisses the dialog. Every dismissal,
 * whether after navigating or not, calls onCalendarRefresh on the callback. selectedDate starts as
 * today and is replaced from the arguments in onCreateView, before any click can read it. The
 * callback is a plain field set only through setCallback, so without that call no refresh or
 * future-date notice happens.
 */
package calendar.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.binding.FloatingMenuDialogBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.ui.components.calendar.CalendarActivity
import `in`.ralnolin.lovecyclesfree.ui.components.notes.AddAllNotesActivity
import listeners.EventDialogListener
import java.util.Date
import java.util.Locale

/**
 * The menu of the add buttons on home and in the calendar, for the date in the "selectedDate"
 * argument: the cycle opens the calendar at that date (in the calendar itself a long press marks
 * the day, so the row is hidden there), notes, moods and symptoms open their page of the daily
 * notes. Nothing can be logged for a future day; the callback shows that.
 */
class CalendarAddDialog : DialogFragment(), View.OnClickListener {
    private var binding: FloatingMenuDialogBinding? = null
    private var callback: EventDialogListener? = null
    /**
     * Stays today when the "selectedDate" argument is absent.
     */
    private var selectedDate: Date = CycleAppUtils.getTodayCalendar().time
    private var triggeredFrom: String? = null

    fun setCallback(callback: EventDialogListener?) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature only works before the dialog's content is set, so it is called here,
        // before onCreateView supplies the view.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            (it.getSerializable("selectedDate") as Date?)?.let { date -> selectedDate = date }
            // The key is read with this exact spelling and passed on unchanged to the notes
            // screen.
            triggeredFrom = it.getString("Triggerd From")
        }
        binding = FloatingMenuDialogBinding.inflate(inflater, container, false)
        binding?.let {
            // The header uses the user's chosen locale, so the month abbreviation follows it.
            val locale = HelpManager.getInstance(requireContext()).getLocale(requireContext())
            it.dayText.text = CycleAppUtils.createDateFormat("dd", locale).format(selectedDate)
            it.monthText.text = CycleAppUtils.createDateFormat("MMM", locale).format(selectedDate)
            it.yearText.text = CycleAppUtils.createDateFormat("yyyy", locale).format(selectedDate)
            it.cycleLayout.visibility =
                if (activity is CalendarActivity) View.GONE else View.VISIBLE
            it.cycleLayout.setOnClickListener(this)
            it.notesLayout.setOnClickListener(this)
            it.moodsLayout.setOnClickListener(this)
            it.symptomsLayout.setOnClickListener(this)
            it.dialogFloatingButton.setOnClickListener(this)
            it.parentLayout.setOnClickListener(this)
        }
        return binding?.root
    }

    /** The host reloads its data once the menu is gone. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onCalendarRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Filling the screen with a see-through background lets parentLayout cover everything, so
        // a tap outside the rows reaches its listener and closes the menu.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * The floating button and parentLayout have no branch, so clicking them only dismisses.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cycleLayout -> openCalendar()
            R.id.NotesLayout -> openAddNotes("NotesFragment")
            R.id.moodsLayout -> openAddNotes("MoodsFragment")
            R.id.symptomsLayout -> openAddNotes("SymptomsFragment")
        }
        dismiss()
    }

    private fun openCalendar() {
        val intent = Intent(activity, CalendarActivity::class.java)
        intent.putExtra("SelectedDate", selectedDate.time)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openAddNotes(fragmentName: String) {
        // A date later than the instant from getTodayCalendar is not opened; the callback gets the
        // date formatted in the user's locale instead, and onClick still dismisses afterwards.
        if (selectedDate.after(CycleAppUtils.getTodayCalendar().time)) {
            val locale = HelpManager.getInstance(requireContext()).getLocale(requireContext())
            callback?.onDatePicked(
                CycleAppUtils.createDateFormat("dd-MMM-yyyy", locale).format(selectedDate)
            )
            return
        }
        val intent = Intent(activity, AddAllNotesActivity::class.java)
        intent.putExtra("FragmentSelected", fragmentName)
        intent.putExtra("Triggerd From", triggeredFrom)
        // Locale.US fixes the month abbreviation in English whatever the display locale, so the
        // extra keeps one format.
        intent.putExtra(
            "NotesDateSelected",
            CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(selectedDate)
        )
        // "TriggeredFrom" is a separate key from "Triggerd From" above; both are sent.
        intent.putExtra("TriggeredFrom", "")
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }
}
