/*
 * Maps a JSON record that links a user and a partner by email and numeric id, with a status string
 * and a last sync timestamp.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.bratevel

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and Gson leaves any
 * absent key at its default.
 */
@Suppress("unused")
data class BrateVel(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("user_email")
    val userEmail: String = "",

    @SerializedName("partner_email")
    val partnerEmail: String = "",

    @SerializedName("user_id")
    val userId: Int = 0,

    @SerializedName("partner_user_id")
    val partnerUserId: Int = 0,

    @SerializedName("status")
    val status: String = "",

    @SerializedName("last_sync_ts")
    val lastSyncTs: Long = 0
) : IDataResponse
