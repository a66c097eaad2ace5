/*
 * Maps a pinned topic's id, channel, content type, title, content, image key and timestamps from
 * JSON. Content and title come back as raw strings, without the fromHtml conversion that
 * ForumTopic applies.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import com.google.gson.annotations.SerializedName;

public class ForumPinnedTopic implements IDataModel {

    private static final long serialVersionUID = -1043893306824434783L;

    @SerializedName("id")
    private int mTopicId;

    @SerializedName("channel_id")
    private int mChannelId;

    @SerializedName("content_type")
    private int mContentType;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("content")
    private String mContent;

    @SerializedName("image_key")
    private String mImageKey;

    /**
     * Primitive long, so a missing created_at reads as 0 instead of null.
     */
    @SerializedName("created_at")
    private long mCreatedAt;

    @SerializedName("updated_at")
    private long mUpdatedAt;

    public int getChannelId() {
        return mChannelId;
    }

    /**
     * Returns null when content was absent.
     */
    public String getContent() {
        return mContent;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public String getImageKey() {
        return mImageKey;
    }

    public String getTitle() {
        return mTitle;
    }
}
