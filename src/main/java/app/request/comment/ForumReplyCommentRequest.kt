package app.request.comment

import com.google.gson.annotations.SerializedName

/**
 * Comment body sent to the forum; field names follow ForumComment.
 */
data class ForumReplyCommentRequest(
    @SerializedName("comment")
    var comment: ForumReplyCommentData
)

data class ForumReplyCommentData(
    @SerializedName("comment")
    var comment: String?
)
