package app.request.weight

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import com.google.gson.annotations.SerializedName

/**
 * Gson body for weights; defaults give an empty list and zero.
 */
data class WeightRequest(
    @SerializedName("weights")
    var weights: List<NoteInfo> = ArrayList(),
    @SerializedName("last_updated_at")
    var lastUpdatedAt: Int = 0
)
