package `in`.ralnolin.lovecyclesfree.ui.components.commonview

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import `in`.ralnolin.lovecyclesfree.R

/**
 * The e-mail change's dialogs: VERIFICATION_CODE asks for the code mailed to the new address (and
 * can have it sent again, which closes this one); SUCCESS tells that the change is made. OK hands the typed code, or ""
 * for SUCCESS, to the listener.
 */
class CommonVerificationDialog : DialogFragment() {

    enum class VerificationType { VERIFICATION_CODE, SUCCESS }

    interface VerificationListener {
        fun resendVerificationCode()

        fun onVerificationResult(input: String, type: VerificationType)
    }

    private var listener: VerificationListener? = null
    private var codeEditText: EditText? = null
    private var errorText: TextView? = null

    fun setVerificationListener(listener: VerificationListener?) {
        this.listener = listener
    }

    /** The typed code was refused: the dialog stays open for another try. */
    fun showInvalidCodeError() {
        errorText?.visibility = View.VISIBLE
        codeEditText?.text?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val type = VerificationType.valueOf(requireArguments().getString(ARG_TYPE, VerificationType.SUCCESS.name))
        val email = requireArguments().getString(ARG_EMAIL, "")
        val context = requireContext()
        isCancelable = false
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        layout.setPadding(padding, padding, padding, padding)
        val message = TextView(context)
        layout.addView(message)
        if (type == VerificationType.VERIFICATION_CODE) {
            message.text = getString(R.string.ChangeEmailCodeSentText, email)
            val code = EditText(context)
            code.id = R.id.verification_code_input
            code.hint = getString(R.string.EnterCodeText)
            code.inputType = InputType.TYPE_CLASS_NUMBER
            layout.addView(code)
            codeEditText = code
            val error = TextView(context)
            error.text = getString(R.string.CodeInvalid)
            error.visibility = View.GONE
            layout.addView(error)
            errorText = error
            val resend = Button(context)
            resend.id = R.id.verification_resend_button
            resend.text = getString(R.string.ResendCodeText)
            resend.setOnClickListener {
                // The answer opens a new code dialog.
                dismiss()
                listener?.resendVerificationCode()
            }
            layout.addView(resend)
        } else {
            message.text = getString(R.string.SuccessText)
        }
        val ok = Button(context)
        ok.id = R.id.verification_ok_button
        ok.text = getString(R.string.OkButton)
        ok.setOnClickListener {
            if (type == VerificationType.SUCCESS) dismiss()
            listener?.onVerificationResult(codeEditText?.text?.toString()?.trim() ?: "", type)
        }
        layout.addView(ok)
        return layout
    }

    companion object {
        private const val ARG_TYPE = "VerificationType"
        private const val ARG_EMAIL = "VerificationEmail"

        fun newInstance(type: VerificationType, email: String): CommonVerificationDialog {
            val dialog = CommonVerificationDialog()
            val args = Bundle()
            args.putString(ARG_TYPE, type.name)
            args.putString(ARG_EMAIL, email)
            dialog.arguments = args
            return dialog
        }
    }
}
