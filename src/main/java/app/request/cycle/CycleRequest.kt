/*
 * Gson request body that sends cycle history dates with a last-update value, defaulting to an
 * empty list and 0.
 */
package app.request.cycle

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.cycle.CycleDateInfo
import com.google.gson.annotations.SerializedName

data class CycleRequest(

        @SerializedName("history_dates")
        var historyDates: List<CycleDateInfo> = ArrayList(),
        @SerializedName("last_updated_at")
        var lastUpdatedAt: Long = 0
)
