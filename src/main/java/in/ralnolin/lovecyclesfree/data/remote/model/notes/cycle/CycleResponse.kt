/*
 * Maps a JSON reply shaped like NoteResponse, holding an auth token, a mutable list of
 * CycleDateInfo periods under the key dates, and an updatedAt number.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.notes.cycle

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class CycleResponse(
    @SerializedName("auth_token")
    val authToken: String = "",

    @SerializedName("dates")
    val dates: MutableList<CycleDateInfo> = mutableListOf(),

    @SerializedName("updated_at")
    val updatedAt: Int = 0
) : IDataResponse
