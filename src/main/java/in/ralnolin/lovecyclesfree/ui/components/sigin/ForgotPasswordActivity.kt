/*
 * Lets a user ask for a password reset by email. The email field is prefilled from the launch
 * extras or the saved active account. The done button checks the input and the network, then
 * passes a request body to the injected presenter. The presenter reports back through
 * showProgress, hideProgress, showResponse and showStatus. The presenter is attached just before
 * submitPassword and detached in onDestroy, and all messages go through the binding's dialogView.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.sigin

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import analytics.AnalyticsEvents
import app.account2.PasswordPresenter
import app.request.auth.ForgotPasswordRequest
import app.request.auth.ForgotPasswordBody
import app.sync.ForgotPasswordView
import app.ui.binding.ActivityForgotPasswordBinding
import app.ui.hideKeyboard
import app.util.CycleAppUtils
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import javax.inject.Inject
import prefs.PreferenceUtils

@AndroidEntryPoint
class ForgotPasswordActivity : HiltForgotPasswordActivity(),
        View.OnClickListener, ForgotPasswordView {

    @Inject lateinit var forgotPasswordPresenter: PasswordPresenter
    /**
     * Email passed in the intent extras under "InputString". It is reassigned only when the intent
     * has extras, so a value kept from an earlier resume still takes priority over the saved
     * account.
     */
    private var inputString: String? = null
    private var progressDialog: Dialog? = null
    private var binding: ActivityForgotPasswordBinding? = null

    /**
     * Returns the application context, not the activity, so anything the presenter builds from it
     * is not tied to this screen.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.button_done ->{
                binding?.emailEdit?.clearFocus()
                binding?.root?.let { hideKeyboard(it, this) }
                val emailData: String = binding?.emailEdit?.text.toString().trim { it <= ' ' }
                // Blank input shows a message and returns before any request is built.
                if (emailData == "") {showMessage(resources.getString(R.string.EmptyFieldText))
                    return
                }
                // The connectivity check also returns early, so the presenter is never attached
                // while offline.
                if (!CycleAppUtils.isNetworkConnecting(this)) {
                    showMessage(resources.getString(R.string.ConnectionErrorText))
                    return
                }
                val spl = ForgotPasswordRequest(emailData)
                val forgotPasswordRequest = ForgotPasswordBody(spl)
                // attach hands the presenter this view and the body, and it comes before
                // submitPassword so the submit has both.
                forgotPasswordPresenter.attach(this, forgotPasswordRequest)
                forgotPasswordPresenter.submitPassword()
            }
            R.id.button_no -> finishActivity()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)
        binding?.let { bind->
            bind.headerText.typeface = typefaceManager.getTypeface(this, 1)
            bind.subtitleText.typeface = typefaceManager.getTypeface(this, 2)
            bind.emailEdit.typeface = typefaceManager.getTypeface(this, 2)
            // A touch on the background drops focus and hides the keyboard; returning false leaves
            // the touch unconsumed for other handlers.
            bind.rootLayout.setOnTouchListener { _, _ ->
                bind.emailEdit.clearFocus()
                hideKeyboard(bind.root, this)
                false
            }
            bind.doneButton.setOnClickListener(this)
            bind.noButton.setOnClickListener(this)
            bind.emailEdit.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    val emailString = bind.emailEdit.text.toString().lowercase()
                    bind.emailEdit.setText(emailString)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        forgotPasswordPresenter.detach()
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        val extras = intent.extras
        if (extras != null) {
            inputString = extras.getString("InputString")
        }
        // Priority is the extra first, then the stored "ActiveAccount", which defaults to an empty
        // string.
        if (inputString != null) binding?.emailEdit?.setText(inputString)
        else {
            val acName = PreferenceUtils.getValue(
                    this,
                    "ActiveAccount",
                    ""
            )
            binding?.emailEdit?.setText(acName)
        }
        // Puts the cursor at the end of the text, or at 0 when the text is null.
        binding?.emailEdit?.run { setSelection(this.text?.length ?: 0) }
        themeManager.applyBackground(binding?.backgroundImage)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("ForgotPasswordPage", this)
    }

    override fun showResponse(iDataResponse: IDataResponse?) {
        // Any non-null response counts as success, and the dialog's callback closes the screen; a
        // null response is shown as a connection error.
        if (iDataResponse != null) {
            binding?.dialogView?.showMessageDialog(
                message = resources.getString(R.string.PasswordSentText)
            ) { finishActivity() }
        }else{
            showMessage(resources.getString(R.string.ConnectionErrorText))
        }
    }

    private fun showMessage(message: String) {
        binding?.dialogView?.showDialog(message = message)
    }

    override fun showStatus(errorStatus: MayaStatus) {
        // Only these three status types show their message; every other status is ignored.
        when (errorStatus.statusType) {
            ErrorStatusType.AUTH_FAILURE_ERROR,
            ErrorStatusType.SERVER_ERROR, ErrorStatusType.NETWORK_ERROR ->
                showMessage(errorStatus.message)
            else -> {}
        }
    }

    override fun showProgress() {
        // Each call creates a new dialog, and hideProgress dismisses only the one stored most
        // recently.
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.run { show() }
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }
}
