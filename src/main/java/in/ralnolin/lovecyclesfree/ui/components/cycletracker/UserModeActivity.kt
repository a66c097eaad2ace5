package `in`.ralnolin.lovecyclesfree.ui.components.cycletracker

import analytics.AnalyticsEvents
import javax.inject.Inject
import analytics.FirebaseUserProperties
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.analytics.UserSettingPresenter
import app.database.DatabaseFacade
import app.ui.binding.UserModeBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.ui.components.pregnancy.PregnancyDueDateActivity
import prefs.PreferenceUtils

/**
 * Sign-up step 2: the user's goal. The four radios map to modes 0 (track the cycle), 1 (conceive),
 * 2 (avoid pregnancy) and 3 (track a pregnancy), as on the profile page. Pregnancy mode continues
 * with the due date, the other modes with the start of the last period.
 */
class UserModeActivity : UserModeActivityBase(), View.OnClickListener {
    private var binding: UserModeBinding? = null
    @Inject lateinit var userSettingPresenter: UserSettingPresenter
    private var selectedUserMode = -1

    private fun selectUserMode(userMode: Int) {
        binding?.let {
            when (userMode) {
                0 -> it.trackCycleCheckBox.isChecked = true
                1 -> it.conceiveCheckBox.isChecked = true
                2 -> it.avoidPregnancyCheckBox.isChecked = true
                3 -> it.trackPregnancyCheckBox.isChecked = true
                // Any other stored mode, such as the unset -1, leaves every radio clear.
                else -> return
            }
            selectedUserMode = userMode
        }
    }

    /**
     * Stores the mode in memory, in the account row and on the server. Once the mode is known the
     * sign-up steps are done: from here on the home screen routes by the mode and the cycle data.
     */
    private fun saveUserMode() {
        val activeAccount = PreferenceUtils.getString(this, "ActiveAccount", "")
        CycleTracker.getInstance(this).setUserMode(selectedUserMode)
        val values = ContentValues()
        values.put("EmailID", activeAccount)
        values.put("UserMode", selectedUserMode)
        DatabaseFacade().saveSettings(this, activeAccount, values, userSettingPresenter)
        PreferenceUtils.putBoolean(
            this,
            "@activeAccount_IsSignUpComplete".replace("@activeAccount", activeAccount, false),
            false
        )
        try {
            AnalyticsEvents.setUserMode(this, selectedUserMode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        FirebaseUserProperties.setUserProperty(
            this, "UserMode", CycleAppUtils.getGoalLabel(selectedUserMode)
        )
    }

    private fun continueWithMode() {
        if (selectedUserMode == -1) {
            binding?.commonPassiveDialogView?.showDefaultDialog(
                descText = resources.getString(R.string.SelectUserModeText)
            )
            return
        }
        saveUserMode()
        val intent: Intent
        if (selectedUserMode == 3) {
            // Key 2 asks for a new due date.
            intent = Intent(this, PregnancyDueDateActivity::class.java)
            intent.putExtra("PregnancyKey", 2)
            intent.putExtra("IsThruSignUpFlow", true)
        } else {
            // StartCycleActivity saves the chosen date only for this origin.
            intent = Intent(this, StartCycleActivity::class.java)
            intent.putExtra("TriggeredFrom", "HomePage")
        }
        NavigationIntents.startIntentForResult(this, 0, intent, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_title_left_button -> finishActivity()
            R.id.track_cycle_CheckBox -> selectedUserMode = 0
            R.id.conceive_CheckBox -> selectedUserMode = 1
            R.id.avoid_pregnancy_CheckBox -> selectedUserMode = 2
            R.id.track_pregnancy_CheckBox -> selectedUserMode = 3
            R.id.user_mode_info_text -> binding?.commonPassiveDialogView?.showDefaultDialog(
                descText = resources.getString(R.string.UserModeOptionInfo)
            )
            R.id.user_mode_next_button -> continueWithMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserModeBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        binding?.let {
            it.titleLayout.activityHeaderText.setTextColor(Color.WHITE)
            it.titleLayout.activityHeaderText.text = CycleAppUtils.getStepLabel(this, 2)
            it.titleLayout.activityImageDivider.visibility = View.GONE
            it.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
            it.titleLayout.activityTitleLeftButton.setOnClickListener(this)
            it.trackCycleCheckBox.setOnClickListener(this)
            it.conceiveCheckBox.setOnClickListener(this)
            it.avoidPregnancyCheckBox.setOnClickListener(this)
            it.trackPregnancyCheckBox.setOnClickListener(this)
            it.userModeInfoText.setOnClickListener(this)
            it.userModeNextButton.setOnClickListener(this)
            // Raised above the radios so the dialog draws over them.
            it.commonPassiveDialogView.bringToFront()
            val nickName = CycleTracker.getInstance(this).getNickName()
            it.userModeHelloText.text = if (TextUtils.isEmpty(nickName)) {
                getString(R.string.HelloText)
            } else {
                getString(R.string.HelloText) + " " + nickName
            }
        }
        selectUserMode(CycleTracker.getInstance(this).getUserMode())
    }
}
