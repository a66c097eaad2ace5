/*
 * Wraps a single ForumComment that Gson reads from the JSON key comment.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import com.google.gson.annotations.SerializedName;

public class ForumCommentObject implements IDataModel{

    private static final long serialVersionUID = -2056909573824580670L;

    @SerializedName("comment")
    private ForumComment mForumCommentPost;
}
