package app.request.forum

import com.google.gson.annotations.SerializedName

/**
 * Body of POST and PATCH v1/forums/topics.
 */
data class CreatePostRequest(
    @SerializedName("topic")
    var topic: ForumPostPayload
)

/**
 * Field names follow ForumTopic, which the server answers with.
 */
data class ForumPostPayload(
    @SerializedName("title")
    var title: String?,
    @SerializedName("content")
    var content: String?,
    @SerializedName("status")
    var status: Int,
    @SerializedName("created_at")
    var createdAt: Long,
    @SerializedName("image_keys")
    var imageKeys: List<Any?>?,
    @SerializedName("tags")
    var tags: List<*>?,
    @SerializedName("deep_link")
    var deepLink: String?
)
