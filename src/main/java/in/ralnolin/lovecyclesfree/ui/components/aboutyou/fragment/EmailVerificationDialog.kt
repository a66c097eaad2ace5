/*
 * Shows a full-screen, untitled dialog whose title, description and single button come from
 * fragment arguments. The button reads OK unless the "EmailVerificationDialogUpdateButton"
 * argument is true, in which case onCreateView relabels it and tags it "UpdateButton". onClick
 * reads that tag to decide whether to call the listener's onUpdate before dismissing.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment

import app.ui.binding.EmailVerificationDialogBinding

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import `in`.ralnolin.lovecyclesfree.R

class EmailVerificationDialog : androidx.fragment.app.DialogFragment(), View.OnClickListener {

    private var binding: EmailVerificationDialogBinding? = null
    /**
     * Held only in this instance, so a dialog the framework recreates has no listener until
     * setListener is called again; a null listener means the update click only dismisses.
     */
    private var listener: EmailVerificationListener? = null

    fun setListener(listener: EmailVerificationListener?) {
        this.listener = listener
    }

    interface EmailVerificationListener {
        fun onUpdate()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.email_verification_button) {
            // Update button clicked
            if (binding?.verificationButton?.tag != null && binding?.verificationButton?.tag == "UpdateButton") {
                listener?.onUpdate()
            }
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            // A window feature has to be requested before any content is set, which is why it
            // happens here, before onCreateView supplies the view.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = EmailVerificationDialogBinding.inflate(inflater, container, false)

        if (dialog != null && dialog?.window != null) {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        }
        // Defaults are applied first and the arguments then override them, so a missing key keeps
        // the layout text or the OK label.
        binding?.let { 
            it.usernameText.visibility = View.GONE
            it.verificationButton.text = getString(R.string.OKText)
            it.verificationButton.tag = null
            it.verificationButton.setOnClickListener(this)

            val bundle = arguments
            if (bundle != null) {
                if (bundle.containsKey("EmailVerificationDialogTitle")) {
                    it.verificationTitle.text = bundle.getString("EmailVerificationDialogTitle")
                }
                if (bundle.containsKey("EmailVerificationDialogDesc")) {
                    it.verificationDescText.text = bundle.getString("EmailVerificationDialogDesc")
                }
                if (bundle.containsKey("EmailVerificationDialogUpdateButton") && bundle.getBoolean("EmailVerificationDialogUpdateButton")) {
                    it.verificationButton.text = getString(R.string.UpdateText)
                    it.verificationButton.tag = "UpdateButton"
                }
            }
        }
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            // Set in onStart, once the dialog window exists, so the match-parent size makes the
            // dialog fill the screen; an outside tap does not close it.
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.setBackgroundDrawableResource(R.drawable.bg_warning_dialog)
            dialog.setCanceledOnTouchOutside(false)
        }
    }
}
