package in.ralnolin.lovecyclesfree.model.forummodel;

import t3.c_2;

/**
 * User model. Counts, flags and rating are primitives, so unset values read as 0, false or 0.0f
 * rather than null.
 */
public class ForumUser implements IDataModel {

    private static final long serialVersionUID = -5985430149553642454L;
    @c_2("user_id")
    private String mForumUserId;

    @c_2("alias")
    private String mForumUserAlias;

    @c_2("image_key")
    private String mForumUserPic;

    @c_2("followers_count")
    private int mForumUserFollowersCount;

    @c_2("following_count")
    private int mForumUserFollowingCount;

    @c_2("tags_count")
    private int mForumUserTagsCount;

    @c_2("is_consulting")
    private boolean mIsConsulting;

    @c_2("is_following")
    private boolean mIsFollowing;

    @c_2("is_verified")
    private boolean mIsVerified;

    @c_2("reported_abuse")
    private boolean mIsReportAbuse;

    @c_2("location")
    private String mForumUserLocation;

    @c_2("bookmarks_count")
    private int mForumBookmarkCount;

    @c_2("profession")
    private String mProfession;

    @c_2("about")
    private String mAboutForumUser;

    @c_2("languages")
    private String mLanguages;

    @c_2("practitioner_id")
    private String mPractitionerId;

    @c_2("rating")
    private float mRating;

    @c_2("experience")
    private String mExperience;

    @c_2("education")
    private String mEducation;

    /**
     * The "name" value goes into mDoctorName, while getAlias reads a separate field.
     */
    @c_2("name")
    private String mDoctorName;

    /**
     * Boxed Integer array, read only by hasExpertRole.
     */
    @c_2("role_ids")
    private Integer[] mForumUserRoleIds;

    @c_2("reputation")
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
        // A null role array yields false instead of failing.
        if (mForumUserRoleIds != null) {
            for (Integer role : mForumUserRoleIds) {
                // Each Integer is unboxed before the comparison with the int literal, so values
                // are compared rather than object identity.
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
     * These setters change only this object. Setting the following flag does not adjust the
     * follower count, nor the other way round.
     */
    public void setFollowersCount(int followersCount) {
        this.mForumUserFollowersCount = followersCount;
    }

    public void setFollowing(boolean following) {
        this.mIsFollowing = following;
    }
}
