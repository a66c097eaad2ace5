package in.ralnolin.lovecyclesfree.model.forummodel;

import app.util.CycleAppUtils;

import android.text.Spanned;

import t3.c_2;

/**
 * Comment model. created_at and updated_at are boxed Long here, unlike the primitive long used in
 * ForumTopic and ForumPinnedTopic.
 */
public class ForumComment implements IDataModel {
    private static final long serialVersionUID = 4102021489463083346L;

    @c_2("comments_count")
    private int mCommentsCount;

    @c_2("created_by")
    private ForumUser mCreatedBy;

    @c_2("id")
    private String mCommentId;

    @c_2("user_id")
    private String mUserId;

    @c_2("created_at")
    private Long mCreatedAt;

    @c_2("comment")
    private String mComment;

    @c_2("content")
    private String mContent;

    @c_2("image_keys")
    private String[] mImageUrls;

    @c_2("topic_id")
    private String mTopicId;

    @c_2("parent_id")
    private String mParentId;

    @c_2("downvotes")
    private int mDownVotes;

    @c_2("upvotes")
    private int mUpVotes;

    @c_2("has_voted")
    private String mHasVoted;

    @c_2("nest_level")
    private String mNestLevel;

    @c_2("data")
    private String mData;

    @c_2("updated_at")
    private Long mUpdatedAt;

    @c_2("deleted_at")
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
     * A null comment is converted from an empty string instead, so callers always receive a
     * Spanned and never null.
     */
    public Spanned getComment() {
        if (mComment == null) return CycleAppUtils.fromHtml("");
        return CycleAppUtils.fromHtml(mComment);
    }

    /**
     * Same null handling as getComment, applied to the content field.
     */
    public Spanned getContent() {
        if (mContent == null) return CycleAppUtils.fromHtml("");
        return CycleAppUtils.fromHtml(mContent);
    }

    public int getUpVotes() {
        return mUpVotes;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * This is the only setter here, so every other field keeps the value it was filled with.
     */
    public void setHasVoted(String mHasVoted) {
        this.mHasVoted = mHasVoted;
    }
}
