/*
 * Shows a notice that an account was deleted and then cleans up that account's local data. The
 * email arrives in the "DeleteEmailID" intent extra and is read on each resume. The OK button, the
 * title button and Back all lead to onApplicationExit. When the extra is "TestPage", that method
 * only closes the screen. Otherwise it makes the deleted account active, deletes its data on an IO
 * coroutine, and switches back to the main thread. There it reads the "ActiveAccount" preference
 * again to choose between LoadingActivity and SignupLoginActivity, then finishes.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.sigin

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import analytics.AnalyticsEvents
import app.account.AccountSwitchHelper
import app.ui.binding.AccountDeletedPromptBinding
import app.util.NavigationIntents
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtils

@AndroidEntryPoint
class AccountDeletedActivity : HiltAccountDeletedActivity(), View.OnClickListener {
    /**
     * Starts empty and is overwritten from the extra in onResume; it becomes null if the extras
     * exist but lack the key.
     */
    private var deleteEmailId: String? = ""

    @Inject
    lateinit var resetDataTask: AccountSwitchHelper

    private var binding: AccountDeletedPromptBinding? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountDeletedPromptBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.rootView)

        binding?.let { bnd ->
            bnd.titleLayout.activityHeaderText.typeface = regularFont
            bnd.titleLayout.activityHeaderText.text = resources.getString(R.string.AlertTitleText)
            bnd.titleLayout.activityTitleRightButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
            bnd.titleLayout.activityTitleRightButton.visibility = View.VISIBLE
            bnd.titleLayout.activityTitleRightButton.setOnClickListener(this)
            bnd.deleteMessageText1.typeface = boldFont
            bnd.deleteMessageText2.typeface = boldFont
            bnd.okButton.setOnClickListener(this)
        }
    }

    public override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

        val extras = intent.extras
        if (extras != null) {
            deleteEmailId = extras.getString("DeleteEmailID")
        }
        if (TextUtils.isEmpty(deleteEmailId)) {
            //Do nothing since the email ID alert text is not valid
        } else if (deleteEmailId != "TestPage") {
            val bnd = binding
            if (bnd != null) {
                val deleteMessageText1 = bnd.deleteMessageText1
                if (deleteMessageText1 != null) {
                    deleteMessageText1.text =
                        String.format("%s: %s", resources.getString(R.string.AccountText), deleteEmailId)
                }
            }
        }

        themeManager.applyBackground(binding?.promptPageImage)
    }

    /**
     * Back runs the same cleanup as the OK button, so the screen is not simply dismissed.
     */
    override fun onBackPressed() {
        onApplicationExit()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("AccountDeletedPromptPage", this)
    }

    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.activity_title_right_button || viewId == R.id.button_ok) {
            onApplicationExit()
        }
    }

    fun onApplicationExit() {
        if (deleteEmailId == "TestPage") {
            finishActivity()
        } else {
            // A null id returns here, so nothing is deleted and the screen stays open;
            // setActiveAccount has to come before deleteAccountData.
            resetDataTask.setActiveAccount(deleteEmailId ?: return)
            lifecycleScope.launch(Dispatchers.IO)
            {
                resetDataTask.deleteAccountData()

                // Dismissing the dialog, reading preferences and starting activities happen on the
                // main thread after the deletion has finished.
                withContext(Dispatchers.Main) {
                    resetDataTask.dismissDialog()
                    // Read only after the deletion, so it reflects whichever account is active
                    // once this account's data is gone.
                    val activeAcc = PreferenceUtils.getString(this@AccountDeletedActivity, "ActiveAccount", "")
                    routeAfterDeletion(activeAcc!!)
                }

            }
        }
    }

    private fun routeAfterDeletion(activeAcc: String) {
        // A remaining active account goes through LoadingActivity; an empty value means no account
        // is left, so the sign-up/login screen opens.
        if (!TextUtils.isEmpty(activeAcc)) {
            val intent = Intent(this@AccountDeletedActivity, LoadingActivity::class.java)
            NavigationIntents.startIntentWithAppLock(
                this@AccountDeletedActivity,
                intent,
                true
            )
        } else {
            val intent = Intent(this@AccountDeletedActivity, SignupLoginActivity::class.java)
            NavigationIntents.startIntentWithAppLock(
                this@AccountDeletedActivity,
                intent,
                true
            )
        }

        // Runs on both branches, after the next screen has been started.
        finishActivity()
    }


}
