/*
 * Unwraps a topic-detail response: the object under key topic becomes a ForumTopic, which getTopic
 * returns, or null when it is absent.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import com.google.gson.annotations.SerializedName;

public class ForumTopicDetailResponse implements IDataModel {

    private static final long serialVersionUID = -5489057731030112877L;

    @SerializedName("topic")
    private ForumTopic mForumTopic;

    public ForumTopic getTopic() {
        return mForumTopic;
    }
}
