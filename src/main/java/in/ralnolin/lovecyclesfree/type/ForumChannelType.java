/*
 * Pairs each forum channel kind with a numeric code and a name, both read back through the two
 * getters; no method maps a code or a name back to a constant.
 */
package in.ralnolin.lovecyclesfree.type;

public enum ForumChannelType {
    OTHER_CHANNEL(0, "other channel"),
    DEFAULT_CHANNEL(1, "default"),
    EXPLORE_CHANNEL(2, "explore channel"),
    FOR_YOU_CHANNEL(3, "for_you_channel"),
    LATEST_CHANNEL(4, "latest channel"),
    FEATURED_CHANNEL(5, "featured channel"),
    INBOX_CHANNEL(6, "Inbox"),
    EXPERT_OPINION_CHANNEL(7, "Expert Opinion");

    /**
     * Numeric code, unique among these constants and running from 0 through 7.
     */
    private final int mForumChannelType;
    private final String mForumChannelTypeName;

    ForumChannelType(int mForumChannelType, String mForumChannelTypeName) {
        this.mForumChannelType = mForumChannelType;
        this.mForumChannelTypeName = mForumChannelTypeName;
    }

    public int getForumChannelType() {
        return mForumChannelType;
    }

    public String getForumChannelTypeName() {
        return mForumChannelTypeName;
    }
}
