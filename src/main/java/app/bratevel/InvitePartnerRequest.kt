package app.bratevel

import t3.c_2

/**
 * Holds a single InviteBrateVel, tagged "partner_sync" through c_2.
 */
data class InvitePartnerRequest(

    @c_2("partner_sync")
    private val inviteBrateVel: InviteBrateVel

)
