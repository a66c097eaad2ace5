/*
 * Shows a subscription plan picker for the tier named in the launching intent, loads live prices
 * through the Play Billing library, and carries a purchase or plan change through to a tier
 * update. onCreate builds the screen, reads the user's stored tier record, then connects a
 * BillingClient that queries monthly and yearly prices and greys out the plan already active.
 * Tapping continue picks a replacement mode and either confirms through a dialog or launches the
 * billing flow directly. A completed purchase runs a chain of callbacks: onPurchasesUpdated stores
 * the token, payment sync follows, then the tier update, then the screen finishes with a result
 * code.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEventLogger
import app.analytics.LogMessagePresenter
import app.analytics.PaymentSyncPresenter
import app.analytics.TierUpdateTask
import app.billing.BillingHelper
import app.database.DatabaseFacade
import app.dialog.PremiumPurchaseDialogFragment
import app.ui.binding.ActivityPremiumBinding
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.NavigationIntents
import analytics.AnalyticsEvents
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.google.common.collect.ImmutableList
import com.google.gson.Gson
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.enums.PaymentEnum
import `in`.ralnolin.lovecyclesfree.model.UserTier
import prefs.PreferenceUtils
import java.util.Locale
import javax.inject.Inject

/**
 * The activity is its own purchases listener, payment sync listener and tier update listener, so
 * each stage of the purchase chain calls back into this instance to start the next one.
 */
