package app.request.temp

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import com.google.gson.annotations.SerializedName

/**
 * Gson body for temperatures; defaults give an empty list and zero.
 */
data class TempRequest(
    @SerializedName("temperatures")
    var temperatures: List<NoteInfo> = ArrayList(),
    @SerializedName("last_updated_at")
    var lastUpdatedAt: Int = 0
)
