/*
 * Gson request body with mood notes under "moods" and a last-updated integer, defaulting to an
 * empty list and zero.
 */
package app.request.mood

import `in`.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo
import com.google.gson.annotations.SerializedName

data class MoodsRequest(@SerializedName("moods") val moods: List<NoteInfo>  = ArrayList(),
                        @SerializedName("last_updated_at") val lastUpdatedAt: Int = 0)
