/*
 * Asks Google Play Billing for one product's details and hands the first pricing phase of its
 * first subscription offer to a caller callback as the formatted price, the decimal amount and the
 * currency symbol. queryProductDetails builds the request, and onProductDetailsResponse handles
 * the async reply, returning silently at any missing step. The remaining functions map plan tiers
 * to product ids and product ids back to plan names.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.google.common.collect.ImmutableList
import java.util.Currency

object BillingHelper {

    /**
     * execPrice runs at most once, on the billing client's callback. It never runs if
     * billingClient is null or if the reply is rejected or incomplete.
     */
    fun queryProductDetails(
        billingClient: BillingClient?,
        productType: String?,
        productId: String?,
        execPrice: (String, Double, String) -> Unit
    ) {
        // The !! unwraps throw NullPointerException for a null productType or productId, even when
        // billingClient is null.
        val product = QueryProductDetailsParams.Product.newBuilder().setProductType(productType!!).setProductId(productId!!).build()
        val list = ImmutableList.of(product)
        val subsParams =
                QueryProductDetailsParams
                        .newBuilder()
                        .setProductList(
                                /* productList = */ list
                        )
                        .build()
        if (billingClient != null) {
            billingClient.queryProductDetailsAsync(
                    subsParams,
                    { billingResult, queryProductDetailsResult ->
                        onProductDetailsResponse(execPrice, billingResult, queryProductDetailsResult)
                    }
            )
        }
    }

    private fun onProductDetailsResponse(
        execPrice: (String, Double, String) -> Unit,
        billingResult: BillingResult,
        queryProductDetailsResult: QueryProductDetailsResult
    ) {
        // 0 is BillingResponseCode.OK. Any other code drops the reply without calling execPrice.
        if (billingResult.responseCode == 0) {
            val prodDetailsList = queryProductDetailsResult.productDetailsList
            if (prodDetailsList.isEmpty()) return
            val productDetails = prodDetailsList.first()
            // subscriptionOfferDetails is null for one-time products, so only subscriptions reach
            // execPrice.
            val offerList = productDetails.subscriptionOfferDetails ?: return
            if (offerList.isEmpty()) return
            val timelineInfoList =
                    (offerList.get(0) as ProductDetails.SubscriptionOfferDetails).pricingPhases.pricingPhaseList
            if (timelineInfoList.isEmpty()) return
            val pricingInfo = timelineInfoList.get(0) as ProductDetails.PricingPhase
            val formattedPrice = pricingInfo.formattedPrice
            val priceCurrencyCode = pricingInfo.priceCurrencyCode
            val priceAmountMicros = pricingInfo.priceAmountMicros
            // Prices come in micros: 4990000 micros becomes 4.99.
            val amount = priceAmountMicros / 1_000_000.0
            // getInstance throws IllegalArgumentException for a code that is not ISO 4217. symbol
            // is resolved for the default locale.
            val currency = Currency.getInstance(priceCurrencyCode)
            val symbol = currency.symbol
            execPrice.invoke(formattedPrice, amount, symbol)
        }
    }

    /**
     * Both tier maps use the same keys, so callers can pick monthly or annual the same way for
     * either tier.
     */
    fun getSilverSkuIds(): Map<String, String> {
        return mapOf(
            "SkuIdMonthly" to "maya_silver_monthly",
            "SkuIdAnnually" to "maya_annual_4_99"
        )
    }

    fun getGoldSkuIds(): Map<String, String> {
        return mapOf(
            "SkuIdMonthly" to "maya_gold_monthly",
            "SkuIdAnnually" to "maya_gold_annually"
        )
    }

    /**
     * Every id returned by the two tier maps resolves to its plan, and several ids share one
     * Silver plan. Any unlisted id yields "Basic".
     */
    fun getPlanNameForSku(skuID: String): String {
        return when (skuID) {
            "maya_silver_monthly", "maya_monthly_1_99" -> "SilverPlanMonthly"
            "maya_silver_annually", "maya_annual_4_99", "maya_annual_7_99" -> "SilverPlanAnnually"
            "maya_gold_monthly" -> "GoldPlanMonthly"
            "maya_gold_annually" -> "GoldPlanAnnually"
            else -> "Basic"
        }
    }
}
