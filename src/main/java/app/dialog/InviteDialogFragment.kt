/*
 * Shows a full-screen, centered confirmation dialog whose title, description and button layout
 * come from the companion's create, which stores them in private fields before the fragment is
 * shown. onCreateView copies those fields into the inflated views and shows either a cancel/OK
 * pair or a single continue button. onStart then sizes and styles the window. Every button click
 * passes a Boolean to the stored callback and then dismisses: true only for OK, false for cancel
 * or continue.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.ui.binding.BrateVelDialogBinding
import app.ui.setVisible
import `in`.ralnolin.lovecyclesfree.R

class InviteDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * When true, the cancel/OK row is visible and the continue button hidden; when false, the
     * reverse.
     */
    private var showCancelOk = true
    private var titleText = ""
    private var descText = ""
    /**
     * Receives true for OK and false for cancel or continue; while null, clicks only dismiss.
     */
    private var executeDialogAction: ((Boolean) -> Unit)? = null

    override fun onClick(view: View) {
        when (view.id) {
            // Continue and cancel both report false, so the single-button layout can never produce
            // a positive result.
            R.id.tvDialogContinue,
            R.id.tvInviteDialogCancel -> {
                executeDialogAction?.invoke(false)
                dismiss()
            }
            R.id.tvInviteDialogOk -> {
                executeDialogAction?.invoke(true)
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        if (d.window != null) {
            // A window feature must be requested before content is set, which is why this happens
            // while the dialog is being created.
            d.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = BrateVelDialogBinding.inflate(inflater, container, false)

        if (dialog != null && dialog?.window != null) {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        }

        binding.tvInviteDialogTitle.text = titleText
        binding.tvInviteDialogDesc.text = descText

        binding.tvInviteDialogOk.setOnClickListener(this)
        binding.tvDialogContinue.setOnClickListener(this)
        // These two visibility calls take opposite flags, so exactly one of the two button layouts
        // is shown.
        binding.layoutCancelOk.setVisible(showCancelOk)
        binding.tvDialogContinue.setVisible(!showCancelOk)
        binding.tvInviteDialogCancel.setOnClickListener(this)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            dialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            dialog.window?.setBackgroundDrawableResource(R.drawable.bg_warning_dialog)
            dialog.window?.setGravity(Gravity.CENTER)
            // Taps outside the window don't close it, so the user has to use a button.
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    companion object InviteDialogFactory {
        fun create(
            titleText: String,
            descText: String,
            showCancelOk: Boolean = true,
            executeDialogAction: (Boolean) -> Unit,
        ): InviteDialogFragment {
            // The fields are set on the new instance before it is shown, so onCreateView reads
            // these values when it inflates.
            return InviteDialogFragment().apply {
                this.titleText = titleText
                this.descText = descText
                this.showCancelOk = showCancelOk
                this.executeDialogAction = executeDialogAction
            }
        }
    }
}
