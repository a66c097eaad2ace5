/*
 * Edits a reminder's text in a full-screen dialog without a title and hands the result to a
 * TextSaveListener. The caller sets the listener through setListener and passes two arguments:
 * "DialogDescKey", which becomes the label and the fallback value, and "DialogEditTextInputKey",
 * which prefills the input. onCreateView fills the views from those arguments, and onStart sizes
 * and styles the window. Both buttons route through onClick, and each one hides the soft keyboard
 * before dismissing.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.ui.binding.ReminderEditDialogBinding
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R

class ReminderEditDialog : DialogFragment(), View.OnClickListener {
    
    private var binding: ReminderEditDialogBinding? = null
    private var listener: TextSaveListener? = null
    /**
     * Set from the "DialogDescKey" argument, or "" when that key is absent, and used both as the
     * visible label and as the value saved when the input is left empty.
     */
    private var description: String = ""
    
    fun setListener(listener: TextSaveListener?) {
        this.listener = listener
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.reminder_edit_dialog_button_yes -> {
                listener?.let { l ->
                    // an empty input falls back to the description
                    if (binding?.editText?.text.toString() == "") {
                        l.onTextSaved(description)
                    } else {
                        l.onTextSaved(binding?.editText?.text.toString())
                    }
                    CycleAppUtils.hideKeyboard(requireActivity(), binding?.editText)
                    dismiss()
                }
            }
            R.id.reminder_edit_dialog_button_no -> {
                CycleAppUtils.hideKeyboard(requireActivity(), binding?.editText)
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature must be requested before any content is attached to the window, so it
        // is done here while the dialog is still bare.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReminderEditDialogBinding.inflate(inflater, container, false)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        
        binding?.let { mBinding ->
            arguments?.let { bundle ->
                description = bundle.getString("DialogDescKey") ?: ""
                mBinding.descText.text = description
                mBinding.editText.setText(bundle.getString("DialogEditTextInputKey"))
                // This puts the cursor after the prefilled text, so a 9-character text such as
                // "Take pill" leaves the cursor at position 9, ready for appending.
                mBinding.editText.setSelection(mBinding.editText.text.length)
            }
            
            mBinding.yesButton.setOnClickListener(this)
            mBinding.noButton.setOnClickListener(this)
        }
        
        return binding?.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_warning_dialog)
        dialog?.window?.setGravity(Gravity.CENTER)
        // Touches outside the window are ignored, so the dialog is meant to be closed with its
        // buttons.
        dialog?.setCanceledOnTouchOutside(false)
    }

    interface TextSaveListener {
        fun onTextSaved(text: String)
    }
}
