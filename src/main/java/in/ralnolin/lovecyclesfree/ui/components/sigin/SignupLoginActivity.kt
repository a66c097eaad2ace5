/*
 * Acts as the entry screen that offers signup or login. Either button launches its activity for a
 * result with request code 0 and "SelectedPage" set to "SignupPage", and every click turns off
 * "ShowProductTour". When a child returns code 143 and an active account is stored, this screen
 * closes too. Back always closes it, and each resume migrates legacy files for the stored active
 * account.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.sigin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import prefs.PreferenceUtils
import app.ui.base.BaseActivity
import app.ui.binding.SignupLoginPageBinding
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R

class SignupLoginActivity : BaseActivity(), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SignupLoginPageBinding.inflate(layoutInflater)
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        binding.signupLoginHelloText.typeface = appUtils.getTypeface(this, 1)
        binding.signupLoginWelcomeText.setTypeface(boldFont)
        binding.signUpButton.setOnClickListener(this)
        binding.loginButton.setOnClickListener(this)
        binding.textviewInfoText.setTypeface(boldFont)
    }

    /**
     * The exit slide is played on every result. The screen closes only when both the code matches
     * and "ActiveAccount" is non-empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay,R.anim.slide_out_right)
        // 143 is returned by SignupActivity once signup has finished
        if (resultCode==143 && !(PreferenceUtils.getString(this@SignupLoginActivity, "ActiveAccount", "").isNullOrEmpty())){
                finishActivity()
        }
    }

    override fun onBackPressed() {
        finishActivity()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.login_button -> {
                val bundle = Bundle()
                bundle.putString("SelectedPage", "SignupPage")
                val intent = Intent(this@SignupLoginActivity, LoginActivity::class.java)
                intent.putExtras(bundle)
                NavigationIntents.startIntentForResult(this@SignupLoginActivity, 0, intent, true)
            }

            R.id.sign_up_button -> {
                val bundle = Bundle()
                bundle.putString("SelectedPage", "SignupPage")
                val intent = Intent(this@SignupLoginActivity, SignupActivity::class.java)
                intent.putExtras(bundle)
                NavigationIntents.startIntentForResult(this@SignupLoginActivity, 0, intent, true)
            }

            else -> {}
        }
        // Runs after the when, so it runs for every click, including ids neither branch handles.
        PreferenceUtils.setBoolean(
            this@SignupLoginActivity,
            "ShowProductTour",
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // "ActiveAccount" is "" when no account is stored yet, and the migration is still called
        // with that value.
        val activeAccount = PreferenceUtils.getValue(
            this@SignupLoginActivity,
            "ActiveAccount", ""
        )
        cycleDataStore.migrateLegacyFiles(this@SignupLoginActivity, activeAccount)
    }
}
