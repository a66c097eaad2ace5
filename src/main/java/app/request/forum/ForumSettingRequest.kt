package app.request.forum

import com.google.gson.annotations.SerializedName
import `in`.ralnolin.lovecyclesfree.data.remote.model.forum.ForumSettings

/**
 * Body of PUT v1/forums/users/settings. ForumSettingsPresenter reads it back from the stored
 * CommunitySettings JSON, so it has the same fields.
 */
data class ForumSettingRequest(
    @SerializedName("settings")
    var forumSettings: ForumSettings? = null,
    @SerializedName("created_at")
    var createdAt: Int = 0,
    @SerializedName("updated_at")
    var updatedAt: Int = 0
)
