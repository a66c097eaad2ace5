/*
 * Holds a list of users mapped to ForumUser and an integer cursor from a follower response.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ForumFollowerList implements IDataModel {

    private static final long serialVersionUID = -5657743798677900909L;
    @SerializedName("users")
    private ArrayList<ForumUser> mForumFollowerList;

    @SerializedName("cursor")
    private int cursor;

    /**
     * Zero when the JSON had no cursor key, since int defaults to 0.
     */
    public int getCursor() {
        return cursor;
    }

    public ArrayList getFollowerList() {
        return mForumFollowerList;
    }
}
