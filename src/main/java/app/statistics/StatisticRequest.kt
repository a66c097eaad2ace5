package app.statistics

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT user/statistics.
 */
data class StatisticRequest(
    @SerializedName("statistics")
    var statistics: StatisticInfo
)
