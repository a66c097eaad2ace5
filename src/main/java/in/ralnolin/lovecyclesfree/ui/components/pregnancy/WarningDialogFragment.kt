/*
 * A confirmation dialog whose title and description come from its arguments, with a listener
 * called when the user confirms. By default it shows the cancel and confirm buttons. When
 * "TriggeredFrom" is "GoPremiumPage", only the close text shows, and pressing Back also confirms.
 * The listener is set by the host and called before each dismissal that counts as a confirmation.
 * onStart stretches the window to full screen, applies the warning background and blocks dismissal
 * by outside touches.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.pregnancy

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.binding.ErrorDialogFragmentBinding
import app.ui.setVisible
import `in`.ralnolin.lovecyclesfree.R

class WarningDialogFragment : DialogFragment(), View.OnClickListener {

    interface OnDialogActionListener {
        fun onActionConfirmed()
    }

    /**
     * Kept as a plain field, so it must be set again if the fragment is recreated without the
     * caller.
     */
    private var listener: OnDialogActionListener? = null

    fun setOnDialogActionListener(listener: OnDialogActionListener?) {
        this.listener = listener
    }

    /**
     * The left button dismisses without notifying the listener; the right button and the close
     * text notify it first, then dismiss.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.error_dialog_left_button -> dismiss()
            R.id.error_dialog_right_button, R.id.tvClose -> {
                listener?.onActionConfirmed()
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireActivity(), theme) {
            // Back confirms only in the "GoPremiumPage" mode; in every mode it then dismisses.
            override fun onBackPressed() {
                val args = arguments
                if (args != null) {
                    val triggeredFrom = args.getString("TriggeredFrom")
                    if (triggeredFrom != null && triggeredFrom == "GoPremiumPage") {
                        listener?.onActionConfirmed()
                    }
                }
                dismiss()
            }
        }
        val window = dialog.window
        // The no-title feature must be requested before the dialog's content is set, so it is done
        // while the dialog is created.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = ErrorDialogFragmentBinding.inflate(inflater, container, false)

        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation

        // These are the default-mode visibilities; the "GoPremiumPage" branch below swaps them.
        binding.cancelDeleteLayout.setVisible(true)
        binding.closeText.setVisible(false)
        binding.leftButton.setOnClickListener(this)
        binding.rightButton.setOnClickListener(this)
        binding.closeText.setOnClickListener(this)

        val arguments = arguments
        if (arguments != null) {
            val name = arguments.getString("TriggeredFrom")
            binding.titleText.text = arguments.getString("DialogTitleKey")
            binding.descText.text = arguments.getString("DialogDescKey")
            // The right button is forced visible whenever arguments exist, even in the
            // "GoPremiumPage" mode where its enclosing layout is hidden.
            binding.rightButton.visibility = View.VISIBLE
            if (name != null && name == "GoPremiumPage") {
                binding.cancelDeleteLayout.setVisible(false)
                binding.closeText.setVisible(true)
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The window exists by onStart, so the size, background and gravity set here override what
        // the dialog theme provides.
        if (dialog != null && dialog.window != null) {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window?.setBackgroundDrawableResource(R.drawable.bg_warning_dialog)
            dialog.window?.setGravity(Gravity.CENTER)
            // Touches outside the dialog do not close it; only the buttons, the close text or Back
            // do.
            dialog.setCanceledOnTouchOutside(false)
        }
    }
}
