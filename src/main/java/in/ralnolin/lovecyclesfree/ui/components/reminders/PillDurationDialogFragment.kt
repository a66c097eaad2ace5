/*
 * A dialog anchored at the bottom of the screen where the user picks a pill duration of "21", "24"
 * or "28", kept as a string. onCreateView ticks the checkbox that matches a "duration" argument. A
 * click on the close button or on a checkbox records the choice if that box is now checked, then
 * dismisses the dialog. onDismiss always hands the current duration to the listener set through
 * setListener, so the listener hears a value however the dialog closes, including close and
 * outside touches.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.ui.binding.PillDurationFragmentBinding
import `in`.ralnolin.lovecyclesfree.R
import reminderlistener.PillDurationListener

class PillDurationDialogFragment : DialogFragment(), View.OnClickListener {
    private var listener: PillDurationListener? = null
    private var binding: PillDurationFragmentBinding? = null
    /**
     * Starts as "21". It is replaced by the argument in onCreateView or by a checked box in
     * onClick.
     */
    private var duration: String? = "21"

    fun setListener(pillDurationListener: PillDurationListener?) {
        listener = pillDurationListener
    }

    /**
     * A checkbox changes duration only if it is checked after the click. Tapping an unchecked box
     * 2 checks it and sets "24", while tapping an already checked box unchecks it and leaves
     * duration as it was. Every branch, and the close button, ends in dismiss.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.pill_reminders_checkbox1 -> {
                val currentBinding = binding
                if (currentBinding != null) {
                    if (currentBinding.pillRemindersCheckbox1 != null && currentBinding.pillRemindersCheckbox1.isChecked) {
                        duration = "21"
                    }
                }
            }
            R.id.pill_reminders_checkbox2 -> {
                val currentBinding = binding
                if (currentBinding != null) {
                    if (currentBinding.pillRemindersCheckbox2 != null && currentBinding.pillRemindersCheckbox2.isChecked) {
                        duration = "24"
                    }
                }
            }
            R.id.pill_reminders_checkbox3 -> {
                val currentBinding = binding
                if (currentBinding != null) {
                    if (currentBinding.pillRemindersCheckbox3 != null && currentBinding.pillRemindersCheckbox3.isChecked) {
                        duration = "28"
                    }
                }
            }
        }
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window

        // requestFeature must be called before content is added to the window, so it goes here,
        // before the fragment's view is attached.
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PillDurationFragmentBinding.inflate(inflater, container, false)
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val layoutParams = window.attributes
                // Sets the window's enter and exit animation style.
                layoutParams?.windowAnimations = R.style.DialogAnimation
            }
        }
        val currentBinding = binding
        if (currentBinding != null) {
            currentBinding.closeButton.setOnClickListener(this)
            currentBinding.pillRemindersCheckbox1.setOnClickListener(this)
            currentBinding.pillRemindersCheckbox2.setOnClickListener(this)
            currentBinding.pillRemindersCheckbox3.setOnClickListener(this)
            val arguments = arguments
            // A missing or empty "duration" argument keeps the "21" default.
            if (arguments != null && !TextUtils.isEmpty(arguments.getString("duration"))) {
                duration = arguments.getString("duration")
                // An argument other than the three known values still replaces duration but leaves
                // every box unchecked.
                when (duration) {
                    "21" -> currentBinding.pillRemindersCheckbox1.isChecked = true
                    "24" -> currentBinding.pillRemindersCheckbox2.isChecked = true
                    "28" -> currentBinding.pillRemindersCheckbox3.isChecked = true
                }
            }
        }
        return binding?.root
    }

    /**
     * The listener is told before super.onDismiss runs; a null listener is skipped.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val pillDurationListener = listener
        pillDurationListener?.onDurationSelected(duration)
        super.onDismiss(dialog)
    }

    /**
     * The dialog window exists by onStart, so its layout is set here: full width, wrapped height,
     * transparent background, bottom gravity and no dimming. An outside touch cancels the dialog,
     * which also ends in onDismiss.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setDimAmount(0f)
        dialog?.setCanceledOnTouchOutside(true)
    }
}
