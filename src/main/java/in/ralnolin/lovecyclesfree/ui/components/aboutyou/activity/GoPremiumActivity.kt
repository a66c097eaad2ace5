/*
 * Shows the subscription plans screen as a horizontal, snapping list of BASIC, SILVER and GOLD
 * cards. On create it reads the stored user tier on the IO dispatcher, then shows a progress
 * dialog and opens a Play Billing connection. If the store reports a subscription that the local
 * payment record has not marked SYNCED, the purchase is saved locally, synced through
 * PaymentSyncPresenter, and the tier is refreshed through TierUpdateTask. The other routes go
 * straight to queryPlanPrices, which fetches four prices in a chain and then builds the cards. The
 * tier must be read before the cards are built, because the active card and the plan messages
 * depend on it.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.paymentowner.PaymentOwnerResponse
import `in`.ralnolin.lovecyclesfree.enums.PaymentEnum
import `in`.ralnolin.lovecyclesfree.model.UserTier
import `in`.ralnolin.lovecyclesfree.ui.components.pregnancy.WarningDialogFragment
import `in`.ralnolin.lovecyclesfree.util.ads.CenterZoomLayoutManager
import app.plan.ui.TierPlanAdapter
import analytics.AnalyticsEvents
import app.billing.BillingHelper
import app.database.DatabaseFacade
import app.ui.binding.ActivityGoPremiumBinding
import plan.FeatureItem
import plan.PlanPrice
import plan.PremiumPlanMetaData
import prefs.PreferenceUtils
import app.analytics.AnalyticsEventLogger
import app.analytics.PaymentSyncPresenter
import app.analytics.TierUpdateTask
import app.util.CycleAppUtils
import app.util.NavigationIntents
import app.util.SnapPositionListener
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Premium plans screen listing the BASIC, SILVER and GOLD tiers.
 */
