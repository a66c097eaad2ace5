/*
 * Shows a full-width dialog anchored to the bottom of the screen, offering protected or
 * unprotected, and reports the choice to a LoveSelectionListener when it closes. A click on either
 * option records 2 or 3 only if that option's radio is checked, then dismisses. onDismiss passes
 * selectedOption to the callback whatever closed the dialog, so the close button or a tap outside
 * reports 0 unless an option was recorded.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.notes

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.binding.LoveDialogFragmentBinding
import `in`.ralnolin.lovecyclesfree.R
import listener.LoveSelectionListener

class NoteProtectionDialogFragment : DialogFragment(), View.OnClickListener {
    private var binding: LoveDialogFragmentBinding? = null
    /**
     * Held only in a field, so setCallback must be called on each instance before it is dismissed;
     * without a callback the choice is dropped.
     */
    private var callback: LoveSelectionListener? = null

    // 2 = protected, 3 = unprotected, 0 = nothing chosen
    private var selectedOption = 0

    fun setCallback(callback: LoveSelectionListener?) {
        this.callback = callback
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.love_protected -> {
                if (binding?.loveProtectedRadio?.isChecked  == true) {
                    selectedOption = 2
                }
                this.dismiss()
            }

            R.id.love_unprotected -> {
                if (binding?.loveUnprotectedRadio?.isChecked == true) {
                    selectedOption = 3
                }
                this.dismiss()
            }

            // Closes without changing selectedOption.
            R.id.close_button -> this.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            // The title feature is dropped before any content is set, as requestFeature requires.
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoveDialogFragmentBinding.inflate(inflater, container, false)
        if (binding != null) {
            if (dialog != null && dialog?.window != null) {
                dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
            }
            binding!!.closeButton.setOnClickListener(this)
            binding!!.loveProtectedRadio.setOnClickListener(this)
            binding!!.loveUnprotectedRadio.setOnClickListener(this)
        }
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (callback != null) {
            callback!!.onLoveChanged(selectedOption)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (dialog != null && dialog.window != null) {
            // Sizing is done in onStart because the dialog window exists by then: full width,
            // height fitting the content, anchored to the bottom, with no dimming behind it.
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.window?.setDimAmount(0f)
            // Tapping outside dismisses the dialog, which also reaches onDismiss and reports the
            // current option.
            dialog.setCanceledOnTouchOutside(true)
        }
    }
}
