/*
 * Community settings object read from JSON, wrapping the nested forum settings with creation and
 * update times kept as Int.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.forum

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

/**
 * Both times default to 0 and the settings to null when the JSON omits them.
 */
data class CommunitySettings(

    @SerializedName("settings")
    var forumSettings: ForumSettings? = null,

    @SerializedName("created_at")
    var createdAt: Int = 0,

    @SerializedName("updated_at")
    var updatedAt: Int = 0

) : IDataResponse
