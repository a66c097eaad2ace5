package app.network.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A topic as it is posted and kept as a draft: its text, image keys and tag ids, with the time of
 * the last change in epoch seconds.
 */
public class ForumPostPayload {
    @SerializedName("title")
    private final String title;

    @SerializedName("content")
    private final String content;

    @SerializedName("status")
    private final int status;

    @SerializedName("updated_at")
    private final long updatedAt;

    @SerializedName("image_keys")
    private final List imageKeys;

    @SerializedName("tags")
    private final List tags;

    @SerializedName("deep_link")
    private final String deepLink;

    public ForumPostPayload(String title, String content, int status, long updatedAt, List imageKeys,
            List tags, String deepLink) {
        this.title = title;
        this.content = content;
        this.status = status;
        this.updatedAt = updatedAt;
        this.imageKeys = imageKeys;
        this.tags = tags;
        this.deepLink = deepLink;
    }
}
