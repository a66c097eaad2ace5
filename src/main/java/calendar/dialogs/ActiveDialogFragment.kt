/*
 * Shows a bottom-anchored dialog with a title, one or two description lines and two buttons, all
 * filled from an ActiveDialogParams object passed in the arguments. onCreateDialog removes the
 * title bar, onCreateView builds and fills the layout, and onStart makes the window full width,
 * transparent, undimmed and not cancelable by an outside touch. A click on either button reports
 * onApply or onClose to the listener and then dismisses. Nothing here puts the listener into saved
 * state, so it stays null until setListener is called.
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
import app.callbacks.ResumePauseListener
import app.ui.binding.ActiveDialogBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.ActiveDialogParams

class ActiveDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * When null, both buttons only dismiss the dialog.
     */
    private var listener: ResumePauseListener? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ActiveDialogBinding.inflate(inflater, container, false)
        // The dialog already exists when onCreateView runs, so its enter and exit animation can be
        // set here.
        if (dialog != null && dialog!!.window != null) {
            dialog?.window?.attributes?.windowAnimations =
                R.style.DialogAnimation
        }
        binding.activeDialogApplyButton.setOnClickListener(this)
        binding.activeDialogCloseButton.setImageResource(R.drawable.but_no_selector)
        binding.activeDialogCloseButton.visibility = View.VISIBLE
        binding.activeDialogCloseButton.setOnClickListener(this)
        val bundle = arguments
        // With no bundle or no value under this key, the layout's default texts stay and the close
        // button stays visible.
        if (bundle != null && bundle.getSerializable("ActiveDialogParamKey") != null) {
            val activeDialogParams =
                bundle.getSerializable("ActiveDialogParamKey") as ActiveDialogParams?
            if (activeDialogParams != null) {
                binding.activeDialogTitleText.text = activeDialogParams.dialogTitle
                binding.activeDialogDescText1.text = activeDialogParams.dialogDesc1
                // The second description is hidden by default and shown only when the flag is set.
                binding.activeDialogDescText2.visibility = View.GONE
                if (activeDialogParams.isVisibleActiveDialogDesc2) {
                    binding.activeDialogDescText2.visibility = View.VISIBLE
                    binding.activeDialogDescText2.text = activeDialogParams.dialogDesc2
                }
                if (activeDialogParams.isHideCloseButton) {
                    binding.activeDialogCloseButton.visibility = View.GONE
                }
                // Only the icon changes. A click still goes to the close branch and calls
                // onClose.
                if (activeDialogParams.isShowButtonFAQ) {
                    binding.activeDialogCloseButton.setImageResource(R.drawable.but_help_selector)
                }
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window
                ?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Color 0 is fully transparent, so only the layout's own background shows.
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog!!.window?.setGravity(Gravity.BOTTOM)
            dialog!!.window?.setDimAmount(0f)
            // Only the buttons or the back key close the dialog.
            dialog!!.setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    fun setListener(listener: ResumePauseListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.active_dialog_apply_button -> {
                if (listener != null) {
                    listener!!.onApply()
                }
                // Dismisses after the callback, whether or not a listener is set.
                dismiss()
            }

            R.id.active_dialog_close_button -> {
                if (listener != null) {
                    listener!!.onClose()
                }
                dismiss()
            }

            else -> {}
        }
    }
}
