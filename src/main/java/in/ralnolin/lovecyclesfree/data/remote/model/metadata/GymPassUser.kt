/*
 * Nested gympass_user object in metadata replies, carrying the user id and whether the
 * subscription is active.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.metadata

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

data class GymPassUser(

    @SerializedName("gympass_user_id")
    val gymPassUserId: String = "",

    @SerializedName("is_subscription_active")
    val isSubscriptionActive: Boolean = false

) : IDataResponse
