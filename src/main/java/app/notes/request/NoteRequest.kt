package app.notes.request

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import t3.c_2

/**
 * Defaults allow building a request with no arguments: empty notes and zero.
 */
data class NoteRequest(
    @field:c_2("notes")
    val notes: MutableList<NoteInfo> = mutableListOf(),
    @field:c_2("last_updated_at")
    val lastUpdatedAt:Int=0
)
