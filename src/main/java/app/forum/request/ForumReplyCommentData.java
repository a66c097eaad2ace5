package app.forum.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a reply to a comment: its text.
 */
public class ForumReplyCommentData {
    @SerializedName("content")
    private final String content;

    public ForumReplyCommentData(String content) {
        this.content = content;
    }
}
