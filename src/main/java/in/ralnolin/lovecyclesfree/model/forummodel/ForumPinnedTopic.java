package in.ralnolin.lovecyclesfree.model.forummodel;

import t3.c_2;

/**
 * Ids, content type and timestamps are primitives, so an unset value reads as 0 and never null.
 */
public class ForumPinnedTopic implements IDataModel {

    private static final long serialVersionUID = -1043893306824434783L;

    @c_2("id")
    private int mTopicId;

    @c_2("channel_id")
    private int mChannelId;

    @c_2("content_type")
    private int mContentType;

    @c_2("title")
    private String mTitle;

    @c_2("content")
    private String mContent;

    @c_2("image_key")
    private String mImageKey;

    @c_2("created_at")
    private long mCreatedAt;

    @c_2("updated_at")
    private long mUpdatedAt;

    public int getChannelId() {
        return mChannelId;
    }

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
