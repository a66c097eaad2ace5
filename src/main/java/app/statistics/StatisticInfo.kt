package app.statistics

import com.google.gson.annotations.SerializedName

/**
 * class to hold the statistics details
 */
data class StatisticInfo(
    @SerializedName("next_cycle_start")
    var nextCycleStart: String,
    @SerializedName("average_flow_length")
    var averageFlowLength: String,
    @SerializedName("cycles_tracked")
    val cyclesTracked: String,
    @SerializedName("average_cycle_length")
    val averageCycleLength: String,
    @SerializedName("longest_cycle")
    val longestCycle: String,
    @SerializedName("shortest_cycle")
    val shortestCycle: String
)
