package in.ralnolin.lovecyclesfree.model.forummodel;

import java.util.ArrayList;

import t3.c_2;

public class ForumCommentList implements IDataModel {

    private static final long serialVersionUID = 1343352017353219281L;

    @c_2("comments")
    private ArrayList<ForumComment> mCommentList;

    @c_2("least_timestamp")
    private String mLeast_ts;

    /**
     * Returns the stored list itself as a raw ArrayList of ForumComment. It is null until
     * populated.
     */
    public ArrayList getComments() {
        return mCommentList;
    }

    /**
     * Returned as the stored string, with no parsing.
     */
    public String getLeastTimestamp() {
        return mLeast_ts;
    }
}
