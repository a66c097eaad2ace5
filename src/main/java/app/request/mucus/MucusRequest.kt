package app.request.mucus

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import t3.c_2

/**
 * When omitted, cervicalMucus is an empty list and lastUpdatedAt is 0.
 */
data class MucusRequest (@c_2("cervical_mucus") val cervicalMucus: List<NoteInfo> = ArrayList(),
                         @c_2("last_updated_at") val lastUpdatedAt: Int = 0)
