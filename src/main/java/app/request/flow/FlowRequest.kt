/*
 * Gson request body that carries flow-strength notes and an Int last-update value, defaulting to
 * empty and 0.
 */
package app.request.flow

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import com.google.gson.annotations.SerializedName

data class FlowRequest(
    @SerializedName("flow_strengths")
    var flowStrengths: List<NoteInfo> = ArrayList(),
    @SerializedName("last_updated_at")
    var lastUpdatedAt: Int = 0
)
