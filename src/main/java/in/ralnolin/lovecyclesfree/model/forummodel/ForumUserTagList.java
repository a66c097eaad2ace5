/*
 * Holds the tags array of a user-tags response as ForumTag elements, and getTagsList returns that
 * list itself, or null when it is absent.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ForumUserTagList implements IDataModel {

    private static final long serialVersionUID = -512040649863408966L;

    @SerializedName("tags")
    private ArrayList<ForumTag> mForumUserTagsList;

    public ArrayList getTagsList() {
        return mForumUserTagsList;
    }
}
