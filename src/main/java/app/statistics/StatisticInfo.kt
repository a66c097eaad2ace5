package app.statistics

import t3.c_2

/**
 * class to hold the statistics details
 */
data class StatisticInfo(
    @c_2("next_cycle_start")
    var nextCycleStart: String,
    @c_2("average_flow_length")
    var averageFlowLength: String,
    @c_2("cycles_tracked")
    val cyclesTracked: String,
    @c_2("average_cycle_length")
    val averageCycleLength: String,
    @c_2("longest_cycle")
    val longestCycle: String,
    @c_2("shortest_cycle")
    val shortestCycle: String
)
