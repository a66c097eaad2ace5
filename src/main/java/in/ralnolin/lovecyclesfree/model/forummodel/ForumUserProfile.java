/*
 * Unwraps a profile response: the object under key profile becomes a ForumUser, which getProfile
 * returns, or null when it is absent.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import com.google.gson.annotations.SerializedName;

public class ForumUserProfile implements IDataModel {

    private static final long serialVersionUID = -2356909573824580670L;

    @SerializedName("profile")
    private ForumUser mForumUserProfile;

    public ForumUser getProfile() {
        return mForumUserProfile;
    }
}
