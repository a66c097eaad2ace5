package `in`.ralnolin.lovecyclesfree.ui.components.sigin

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.Window
import analytics.AnalyticsEvents
import app.account2.RequestPresenter
import app.request.auth.ChangePasswordData
import app.request.auth.ChangePasswordRequest
import app.sync.ForgotPasswordView
import app.ui.binding.ChangePasswordBinding
import app.ui.hideKeyboard
import app.util.CycleAppUtils
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.common.RegResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import prefs.PreferenceUtils
import java.util.Locale
import javax.inject.Inject

/**
 * Form for changing the password. Input is checked locally first, then sent through the presenter,
 * and on success the returned auth token is stored.
 */
@AndroidEntryPoint
class ChangePasswordActivity : HiltChangePasswordActivity(), View.OnClickListener, ForgotPasswordView {

    @Inject
    lateinit var mChangePasswordPresenter: RequestPresenter

    private var progressDialog: Dialog? = null

    private var binding: ChangePasswordBinding? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChangePasswordBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)

        binding?.let { bnd ->

            bnd.activityTitleLayoutView.activityHeaderText.text = resources.getString(R.string.ChangePasswordText)
            bnd.activityTitleLayoutView.activityHeaderText.typeface = regularFont
            bnd.activityTitleLayoutView.activityTitleLeftButton.visibility = View.VISIBLE
            bnd.activityTitleLayoutView.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
            bnd.activityTitleLayoutView.activityTitleLeftButton.setOnClickListener { view ->
                finishOnClick(this@ChangePasswordActivity, view)
            }

            bnd.emailIdText.typeface = fontManager.getTypeface(this@ChangePasswordActivity, 2)
            bnd.emailIdInput.typeface = fontManager.getTypeface(this@ChangePasswordActivity, 2)
            // The email field is prefilled with the active account, and the cursor is placed at
            // its end.
            val activeAcc = PreferenceUtils.getString(this, "ActiveAccount", "")
            bnd.emailIdInput.setText(activeAcc)
            bnd.emailIdInput.setSelection(bnd.emailIdInput.text.length)
            bnd.oldPaswrdText.typeface = fontManager.getTypeface(this@ChangePasswordActivity, 2)
            bnd.oldPaswrdInput.typeface = fontManager.getTypeface(this@ChangePasswordActivity, 2)
            bnd.newPaswrdText.typeface = fontManager.getTypeface(this@ChangePasswordActivity, 2)
            bnd.newPaswrdInput.typeface =
                fontManager.getTypeface(this@ChangePasswordActivity, 2)
            bnd.confirmPaswrdText.typeface =
                fontManager.getTypeface(this@ChangePasswordActivity, 2)
            bnd.confirmPaswrdInput.typeface =
                fontManager.getTypeface(this@ChangePasswordActivity, 2)

            // Touching the scroll area hides the keyboard. Returning false leaves the touch
            // unconsumed, so scrolling still works.
            bnd.scrollView.setOnTouchListener { view, event ->
                hideKeyboardOnTouch(
                    this@ChangePasswordActivity,
                    view,
                    event
                )
            }
            bnd.buttonDone.setOnClickListener(this)
            // The email is lowercased when focus leaves it.
            bnd.emailIdInput.onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus -> lowercaseOnFocusLost(bnd,view, hasFocus) }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mChangePasswordPresenter.detach()
    }

    public override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)

        themeManager.applyBackground(binding?.changePasswordDoodle)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("ChangePasswordPage", this)
    }

    /**
     * The response is cast to RegResponse. The new token is kept and stored for the active
     * account. The success dialog's action closes the screen.
     */
    override fun showResponse(response: IDataResponse) {
        cycleDataStore.setAuthToken((response as RegResponse).authToken)
        cycleDataStore.saveAuthToken(
            this,
            PreferenceUtils.getString(this, "ActiveAccount", "")
        )
        binding?.let { bnd ->
            bnd.commonPassiveDialogView.showDefaultDialog(descText = resources.getString(R.string.PasswordChangedText),
                execCloseClick = { finishAfterDialog(this@ChangePasswordActivity) })
        }
    }

    /**
     * A blank status message shows nothing.
     */
    override fun showStatus(status: MayaStatus) {
        if (!TextUtils.isEmpty(status.message)) {

            showMessage(status.message)
        }
    }

    override fun showProgress() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        if (progressDialog != null) {
            progressDialog!!.show()
        }
    }

    override fun hideProgress() {
        if (progressDialog != null) {
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }
        }
    }

    /**
     * Returns the application context, not this activity.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_done -> binding?.let { bnd->
                val emailID = bnd.emailIdInput.text.toString()
                val currentPassword = bnd.oldPaswrdInput.text.toString()
                val newPassword = bnd.newPaswrdInput.text.toString()
                val confirmPassword = bnd.confirmPaswrdInput.text.toString()
                // trim { it <= ' ' } drops spaces and control characters, so a field of only
                // spaces counts as empty. The confirm field is not checked here; an empty one
                // fails the mismatch test below.
                if (emailID.trim { it <= ' ' } != "" && currentPassword.trim { it <= ' ' } != "" && newPassword.trim { it <= ' ' } != "") {
                    hideKeyboard()
                    // Checks run in order: mismatch, then same as old, then network. Field errors
                    // therefore show even when offline. Values are compared untrimmed, so "abc "
                    // and "abc" differ.
                    if (newPassword != confirmPassword) {
                        showMessage(resources.getString(R.string.PasswordsUnmatchedText))
                    } else if (newPassword == currentPassword) {
                        showMessage(resources.getString(R.string.PasswordSameErrorText))
                    } else if (!CycleAppUtils.isNetworkConnecting(this@ChangePasswordActivity)) {
                        showMessage(resources.getString(R.string.ConnectionErrorText))
                    } else {
                        // Argument order is current password, new password, email.
                        val changePasswordRequestData = ChangePasswordData(currentPassword, newPassword, emailID)
                        val changePasswordRequest = ChangePasswordRequest(changePasswordRequestData)
                        // The presenter gets this view and the request before submitting.
                        mChangePasswordPresenter.attach(this@ChangePasswordActivity, changePasswordRequest)
                        mChangePasswordPresenter.submitRequest()
                    }
                } else {
                    showMessage(resources.getString(R.string.EmptyFieldText))
                }
            }

        }
    }

    private fun finishOnClick(activity: ChangePasswordActivity, view: View) {
        activity.finishActivity()
    }

    private fun hideKeyboardOnTouch(activity: ChangePasswordActivity, view: View, motionEvent: MotionEvent): Boolean {
        activity.hideKeyboard()
        return false
    }

    private fun lowercaseOnFocusLost(bnd : ChangePasswordBinding, view: View, hasFocus: Boolean) {
        if(!hasFocus) {
            // Locale.ROOT keeps lowercasing independent of the device language, e.g. a Turkish
            // locale would map "I" to a dotless i.
            val text  = bnd.emailIdInput.text.toString().lowercase(Locale.ROOT)
            bnd.emailIdInput.setText(text)
        }
    }

    private fun showMessage(message : String) {
        binding?.let { bnd ->
            bnd.commonPassiveDialogView.showDefaultDialog(descText = message)
        }

    }

    private fun finishAfterDialog(activity: ChangePasswordActivity) {
        activity.finishActivity()
    }

    /**
     * Clearing focus on the email field fires its focus-lost listener, which lowercases the text
     * before the keyboard is hidden.
     */
    fun hideKeyboard() {
        binding?.let { bnd ->
            bnd.emailIdInput.clearFocus()
            hideKeyboard(bnd.root, this)
        }

    }

}
