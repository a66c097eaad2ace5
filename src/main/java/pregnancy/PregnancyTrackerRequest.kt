/*
 * Wraps tracker records under the JSON key pregnancy_trackers; the list is empty by default.
 */
package pregnancy

import com.google.gson.annotations.SerializedName

data class PregnancyTrackerRequest(
    @SerializedName("pregnancy_trackers")
    var pregnancyTrackerInfoList: List<PregnancyTrackerInfo> = emptyList()
)
