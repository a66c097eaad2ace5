/*
 * Lets the user request a passcode reset by email. The field is prefilled from the "ActiveAccount"
 * preference and lowercased when it loses focus. Done checks for a non-blank value and a network
 * connection, wraps the email in a ForgotPasswordRequest inside a ForgotAppLockRequest, attaches
 * this view and the request to the injected presenter, and calls submitAppLock. The presenter
 * answers through the ForgotPasswordView methods, every message appears in the layout's
 * dialogView, and the presenter is detached in onDestroy.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.applock

import app.request.auth.ForgotAppLockRequest
import app.request.auth.ForgotPasswordRequest

import app.account2.AppLockPresenter

import app.sync.ForgotPasswordView

import app.ui.binding.ForgotAppLockBinding

import analytics.AnalyticsEvents

import app.util.CycleAppUtils

import prefs.PreferenceUtils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType

import java.util.Locale
import javax.inject.Inject

class ForgotApplockActivity : AppLockBaseActivity(), View.OnClickListener, ForgotPasswordView {

    /**
     * Holds the progress dialog from the latest showProgress call; hideProgress dismisses only
     * that one.
     */
    private var dialog: Dialog? = null
    private var binding: ForgotAppLockBinding? = null
    /**
     * It is lateinit, so it must be injected before onClick or onDestroy touches it.
     */
    @Inject
    lateinit var forgotAppLockPresenter: AppLockPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ForgotAppLockBinding.inflate(layoutInflater)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)

        binding?.let {
            it.titleText.typeface = fontUtils.getTypeface(this, 1)
            it.emailText.typeface = fontUtils.getTypeface(this, 2)
            it.emailInput.typeface = fontUtils.getTypeface(this, 2)
            val emailId = PreferenceUtils.getValue(this, "ActiveAccount", "")
            it.emailInput.setText(emailId)
            // Puts the cursor after the prefilled text; an empty preference gives position 0.
            it.emailInput.setSelection(emailId.length)
            // Any touch on the scroll area hides the keyboard; returning false lets the scroll
            // view still handle the touch.
            it.scrollView.setOnTouchListener { v, event ->
                onEditTouch(v, event)
            }
            it.doneButton.setOnClickListener(this)
            it.noButton.setOnClickListener(this)
            it.emailInput.setOnFocusChangeListener { v, hasFocus ->
                lowercaseOnFocusLost(it, v, hasFocus)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

        viewUtils.applyBackground(binding?.pageImageView)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("ForgotAppLockPage", this)
    }

    fun hideKeyboard() {
        binding?.emailInput?.clearFocus()
        val imm : InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding?.emailInput?.windowToken, 0)
    }

    private fun onEditTouch(v: View?, event: MotionEvent?): Boolean {
        hideKeyboard()
        return false
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_done -> {
                // The trim drops every character up to and including the space, so control
                // characters go too: " abc\n" becomes "abc".
                val text = binding?.emailInput?.text.toString().trim { it <=' ' }
                if (text == "") {
                    val message = resources.getString(R.string.EmptyFieldText)
                    showMessage(message)
                    return
                } else {
                    hideKeyboard()
                    if (!CycleAppUtils.isNetworkAvailable(this)) {
                        val message = resources.getString(R.string.ConnectionErrorText)
                        showMessage(message)
                        return
                    } else {
                        val email = binding?.emailInput?.text.toString().trim { it <= ' ' }
                        val forgetAppLock: ForgotPasswordRequest = ForgotPasswordRequest(email)
                        val forgetAppLockRequestModel = ForgotAppLockRequest(forgetAppLock)
                        // attach comes first so the presenter holds this view and the request when
                        // submitAppLock runs.
                        forgotAppLockPresenter.attach(this, forgetAppLockRequestModel)
                        forgotAppLockPresenter.submitAppLock()
                    }
                }
            }
            R.id.button_no -> finishActivity()
        }
    }

    private fun lowercaseOnFocusLost(binding: ForgotAppLockBinding, v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            with(binding.emailInput) {
                // Locale.ROOT keeps the lowercasing independent of the device language.
                setText(text.toString().lowercase(Locale.ROOT))
            }
        }
    }

    private fun showMessage(message: String) {
        binding?.let {
            val view = it.dialogView
            view?.showDialog(message = message)
        }
    }

    /**
     * Any non-null response counts as success; a null response is shown as a connection error.
     */
    override fun showResponse(response: IDataResponse?) {
        if (response != null) {
            val message = resources.getString(R.string.ForgotAppLockSuccess)
            showMessage(message)
        } else {
            val message = resources.getString(R.string.ConnectionErrorText)
            showMessage(message)
        }
    }

    override fun showProgress() {
        dialog = CycleAppUtils.createProgressDialog(this)
        dialog?.show()
    }

    override fun hideProgress() {
        dialog?.dismiss()
    }

    /**
     * Only these three status types produce a message; the presenter's other statuses are ignored.
     */
    override fun showStatus(status: MayaStatus) {
        when (status.statusType) {
            ErrorStatusType.AUTH_FAILURE_ERROR,
            ErrorStatusType.SERVER_ERROR,
            ErrorStatusType.NETWORK_ERROR -> showMessage(status.message)
            else -> {
                // No action needed for other error types
            }
        }
    }

    /**
     * Hands the presenter the application context rather than this activity.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    override fun onDestroy() {
        super.onDestroy()
        forgotAppLockPresenter.detach()
    }

}
