package app.request.comment

import com.google.gson.annotations.SerializedName

/**
 * Comment body sent to the forum; field names follow ForumComment.
 */
data class ForumUpdateCommentRequest(
    @SerializedName("comment")
    var comment: ForumUpdateCommentData
)

data class ForumUpdateCommentData(
    @SerializedName("comment")
    var comment: String?,
    @SerializedName("image_keys")
    var imageKeys: List<String>
)
