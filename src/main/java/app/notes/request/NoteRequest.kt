/*
 * Holds a Gson request body with a list of notes and an integer last-updated value, serialized
 * under the snake_case keys shown.
 */
package app.notes.request

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import com.google.gson.annotations.SerializedName

data class NoteRequest(
    @field:SerializedName("notes")
    val notes: MutableList<NoteInfo> = mutableListOf(),
    @field:SerializedName("last_updated_at")
    val lastUpdatedAt:Int=0
)