class PremiumActivity : PremiumBaseActivity(), View.OnClickListener, PurchasesUpdatedListener,
    PaymentSyncPresenter.PaymentSyncListener, TierUpdateTask.TierUpdateListener {

    /**
     * Set in onCreate; every later view access goes through a safe call on it.
     */
    private var binding: ActivityPremiumBinding? = null
    /**
     * Created in initBillingClient and cleared by endBillingConnection, after which the safe calls
     * on it do nothing.
     */
    private var billingClient: BillingClient? = null

    @Inject
    lateinit var logPresenter: LogMessagePresenter

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var paymentPresenter: PaymentSyncPresenter

    @Inject
    lateinit var tierPresenter: TierUpdateTask

    @Inject
    lateinit var logEventPresenter: AnalyticsEventLogger

    /**
     * Null means no progress dialog is open; dismissBillingDialog closes it and clears the field.
     */
    private var progressBarDialog: Dialog? = null

    /**
     * Only "GOLD" and "SILVER" are compared; any other value or null gets the silver header and
     * silver SKU map, and no plan is greyed out.
     */
    private var currentTier: String? = null
    /**
     * Loaded once in onCreate from the local database; supplies the expiry text and the active and
     * future plan payments read in onClick.
     */
    private var userTier: UserTier? = null
    /**
     * Assigned only in onClick, and only when a payment token is present; otherwise it is left as
     * it was. It is passed with the token into the billing flow as the subscription replacement
     * mode.
     */
    private var prorationMode: Int? = null
    /**
     * Holds the payment token of the future plan when one exists, else of the active plan;
     * launchBillingFlow passes it as the old purchase token for a subscription change.
     */
    private var obfuscatedAccountId: String? = null
    /**
     * Key into skuDetailsMap, either "SkuIdMonthly" or "SkuIdAnnually"; onPurchasesUpdated reads
     * it again to record which SKU was paid, so it must still match the plan that was launched.
     */
    private var selectedSkuKey: String = "SkuIdMonthly"
    /**
     * Non-null while the confirmation dialog is open, which stops a second one from being created.
     */
    private var premiumDialogFragment: PremiumPurchaseDialogFragment? = null
    /**
     * Maps the two plan keys to the product ids for the current tier.
     */
    private var skuDetailsMap: Map<String, String> = HashMap()
    /**
     * Set when the terms page is opened so the next onResume plays the return animation, then
     * cleared there.
     */
    private var returnedFromPrivacyPage = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize the binding.
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        val view: View? = binding?.root
        setContentView(view)

        // Forwarded to trackPlansViewed as the analytics trigger; may be null.
        val source = intent.getStringExtra("Premium Page")

        if (intent.hasExtra("Premium Page Tier Value")) {
            currentTier = intent.getStringExtra("Premium Page Tier Value")
        }

        binding?.apply {
            titleLayout.apply {
                // Silver text is the default and is replaced only for the gold tier.
                activityHeaderText.text = resources.getString(R.string.SilverText)
                if (currentTier == "GOLD") {
                    activityHeaderText.text = resources.getString(R.string.GoldText)
                }

                activityHeaderText.typeface = regularFont
                activityTitleLeftButton.visibility = View.VISIBLE
                activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
                // This listener replaces any other click handler on the title button, so leaving
                // this way ends the billing connection first.
                activityTitleLeftButton.setOnClickListener {
                    endBillingConnection()
                    finishActivity()
                }
                activityImageDivider.setBackgroundResource(R.drawable.img_pink_divider)
            }

            silverViewTitle.typeface = boldFont
            silverViewTitle.visibility = View.VISIBLE
            silverViewTitle.text = getString(R.string.SelectPlanText)
            // Row and radio button share onClick, so tapping either one selects the same plan.
            premiumUpgradeLayout.apply {
                monthlyRadioButton.setOnClickListener(this@PremiumActivity)
                monthlyPlanLayout.setOnClickListener(this@PremiumActivity)
                yearlyRadioButton.setOnClickListener(this@PremiumActivity)
                yearlyPlanLayout.setOnClickListener(this@PremiumActivity)

                monthlyPlanNameTextView.text = getString(R.string.MonthlyPlanText)
                yearlyPlanNameTextView.text = getString(R.string.YearlyPlanText)
                offerTextView.text = getString(R.string.OfferText)
            }

            tvContinueText.setOnClickListener(this@PremiumActivity)
            tvContinueText.text = getString(R.string.ContinueText)

            subsPolicyHeaderText.typeface = boldFont
            subsPolicyHeaderText.text = getString(R.string.SubsPolicyHeaderText)
            subsPolicyParagraph1.typeface = boldFont
            subsPolicyParagraph1.text = getString(R.string.SubsPolicyParagraph1)
            subsPolicyParagraph2.typeface = boldFont
            subsPolicyParagraph2.text = getString(R.string.SubsPolicyParagraph2)
            subsPolicyParagraph3.typeface = boldFont
            subsPolicyParagraph3.text = getString(R.string.SubsPolicyParagraph3)
            subsPolicyLinkText.setOnClickListener(this@PremiumActivity)
            CycleAppUtils.setTermsText(
                getString(R.string.SubsPolicyLinkText),
                "https://www.app.example/terms/",
                subsPolicyLinkText
            )
        }

        // The account email defaults to an empty value when none is stored; the tier lookup, the
        // payment record and both presenters are all keyed on it.
        val emailId = PreferenceUtils.getValue(this, "ActiveAccount", "")
        userTier = DatabaseFacade().getUserTier(this, emailId)
        // Formatted once here so the disable methods can print formattedExpiryDate later.
        userTier?.computeFormattedExpiryDate()

        trackPlansViewed(source)

        // Billing starts last, so currentTier and userTier are already set when the asynchronous
        // price callback reaches showPlanPrices.
        this.initBillingClient()
    }

    /**
     * Greys out the monthly option, relabels it as active and shows the expiry date; the disabled
     * row and radio can no longer be clicked to select it.
     */
    private fun disableMonthlyPlan() {
        val disabledColor = getColor(R.color.disable_grey_color)
        binding?.premiumUpgradeLayout?.apply {
            monthlyPlanLayout.isEnabled = false
            monthlyRadioButton.isEnabled = false
            tvPlanTypeMonthlyExpiry.setVisible(true)
            monthlyPlanNameTextView.text = "${getString(R.string.ActiveTextUCase)} - ${
                getString(R.string.MonthlyPlanText)
            }"
            monthlyPlanNameTextView.setTextColor(disabledColor)
            monthlyCostTextView.setTextColor(disabledColor)
            tvPlanTypeMonthlyExpiry.setTextColor(disabledColor)
            tvPlanTypeMonthlyExpiry.text =
                "${root.context.getString(R.string.ExpiryText)} ${userTier?.formattedExpiryDate}"
        }
    }

    /**
     * Same as disableMonthlyPlan for the yearly option, and also tints the offer badge grey.
     */
    private fun disableYearlyPlan() {
        val disabledColor = getColor(R.color.disable_grey_color)
        binding?.premiumUpgradeLayout?.apply {
            yearlyPlanLayout.isEnabled = false
            yearlyRadioButton.isEnabled = false
            tvPlanTypeYearlyExpiry.setVisible(true)
            yearlyPlanNameTextView.text =
                "${getString(R.string.ActiveTextUCase)} - ${getString(R.string.YearlyPlanText)}"
            yearlyPlanNameTextView.setTextColor(disabledColor)
            yearlyCostTextView.setTextColor(disabledColor)
            yearlyPlanInfoTextView.setTextColor(disabledColor)
            tvPlanTypeYearlyExpiry.setTextColor(disabledColor)
            tvPlanTypeYearlyExpiry.text =
                "${root.context.getString(R.string.ExpiryText)} ${userTier?.formattedExpiryDate}"
            offerTextView.backgroundTintList = ContextCompat.getColorStateList(
                this@PremiumActivity,
                R.color.disable_grey_color
            )
        }
    }

    /**
     * A second call finds the client already null and does nothing.
     */
    private fun endBillingConnection() {
        billingClient?.endConnection()
        billingClient = null
    }

    private fun initBillingClient() {
        // The silver map is the default and is replaced by the gold map only for the gold tier.
        val planKey = BillingHelper.getSilverSkuIds()
        skuDetailsMap = planKey
        if (currentTier == "GOLD") {
            skuDetailsMap = BillingHelper.getGoldSkuIds()
        }
        purchasedItemText = resources.getString(R.string.ItemPurchasedText)
        // Results of launched purchases arrive in onPurchasesUpdated because this activity is set
        // as the listener.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .setListener(this)
            .build()

        // Shown before connecting; showPlanPrices or a service disconnect dismisses it.
        showProgressDialog()

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Prices load only when both keys are present: the annual query is nested
                    // inside the monthly callback, so the UI updates once, after both answers
                    // arrive.
                    if (skuDetailsMap.isEmpty()) return
                    if (skuDetailsMap.containsKey("SkuIdMonthly")) {
                        BillingHelper.queryProductDetails(
                            billingClient,
                            "subs",
                            skuDetailsMap["SkuIdMonthly"]
                        ) { monthlyFormatterPrice, monthlyPrice, _ ->
                            if (skuDetailsMap.containsKey("SkuIdAnnually")) {
                                BillingHelper.queryProductDetails(
                                    billingClient,
                                    "subs",
                                    skuDetailsMap["SkuIdAnnually"]
                                ) { annualFormatterPrice, annualPrice, _ ->
                                    runOnUiThread {
                                        showPlanPrices(
                                            monthlyPrice,
                                            annualPrice,
                                            monthlyFormatterPrice,
                                            annualFormatterPrice
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Only closes the progress dialog; nothing here reconnects.
            override fun onBillingServiceDisconnected() {
                dismissBillingDialog()
            }
        })
    }

    /**
     * Looks up the product id for the selected key, asks for its details asynchronously and
     * launches the flow in that callback; a missing key launches nothing.
     */
    private fun startPurchaseFlow(newPlan: String?, prorationMode: Int?) {
        if (skuDetailsMap.isNotEmpty() && skuDetailsMap.containsKey(selectedSkuKey)) {
            val skuId = skuDetailsMap[selectedSkuKey] ?: return

            val productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(skuId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder().setProductList(productList).build()
            // launchBillingFlow runs only after the details come back, while the click event below
            // is logged at once.
            billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, queryProductDetailsResult ->
                launchBillingFlow(newPlan, prorationMode, billingResult, queryProductDetailsResult)
            }

            val params = HashMap<String?, String?>()
            params["Type"] = skuId
            trackEvent("PremiumPlanClicked", params)
        }

        // Suppress the app lock prompt when an app lock is configured
        if (!TextUtils.isEmpty(PreferenceUtils.getValue(this, "AppLock", ""))) {
            PreferenceUtils.setValue(this, "ShowAppLock", false)
        }
    }

    /**
     * Returns without any feedback on a non-OK result, an empty product list or a product with no
     * subscription offers; otherwise it always uses the first product and its first offer's token.
     */
    private fun launchBillingFlow(
        newPlan: String?,
        prorationMode: Int?,
        billingResult: BillingResult,
        queryProductDetailsResult: QueryProductDetailsResult
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val productDetailsList = queryProductDetailsResult.productDetailsList
            if (productDetailsList.isEmpty()) {
                return
            }
            val skuDetails = productDetailsList.first().subscriptionOfferDetails
            if (skuDetails.isNullOrEmpty())
                return

            val offerToken = skuDetails[0].offerToken
            val productDetailsParams = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(queryProductDetailsResult.productDetailsList.first())
                    .setOfferToken(offerToken).build()
            )
            val billingFlowParamsBuilder =
                BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParams)

            // With both a token and a mode, the purchase replaces the subscription held under that
            // token; if either is null, the flow is a fresh purchase.
            if (newPlan != null && prorationMode != null) {
                billingFlowParamsBuilder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(newPlan)
                        .setSubscriptionReplacementMode(prorationMode)
                        .build()
                )
            }
            // The outcome of the flow comes back through onPurchasesUpdated, not from this call.
            billingClient?.launchBillingFlow(this, billingFlowParamsBuilder.build())
        }
    }

    /**
     * Writes both prices, hides the expiry lines and shows the saving of the yearly plan over
     * twelve monthly payments.
     */
    private fun showPlanPrices(
        monthlyPrice: Double,
        yearlyPrice: Double,
        monthlyFormatterPrice: String?,
        annualFormatterPrice: String?
    ) {
        dismissBillingDialog()

        // Example: monthly 5.00 and yearly 48.00 give 60.00 a year, so the saving is (60 - 48) /
        // 60 * 100 = 20, shown as " 20.00%".
        val yearlyMonthToMonthEquivalent = monthlyPrice * 12
        val percentageSaving =
            (yearlyMonthToMonthEquivalent - yearlyPrice) / yearlyMonthToMonthEquivalent * 100
        binding?.premiumUpgradeLayout?.apply {
            monthlyCostTextView.text = monthlyFormatterPrice
            tvPlanTypeMonthlyExpiry.setVisible(false)
            yearlyCostTextView.text = annualFormatterPrice
            tvPlanTypeYearlyExpiry.setVisible(false)
            // Locale.US fixes the decimal separator as a point whatever the device locale is.
            yearlyPlanInfoTextView.text = CycleAppUtils.fromHtml(
                getString(R.string.DiscountText) + "<b>" + String.format(
                    Locale.US,
                    " %.2f",
                    percentageSaving
                ) + "%</b>"
            )

            // Null when any link in the chain is missing; then no branch below matches and both
            // plans stay selectable.
            val paymentPlan =
                userTier?.tierResponse?.activePlan?.payment?.skuId?.let {
                    BillingHelper.getPlanNameForSku(it)
                }

            // disable monthly/yearly plan
            if (currentTier == "SILVER") {
                when (paymentPlan) {
                    "SilverPlanMonthly" -> {
                        disableMonthlyPlan()
                    }
                    "SilverPlanAnnually" -> {
                        disableYearlyPlan()
                    }
                }
            } else if (currentTier == "GOLD") {
                // Plan names from the other tier match no branch, so an active silver plan greys
                // out nothing on the gold page.
                when (paymentPlan) {
                    "GoldPlanMonthly" -> {
                        disableMonthlyPlan()
                    }
                    "GoldPlanAnnually" -> {
                        disableYearlyPlan()
                    }
                }
            }
        }
    }

    private fun trackEvent(eventKey: String, eventParams: HashMap<String?, String?>?) {
        AnalyticsEvents.sendEventWithParams(this, eventKey, eventParams)
    }

    /**
     * Trigger is added only when a source was passed; otherwise the event is sent with an empty
     * map.
     */
    private fun trackPlansViewed(source: String?) {
        val params = HashMap<String?, String?>()
        if (source != null) {
            params["Trigger"] = source
        }
        AnalyticsEvents.sendEventWithParams(
            this,
            "PremiumPlansViewed", params
        )
    }

    /**
     * The callback clears the field again, so only one dialog can be pending at a time.
     */
    private fun showChangePlanDialog(dialogTitle: String, dialogDesc: String) {
        if (premiumDialogFragment != null) return
        premiumDialogFragment = PremiumPurchaseDialogFragment.create { result: Boolean ->
            onPlanDialogResult(result)
        }
        val args = Bundle()
        args.putString("DialogTitleKey", dialogTitle)
        args.putString("DialogDescKey", dialogDesc)
        args.putString("TriggeredFrom", "PregDueDatePage")

        premiumDialogFragment?.arguments = args
        premiumDialogFragment?.show(supportFragmentManager, "dialog")
    }

    /**
     * Cleared first so a later click can open a new dialog; on confirmation the stored token and
     * replacement mode go to the billing flow.
     */
    private fun onPlanDialogResult(result: Boolean) {
        premiumDialogFragment = null
        if (result) {
            startPurchaseFlow(obfuscatedAccountId, prorationMode)
        }
    }

    /**
     * Does nothing when no dialog is open, so repeated calls are harmless.
     */
    private fun dismissBillingDialog() {
        if (progressBarDialog != null) {
            progressBarDialog!!.dismiss()
            progressBarDialog = null
        }
    }

    /**
     * Replaces the field with a new dialog each call.
     */
    private fun showProgressDialog() {
        progressBarDialog = CycleAppUtils.createProgressDialog(this)
        progressBarDialog?.show()
    }

    /**
     * Handles only the first purchase in the list. A non-empty token is written to the user's
     * record with status ADDED and payment sync starts; the response-code check follows that
     * write, and on OK a progress dialog stays up until the tier update reports back.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Stays blank when the purchase has no order id.
        var orderId = ""
        val emailId = PreferenceUtils.getValue(this, "ActiveAccount", "")
        // Read from the current selection, so it records the plan that was launched.
        val paymentSKU = skuDetailsMap[selectedSkuKey]

        if (list != null && list.isNotEmpty()) {
            val purchase = list.first()
            val paymentToken: String = purchase.purchaseToken
            val purchaseOrderId = purchase.orderId
            if (purchaseOrderId != null) {
                orderId = purchaseOrderId
            }

            if (paymentToken.isNotEmpty()) {
                val values = ContentValues().apply {
                    put("paymentEmailId", emailId)
                    put("paymentToken", paymentToken)
                    put("paymentKey", paymentSKU)
                    put("paymentStatus", PaymentEnum.ADDED.paymentStatus)
                    put("paymentOrderId", orderId)
                }
                DatabaseFacade().updateRecordByEntry(this, emailId, values)
                // init must come before syncPayment; this activity is passed as the listener, so
                // onSyncSuccess or onSyncFailure comes next.
                paymentPresenter.init(this, emailId, this)
                paymentPresenter.syncPayment()
            } else {
                logEventPresenter.logPaymentFlowFailed("payment_token_empty")
            }

            // A non-OK code shows a toast and logs failures and skips the progress dialog.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                trackEvent("premium_subscription_failure", null)

                val toast = Toast.makeText(
                    applicationContext,
                    R.string.TransactionErrorText,
                    Toast.LENGTH_SHORT
                )
                toast.show()
                logEventPresenter.logPaymentFlowFailed("error_billing_result")
                return
            }

            this.showProgressDialog()
        } else {
            // A null or empty list is only logged.
            logEventPresenter.logPaymentFlowFailed("purchase_list_empty")
        }
    }

    /**
     * End of the purchase chain: the result code is set before finishActivity so the caller
     * receives it.
     */
    override fun onTierUpdateSuccess() {
        dismissBillingDialog()
        trackEvent("premium_subscription_success", null)
        endBillingConnection()
        setResult(151)
        finishActivity()
    }

    /**
     * Only closes the dialog; the screen stays open for another try.
     */
    override fun onTierUpdateFailure() {
        dismissBillingDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        // Only request code 0 with result 150 closes this screen; the exit animation runs for
        // every result.
        if (requestCode == 0) {
            if (resultCode == 150) {
                finish()
            }
        }
    }

    /**
     * Does not call the superclass; it ends billing, drops the dialog reference and leaves through
     * finishActivity.
     */
    override fun onBackPressed() {
        endBillingConnection()
        premiumDialogFragment = null
        finishActivity()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_title_left_button -> {
                finishActivity()
            }

            R.id.tvContinueText -> {
                // Upgrade wording is the default, replaced below for a plan change or a downgrade.
                var dialogTitle = getString(R.string.UpgradeText)
                var dialogDesc = getString(R.string.UpgradePromptDesc1)
                val activePlan = userTier?.tierResponse?.activePlan
                val futurePlan = userTier?.tierResponse?.futurePlan
                // A future plan takes precedence: if it exists but has no payment, the token
                // becomes null even when the active plan has one.
                obfuscatedAccountId = activePlan?.payment?.paymentToken
                if (futurePlan != null) {
                    obfuscatedAccountId = futurePlan.payment?.paymentToken
                }

                if (binding?.premiumUpgradeLayout?.monthlyRadioButton?.isChecked == true) {
                    selectedSkuKey = "SkuIdMonthly"

                    // Replacement modes are chosen only for an existing non-empty token; without
                    // one the purchase is a plain new subscription.
                    if (obfuscatedAccountId != null && obfuscatedAccountId!!.isNotEmpty()) {
                        if (currentTier == "SILVER") {
                            trackEvent("premium_plan_silver_monthly_clicked", null)
                            prorationMode = BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
                        } else if (currentTier == "GOLD") {
                            trackEvent("premium_plan_gold_monthly_clicked", null)
                            val activePlanSku = activePlan?.payment?.skuId ?: ""
                            val paymentPlan = BillingHelper.getPlanNameForSku(activePlanSku)
                            // Example: gold monthly from an active gold annual plan is deferred;
                            // from any other plan it is prorated by time.
                            prorationMode =
                                if (paymentPlan == "GoldPlanAnnually")
                                    BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
                                else
                                    BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
                        }
                    }
                } else if (binding?.premiumUpgradeLayout?.yearlyRadioButton?.isChecked == true) {
                    selectedSkuKey = "SkuIdAnnually"

                    if (obfuscatedAccountId != null && obfuscatedAccountId!!.isNotEmpty()) {
                        val skuId = activePlan?.payment?.skuId ?: ""
                        val paymentPlan = BillingHelper.getPlanNameForSku(skuId)

                        if (currentTier == "SILVER") {
                            trackEvent("premium_plan_silver_yearly_clicked", null)
                            // Silver yearly from silver monthly is prorated by time; from anything
                            // else it is deferred.
                            prorationMode = if (paymentPlan == "SilverPlanMonthly") {
                                BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
                            } else {
                                BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
                            }
                        } else if (currentTier == "GOLD") {
                            trackEvent("premium_plan_gold_yearly_clicked", null)
                            // Gold yearly is always prorated by time.
                            prorationMode =
                                BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
                        }
                    }
                } else {
                    // Neither plan is checked, so the user is prompted and no purchase starts.
                    binding?.commonPassiveDialogView?.showDefaultDialog(
                        descText = getString(R.string.SelectPlanPrompt)
                    )
                    return
                }

                val activePlanName = activePlan?.name

                // A paid active plan other than BASIC goes through the confirmation dialog. Same
                // tier gives change-plan wording, else a deferred mode gives downgrade wording,
                // else upgrade. Example: gold monthly from an active silver monthly plan is
                // prorated by time, so it shows upgrade.
                if (!activePlanName.equals("BASIC") &&
                    activePlan?.method == "PAYMENT"
                ) {
                    if (obfuscatedAccountId != null &&
                        (activePlanName == currentTier)
                    ) {
                        dialogTitle = getString(R.string.ChangePlanText)
                        dialogDesc = getString(R.string.ChangePlanPromptDesc)
                    } else if (obfuscatedAccountId != null &&
                        prorationMode == BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
                    ) {
                        dialogTitle = getString(R.string.DowngradeText)
                        dialogDesc = getString(R.string.DowngradePromptDesc)
                    }
                    showChangePlanDialog(dialogTitle, dialogDesc)
                } else {
                    // A free or non-payment plan goes straight to billing; a null token here means
                    // a fresh purchase.
                    startPurchaseFlow(obfuscatedAccountId, prorationMode)
                }
            }

            // Selecting yearly moves the pink border and the check to it and unchecks monthly.
            R.id.rlYearlyLayout,
            R.id.radioButtonYearly -> {
                binding?.premiumUpgradeLayout?.apply {
                    if (currentTier == "GOLD") {
                        trackEvent("select_plan_gold_yearly", null)
                    } else {
                        trackEvent("select_plan_silver_yearly", null)
                    }
                    yearlyPlanLayout.setBackgroundResource(R.drawable.plan_type_pink_border)
                    monthlyPlanLayout.setBackgroundResource(R.drawable.plan_type_white_border)
                    yearlyRadioButton.isChecked = true
                    monthlyRadioButton.isChecked = false
                }
            }

            // Mirror of the yearly branch for the monthly plan.
            R.id.rlMonthlyLayout,
            R.id.radioButtonMonthly -> {
                binding?.premiumUpgradeLayout?.apply {
                    if (currentTier == "GOLD") {
                        trackEvent("select_plan_gold_monthly", null)
                    } else {
                        trackEvent("select_plan_silver_monthly", null)
                    }
                    monthlyPlanLayout.setBackgroundResource(R.drawable.plan_type_pink_border)
                    yearlyPlanLayout.setBackgroundResource(R.drawable.plan_type_white_border)
                    monthlyRadioButton.isChecked = true
                    yearlyRadioButton.isChecked = false
                }
            }

            R.id.SubsPolicyLinkText -> {
                // Set before opening the terms page so onResume knows the user came back from it.
                returnedFromPrivacyPage = true
                val url = CycleAppUtils.getTermsUrl(this)
                NavigationIntents.openWebView(
                    this,
                    resources.getString(R.string.TermsHeaderText),
                    url,
                    "AboutPage",
                    false
                )
            }
        }
    }

    companion object {
        private var purchasedItemText: String? = null
    }

    /**
     * Picks the return animation after the terms page and the entry animation otherwise, and
     * reapplies the themed background on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (returnedFromPrivacyPage) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        }

        themeManager.applyBackground(binding?.ivPremiumPaymentPage)
        returnedFromPrivacyPage = false
    }

    /**
     * Payment sync succeeded; the tier update starts for the same account and reports to
     * onTierUpdateSuccess or onTierUpdateFailure.
     */
    override fun onSyncSuccess() {
        val emailId = PreferenceUtils.getValue(this, "ActiveAccount", "")
        tierPresenter.setup(this, emailId, this)
        tierPresenter.start()
    }

    /**
     * Only logs the failure; no dialog is closed here.
     */
    override fun onSyncFailure() {
        logEventPresenter.logPaymentFlowFailed("payment_api_failed")
    }
}
