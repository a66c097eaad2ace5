/*
 * Maps one forum comment from JSON, including its author as a nested ForumUser, vote counts and
 * image keys. Text getters pass comment and content through CycleAppUtils.fromHtml and return a
 * Spanned, and the vote state is the one field callers can overwrite.
 */
package in.ralnolin.lovecyclesfree.model.forummodel;

import app.util.CycleAppUtils;

import android.text.Spanned;

import com.google.gson.annotations.SerializedName;

public class ForumComment implements IDataModel {
    private static final long serialVersionUID = 4102021489463083346L;

    @SerializedName("comments_count")
    private int mCommentsCount;

    @SerializedName("created_by")
    private ForumUser mCreatedBy;

    @SerializedName("id")
    private String mCommentId;

    @SerializedName("user_id")
    private String mUserId;

    /**
     * Boxed Long, so a missing created_at stays null rather than 0.
     */
    @SerializedName("created_at")
    private Long mCreatedAt;

    @SerializedName("comment")
    private String mComment;

    @SerializedName("content")
    private String mContent;

    @SerializedName("image_keys")
    private String[] mImageUrls;

    @SerializedName("topic_id")
    private String mTopicId;

    @SerializedName("parent_id")
    private String mParentId;

    @SerializedName("downvotes")
    private int mDownVotes;

    @SerializedName("upvotes")
    private int mUpVotes;

    @SerializedName("has_voted")
    private String mHasVoted;

    @SerializedName("nest_level")
    private String mNestLevel;

    @SerializedName("data")
    private String mData;

    @SerializedName("updated_at")
    private Long mUpdatedAt;

    @SerializedName("deleted_at")
    private String mDeletedAt;

    public int getCommentsCount() {
        return mCommentsCount;
    }

    public String getCommentId() {
        return mCommentId;
    }

    public ForumUser getCreatedBy() {
        return mCreatedBy;
    }

    /**
     * Unboxes mCreatedAt, so when created_at was absent from the JSON this call throws
     * NullPointerException.
     */
    public long getCreatedAt() {
        return mCreatedAt;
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

    /**
     * A null comment is swapped for an empty string before conversion, so fromHtml never receives
     * null from here.
     */
    public Spanned getComment() {
        if (mComment == null) return CycleAppUtils.fromHtml("");
        return CycleAppUtils.fromHtml(mComment);
    }

    public Spanned getContent() {
        if (mContent == null) return CycleAppUtils.fromHtml("");
        return CycleAppUtils.fromHtml(mContent);
    }

    public int getUpVotes() {
        return mUpVotes;
    }

    /**
     * Like getCreatedAt, unboxes a Long and needs updated_at to have been present.
     */
    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * Overwrites only the has_voted value held in this object, and nothing here sends it anywhere.
     */
    public void setHasVoted(String mHasVoted) {
        this.mHasVoted = mHasVoted;
    }
}
