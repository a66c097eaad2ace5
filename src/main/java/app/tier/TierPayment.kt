package app.tier

import t3.c_2

/**
 * class to provide a details of tier payment
 */
data class TierPayment(
        @c_2("payment_gateway")
        val paymentGateway: String = "",
        @c_2("key")
        val skuId: String = "",
        @c_2("payment_token")
        val paymentToken: String = "",
        @c_2("is_renewal_enabled")
        val isRenewalEnabled: Boolean = false
)
