/*
 * Carries one page of comments, mapped to ForumComment, together with the least_timestamp string
 * sent alongside them.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ForumCommentList implements IDataModel {

    private static final long serialVersionUID = 1343352017353219281L;

    @SerializedName("comments")
    private ArrayList<ForumComment> mCommentList;

    @SerializedName("least_timestamp")
    private String mLeast_ts;

    public ArrayList getComments() {
        return mCommentList;
    }

    /**
     * Returned exactly as received, or null if the key was absent.
     */
    public String getLeastTimestamp() {
        return mLeast_ts;
    }
}
