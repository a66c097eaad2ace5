package `in`.ralnolin.lovecyclesfree.data.remote.model.metadata

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import json.JsonName

/**
 * With both defaults applied, a no-argument instance reports isSubscriptionActive as false.
 */
data class GymPassUser(

    @JsonName("gympass_user_id")
    val gymPassUserId: String = "",

    @JsonName("is_subscription_active")
    val isSubscriptionActive: Boolean = false

) : IDataResponse
