/*
 * Lets the user type a premium code, hands it to PremiumCodePresenter and reacts to the
 * presenter's callbacks through the PremiumCodeView and UpgradeListener methods. A rejected code
 * produces an on-screen message. An accepted code reaches onPremiumShareCodeReceived, which either
 * writes a SILVER tier row with a lifetime expiry straight into the local database or opens a
 * points-upgrade dialog. That dialog calls back into applyPointsUpgrade, which writes a one-year
 * SILVER tier and starts TierPresenter. Both success branches end by showing
 * DescriptionDialogFragment, and the view binding created in onCreate is held for the activity's
 * lifetime.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import android.app.Dialog
import android.content.ContentValues
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import prefs.PreferenceUtils as PreferenceStore
import app.tier.PremiumCodeView
import app.dialog.DescriptionDialogFragment
import app.dialog.PointsUpgradeDialogFragment
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.enums.TierEnum
import `in`.ralnolin.lovecyclesfree.enums.TierMethodEnum
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.PremiumShareCode
import app.util.CycleAppUtils as MiscUtils
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import app.tier.UpgradeListener
import app.analytics.TierUpdateTask as TierPresenter
import app.database.DatabaseFacade as ReminderDatabase
import app.ui.binding.PremiumCodeBinding
import app.tier.PremiumCodePresenter

class PremiumCodeActivity : BaseActivity(), PremiumCodeView, UpgradeListener, DescriptionDialogFragment.Listener {

    @Inject lateinit var premiumCodePresenter: PremiumCodePresenter
    @Inject lateinit var tierPresenter: TierPresenter
    /**
     * Holds only the most recently created progress dialog, and hideProgressDialog dismisses that
     * one.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Null until onCreate inflates it; the click handlers receive it as a parameter instead of
     * reading this field.
     */
    private var binding: PremiumCodeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PremiumCodeBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        binding!!.toolbar.activityHeaderText.text = resources.getString(R.string.CodeText)
        binding!!.toolbar.activityTitleLeftButton.visibility = View.VISIBLE
        binding!!.toolbar.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
        binding!!.toolbar.activityTitleLeftButton.setOnClickListener { v -> onBackClick(v) }
        binding!!.toolbar.activityImageDivider.setBackgroundResource(R.drawable.img_pink_divider)

        // Each lambda evaluates binding!! when the click happens, after onCreate has already
        // assigned it.
        binding!!.submitButton.setOnClickListener { v -> onSubmitClick(binding!!, v) }
        binding!!.inputContainer.setOnClickListener { v -> onInputFieldClick(binding!!,v) }
    }

    /**
     * Tapping anywhere in the container focuses the text field and asks for the soft keyboard, so
     * the whole row acts as the input.
     */
    private fun onInputFieldClick(binding: PremiumCodeBinding, view: View) {
        binding.codeInput.requestFocus()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(binding.codeInput, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the theme bitmap current at that moment is used; when
        // themeManager has no bitmap, the background becomes null.
        binding?.contentLayout?.background = themeManager.bitmap?.let { BitmapDrawable(resources, it) }
    }

    private fun onBackClick(view: View) {
        finishWithAnimation()
    }

    /**
     * An empty field is rejected locally with a message, and nothing is sent. A non-empty code is
     * passed to the presenter with this activity as both context and callback view, and then the
     * request is started. The text is not trimmed, so a code of only spaces is still submitted.
     */
    private fun onSubmitClick(binding: PremiumCodeBinding, view: View) {
        val inputCode = binding.codeInput.text.toString()
        if (inputCode.isEmpty()) binding.commonView.showMessage(getString(R.string.EmptyFieldText))
        else {
            premiumCodePresenter.submitCode(this, inputCode, this)
            premiumCodePresenter.startRequest()
        }
    }

    override fun hideProgressDialog() {
        // Does nothing when no dialog has been created yet.
        if (loadingDialog != null) loadingDialog!!.dismiss()
    }

    override fun showProgressDialog() {
        loadingDialog = MiscUtils.createProgressDialog(this)
        loadingDialog?.show()
    }

    /**
     * Reports result code 150 to the calling activity before closing.
     */
    override fun finishWithSuccess() {
        setResult(150)
        finish()
    }

    /**
     * A non-empty status message only decides which text appears; the message itself is never
     * displayed. In that case the user sees the fixed referral-error and invalid-code strings,
     * with the first wrapped in a font colour tag. An empty or null message shows the generic
     * failure string instead.
     */
    override fun showCodeError(status: MayaStatus) {
        val message: String? = status.getMessage()
        if (!message.isNullOrEmpty()) {
            val messageString = "<font color= #e89192>" + resources.getString(R.string.ReferralError) +
                    "</font><br>" + resources.getString(R.string.CodeInvalid)
            binding?.commonView?.showMessage(messageString)
        } else {
            binding?.commonView?.showMessage(getString(R.string.SomethingWentWrong))
        }
    }

    /**
     * When the code grants lifetime premium, the user's tier row is updated locally and a
     * description dialog confirms it; otherwise the code's points are offered through
     * PointsUpgradeDialogFragment.
     */
    override fun onPremiumShareCodeReceived(premiumShareCode: PremiumShareCode) {
        val isLifetimeEnabled = premiumShareCode.isPremiumShareCode
        if (isLifetimeEnabled) {
            val userTierUpdateValues = ContentValues()
            // The active account's email is the key of the tier row, falling back to an empty
            // string when no account is stored.
            val emailId = PreferenceStore.getValue(this, "ActiveAccount", "")
            val calendar = MiscUtils.getTodayCalendar()
            // Lifetime premium is stored as an expiry 25 years ahead
            calendar.add(Calendar.YEAR, 25)
            // The expiry is saved as a year-month-day string formatted with the US locale,
            // whatever the device locale is.
            val dateFormat = MiscUtils.createDateFormat("yyyy-MM-dd", Locale.US)
            val date = calendar.time
            val tierExpiryDate = dateFormat.format(date)
            userTierUpdateValues.put("tierEmailId", emailId)
            userTierUpdateValues.put("tier", TierEnum.SILVER.getName())
            userTierUpdateValues.put("tierExpiry", tierExpiryDate)
            userTierUpdateValues.put("tierMethod", TierMethodEnum.PREMIUM_CODE.getName())
            userTierUpdateValues.put("tierTimestamp", MiscUtils.todayEpochSeconds())
            val reminderDatabase = ReminderDatabase()
            reminderDatabase.updateSecondaryRecord(this, emailId, userTierUpdateValues)
            val descText = getString(R.string.LifetimePremiumUpgrade)
            showDescriptionDialog(descText)
        } else showPointsUpgradeDialog(premiumShareCode.points)
    }

    /**
     * Adds the dialog under tag "dialog" and on the back stack, so back removes it. The arguments
     * carry the points and the "usingPoints" type that applyPointsUpgrade later checks before
     * upgrading.
     */
    private fun showPointsUpgradeDialog(points: Int) {
        val dialog: Fragment = PointsUpgradeDialogFragment()
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.add(dialog, "dialog")
        transaction.addToBackStack(null)
        val arguments = Bundle()
        arguments.putInt("points", points)
        arguments.putString("UpgradeType", "usingPoints")
        dialog.arguments = arguments
        transaction.commit()
    }

    /**
     * Shows the given text in a DescriptionDialogFragment, added under tag "dialog" and on the
     * back stack like the points dialog.
     */
    private fun showDescriptionDialog(descText: String) {
        val descDialog: Fragment = DescriptionDialogFragment()
        val bundle = Bundle()
        bundle.putString("DescText", descText)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(descDialog, "dialog")
        fragmentTransaction.addToBackStack(null)
        descDialog.arguments = bundle
        fragmentTransaction.commit()
    }

    /**
     * Re-reads the tier from the database instead of relying on the points passed in. The
     * eligibility check uses the stored plan and stored points, while the passed points are only
     * written into tierReferralPoints. Any other upgrade type or an ineligible tier does nothing.
     */
    override fun applyPointsUpgrade(points: Int, upgradeType: String) {
        val emailId = PreferenceStore.getValue(this, "ActiveAccount", "")
        val dbHandler = ReminderDatabase()
        val activeUserTier = dbHandler.getUserTier(this, emailId)
        // Only a basic tier with at least 200 points can be upgraded with points
        if (upgradeType == "usingPoints" && activeUserTier != null
                && activeUserTier.tierResponse?.activePlan?.name == TierEnum.BASIC.getName()
                && activeUserTier.points >= 200) {
            val userTierUpdateValues = ContentValues()
            val calendar = MiscUtils.getTodayCalendar()
            // A points upgrade lasts one year from today, unlike the lifetime code path.
            calendar.add(Calendar.YEAR, 1)
            val dateFormat = MiscUtils.createDateFormat("yyyy-MM-dd", Locale.US)
            val date = calendar.time
            val tierExpiryDate = dateFormat.format(date)
            userTierUpdateValues.put("tierEmailId", emailId)
            userTierUpdateValues.put("tier", TierEnum.SILVER.getName())
            userTierUpdateValues.put("tierExpiry", tierExpiryDate)
            userTierUpdateValues.put("tierReferralPoints", points)
            userTierUpdateValues.put("tierMethod", TierMethodEnum.POINTS.getName())
            userTierUpdateValues.put("tierTimestamp", MiscUtils.todayEpochSeconds())
            dbHandler.updateSecondaryRecord(this, emailId, userTierUpdateValues)
            // TierPresenter is set up for this account with a null third argument and started only
            // after the local row has been updated.
            tierPresenter.setup(this, emailId, null)
            tierPresenter.start()
            val descText = getString(R.string.AccountUpgradedSilver)
            showDescriptionDialog(descText)
        }
    }

    /**
     * Cancelling the description dialog needs no action here.
     */
    override fun onCancel() {}
}
