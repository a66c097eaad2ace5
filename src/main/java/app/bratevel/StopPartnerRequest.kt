package app.bratevel

import com.google.gson.annotations.SerializedName

/**
 * Holds a single StopBrateVel, tagged "partner_sync" through c_2.
 */
data class StopPartnerRequest(

    @SerializedName("partner_sync")
    private val stopBrateVel: StopBrateVel

)
