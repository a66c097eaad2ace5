/*
 * Gson request body pairing cervical mucus notes with a last-updated integer, defaulting to an
 * empty list and zero.
 */
package app.request.mucus

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import com.google.gson.annotations.SerializedName

data class MucusRequest (@SerializedName("cervical_mucus") val cervicalMucus: List<NoteInfo> = ArrayList(),
                         @SerializedName("last_updated_at") val lastUpdatedAt: Int = 0)
