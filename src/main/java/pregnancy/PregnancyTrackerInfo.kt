/*
 * Gson model of one pregnancy tracker. The @SerializedName strings set the JSON keys, so a
 * property can be renamed without changing the JSON. Dates and flags are strings, and pregStatus
 * defaults to 0.
 */
package pregnancy

import com.google.gson.annotations.SerializedName

data class PregnancyTrackerInfo(
    @SerializedName("id") var id: String? = null,
    @SerializedName("due_date") var dueDate: String? = null,
    @SerializedName("preg_end_date") var pregEndDate: String? = null,
    @SerializedName("lmp") var lmp: String? = null,
    @SerializedName("is_due_date_user_entered") var isDueDateUserEntered: String? = null,
    @SerializedName("preg_status") var pregStatus: Int = 0,
    @SerializedName("sync_status") var syncStatus: String? = null
)
