/*
 * Shows a full-screen premium-purchase prompt and reports the user's choice through a Boolean
 * callback supplied by the companion's create. Continue reports true, while cancel and the back
 * key report false, and each of these paths dismisses the dialog. onCreateDialog builds a Dialog
 * subclass to intercept the back key. onCreateView wires the buttons and can replace the title and
 * description from the fragment arguments, and onStart then sizes and styles the window.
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
import app.ui.binding.PremiumPurchaseDialogBinding
import `in`.ralnolin.lovecyclesfree.R

class PremiumPurchaseDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * This stays null until create sets it; while null, the buttons and back key still dismiss but
     * report nothing.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvPremiumPurchaseContinue -> {
                resultCallback?.invoke(true)
                dismiss()
            }
            R.id.tvPremiumPurchaseCancel -> {
                resultCallback?.invoke(false)
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The anonymous subclass makes the back key report false to the callback before
        // dismissing, so leaving by back is treated like cancel.
        val dialog: Dialog = object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                resultCallback?.invoke(false)
                dismiss()
            }
        }
        if (dialog.window != null) {
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = PremiumPurchaseDialogBinding.inflate(inflater, container, false)

        if (dialog != null && dialog?.window != null) {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        }
        binding.continueText.setOnClickListener(this)
        binding.cancelText.setOnClickListener(this)
        // Title and description are replaced only when TriggeredFrom equals PregDueDatePage; any
        // other value, or no arguments at all, keeps the text of the inflated layout.
        arguments?.apply {
            when (getString("TriggeredFrom")) {
                "PregDueDatePage" -> {
                    binding.dialogTitleText.text = getString("DialogTitleKey")
                    binding.dialogDescText.text = getString("DialogDescKey")
                }
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null && dialog.window != null) {
            dialog.window
                ?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            dialog.window?.setBackgroundDrawableResource(R.drawable.bg_warning_dialog)
            dialog.window?.setGravity(Gravity.CENTER)
            // Taps outside the window don't close it, so the result comes from a button or the
            // back key.
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    companion object PremiumDialogFactory {
        fun create(
            executeDialogAction: (Boolean) -> Unit,
        ): PremiumPurchaseDialogFragment {
            return PremiumPurchaseDialogFragment().apply {
                // The callback is assigned before the fragment is shown, so every click handler
                // sees it.
                this.resultCallback = executeDialogAction
            }
        }
    }
}
