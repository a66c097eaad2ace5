package in.ralnolin.lovecyclesfree.model.forummodel;

import java.util.ArrayList;

import t3.c_2;

/**
 * Holds three separately typed lists: topics, users and tags. Each getter returns its list itself
 * as a raw ArrayList, which is null until set.
 */
public class ForumSearchList implements IDataModel {

    private static final long serialVersionUID = 170031067234976462L;
    @c_2("topics")
    private ArrayList<ForumTopic> mForumTopicList;

    @c_2("users")
    private ArrayList<ForumUser> mForumUserList;

    @c_2("tags")
    private ArrayList<ForumTag> mForumTagList;

    @c_2("cursor")
    private int cursor;

    public int getCursor() {
        return cursor;
    }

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
