package pregnancy

import t3.c_2

/**
 * Built without arguments, the list is empty rather than null.
 */
data class PregnancyTrackerRequest(
    @c_2("pregnancy_trackers")
    var pregnancyTrackerInfoList: List<PregnancyTrackerInfo> = emptyList()
)
