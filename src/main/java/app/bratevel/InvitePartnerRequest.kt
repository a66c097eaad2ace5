package app.bratevel

import com.google.gson.annotations.SerializedName

/**
 * Holds a single InviteBrateVel, tagged "partner_sync" through c_2.
 */
data class InvitePartnerRequest(

    @SerializedName("partner_sync")
    private val inviteBrateVel: InviteBrateVel

)
