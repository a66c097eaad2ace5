package app.bratevel

import `in`.ralnolin.lovecyclesfree.enums.BrateVelEnum
import t3.c_2

/**
 * Despite its name, this field carries the "status", defaulting to CANCELLED.
 */
data class StopBrateVel(

        @c_2("status")
        private val partnerEmail: String = BrateVelEnum.CANCELLED.getValue()

)
