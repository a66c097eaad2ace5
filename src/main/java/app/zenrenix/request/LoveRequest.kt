package app.zenrenix.request

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import t3.c_2

/**
 * Defaults let this be built with no arguments: an empty note list and a zero timestamp.
 */
data class LoveRequest(
    @c_2("love_notes")
    var loveNotes: List<NoteInfo> = mutableListOf(),
    @c_2("last_updated_at")
    var lastUpdatedAt: Int = 0
)
