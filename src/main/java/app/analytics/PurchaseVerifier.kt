/*
 * Checks the device's subscription purchases through Google Play Billing and stores, per account,
 * the payment owner the server reports. connectBilling builds a fresh BillingClient and starts a
 * connection, and ConnectionListener then queries subscriptions once setup finishes.
 * VerifyCallback sends the first purchase token to updatePaymentOwner and passes the reply to
 * savePaymentOwner, which stores it as JSON in preferences. The billingClient field is shared
 * state that ConnectionListener reads back through purchaseVerifier, so calling endConnection
 * before setup finishes turns the query into a no-op. execActionComplete is the caller's signal
 * that the flow is over, and it is invoked on setup or query failure, disconnect, network failure
 * and after a server reply.
 */
package app.analytics

import android.content.Context
import app.network2.DataRepository
import prefs.PreferenceUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.Gson
import `in`.ralnolin.lovecyclesfree.data.remote.model.paymentowner.PaymentOwnerRequest
import `in`.ralnolin.lovecyclesfree.data.remote.model.paymentowner.PaymentOwnerResponse
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PurchaseVerifier @Inject constructor() : BasePresenter(), PurchasesUpdatedListener {
    /**
     * This is null until connectBilling runs, and endConnection sets it back to null.
     */
    private var billingClient: BillingClient? = null

    @Inject
    lateinit var dataRepository: DataRepository

    @Inject
    lateinit var gson: Gson

    /**
     * Purchase updates pushed to this listener are ignored, so purchases are read only through
     * queryPurchasesAsync.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: List<Purchase>?
    ) {
    }

    fun connectBilling(
        context: Context,
        serverEmailId: String?,
        skipVerification: Boolean = false,
        execActionComplete: () -> Unit = {}
    ) {
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .setListener(this)
            .build()
        // The listener gets the caller's arguments, because the purchase check starts only after
        // setup finishes.
        billingClient?.startConnection(
            ConnectionListener(
                execActionComplete,
                this,
                serverEmailId,
                context,
                skipVerification
            )
        )
    }

    fun savePaymentOwner(
        context: Context,
        serverEmailId: String,
        response: PaymentOwnerResponse?
    ) {
        // Per-account preference key
        val key = "@activeAccount_PaymentOwnerResponse".replace(
            "@activeAccount",
            serverEmailId,
            ignoreCase = false
        )
        // Gson serializes a null response as the text null, and that text is what gets stored.
        val serializedValue = gson.toJson(response)
        PreferenceUtils.setValue(context, key, serializedValue)
    }

    fun endConnection() {
        billingClient?.endConnection()
        billingClient = null
    }

    class ConnectionListener(
        private val execActionComplete: () -> Unit,
        private val purchaseVerifier: PurchaseVerifier,
        private val serverEmailId: String?,
        private val context: Context,
        private val skipVerification: Boolean
    ) : BillingClientStateListener {
        override fun onBillingSetupFinished(connectionBillingResult: BillingResult) {
            // If setup fails, the caller is told the flow is finished and no query is made.
            if (connectionBillingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                execActionComplete.invoke()
                return
            }
            // Only subscription purchases are queried, so one-time purchases play no part in the
            // check.
            purchaseVerifier.billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) { billingResult, purchaseList ->
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    execActionComplete.invoke()
                    return@queryPurchasesAsync
                }
                // With no subscriptions and a known account, an empty PaymentOwnerResponse
                // replaces any owner saved earlier. Because this happens before the skip check, it
                // runs even when skipVerification is true.
                if (purchaseList.isEmpty() && serverEmailId != null) {
                    purchaseVerifier.savePaymentOwner(
                        context,
                        serverEmailId,
                        PaymentOwnerResponse()
                    )
                    execActionComplete.invoke()
                    return@queryPurchasesAsync
                }
                if (skipVerification) {
                    return@queryPurchasesAsync
                }
                // Only the first purchase's token is sent. With two subscriptions, for example,
                // the second is never verified.
                val purchaseToken = purchaseList.first().purchaseToken
                val request = PaymentOwnerRequest(purchaseToken)
                purchaseVerifier.dataRepository.updatePaymentOwner(request)
                    .enqueue(
                        VerifyCallback(
                            serverEmailId,
                            purchaseVerifier,
                            context,
                            execActionComplete
                        )
                    )
            }
        }

        override fun onBillingServiceDisconnected() {
            // No reconnect is attempted, and the caller is simply told the flow is finished.
            execActionComplete.invoke()
        }

        class VerifyCallback(
            private val serverEmailId: String?,
            private val purchaseVerifier: PurchaseVerifier,
            private val context: Context,
            private val execActionComplete: () -> Unit
        ) : Callback<PaymentOwnerResponse> {
            override fun onFailure(call: Call<PaymentOwnerResponse>, t: Throwable) {
                // On a network failure nothing is saved, so any previously stored owner stays.
                execActionComplete.invoke()
            }

            override fun onResponse(
                call: Call<PaymentOwnerResponse>,
                response: Response<PaymentOwnerResponse>
            ) {
                // The reply is saved only for a 2xx status with a body and a non-null
                // serverEmailId. In every other case the stored value is left as it was.
                if (response.isSuccessful && response.body() != null) {
                    val paymentOwnerResponse = response.body()!!
                    if (serverEmailId != null) {
                        purchaseVerifier.savePaymentOwner(
                            context,
                            serverEmailId,
                            paymentOwnerResponse
                        )
                    }
                    execActionComplete.invoke()
                } else {
                    execActionComplete.invoke()
                }
            }
        }
    }
}