@AndroidEntryPoint
class GoPremiumActivity : GoPremiumBaseActivity(),
    View.OnClickListener,
    PurchasesUpdatedListener,
    PaymentSyncPresenter.PaymentSyncListener,
    TierUpdateTask.TierUpdateListener,
    WarningDialogFragment.OnDialogActionListener {

    @Inject lateinit var logEventPresenter:       AnalyticsEventLogger
    /**
     * Must be initialised with the account and this listener before syncPayment runs; the result
     * comes back through onSyncSuccess or onSyncFailure.
     */
    @Inject lateinit var paymentPresenter:        PaymentSyncPresenter
    /**
     * Set up and started only after a payment sync succeeds; the result comes back through
     * onTierUpdateSuccess or onTierUpdateFailure.
     */
    @Inject lateinit var tierPresenter:           TierUpdateTask
    /**
     * Parses the payment-owner JSON stored in preferences when the plan list is built.
     */
    @Inject lateinit var gson:                    Gson

    /**
     * A new client is built by each startBillingConnection and nulled by endBillingConnection;
     * while it is null, calls made through ?. do nothing.
     */
    private var billingClient: BillingClient? = null
    private var binding: ActivityGoPremiumBinding? = null
    /**
     * Holds the most recent progress dialog; dismissDialog closes it and clears the reference.
     */
    private var dialog: Dialog? = null

    /**
     * Loaded by readTier on the IO dispatcher and read on the main thread when picking the active
     * card and writing plan messages; null when no tier is stored for the account.
     */
    private var tier: UserTier? = null
    /**
     * Set just before PremiumActivity opens, so the next onResume plays the exit animation instead
     * of the entry one; onResume then clears it.
     */
    private var returningFromPremium = false

    // ── Lifecycle ───────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGoPremiumBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)

        // Runs after binding is assigned, because every view it sets is reached through binding.
        setupToolbar()

        val launchIntent = intent
        // The trigger is read only when the launch intent carries the "Go Premium Page" extra;
        // otherwise it stays null and no Trigger entry is added.
        val screenTrigger = if (launchIntent.hasExtra("Go Premium Page")) launchIntent.getStringExtra("Go Premium Page") else null
        val eventParams = HashMap<String, String>()
        if (screenTrigger != null) {
            eventParams["Trigger"] = screenTrigger
        }
        // The view event is logged with null parameters.
        AnalyticsEvents.logFirebaseEvent(this, "premium_page_viewed", null)
        // Starts the asynchronous tier read, followed by the billing connection.
        initializePage()
    }

    override fun onResume() {
        super.onResume()
        // Picks the exit animation after returning from PremiumActivity and the slide-in animation
        // on any other resume.
        if (returningFromPremium) overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        else overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        // Reapplied on every resume, so the background follows the theme currently set in the base
        // class.
        themeManager.applyBackground(binding?.backgroundImage)
        returningFromPremium = false
    }

    override fun onStart() {
        super.onStart()
        // Sends a screen view on every start, including returns from other screens.
        AnalyticsEvents.sendScreenView("GoPremiumPage", this)
    }

    /**
     * The system back action takes the same path as the toolbar back button: the billing
     * connection is ended, then the screen finishes.
     */
    override fun onBackPressed() {
        endBillingConnection()
        finishActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 151 is handled; any other result leaves the screen unchanged.
        if (resultCode == 151) {
            // The tier is re-read before the status dialog is shown, because the dialog text comes
            // from the refreshed tier.
            lifecycleScope.launch(Dispatchers.IO) {
                readTier()
                withContext(Dispatchers.Main) {
                    showPlanChangeStatus()
                    // Rebuilds the cards so the active-plan marker matches the refreshed tier.
                    queryPlanPrices()
                }
            }
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.activity_title_left_button) {
            endBillingConnection()
            finishActivity()
        }
    }

    // ── Toolbar ──────────────────────────────────────────────────────────────

    private fun setupToolbar() {
        // When binding is null, the toolbar is left unset.
        binding?.let { b ->
            b.toolbar.activityHeaderText.text       = resources.getString(R.string.PremiumText)
            b.toolbar.activityHeaderText.typeface   = regularFont
            b.toolbar.activityTitleLeftButton.visibility = View.VISIBLE
            // Clicks reach onClick, which closes the screen only for this button id.
            b.toolbar.activityTitleLeftButton.setOnClickListener(this)
            b.toolbar.activityImageDivider.setBackgroundResource(R.drawable.img_pink_divider)
            b.upgradeDescription.text  = getString(R.string.UpgradeDec1)
        }
    }

    // ── Page init ────────────────────────────────────────────────────────────

    private fun initializePage() {
        // The database read runs on IO; the connection is then started on the main thread, since
        // it shows a dialog.
        lifecycleScope.launch(Dispatchers.IO) {
            readTier()
            withContext(Dispatchers.Main) { startBillingConnection() }
        }
    }

    /** Whether the account's stored store payment has reached the server. */
    private fun isSubscriptionSynced(): Boolean {
        // Looks up the payment stored for the account key saved under "ActiveAccount"; when no
        // payment exists, the comparison is false and the subscription counts as unsynced.
        val payment = DatabaseFacade().getPayment(this, PreferenceUtils.getValue(this, "ActiveAccount", ""))
        return payment?.paymentStatus == PaymentEnum.SYNCED.paymentStatus
    }

    /**
     * Every caller runs this on the IO dispatcher. computeFormattedExpiryDate fills
     * formattedExpiryDate, which both plan messages append.
     */
    private fun readTier() {
        val activeAccount = PreferenceUtils.getValue(this, "ActiveAccount", "")
        tier = DatabaseFacade().getUserTier(this, activeAccount)
        tier?.computeFormattedExpiryDate()
    }

    // ── Billing ──────────────────────────────────────────────────────────────

    fun showLoadingDialog() {
        // Each call creates a new dialog and overwrites the reference, so only the latest dialog
        // can be dismissed through dismissDialog.
        dialog = CycleAppUtils.createProgressDialog(this)
        dialog?.show()
    }

    /**
     * Calling this a second time does nothing, because the reference is cleared after the first
     * dismiss.
     */
    fun dismissDialog() {
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * After this call billingClient is null, so later price queries receive a null client.
     */
    private fun endBillingConnection() {
        billingClient?.endConnection()
        billingClient = null
    }

    /**
     * Connects to the Play Billing service and queries active subscriptions.
     * An unsynced purchase is registered; otherwise the plan prices are loaded.
     */
    private fun startBillingConnection() {
        // The dialog stays up until the plan list is built or the service disconnects.
        showLoadingDialog()

        // setListener(this) routes purchase updates to onPurchasesUpdated. Pending purchases are
        // enabled for one-time products, which the BillingClient builder requires.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup goes on to query purchases; any other response is just logged,
                // and no plan list is built.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val params = QueryPurchasesParams.newBuilder().setProductType("subs").build()
                    billingClient?.queryPurchasesAsync(params) { _, purchases ->
                        if (!isSubscriptionSynced() && purchases.isNotEmpty()) {
                            handlePurchase(purchases)
                        } else {
                            queryPlanPrices()
                        }
                    }
                } else {
                    logEventPresenter.logPaymentFlowFailed("error_billing_result")
                }
            }

            // A disconnect only closes the dialog; no reconnect is attempted here.
            override fun onBillingServiceDisconnected() {
                dismissDialog()
            }
        })
    }

    /**
     * Fetches the monthly and annual prices of the silver and gold plans one
     * after another, then builds the plan list on the UI thread.
     */
    private fun queryPlanPrices() {
        val silverPlanSkuIDHashMap = BillingHelper.getSilverSkuIds()
        val goldPlanSkuIDHashMap = BillingHelper.getGoldSkuIds()
        // Both maps must be non-empty and contain each monthly and annual key. If any check fails,
        // the chain stops and no cards are built.
        if (silverPlanSkuIDHashMap.isNotEmpty() && goldPlanSkuIDHashMap.isNotEmpty() &&
            silverPlanSkuIDHashMap.containsKey("SkuIdMonthly")
        ) {
            // Each callback starts the next query, so the four requests run strictly one after
            // another; only the first callback argument, the price string, is used.
            BillingHelper.queryProductDetails(billingClient, "subs", silverPlanSkuIDHashMap["SkuIdMonthly"]) { silverMonthlyPrice, _, _ ->
                if (silverPlanSkuIDHashMap.containsKey("SkuIdAnnually")) {
                    BillingHelper.queryProductDetails(billingClient, "subs", silverPlanSkuIDHashMap["SkuIdAnnually"]) { silverAnnualPrice, _, _ ->
                        if (goldPlanSkuIDHashMap.containsKey("SkuIdMonthly")) {
                            BillingHelper.queryProductDetails(billingClient, "subs", goldPlanSkuIDHashMap["SkuIdMonthly"]) { goldMonthlyPrice, _, _ ->
                                if (goldPlanSkuIDHashMap.containsKey("SkuIdAnnually")) {
                                    BillingHelper.queryProductDetails(billingClient, "subs", goldPlanSkuIDHashMap["SkuIdAnnually"]) { goldAnnualPrice, _, _ ->
                                        runOnUiThread {
                                            dismissDialog()
                                            setPremiumPlanInfoList(silverMonthlyPrice, silverAnnualPrice, goldMonthlyPrice, goldAnnualPrice)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // ── Plan list rendering ──────────────────────────────────────────────────

    private fun scrollToPosition(position: Int) {
        // Runs in lifecycleScope, so the delayed scroll is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            delay(200L)
            binding?.planRecyclerView?.smoothScrollToPosition(position)
        }
    }

    /**
     * Builds three cards from the four price strings and the tier, attaches the adapter and
     * snapping to the RecyclerView, may show the payment-owner warning, then scrolls to the card
     * of the active plan.
     */
    private fun setPremiumPlanInfoList(
        silverMonthlyPrice: String,
        silverAnnualPrice: String,
        goldMonthlyPrice: String,
        goldAnnualPrice: String
    ) {
        val premiumPlanInfoList = ArrayList<PremiumPlanMetaData>()
        // Falls back to "BASIC" when the tier, its response or its active plan is null.
        val activePlanTier = tier?.tierResponse?.activePlan?.name ?: "BASIC"
        // These indexes match the order in which the cards are added below: basic, silver, gold.
        val activePosition = when (activePlanTier) {
            "SILVER" -> 1
            "GOLD" -> 2
            else -> 0
        }

        // The basic card carries no PlanPrice list, so the remaining fields are passed by name.
        val basicPlan = PremiumPlanMetaData(
            getString(R.string.BasicText),
            "BASIC",
            getString(R.string.FreeText),
            planBenefits = listOf(
                FeatureItem(getString(R.string.BasicPlanItem1)),
                FeatureItem(getString(R.string.BasicPlanItem2)),
                FeatureItem(getString(R.string.BasicPlanItem3)),
                FeatureItem(getString(R.string.BasicPlanItem4)),
                FeatureItem(getString(R.string.BasicPlanItem5)),
                FeatureItem(getString(R.string.BasicPlanItem6)),
                FeatureItem(getString(R.string.BasicPlanItem7)),
                FeatureItem(getString(R.string.BasicPlanItem8))
            ),
            borderImage = R.drawable.basic_border_drawable,
            isShowActiveView = activePlanTier == "BASIC"
        )

        // The summary line reads as the StartingFrom text plus the monthly price, e.g. the
        // StartingFrom text, a space, then "₹99".
        val silverPlan = PremiumPlanMetaData(
            getString(R.string.SilverText),
            "SILVER",
            getString(R.string.StartingFromText) + " " + silverMonthlyPrice,
            listOf(
                PlanPrice("SilverPlanMonthly", silverMonthlyPrice),
                PlanPrice("SilverPlanAnnually", silverAnnualPrice)
            ),
            listOf(
                FeatureItem(getString(R.string.SilverPlanItem1)),
                FeatureItem(getString(R.string.SilverPlanItem2)),
                FeatureItem(getString(R.string.SilverPlanItem3)),
                FeatureItem(getString(R.string.SilverPlanItem4)),
                FeatureItem(getString(R.string.SilverPlanItem5)),
                FeatureItem(getString(R.string.SilverPlanItem6)),
                FeatureItem(getString(R.string.SilverPlanItem7)),
                FeatureItem(getString(R.string.SilverPlanItem8))
            ),
            R.drawable.silver_border_drawable,
            activePlanTier == "SILVER"
        )

        // The gold card lists three features, where basic and silver list eight each.
        val goldPlan = PremiumPlanMetaData(
            getString(R.string.GoldText),
            "GOLD",
            getString(R.string.StartingFromText) + " " + goldMonthlyPrice,
            listOf(
                PlanPrice("GoldPlanMonthly", goldMonthlyPrice),
                PlanPrice("GoldPlanAnnually", goldAnnualPrice)
            ),
            listOf(
                FeatureItem(getString(R.string.GoldPlanItem1)),
                FeatureItem(getString(R.string.GoldPlanItem2)),
                FeatureItem(getString(R.string.GoldPlanItem3))
            ),
            R.drawable.gold_border_drawable,
            activePlanTier == "GOLD"
        )

        // The insertion order fixes the positions used by activePosition and by the snap
        // listener's index lookup.
        premiumPlanInfoList.add(basicPlan)
        premiumPlanInfoList.add(silverPlan)
        premiumPlanInfoList.add(goldPlan)

        // The adapter reports the tapped tier and whether a plan change is already pending. A
        // pending change only shows a message; otherwise PremiumActivity opens for the chosen
        // tier.
        val tierPlanAdapter = TierPlanAdapter { planTypeTier, isPlanChangePending ->
            if (isPlanChangePending) {
                showPlanChangeInitiated()
            } else {
                AnalyticsEvents.logFirebaseEvent(
                    this,
                    if (planTypeTier == "GOLD") "premium_plans_clicked_gold" else "premium_plans_clicked_silver",
                    null
                )
                // Set before the launch so the resume after returning plays the exit animation.
                returningFromPremium = true
                val premiumIntent = Intent(this, PremiumActivity::class.java)
                premiumIntent.putExtra("Premium Page Tier Value", planTypeTier)
                premiumIntent.putExtra("Premium Page", "GoPremiumUpgrade")
                // Uses request code 0; onActivityResult does not check the code and reacts only to
                // result code 151.
                NavigationIntents.startIntentForResult(this, 0, premiumIntent, true)
            }
        }
        val snapHelper: SnapHelper = LinearSnapHelper()
        tierPlanAdapter.items = premiumPlanInfoList
        tierPlanAdapter.tier = tier

        binding?.planRecyclerView?.layoutManager = CenterZoomLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding?.planRecyclerView?.adapter = tierPlanAdapter
        // LinearSnapHelper refuses to attach while another fling listener is set, so the listener
        // is cleared first.
        binding?.planRecyclerView?.onFlingListener = null
        snapHelper.attachToRecyclerView(binding?.planRecyclerView)
        binding?.planRecyclerView?.scheduleLayoutAnimation()
        // Maps the snapped position back to its card; the basic card at position 0 logs no event.
        binding?.planRecyclerView?.addOnScrollListener(SnapPositionListener(snapHelper) { position ->
            val plan = premiumPlanInfoList[position]
            if (plan.planTypeTier == "SILVER") {
                AnalyticsEvents.sendEventWithParams(this, "premium_plans_viewed_silver", null)
            } else if (plan.planTypeTier == "GOLD") {
                AnalyticsEvents.sendEventWithParams(this, "premium_plans_viewed_gold", null)
            }
        })

        // Warn when the store subscription belongs to a different account.
        val activeAccount = PreferenceUtils.getValue(this, "ActiveAccount", "")
        val paymentOwnerJson = PreferenceUtils.getValue(
            this,
            "@activeAccount_PaymentOwnerResponse".replace("@activeAccount", activeAccount),
            ""
        )
        // An empty string means nothing is stored, so no warning is considered.
        if (paymentOwnerJson!!.isNotEmpty()) {
            val paymentOwnerResponse = gson.fromJson(paymentOwnerJson, PaymentOwnerResponse::class.java)
            // A false status shows the warning dialog; a true status shows nothing.
            if (!paymentOwnerResponse.status) {
                showPaymentOwnerWarning(paymentOwnerResponse)
            }
        }

        // For the basic tier, the list scrolls to card 1 and back to card 0 after 300 ms. The
        // return skips the delayed scroll below.
        if (activePosition == 0) {
            // Briefly move to the next card and back to hint that the list scrolls.
            binding?.planRecyclerView?.smoothScrollToPosition(1)
            lifecycleScope.launch {
                delay(300L)
                binding?.planRecyclerView?.smoothScrollToPosition(0)
            }
            return
        }
        // SILVER scrolls to card 1 and GOLD to card 2, each after the 200 ms delay in
        // scrollToPosition.
        scrollToPosition(activePosition)
    }

    /**
     * Builds a <br>-separated message from the future plan's name, its billing period and the
     * formatted expiry date, and shows it in the binding's dialog view.
     */
    private fun showPlanChangeInitiated() {
        val futurePlan = tier?.tierResponse?.futurePlan
        val paymentDetails = futurePlan?.payment
        val planKey    = BillingHelper.getPlanNameForSku(paymentDetails?.skuId ?: "")
        val monthlyText = getString(R.string.MonthlyPlanText)
        // Only the two annual plan keys give the yearly text; any other key, including one from an
        // empty SKU, falls back to monthly.
        val planPeriod = if (planKey == "SilverPlanAnnually" || planKey == "GoldPlanAnnually") getString(R.string.YearlyPlanText)
        else monthlyText
        var msg = getString(R.string.PlanChangeInitiated)
        msg += "<br><br>"
        msg += getString(R.string.PlanText) + "<br>"
        msg += futurePlan?.name + " - " + planPeriod + "<br><br>"
        msg += getString(R.string.PlanStartsOn) + "<br>"
        msg += tier?.formattedExpiryDate
        binding?.dialogView?.showDefaultDialog(descText = msg)
    }

    /**
     * Switches the title and action text when the subscriber account was deleted; a confirmation
     * comes back through onActionConfirmed.
     */
    private fun showPaymentOwnerWarning(response: PaymentOwnerResponse) {
        var title = getString(R.string.PremiumAccExists)
        var action = getString(R.string.CancelActiveSub)
        if (response.isSubscriberAccountDeleted) {
            title = getString(R.string.PremiumAccDeleted)
            action = getString(R.string.CancelDeletedAccSub)
        }
        val description = title + " \n" + response.maskedEmail + " \n\n" + action
        val warningDialog = WarningDialogFragment()
        val bundle = Bundle()
        bundle.putString("DialogTitleKey", getString(R.string.WarningText))
        bundle.putString("DialogDescKey", description)
        bundle.putString("TriggeredFrom", "GoPremiumPage")
        warningDialog.arguments = bundle
        warningDialog.show(supportFragmentManager, "dialog")
        warningDialog.setOnDialogActionListener(this)
    }

    /**
     * Describes the future plan and its start date when one exists; otherwise it describes the
     * active plan with the expiry text.
     */
    private fun showPlanChangeStatus() {
        val activePlan = tier?.tierResponse?.activePlan
        val futurePlan = tier?.tierResponse?.futurePlan
        var planName   = activePlan?.name
        var msgPart    = getString(R.string.ExpiryText)
        var planKey    = BillingHelper.getPlanNameForSku(activePlan?.payment?.skuId ?: "")
        if (futurePlan != null) {
            planKey   = BillingHelper.getPlanNameForSku(futurePlan.payment?.skuId ?: "")
            planName  = futurePlan.name
            msgPart   = getString(R.string.PlanStartsOn)
        }
        val monthlyText = getString(R.string.MonthlyPlanText)
        val planPeriod = if (planKey == "SilverPlanAnnually" || planKey == "GoldPlanAnnually") getString(R.string.YearlyPlanText)
        else monthlyText
        var msg = getString(R.string.PlanChangeStatusText)
        msg += "<br><br>"
        msg += getString(R.string.PlanText) + "<br>" + planName + " - " + planPeriod + "<br><br>"
        msg += msgPart + "<br>"
        msg += tier?.formattedExpiryDate
        binding?.dialogView?.showDefaultDialog(getString(R.string.SuccessText), msg)
    }

    // ── Purchase handling ────────────────────────────────────────────────────

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    }

    /**
     * Only the first purchase is used. An empty token skips storing and syncing, and shows prices
     * instead.
     */
    private fun handlePurchase(purchasedItems: List<Purchase>) {
        val emailId        = PreferenceUtils.getValue(this, "ActiveAccount", "")
        val upgradePurchase = purchasedItems.first()
        val paymentToken   = upgradePurchase.purchaseToken
        val orderId        = upgradePurchase.orderId ?: ""
        val productId      = if (upgradePurchase.products.isNotEmpty()) upgradePurchase.products[0] else null

        if (paymentToken.isNotEmpty()) {
            // The payment is stored with status ADDED; it becomes SYNCED only through a later
            // sync, which isSubscriptionSynced then checks.
            val values = ContentValues().apply {
                put("paymentEmailId",  emailId)
                put("paymentToken",    paymentToken)
                put("paymentKey",      productId ?: "")
                put("paymentStatus",   PaymentEnum.ADDED.paymentStatus)
                put("paymentOrderId",  orderId)
            }
            // Updates the record stored for the active account before the sync reads it.
            DatabaseFacade().updateRecordByEntry(this, emailId, values)
            // The presenter must be initialised with this account and this listener before
            // syncPayment is called.
            paymentPresenter.init(this, emailId, this)
            paymentPresenter.syncPayment()
        } else {
            queryPlanPrices()
            logEventPresenter.logPaymentFlowFailed("payment_token_empty")
        }
    }

    // ── PaymentSyncPresenter.PaymentSyncListener ─────────────────────────────

    override fun onSyncSuccess() {
        // Once the sync succeeds, the tier is refreshed for the same account, and that result
        // leads back to the plan list.
        val activeAccount = PreferenceUtils.getValue(this, "ActiveAccount", "")
        tierPresenter.setup(this, activeAccount, this)
        tierPresenter.start()
    }

    /**
     * When the sync fails, the plan list is still built, using whatever tier is already loaded.
     */
    override fun onSyncFailure() {
        queryPlanPrices()
        logEventPresenter.logPaymentFlowFailed("payment_api_failed")
    }

    // ── TierUpdateTask.TierUpdateListener ────────────────────────────────────

    override fun onTierUpdateSuccess() {
        // Success and failure take the same path: the stored tier is re-read and the cards are
        // rebuilt, so the screen shows whatever tier is now in the database.
        lifecycleScope.launch(Dispatchers.IO) {
            readTier()
            withContext(Dispatchers.Main) {
                queryPlanPrices()
            }
        }
    }

    override fun onTierUpdateFailure() {
        lifecycleScope.launch(Dispatchers.IO) {
            readTier()
            withContext(Dispatchers.Main) {
                queryPlanPrices()
            }
        }
    }

    // ── WarningDialogFragment.OnDialogActionListener ─────────────────────────

    override fun onActionConfirmed() {
        // Confirming the payment-owner warning closes this screen.
        finishActivity()
    }
}
