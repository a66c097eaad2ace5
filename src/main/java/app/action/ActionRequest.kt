package app.action

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT v1/user/nps: the answer to a server action.
 */
data class ActionRequest(
    @SerializedName("action_id")
    var actionId: String = "",
    @SerializedName("action")
    var action: ActionPostInfo? = null
)
