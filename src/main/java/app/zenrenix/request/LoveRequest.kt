/*
 * Gson-serialized request body that pairs a list of notes with an integer last-updated value,
 * defaulting to empty and zero.
 */
package app.zenrenix.request

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import com.google.gson.annotations.SerializedName

data class LoveRequest(
    @SerializedName("love_notes")
    var loveNotes: List<NoteInfo> = mutableListOf(),
    @SerializedName("last_updated_at")
    var lastUpdatedAt: Int = 0
)
