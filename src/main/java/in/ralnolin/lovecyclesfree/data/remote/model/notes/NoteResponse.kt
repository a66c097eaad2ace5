/*
 * Maps a JSON reply that holds an auth token, a mutable list of NoteInfo entries under the key
 * dates, and an updatedAt number.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.notes

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class NoteResponse(
    @SerializedName("auth_token")
    val authToken: String = "",

    @SerializedName("dates")
    val dates: MutableList<NoteInfo> = mutableListOf(),

    @SerializedName("updated_at")
    val updatedAt: Int = 0
) : IDataResponse
