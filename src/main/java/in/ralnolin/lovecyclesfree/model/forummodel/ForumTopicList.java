/*
 * Holds one page of a topic feed: regular topics, pinned topics, featured topics, the
 * least_timestamp string and an end-of-featured flag. Two setters let callers swap in a different
 * topic list and timestamp after deserialization.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ForumTopicList implements IDataModel {

    private static final long serialVersionUID = 1862282962442646736L;

    @SerializedName("topics")
    private ArrayList<ForumTopic> mTopicList;

    @SerializedName("pinned_topic")
    private ArrayList<ForumPinnedTopic> mPinnedTopic;

    @SerializedName("featured_topic")
    private ArrayList<ForumTopic> mFeatureTopicList;

    @SerializedName("least_timestamp")
    private String mLeast_ts;

    @SerializedName("end_of_featured_list")
    private boolean mEndOfFeaturedList;

    public boolean isEndOfFeaturedList() {
        return mEndOfFeaturedList;
    }

    public ArrayList getFeaturedTopics() {
        return mFeatureTopicList;
    }

    public int getFirstFeaturedTopicId() {
        // Returns the first featured topic's id, or 0 when the list is null or empty; for featured
        // ids [12, 7] the result is 12.
        return (mFeatureTopicList != null && mFeatureTopicList.size() > 0) ? mFeatureTopicList.get(0).getTopicId() : 0;
    }

    public String getLeastTimestamp() {
        return mLeast_ts;
    }

    public ArrayList getPinnedTopics() {
        return mPinnedTopic;
    }

    public ArrayList getTopicList() {
        return mTopicList;
    }

    public void setLeastTimestamp(String leastTimestamp) {
        this.mLeast_ts = leastTimestamp;
    }

    /**
     * Replaces the list reference outright, and getTopicList then returns the new one.
     */
    public void setTopicList(ArrayList topicList) {
        this.mTopicList = topicList;
    }
}
