/*
 * Shows a full-screen, untitled dialog with a title, a description and an OK button. newInstance
 * stores both texts in fields, onCreateView binds them into the inflated layout and registers this
 * fragment as the OK button's click listener, and onStart then sizes and styles the window.
 * onClick dismisses the dialog only for a matching view id.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.binding.WalkthroughErrorDialogBinding
import app.ui.setVisible
import `in`.ralnolin.lovecyclesfree.R

class StopSyncDialog : DialogFragment(), View.OnClickListener {

    private var title = ""
    private var desc = ""

    companion object Factory {
        fun newInstance(titleText: String, descText: String): StopSyncDialog {
            val fragmentInstance = StopSyncDialog()
            fragmentInstance.title = titleText
            fragmentInstance.desc = descText
            return fragmentInstance
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog: Dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            // Window features must be requested before content is added to the window, so this
            // happens here rather than in onCreateView or onStart.
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = WalkthroughErrorDialogBinding.inflate(inflater, container, false)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // An empty title hides the title view, while the description is always set, even when
        // empty.
        binding.syncDialogTitle.setVisible(title.isNotEmpty())
        binding.syncDialogTitle.text = title
        binding.syncDialogDesc.text = desc
        binding.syncOkButton.setOnClickListener(this)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window?.setBackgroundDrawableResource(R.drawable.bg_dialog_walkthrough)
            dialog.window?.setGravity(Gravity.CENTER)
            // This only blocks taps outside the dialog; the back key can still cancel it.
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Views with any other id are ignored.
            R.id.tvStopSyncOk -> dismiss()
        }
    }
}
