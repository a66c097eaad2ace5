/*
 * Lets the user add another account by opening sign-up or login, both tagged with "SelectedPage" =
 * "AddAccountPage". The appConfig account-added flag is cleared in onCreate. Each onResume checks
 * it, and once it is set, records the "NumAccounts" user property and finishes. navigatedForward
 * remembers that a child screen was opened, so returning plays the slide-out animation instead of
 * the slide-in.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.sigin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import analytics.AnalyticsEvents
import app.ui.base.BaseActivity
import app.ui.binding.AddAccountBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import analytics.FirebaseUserProperties
import `in`.ralnolin.lovecyclesfree.R

class AddAccountActivity : BaseActivity(), View.OnClickListener {
    private var binding: AddAccountBinding? = null

    /**
     * Set just before opening sign-up or login and cleared on every resume, so it only affects the
     * first resume after that navigation.
     */
    private var navigatedForward = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddAccountBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)

        // The flag is reset here, so only an account added after this screen opens makes onResume
        // close it.
        binding?.let { bnd ->

            appConfig.setAccountAdded(false)
            bnd.signupLoginLayout.signupLoginHelloText.typeface = regularFont
            bnd.signupLoginLayout.signupLoginWelcomeText.typeface = boldFont
            bnd.signupLoginLayout.signUpButton.typeface = boldFont
            bnd.signupLoginLayout.signUpButton.setOnClickListener(this)
            bnd.signupLoginLayout.loginButton.typeface = boldFont
            bnd.signupLoginLayout.loginButton.setOnClickListener(this)
            bnd.signupLoginLayout.textviewInfoText.typeface = boldFont
        }
    }

    public override fun onResume() {
        super.onResume()
        if (appConfig.isAccountAdded()) {
            // The stored count is turned into a string for the analytics property, e.g. 3 becomes
            // "3".
            val accStored = "" + CycleAppUtils.getStoredItemCount(this)
            FirebaseUserProperties.setUserProperty(this, "NumAccounts", accStored)
            finishActivity()
        }

        if (navigatedForward) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        }
        navigatedForward = false
    }

    override fun onStart() {
        super.onStart()
        AnalyticsEvents.sendScreenView("AddAccountPage", this)
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.activity_title_left_button -> {
                finishActivity()

            }
            R.id.sign_up_button -> {
                navigatedForward = true
                // The extra tells the target screen which page opened it; the login branch below
                // sends the same value.
                val signUpBundle = Bundle()
                signUpBundle.putString("SelectedPage", "AddAccountPage")
                val signUpIntent = Intent(this@AddAccountActivity, SignupActivity::class.java)
                signUpIntent.putExtras(signUpBundle)
                NavigationIntents.startIntentWithAppLock(this@AddAccountActivity, signUpIntent, true)
            }
            R.id.login_button -> {
                navigatedForward = true
                val loginBundle = Bundle()
                loginBundle.putString("SelectedPage", "AddAccountPage")
                val loginIntent = Intent(this@AddAccountActivity, LoginActivity::class.java)
                loginIntent.putExtras(loginBundle)
                NavigationIntents.startIntentWithAppLock(this@AddAccountActivity, loginIntent, true)
            }
            else -> {}
        }
    }
}
