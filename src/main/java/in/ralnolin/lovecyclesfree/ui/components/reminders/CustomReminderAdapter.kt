/*
 * Shows custom reminders in a RecyclerView. Each row shows the reminder text and its time,
 * formatted with the app's time format, plus edit and delete buttons. setCustomReminders must run
 * before any view holder is created, because the holder's init reads the typeface manager that
 * this call assigns. Edit starts CustomReminderActivity with the reminder as an extra. Delete
 * stores the row index and opens a confirmation dialog, and that dialog's apply action passes the
 * index and the reminder's alarmId to the callback.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReminderListItemBinding
import app.callbacks.ResumePauseListener
import calendar.dialogs.ActiveDialogFragment
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.model.ActiveDialogParams
import `in`.ralnolin.lovecyclesfree.model.reminder.CustomReminder
import app.util.CycleAppUtils
import app.util.NavigationIntents
import javax.inject.Inject

/**
 * Adapter for custom reminders. It registers itself as the listener of its delete dialog, so
 * onApply runs the delete callback for the remembered row.
 */
class CustomReminderAdapter @Inject constructor() : RecyclerView.Adapter<CustomReminderAdapter.CustomReminderViewHolder>(), ResumePauseListener {
    /**
     * setCustomReminders assigns the caller's list object itself, so later changes the caller
     * makes to that list are seen here.
     */
    var customReminders: MutableList<CustomReminder> = java.util.ArrayList()
        private set
    /**
     * lateinit, so reading it before setCustomReminders throws
     * UninitializedPropertyAccessException; this is why holders can only be created after that
     * call.
     */
    private lateinit var mFontManagerInstance: TypefaceManager
    /**
     * Row index of the most recently opened delete dialog, read later by onApply; 0 until a
     * dialog is opened.
     */
    private var position = 0
    /**
     * Receives the row index and that reminder's alarmId. While it is null, as before
     * setCustomReminders, onApply does nothing.
     */
    private var deleteAlarmCallback: ((Int, String?) -> Unit)? = null


    fun setCustomReminders(
        reminders: MutableList<CustomReminder>,
        callback: (Int, String?) -> Unit
    ) {
        deleteAlarmCallback = callback
        mFontManagerInstance = TypefaceManager.getSingletonObject()
        customReminders = reminders
    }

    private fun showDeleteDialog(context: Context, position: Int) {
        this.position = position
        val reminder = customReminders[position]
        var reminderText = reminder.customReminderText
        // Only texts longer than 50 characters are cut. A 60-character text becomes its first 50
        // characters plus "...", 53 in all, and a text of exactly 50 is kept whole.
        if (reminderText.length > 50) {
            val reminderTextMax = reminderText.substring(0, 50)
            reminderText = "$reminderTextMax..."
        }

        val dialogFragment = ActiveDialogFragment()
        val bundle = Bundle().apply {
            putSerializable(
                "ActiveDialogParamKey",
                ActiveDialogParams(
                    true,
                    false,
                    false,
                    false,
                    context.resources.getString(R.string.RemoveReminderText),
                    reminderText,
                    ""
                )
            )
        }
        dialogFragment.arguments = bundle
        // The cast throws ClassCastException if the row's context is not a FragmentActivity.
        dialogFragment.show((context as FragmentActivity).supportFragmentManager, "dialog")
        // Routes the dialog's onApply and onClose back to this adapter.
        dialogFragment.setListener(this)
    }

    private fun openEditReminder(context: Context, position: Int) {
        val reminder = customReminders[position]
        val intent = Intent(context, CustomReminderActivity::class.java)
        intent.putExtra("Key_CustomReminder", reminder)
        NavigationIntents.startIntentForResult(context, 0, intent, true)
    }


    fun bindReminder(holder: CustomReminderViewHolder, position: Int) {
        val reminder = customReminders[position]
        val binding = holder.binding

        binding.reminderText.text = reminder.customReminderText
        val timeFormat = CycleAppUtils.getTimeFormat(binding.root.context)
        val formattedTime = timeFormat.format(reminder.reminderTimeAsDate)
        binding.row1.text = formattedTime

        // Reads bindingAdapterPosition at click time, not the position given at bind time, so the
        // index follows the holder if rows shift after binding.
        binding.btnEdit.setOnClickListener {
            openEditReminder(binding.root.context, holder.bindingAdapterPosition)
        }
        binding.btnDelete.setOnClickListener {
            showDeleteDialog(binding.root.context, holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = customReminders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomReminderViewHolder {
        val binding = ReminderListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CustomReminderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CustomReminderViewHolder, position: Int) {
        bindReminder(holder, position)
    }

    override fun onClose() {}

    /**
     * Uses the index stored by showDeleteDialog and looks up that row's alarmId in the current
     * list.
     */
    override fun onApply() {
        deleteAlarmCallback?.invoke(
            position,
            customReminders[position].alarmId
        )
    }

    inner class CustomReminderViewHolder(val binding: ReminderListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Fonts are set once per holder rather than on every bind. row2 is hidden because this
         * adapter only fills reminderText and row1.
         */
        init {
            binding.reminderText.typeface = mFontManagerInstance.getTypefaceByCode(
                binding.root.context,
                2
            )
            binding.row1.typeface = mFontManagerInstance.getTypefaceByCode(binding.root.context, 2)
            binding.row2.visibility = View.GONE
            binding.row2.typeface = mFontManagerInstance.getTypefaceByCode(binding.root.context, 2)
        }
    }
}
