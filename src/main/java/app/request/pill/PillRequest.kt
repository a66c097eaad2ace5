package app.request.pill

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import com.google.gson.annotations.SerializedName

/**
 * Gson body for pills; defaults give an empty list and zero.
 */
data class PillRequest(
    @SerializedName("pills")
    var pills: List<NoteInfo> = ArrayList(),
    @SerializedName("last_updated_at")
    var lastUpdatedAt: Int = 0
)
