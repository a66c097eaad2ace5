/*
 * Holds a Gson-parsed tier payload: active and future plans may be absent, and the last-updated
 * timestamp reads as zero when missing.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.tier

import app.tier.TierDetail
import com.google.gson.annotations.SerializedName
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse

data class TierResponse(
    @SerializedName("active_plan") var activePlan: TierDetail? = null,
    @SerializedName("future_plan") val futurePlan: TierDetail? = null,
    @SerializedName("last_updated_at") var lastUpdatedAt: Long = 0L
) : IDataResponse
