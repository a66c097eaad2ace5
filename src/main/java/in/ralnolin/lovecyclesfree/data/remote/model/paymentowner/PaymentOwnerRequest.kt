/*
 * Carries a single payment token, which Gson reads and writes under the key payment_token.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.paymentowner

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class PaymentOwnerRequest(
    @SerializedName("payment_token")
    val paymentToken: String = ""
) : IDataResponse
