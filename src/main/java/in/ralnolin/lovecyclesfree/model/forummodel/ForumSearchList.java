/*
 * Collects search results of three kinds (topics, users and tags), each list filled by Gson from
 * its own key, along with a cursor.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ForumSearchList implements IDataModel {

    private static final long serialVersionUID = 170031067234976462L;
    @SerializedName("topics")
    private ArrayList<ForumTopic> mForumTopicList;

    @SerializedName("users")
    private ArrayList<ForumUser> mForumUserList;

    @SerializedName("tags")
    private ArrayList<ForumTag> mForumTagList;

    /**
     * Name matches the JSON key, and the value is 0 if the key is missing.
     */
    @SerializedName("cursor")
    private int cursor;

    public int getCursor() {
        return cursor;
    }

    /**
     * Each list getter returns its list itself, or null when that kind of result was absent.
     */
    public ArrayList getTagList() {
        return mForumTagList;
    }

    public ArrayList getTopicList() {
        return mForumTopicList;
    }

    public ArrayList getUserList() {
        return mForumUserList;
    }
}
