package app.tier

import com.google.gson.annotations.SerializedName

/**
 * class to provide a details of tier payment
 */
data class TierPayment(
        @SerializedName("payment_gateway")
        val paymentGateway: String = "",
        @SerializedName("key")
        val skuId: String = "",
        @SerializedName("payment_token")
        val paymentToken: String = "",
        @SerializedName("is_renewal_enabled")
        val isRenewalEnabled: Boolean = false
)
