package app.analytics2

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT user/analytics.
 */
data class AnalyticRequest(
    @SerializedName("analytics")
    var analytics: AnalyticInfo
)
