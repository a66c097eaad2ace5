/*
 * Serializes one "status" field whose default is the CANCELLED enum value.
 */
package app.bratevel

import `in`.ralnolin.lovecyclesfree.enums.BrateVelEnum
import com.google.gson.annotations.SerializedName

data class StopBrateVel(

        @SerializedName("status")
        private val partnerEmail: String = BrateVelEnum.CANCELLED.getValue()

)
