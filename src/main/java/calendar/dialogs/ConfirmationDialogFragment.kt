/*
 * Shows a bottom-anchored confirmation dialog whose title and description are read from string
 * arguments. Apply reports onFirstStage. The close button and the back key both report
 * onSecondStage, and each of these paths then dismisses. The window setup matches
 * ActiveDialogFragment.
 */
package calendar.dialogs

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.callbacks.TwoStageListener
import app.ui.binding.ConfirmationDialogBinding
import `in`.ralnolin.lovecyclesfree.R

class ConfirmationDialogFragment : DialogFragment(), View.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ConfirmationDialogBinding.inflate(inflater, container, false)

        if (dialog != null && dialog!!.window != null)
            dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation

        binding.titleText.visibility = View.VISIBLE
        binding.applyButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.closeButton.visibility = View.VISIBLE
        val bundle = arguments

        if (bundle != null) {
            // A missing key gives null, which leaves the text empty.
            binding.titleText.text = bundle.getString("DialogTitleKey")
            binding.descText.text = bundle.getString("DialogDescKey")
            // When this is true, the title and close button are hidden, leaving the description
            // and apply button. Back still reports onSecondStage.
            if (bundle.containsKey("IsHideDialogCancelButton") && bundle.getBoolean("IsHideDialogCancelButton")) {
                binding.titleText.visibility = View.GONE
                binding.closeButton.visibility = View.GONE
            }
        }
        return binding.rootLayout
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window
                ?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog!!.window?.setGravity(Gravity.BOTTOM)
            dialog!!.window?.setDimAmount(0f)
            dialog!!.setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A Dialog subclass with the fragment's theme, so that back behaves like the close button.
        val dialog: Dialog =
            object : Dialog(requireActivity(), theme) {
                override fun onBackPressed() {
                    if (listener != null) {
                        listener!!.onSecondStage()
                    }
                    dismiss()
                }
            }
        if (dialog.window != null) {
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    /**
     * It is read only when back is pressed, so being declared after onCreateDialog does not
     * matter.
     */
    private var listener: TwoStageListener? = null
    fun setListener(listener: TwoStageListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.confirmation_dialog_apply_button -> {
                if (listener != null) {
                    listener!!.onFirstStage()
                }
                dismiss()
            }

            R.id.confirmation_dialog_close_button -> {
                if (listener != null) {
                    listener!!.onSecondStage()
                }
                dismiss()
            }

            else -> {}
        }
    }
}
