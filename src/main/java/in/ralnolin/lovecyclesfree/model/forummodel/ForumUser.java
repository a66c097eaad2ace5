/*
 * Maps a forum user profile from JSON: alias, image key, follow counts and state, verification,
 * and practitioner details such as profession, rating, experience and education. Role ids arrive
 * as an Integer array that hasExpertRole scans, and two setters let callers update follow state
 * and follower count in place.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import com.google.gson.annotations.SerializedName;

public class ForumUser implements IDataModel {

    private static final long serialVersionUID = -5985430149553642454L;
    @SerializedName("user_id")
    private String mForumUserId;

    @SerializedName("alias")
    private String mForumUserAlias;

    @SerializedName("image_key")
    private String mForumUserPic;

    /**
     * Int counts default to 0 when their keys are missing, so 0 can mean either absent or truly
     * zero.
     */
    @SerializedName("followers_count")
    private int mForumUserFollowersCount;

    @SerializedName("following_count")
    private int mForumUserFollowingCount;

    @SerializedName("tags_count")
    private int mForumUserTagsCount;

    @SerializedName("is_consulting")
    private boolean mIsConsulting;

    @SerializedName("is_following")
    private boolean mIsFollowing;

    @SerializedName("is_verified")
    private boolean mIsVerified;

    @SerializedName("reported_abuse")
    private boolean mIsReportAbuse;

    @SerializedName("location")
    private String mForumUserLocation;

    @SerializedName("bookmarks_count")
    private int mForumBookmarkCount;

    @SerializedName("profession")
    private String mProfession;

    @SerializedName("about")
    private String mAboutForumUser;

    @SerializedName("languages")
    private String mLanguages;

    @SerializedName("practitioner_id")
    private String mPractitionerId;

    /**
     * Float from JSON, which is 0.0 when rating is absent.
     */
    @SerializedName("rating")
    private float mRating;

    @SerializedName("experience")
    private String mExperience;

    @SerializedName("education")
    private String mEducation;

    @SerializedName("name")
    private String mDoctorName;

    /**
     * Boxed Integers, null when role_ids is absent, which hasExpertRole treats as no roles.
     */
    @SerializedName("role_ids")
    private Integer[] mForumUserRoleIds;

    @SerializedName("reputation")
    private String mForumUserReputation;

    public String getAbout() {
        return mAboutForumUser;
    }

    public String getEducation() {
        return mEducation;
    }

    public String getExperience() {
        return mExperience;
    }

    public int getBookmarkCount() {
        return mForumBookmarkCount;
    }

    public String getAlias() {
        return mForumUserAlias;
    }

    public int getFollowersCount() {
        return mForumUserFollowersCount;
    }

    public int getFollowingCount() {
        return mForumUserFollowingCount;
    }

    public String getUserId() {
        return mForumUserId;
    }

    public String getLocation() {
        return mForumUserLocation;
    }

    public String getPic() {
        return mForumUserPic;
    }

    public int getTagsCount() {
        return mForumUserTagsCount;
    }

    public boolean isConsulting() {
        return mIsConsulting;
    }

    public boolean isFollowing() {
        return mIsFollowing;
    }

    public boolean isVerified() {
        return mIsVerified;
    }

    // True when the role ids contain role 4
    public boolean hasExpertRole() {
        // A null array skips the loop and returns false, as does an empty one.
        if (mForumUserRoleIds != null) {
            for (Integer role : mForumUserRoleIds) {
                // Each element is unboxed, so == compares values: ids [2, 4] return true on the
                // second element, while [1, 3] finish the loop and fall through to false. A null
                // element would throw NullPointerException on unboxing.
                if (role == 4) return true;
            }
        }
        return false;
    }

    public boolean isReportAbuse() {
        return mIsReportAbuse;
    }

    public String getLanguages() {
        return mLanguages;
    }

    public String getPractitionerId() {
        return mPractitionerId;
    }

    public String getProfession() {
        return mProfession;
    }

    public float getRating() {
        return mRating;
    }

    /**
     * Stored as given, and it does not touch the following state, just as setFollowing leaves this
     * count alone.
     */
    public void setFollowersCount(int followersCount) {
        this.mForumUserFollowersCount = followersCount;
    }

    public void setFollowing(boolean following) {
        this.mIsFollowing = following;
    }
}
