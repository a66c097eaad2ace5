package payment

import com.google.gson.annotations.SerializedName

/**
 * Body of POST v2/user/payment: the store's purchase token for the server to check. orderId is
 * set only when the stored payment has one.
 */
data class PaymentRequest(
    @SerializedName("payment_token")
    var paymentToken: String?,
    @SerializedName("provider")
    var provider: String,
    @SerializedName("product_id")
    var productId: String?,
    @SerializedName("coupon_code")
    var couponCode: String
) {
    @SerializedName("order_id")
    var orderId: String? = null
}
