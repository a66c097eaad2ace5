/*
 * The first signup step collects a nickname and birth year. onCreate fills the fields from
 * cycleDataStore and sends taps to onClick. The Next button logs an event and calls
 * validateAndContinue, which stops at the first failing field. On success the values go to
 * cycleDataStore and the account's settings through DatabaseFacade, then UserModeActivity starts
 * for a result with request code 0. Returning from it plays the slide-out transition.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.cycletracker

import analytics.AnalyticsEvents
import javax.inject.Inject
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import app.ui.binding.NameBirthDetailBinding
import app.database.DatabaseFacade
import `in`.ralnolin.lovecyclesfree.R
import prefs.PreferenceUtils
import app.analytics.UserSettingPresenter
import app.ui.hideKeyboard
import app.util.CycleAppUtils
import app.util.NavigationIntents

/**
 * One onClick method handles every registered view and dispatches on the view id.
 */
class NameBirthDetailActivity : NameBirthDetailActivityBase(), View.OnClickListener {
    private var binding: NameBirthDetailBinding? = null
    @Inject lateinit var userSettingPresenter: UserSettingPresenter

    /**
     * Checks run in order: empty name, empty year, then an invalid year. Each failure shows an
     * error, moves focus there and returns without saving.
     */
    private fun validateAndContinue() {
        var birthYear = 0
        var userName = ""
        binding?.let {
            // Fields are trimmed of control characters and spaces before the empty check
            if (TextUtils.isEmpty(it.etName.text.toString().trim { c -> c <= ' ' })) {
                CycleAppUtils.setColoredError(
                    it.etName,
                    resources.getString(R.string.UserModeBirthEmptyFieldErrorMessage)
                )
                it.etName.requestFocus()
                return
            }
            if (TextUtils.isEmpty(it.etYearBirth.text.toString().trim { c -> c <= ' ' })) {
                CycleAppUtils.setColoredError(
                    it.etYearBirth,
                    resources.getString(R.string.UserModeBirthEmptyFieldErrorMessage)
                )
                it.etYearBirth.requestFocus()
                return
            }

            // Non-numeric input such as "19a5" becomes 0 instead of throwing, so isValidBirthYear
            // decides whether it passes.
            birthYear = it.etYearBirth.text.toString().trim { c -> c <= ' ' }.toIntOrNull() ?: 0
            // The name is stored untrimmed, even though the emptiness check trimmed it.
            userName = it.etName.text.toString()
            if (!CycleAppUtils.isValidBirthYear(birthYear)) {
                val message = resources.getString(R.string.ValidBirthYear)
                it.commonPassiveDialogView.showDefaultDialog(descText = message)
                // This makes the field editable by touch for the correction.
                it.etYearBirth.isFocusableInTouchMode = true
                it.etYearBirth.requestFocus()
                return
            }
        }
        saveUserDetails(birthYear, userName)
        val intent = Intent(this, UserModeActivity::class.java)
        NavigationIntents.startIntentForResult(this@NameBirthDetailActivity, 0, intent, true)
    }

    /**
     * The values are written twice: to cycleDataStore, and to a settings row whose EmailID is the
     * active account.
     */
    private fun saveUserDetails(birthYear: Int, userNames: String) {
        cycleDataStore.setBirthYear(birthYear)
        cycleDataStore.setNickName(userNames)
        val activeAccount =
            PreferenceUtils.getValue(this, "ActiveAccount", "") as String
        val values = ContentValues()
        values.put("EmailID", activeAccount)
        values.put("BirthYear", birthYear)
        values.put("NickName", userNames)
        val databaseFacade = DatabaseFacade()
        databaseFacade.saveSettings(this, activeAccount, values, userSettingPresenter)
    }

    private fun handleEnterKey(
        activity: NameBirthDetailActivity,
        v: View,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // The key action is not checked, so both the down and up events of Enter hide the keyboard
        // and are consumed, while other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard(v, activity)
            return true
        }
        return false
    }

    /**
     * Every result from UserModeActivity, whatever its code, plays the slide-out-right animation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    /**
     * Back goes to finishActivity without calling super.
     */
    override fun onBackPressed() {
        finishActivity()
    }

    override fun onClick(v: View) {
        binding?.let {
            when (v.id) {
                R.id.etYearBirth -> {
                    // Tapping the year field clears any error, shows the cursor that onCreate hid
                    // and closes the info dialog.
                    it.etYearBirth.error = null
                    it.etYearBirth.isCursorVisible = true
                    it.etYearBirth.requestFocus()
                    it.commonPassiveDialogView.hideDefaultDialog()
                }

                R.id.nameBirthNextButton -> {
                    AnalyticsEvents.logFirebaseEvent(this, "Signup_Name_Age", null)
                    validateAndContinue()
                }

                // Taps on either background container dismiss the keyboard.
                R.id.rlNameBirthDetailInner, R.id.rlNameBirthDetailOuter -> hideKeyboard(v, this)

                R.id.tvBirthYearWhy -> {
                    val message = resources.getString(R.string.WhyAgeDescText)
                    it.commonPassiveDialogView.showDefaultDialog(descText = message)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NameBirthDetailBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // This entry animation pairs with the slide-out in onActivityResult.
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        binding?.let {
            it.activityTitleLayout.activityHeaderText.setTextColor(Color.WHITE)
            it.activityTitleLayout.activityHeaderText.text = CycleAppUtils.getStepLabel(this, 1)
            it.nameBirthNextButton.setOnClickListener(this)
            it.activityTitleLayout.activityTitleRightButton.visibility = View.GONE
            it.etYearBirth.isCursorVisible = false
            it.etYearBirth.setOnClickListener(this)
            it.etYearBirth.setOnKeyListener { v, keyCode, event ->
                handleEnterKey(this, v, keyCode, event)
            }
            it.tvBirthYearWhy.setOnClickListener(this)
            // This keeps the dialog drawn above the form fields.
            it.commonPassiveDialogView.bringToFront()

            // Saved values are filled back in when the user returns to this step, with the cursor
            // at the end.
            if (cycleDataStore.getNickName().isNotEmpty()) {
                it.etName.setText(cycleDataStore.getNickName())
                it.etName.setSelection(it.etName.length())
            }

            // A stored 0 means no birth year, so the field stays blank; otherwise, for example,
            // 1990 is written as "1990".
            if (cycleDataStore.getBirthYear() != 0) {
                val birthYear = String.format("%s", cycleDataStore.getBirthYear())
                it.etYearBirth.setText(birthYear)
                it.etYearBirth.setSelection(it.etYearBirth.length())
            }
            it.rlNameBirthDetailOuter.setOnClickListener(this)
            it.rlNameBirthDetailInner.setOnClickListener(this)
        }
    }
}
