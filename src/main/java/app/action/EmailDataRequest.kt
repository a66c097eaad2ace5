package app.action

import com.google.gson.annotations.SerializedName

/**
 * Body of POST v1/user/export-data: the items SyncManager could not sync before the export.
 */
data class EmailDataRequest(
    @SerializedName("unsynced_data")
    var unsyncedData: List<String> = ArrayList()
)
