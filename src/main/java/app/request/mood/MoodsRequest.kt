package app.request.mood

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import t3.c_2

/**
 * When omitted, moods is an empty list and lastUpdatedAt is 0.
 */
data class MoodsRequest(@c_2("moods") val moods: List<NoteInfo>  = ArrayList(),
                        @c_2("last_updated_at") val lastUpdatedAt: Int = 0)
