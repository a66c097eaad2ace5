/*
 * Maps one forum topic from JSON: its author as ForumUser, tags as ForumTag and latest comment as
 * ForumComment, plus votes, flags and image keys. Title and content are stored as raw strings, and
 * getters either wrap them as Spanned through CycleAppUtils.fromHtml or flatten them to trimmed
 * plain text. Several setters let callers build or edit a topic locally, and the unfurl link URL
 * is held beside the JSON-mapped fields.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import app.util.CycleAppUtils;

import android.text.Spanned;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ForumTopic implements IDataModel {

    private static final long serialVersionUID = 7914253541327867959L;

    @SerializedName("id")
    private int mTopicId;

    @SerializedName("created_by")
    private ForumUser mCreatedBy;

    @SerializedName("comments_count")
    private int mCommentsCount;

    @SerializedName("content")
    private String mContent;

    @SerializedName("image_keys")
    private String[] mImageUrls;

    @SerializedName("title")
    private String mTitle;

    /**
     * Gson fills this List-typed field with ForumTag elements, and it is null when tags is absent.
     */
    @SerializedName("tags")
    private List<ForumTag> mTags;

    @SerializedName("created_at")
    private long mCreatedAt;

    @SerializedName("updated_at")
    private long mUpdatedAt;

    /**
     * Kept as a string, not a boolean, and replaced wholesale by setHasVoted.
     */
    @SerializedName("has_voted")
    private String mHasVoted;

    @SerializedName("status")
    private int mStatus;

    @SerializedName("downvotes")
    private int mDownVotes;

    @SerializedName("upvotes")
    private int mUpVotes;

    @SerializedName("ask_expert")
    private boolean mIsAskExpert;

    @SerializedName("is_bookmarked")
    private boolean mIsBookmarked;

    @SerializedName("latest_comment")
    private ForumComment mLatestForumTopicLatestComment;

    @SerializedName("is_following")
    private boolean mIsFollowing;

    @SerializedName("is_featured")
    private boolean mIsFeatured;

    @SerializedName("reported_abuse")
    private boolean mIsReportAbuse;

    @SerializedName("following")
    private int mFollowing;

    @SerializedName("deep_link")
    private String mDeepLink;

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
     * Replaces a null link with an empty string and stores it, so this call and every later one
     * return "" rather than null, and a missing deep_link therefore reads as "".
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
     * Both Spanned getters convert the empty string when the field is null, so a missing title or
     * content never reaches fromHtml as null.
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
     * Converts the content with fromHtml, then toString keeps only the characters and trim cuts
     * leading and trailing whitespace. Null content returns "" without calling fromHtml.
     */
    public String getPlainContent() {
        if (mContent == null) return "";
        return CycleAppUtils.fromHtml(mContent).toString().trim();
    }

    /**
     * Same steps as getPlainContent, applied to the title.
     */
    public String getPlainTitle() {
        if (mTitle == null) return "";
        return CycleAppUtils.fromHtml(mTitle).toString().trim();
    }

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
     * Stores raw text, and the converted forms are rebuilt from it on each getter call, so no
     * cached value goes stale.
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
