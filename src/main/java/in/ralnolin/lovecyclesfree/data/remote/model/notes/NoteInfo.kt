/*
 * Maps one dated note entry from JSON: a date string, a status string and the note text, each
 * empty when its key is absent.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.notes

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class NoteInfo(
    @SerializedName("date")
    val date: String = "",

    @SerializedName("status")
    val status: String = "",

    @SerializedName("note")
    val note: String = ""
) : IDataResponse
