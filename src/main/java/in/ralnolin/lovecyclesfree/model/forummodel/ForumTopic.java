package in.ralnolin.lovecyclesfree.model.forummodel;

import app.util.CycleAppUtils;

import android.text.Spanned;

import java.util.List;

import t3.c_2;

/**
 * Topic model. Title and content are kept as raw strings and run through CycleAppUtils.fromHtml on
 * every read, so each getter call builds a new result.
 */
public class ForumTopic implements IDataModel {

    private static final long serialVersionUID = 7914253541327867959L;

    @c_2("id")
    private int mTopicId;

    @c_2("created_by")
    private ForumUser mCreatedBy;

    @c_2("comments_count")
    private int mCommentsCount;

    @c_2("content")
    private String mContent;

    @c_2("image_keys")
    private String[] mImageUrls;

    @c_2("title")
    private String mTitle;

    @c_2("tags")
    private List<ForumTag> mTags;

    @c_2("created_at")
    private long mCreatedAt;

    @c_2("updated_at")
    private long mUpdatedAt;

    @c_2("has_voted")
    private String mHasVoted;

    @c_2("status")
    private int mStatus;

    @c_2("downvotes")
    private int mDownVotes;

    @c_2("upvotes")
    private int mUpVotes;

    @c_2("ask_expert")
    private boolean mIsAskExpert;

    @c_2("is_bookmarked")
    private boolean mIsBookmarked;

    @c_2("latest_comment")
    private ForumComment mLatestForumTopicLatestComment;

    @c_2("is_following")
    private boolean mIsFollowing;

    @c_2("is_featured")
    private boolean mIsFeatured;

    @c_2("reported_abuse")
    private boolean mIsReportAbuse;

    @c_2("following")
    private int mFollowing;

    @c_2("deep_link")
    private String mDeepLink;

    /**
     * Unlike the other fields, this one has no annotation. In this class it is only set through
     * setUnfurlLinkUrl.
     */
    private String mUnfurlLinkUrl;

    public void setFollowing(boolean following) {
        this.mIsFollowing = following;
    }

    public int getCommentsCount() {
        return mCommentsCount;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * A null deep link is replaced by "" and stored, so this getter never returns null and later
     * reads of the field see "".
     */
    public String getDeepLink() {
        if (mDeepLink == null) {
            mDeepLink = "";
        }
        return mDeepLink;
    }

    public int getDownVotes() {
        return mDownVotes;
    }

    public String getHasVoted() {
        return mHasVoted;
    }

    public String[] getImageUrls() {
        return mImageUrls;
    }

    public boolean isAskExpert() {
        return mIsAskExpert;
    }

    public boolean isBookmarked() {
        return mIsBookmarked;
    }

    public boolean isFeatured() {
        return mIsFeatured;
    }

    public boolean isFollowing() {
        return mIsFollowing;
    }

    public boolean isReportAbuse() {
        return mIsReportAbuse;
    }

    public ForumComment getLatestComment() {
        return mLatestForumTopicLatestComment;
    }

    public ForumUser getCreatedBy() {
        return mCreatedBy;
    }

    /**
     * A null field goes through fromHtml as an empty string instead, so the result is never null.
     */
    public Spanned getContent() {
        if (mContent == null) return CycleAppUtils.fromHtml("");
        return CycleAppUtils.fromHtml(mContent);
    }

    public Spanned getTitle() {
        if (mTitle == null) return CycleAppUtils.fromHtml("");
        return CycleAppUtils.fromHtml(mTitle);
    }

    /**
     * Returns the converted text with surrounding whitespace trimmed. A null field gives ""
     * without calling fromHtml.
     */
    public String getPlainContent() {
        if (mContent == null) return "";
        return CycleAppUtils.fromHtml(mContent).toString().trim();
    }

    /**
     * Same as getPlainContent, applied to the title.
     */
    public String getPlainTitle() {
        if (mTitle == null) return "";
        return CycleAppUtils.fromHtml(mTitle).toString().trim();
    }

    /**
     * Returns the stored list itself, raw. Elements are ForumTag.
     */
    public List getTags() {
        return mTags;
    }

    public int getTopicId() {
        return mTopicId;
    }

    public String getUnfurlLinkUrl() {
        return mUnfurlLinkUrl;
    }

    public int getUpVotes() {
        return mUpVotes;
    }

    /**
     * Stores the raw string. Conversion happens later, in the getters.
     */
    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public void setHasVoted(String mHasVoted) {
        this.mHasVoted = mHasVoted;
    }

    public void setImageUrls(String[] mImageUrls) {
        this.mImageUrls = mImageUrls;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setAskExpert(boolean mIsAskExpert) {
        this.mIsAskExpert = mIsAskExpert;
    }

    public void setBookmarked(boolean mIsBookmarked) {
        this.mIsBookmarked = mIsBookmarked;
    }

    public void setTopicId(int mTopicId) {
        this.mTopicId = mTopicId;
    }

    public void setUnfurlLinkUrl(String mUnfurlLinkUrl) {
        this.mUnfurlLinkUrl = mUnfurlLinkUrl;
    }
}
