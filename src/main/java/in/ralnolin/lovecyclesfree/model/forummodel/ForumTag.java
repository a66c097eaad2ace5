package in.ralnolin.lovecyclesfree.model.forummodel;

import t3.c_2;

/**
 * Tag model. The id and channel id are Strings, unlike the int ids in ForumChannel and ForumTopic.
 */
public class ForumTag implements IDataModel {

    private static final long serialVersionUID = 4152881394670373443L;

    @c_2("id")
    private String mTagId;

    @c_2("name")
    private String mTagName;

    @c_2("channel_id")
    private String mTagChannelId;

    @c_2("channel_name")
    private String mTagChannelName;

    @c_2("description")
    private String mTagDesc;

    @c_2("followers_count")
    private int mFollowersCount;

    @c_2("is_following")
    private boolean mIsFollowing;

    @c_2("image_key")
    private String mTagImageName;

    @c_2("created_at")
    private String TagCreatedAt;

    @c_2("updated_at")
    private String TagUpdatedAt;

    /**
     * Starts false and changes only through setTagSelected.
     */
    @c_2("isTagSelected")
    private boolean isTagSelected = false;

    public int getFollowersCount() {
        return mFollowersCount;
    }

    public String getTagId() {
        return mTagId;
    }

    public String getTagName() {
        return mTagName;
    }

    public boolean isFollowing() {
        return mIsFollowing;
    }

    public String getDescription() {
        return mTagDesc;
    }

    public String getImageName() {
        return mTagImageName;
    }

    public boolean isTagSelected() {
        return isTagSelected;
    }

    /**
     * These setters change only this object. Setting the following flag does not adjust the
     * follower count, nor the other way round.
     */
    public void setFollowersCount(int mFollowersCount) {
        this.mFollowersCount = mFollowersCount;
    }

    public void setFollowing(boolean following) {
        this.mIsFollowing = following;
    }

    public void setTagSelected(boolean tagSelected) {
        isTagSelected = tagSelected;
    }

}
