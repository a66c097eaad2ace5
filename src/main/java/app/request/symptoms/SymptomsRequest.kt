package app.request.symptoms

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import com.google.gson.annotations.SerializedName

/**
 * Gson body for symptoms; defaults give an empty list and zero.
 */
data class SymptomsRequest(
    @SerializedName("symptoms")
    var symptoms: List<NoteInfo> = ArrayList(),
    @SerializedName("last_updated_at")
    var lastUpdatedAt: Int = 0
)
