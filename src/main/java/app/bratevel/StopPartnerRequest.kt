package app.bratevel

import t3.c_2

/**
 * Holds a single StopBrateVel, tagged "partner_sync" through c_2.
 */
data class StopPartnerRequest(

    @c_2("partner_sync")
    private val stopBrateVel: StopBrateVel

)
