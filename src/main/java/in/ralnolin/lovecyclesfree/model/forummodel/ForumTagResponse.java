/*
 * Unwraps a single-tag response: Gson reads the object under key tag into a ForumTag, which
 * getTagDetail returns, or null if it is absent.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import com.google.gson.annotations.SerializedName;

public class ForumTagResponse implements IDataModel {

    private static final long serialVersionUID = -9056909573824580670L;

    @SerializedName("tag")
    private ForumTag mForumTagDetail;

    public ForumTag getTagDetail() {
        return mForumTagDetail;
    }
}
