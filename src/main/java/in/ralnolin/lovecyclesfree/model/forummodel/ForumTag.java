/*
 * Maps a forum tag with its channel, description, image key, follower count and follow state from
 * JSON. Besides the getters, three setters let callers change the follower count, the follow state
 * and the selection flag in place on this object.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import com.google.gson.annotations.SerializedName;

public class ForumTag implements IDataModel {

    private static final long serialVersionUID = 4152881394670373443L;

    @SerializedName("id")
    private String mTagId;

    @SerializedName("name")
    private String mTagName;

    @SerializedName("channel_id")
    private String mTagChannelId;

    @SerializedName("channel_name")
    private String mTagChannelName;

    @SerializedName("description")
    private String mTagDesc;

    @SerializedName("followers_count")
    private int mFollowersCount;

    @SerializedName("is_following")
    private boolean mIsFollowing;

    @SerializedName("image_key")
    private String mTagImageName;

    @SerializedName("created_at")
    private String TagCreatedAt;

    @SerializedName("updated_at")
    private String TagUpdatedAt;

    /**
     * Also mapped from JSON under isTagSelected, and stays false when that key is absent.
     */
    @SerializedName("isTagSelected")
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
     * The count is stored as given, with no check against negative values.
     */
    public void setFollowersCount(int mFollowersCount) {
        this.mFollowersCount = mFollowersCount;
    }

    /**
     * Follower count is independent of this flag, so flipping it leaves mFollowersCount unchanged.
     */
    public void setFollowing(boolean following) {
        this.mIsFollowing = following;
    }

    public void setTagSelected(boolean tagSelected) {
        isTagSelected = tagSelected;
    }

}
