/*
 * Runs the change-email screen: the submit button checks the two entered addresses, then
 * CyclePresenter runs with the current address while a progress dialog shows. Responses arrive in
 * onSuccessResponse, which moves the flow on by response type. A MessageResponse sends a
 * ChangeEmailRequest for the new address, a ChangeEmailResponse opens the code dialog, and a
 * VerifyEmailResponse runs resetDataTask.deleteAccountData and then opens a success dialog. The
 * code typed into the dialog reaches VerifyEmailChangePresenter through onVerificationResult, and
 * confirming the success dialog restarts at LoginActivity; failures of any step go to
 * onErrorResponse.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.sigin

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View

import androidx.lifecycle.lifecycleScope

import presenter.ChangeEmailPresenter
import presenter.VerifyEmailChangePresenter
import cycle.CyclePresenter
import app.account.AccountSwitchHelper as ResetDataTask
import app.ui.binding.ChangeEmailBinding
import request.ChangeEmailRequest
import request.VerifyEmailRequest
import callback.ResponseCallback
import progress.ProgressView
import prefs.PreferenceUtils as PreferenceStore

import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.common.MessageResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.emailverification.ChangeEmailResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.emailverification.VerifyEmailResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import `in`.ralnolin.lovecyclesfree.ui.components.commonview.CommonVerificationDialog
import `in`.ralnolin.lovecyclesfree.ui.components.commonview.CommonVerificationDialog.VerificationType

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.util.CycleAppUtils
import utils.UiUtils

class ChangeEmailActivity : BaseChangeEmailActivity(), View.OnClickListener,
        CommonVerificationDialog.VerificationListener, ResponseCallback, ProgressView {
    @Inject
    lateinit var cyclePresenter: CyclePresenter
    @Inject
    lateinit var changeEmailPresenter: ChangeEmailPresenter
    @Inject
    lateinit var verifyEmailChangePresenter: VerifyEmailChangePresenter
    @Inject
    lateinit var resetDataTask: ResetDataTask

    /**
     * Set anew by each showProgress call; the submit flow shows it before CyclePresenter starts.
     */
    private var progressDialog: Dialog? = null
    private var binding: ChangeEmailBinding? = null
    /**
     * Holds only the code-entry dialog, so VerifyEmailResponse and onErrorResponse can dismiss it
     * or flag a wrong code; the success dialog is never stored here.
     */
    private var verificationDialog: CommonVerificationDialog? = null
    /**
     * Address of the signed-in account, read once in onCreate and used for the duplicate check,
     * for CyclePresenter and for setActiveAccount after verification.
     */
    private var currentEmail: String= ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChangeEmailBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.apply {
            UiUtils.applyWindowInsets(contentLayout)
            header.activityHeaderText.typeface = titleTypeface
            header.activityHeaderText.text = getString(R.string.ChangeEmailText)
            header.activityTitleLeftButton.visibility = View.VISIBLE
            header.activityTitleLeftButton.setOnClickListener { closeScreen() }
            val typeface = fontManager.getTypeface(this@ChangeEmailActivity, 2)
            introText.typeface = typeface
            currentEmailLabel.typeface = typeface
            currentEmailText.typeface = typeface
            newEmailLabel.typeface = typeface
            newEmailEditText.typeface = typeface
            confirmEmailLabel.typeface = typeface
            confirmEmailEditText.typeface = typeface
            btnSubmit.typeface = typeface
            // With no stored ActiveAccount this is empty, and since empty input is rejected first,
            // the duplicate check can then never trigger.
            currentEmail = PreferenceStore.getValue(this@ChangeEmailActivity, "ActiveAccount", "")
            currentEmailText.text= currentEmail
            // Only the submit button goes through onClick; the header back button has its own
            // lambda.
            btnSubmit.setOnClickListener(this@ChangeEmailActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        verificationDialog = null
        // Detaching pairs with the attach calls in resendVerificationCode and
        // onVerificationResult; cyclePresenter has no detach call here.
        changeEmailPresenter.detach()
        verifyEmailChangePresenter.detach()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen replays the slide-in animation too.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        themeHelper.applyBackground(binding?.backgroundView)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnSubmit -> submitEmailChange()
        }
    }

    private fun submitEmailChange() {
        binding?.let { t ->
            val enteredEmail = t.newEmailEditText.text.toString().trim()
            val reEnteredEmail = t.confirmEmailEditText.text.toString().trim()

            // Validation: empty fields
            if (enteredEmail.isEmpty() || reEnteredEmail.isEmpty()) {
                showError(getString(R.string.EmptyFieldText))
                return
            }

            // Validation: basic email format
            if (!Patterns.EMAIL_ADDRESS.matcher(enteredEmail).matches()) {
                showError(getString(R.string.InValidEmailErrorMessage))
                return
            }

            // Validation: new email must differ from current
            if (enteredEmail == currentEmail) {
                showError(getString(R.string.ChangeEmailDuplicateWarningText))
                return
            }

            // Validation: both fields must match
            if (enteredEmail != reEnteredEmail) {
                showError(getString(R.string.RecheckEmailText))
                return
            }

            // All validations passed
            showProgress()
            // The current address is passed here; the new address is sent only later, from
            // resendVerificationCode once a MessageResponse arrives.
            cyclePresenter.configure(context, currentEmail, true)
            cyclePresenter.prepare()
            cyclePresenter.execute(this)
        }
    }

    private fun showError(message: String) {
        // Errors appear in the screen's inline passive dialog view, not in a separate Dialog.
        binding?.passiveDialogView?.showMessage(message = message)
    }

    override fun resendVerificationCode() {
        binding?.let { t ->
            val email = t.newEmailEditText.text.toString().trim()
            val rq = ChangeEmailRequest(email)
            changeEmailPresenter.attach(this, rq)
            changeEmailPresenter.execute()
        }
    }

    override fun onSuccessResponse(response: IDataResponse?) {
        when (response) {
            // The account's data is on the server (CyclePresenter): now the code goes to the new address.
            is MessageResponse -> resendVerificationCode()
            is ChangeEmailResponse -> {
                binding?.let { t ->
                    val email = t.newEmailEditText.text.toString().trim()
                    // Show the verification code dialog
                    verificationDialog = CommonVerificationDialog.newInstance(
                        VerificationType.VERIFICATION_CODE,
                        email
                    )
                    // Registering this activity routes the code entered in the dialog to
                    // onVerificationResult.
                    verificationDialog?.setVerificationListener(this)
                    verificationDialog?.show(
                        supportFragmentManager,
                        "VerificationCodeDialog"
                    )
                }
            }
            is VerifyEmailResponse -> {
                verificationDialog?.dismiss()
                // Uses the old address still held in currentEmail; it is not replaced by the new
                // one.
                resetDataTask.setActiveAccount(currentEmail)
                // deleteAccountData runs on the IO dispatcher inside lifecycleScope, then work
                // switches to Main because dialogs must be shown on the UI thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    resetDataTask.deleteAccountData()
                    withContext(Dispatchers.Main) {
                        resetDataTask.dismissDialog()
                        // Built with an empty address and kept in a local only, so onErrorResponse
                        // cannot dismiss it.
                        val successDialog = CommonVerificationDialog.newInstance(
                            VerificationType.SUCCESS,
                            ""
                        )
                        successDialog.setVerificationListener(this@ChangeEmailActivity)
                        successDialog.show(
                            supportFragmentManager,
                            "SuccessDialog"
                        )
                    }
                }
            }
        }
    }

    override fun onErrorResponse(status: MayaStatus?) {
        // A wrong code keeps the dialog open and marks the input; any other status, null included,
        // closes the dialog.
        if (status?.statusType == ErrorStatusType.INVALID_CODE) {
            verificationDialog?.showInvalidCodeError()
        } else {
            verificationDialog?.dismiss()
            // A null status or message becomes empty and shows nothing, so the user sees only the
            // dialog closing.
            val errorMessage = status?.message ?: ""
            if (!TextUtils.isEmpty(errorMessage)) {
                showError(errorMessage)
            }
        }
    }

    override fun onVerificationResult(input: String, type: VerificationType) {
        when (type){
            VerificationType.VERIFICATION_CODE -> {
                val rq = VerifyEmailRequest(input)
                verifyEmailChangePresenter.attach(this, rq)
                verifyEmailChangePresenter.execute()
            }
            VerificationType.SUCCESS -> {
                val bundleStart = Bundle()
                // LoginActivity receives SelectedPage set to SignupPage through this bundle.
                bundleStart.putString("SelectedPage", "SignupPage")
                val gotoLogin = Intent(this, LoginActivity::class.java)
                gotoLogin.putExtras(bundleStart)
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot
                // return to the change-email screens.
                gotoLogin.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(gotoLogin)
                finish()
            }
            else -> {}
        }
    }

    override fun showProgress() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
    }

    override fun dismissProgress() {
        progressDialog?.let { it.dismiss() }
    }

    /**
     * Passed to CyclePresenter.configure and used to load the server error strings.
     */
    override val context: Context
        get() = this

    override fun onServerError(errorText: String?) {
        // errorText is not used; a SERVER_ERROR status with two fixed strings joined by a newline
        // goes through onErrorResponse, which dismisses any code dialog and shows the text inline.
        onErrorResponse(MayaStatus(ErrorStatusType.SERVER_ERROR, context.resources.getString(R.string.ServerErrorText1) + "\n" + context.resources.getString(R.string.ServerErrorText2)))
    }
}
