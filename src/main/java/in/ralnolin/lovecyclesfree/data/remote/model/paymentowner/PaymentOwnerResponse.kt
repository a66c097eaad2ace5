/*
 * Maps a JSON reply about a payment's owner: a status flag, a masked email, and whether the
 * subscriber account was deleted.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.paymentowner

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

/**
 * Because status defaults to true, a reply that lacks that key is read as true.
 */
@Suppress("unused")
data class PaymentOwnerResponse(
    @SerializedName("status")
    val status: Boolean = true,

    @SerializedName("masked_email")
    val maskedEmail: String = "",

    @SerializedName("is_subscriber_account_deleted")
    val isSubscriberAccountDeleted: Boolean = false
) : IDataResponse
