package app.forum.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a comment as the server takes it: its text and the keys of its uploaded images.
 */
public class ForumCommentData {
    @SerializedName("content")
    private final String content;

    @SerializedName("image_keys")
    private final List<String> imageKeys;

    public ForumCommentData(String content, List<String> imageKeys) {
        this.content = content;
        this.imageKeys = imageKeys;
    }
}
