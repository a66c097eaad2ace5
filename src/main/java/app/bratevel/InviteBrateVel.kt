package app.bratevel

import t3.c_2

/**
 * Has a default, so InviteBrateVel() can be built with no arguments.
 */
data class InviteBrateVel(

        @c_2("email")
        private val partnerEmail: String = ""

)
