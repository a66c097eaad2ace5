package app.bratevel

import com.google.gson.annotations.SerializedName

/**
 * Has a default, so InviteBrateVel() can be built with no arguments.
 */
data class InviteBrateVel(

        @SerializedName("email")
        private val partnerEmail: String = ""

)
