/*
 * Renders one forum topic as a card, in list mode or detail mode, and handles the taps on it.
 * setTopicData stores the topic and display flags, then populateTopic fills the header, image,
 * author, latest-comment preview, follow and vote controls and tag row. When the title or content
 * is a single URL, populateTopic also starts a background link preview. Taps arrive through
 * onClick; the more-menu popup calls back through the DraftActionListener methods, and the delete
 * confirmation calls back through onFirstStage. Votes, follows and bookmarks are written to the
 * shared ForumTopic and the views first, then sent through injected presenters, so the card
 * changes without using any reply.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import app.ui.binding.ForumTopicCommonBinding;

import app.util.CycleAppUtils;
import app.util.AppLogger;
import app.util.DeepLinkNavigator;
import app.util.ForumUi;
import app.util.IntPair;
import app.util.NavigationIntents;
import app.util.RegexUtils;
import app.util.StringUtils;
import app.util.UrlUtils;
import app.util.UserInteractionData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import analytics.AnalyticsEvents;
import app.callbacks.TwoStageListener;
import app.community.ReportAbuseDialogFragment;
import app.database.DatabaseFacade;
import app.forum.api.ForumEditPresenter;
import app.forum.api.ForumFileDownloadPresenter;
import app.forum.api.ForumPostDeletePresenter;
import app.forum.api.ForumTopicFollowPresenter;
import app.forum.api.ForumTopicLikePresenter;
import app.forum.api.ForumVotePresenter;
import app.forum.draft.DraftActionListener;
import listener.AdActionListener;
import app.view.ForumFileView;
import app.forum.menu.DraftMenuItem;
import app.image.MayaImageLoader;
import app.popup.ForumPopupWindow;
import app.ui.text.LinkTouchListener;
import org.jsoup.Jsoup;
import calendar.dialogs.ConfirmationDialogFragment;
import calendar.dialogs.ShareDialog;
import prefs.PreferenceUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumCreateTopicActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumPostCommentActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumTagDetailActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumTopicDetailViewActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumZoomImageActivity;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.HorizontalFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jsoup.nodes.Document;

/**
 * Many methods here read topic without a null check, so they assume setTopicData has already run
 * at least once.
 */
public class ForumTopicCommonView extends ForumTopicCommonViewComponentBase
                                  implements View.OnClickListener, DraftActionListener, TwoStageListener, LinkTouchListener.OnLinkClickListener, ForumFileView, View.OnLongClickListener {

    /**
     * Kept from the constructor and used directly for the expert toasts and the DeepLinkNavigator;
     * the rest of the class calls getContext() instead.
     */
    private Context context;
    private boolean isDetailMode;
    /**
     * Shared, mutable topic: the vote, follow, bookmark, expert and unfurl handlers write their
     * new state straight into it, and later renders read it back.
     */
    private ForumTopic topic;
    /**
     * Holds the auth token read in initBinding; it is passed as the third argument of
     * loadImageWithToken when the topic image loads.
     */
    private String defaultImage;
    private boolean showCommentedInfo;
    /**
     * Net vote count on screen. updateVoteState sets it from the topic, then the toggle methods
     * adjust it locally and clamp it at zero.
     */
    private int voteCount = 0;
    private boolean isModerator;
    /**
     * Listener and adapter position from setTopicData; onFirstStage passes the position to
     * onTopicDeleted after a delete is sent.
     */
    private AdActionListener topicListener;
    private int topicPosition;
    private ForumTopicCommonBinding binding;
    /**
     * Each injected presenter is used the same way: configure it with init or bind, then call
     * execute, always in that order.
     */
    @Inject ForumFileDownloadPresenter expertHelper;
    @Inject ForumPostDeletePresenter deleteHelper;
    @Inject ForumTopicLikePresenter bookmarkHelper;
    @Inject ForumEditPresenter voteHelper;
    @Inject ForumVotePresenter voteRemover;
    @Inject ForumTopicFollowPresenter followHelper;
    /**
     * setFirst is called with 3 before most navigations from this card and with 1 before opening
     * tag detail.
     */
    @Inject IntPair analyticsHelper;

    /**
     * Instantiates a new forum topic common view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public ForumTopicCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflation happens in the constructor, so binding already exists when onFinishInflate
        // wires the click listeners.
        this.initBinding(context);
    }

    /**
     * Adds the tag views.
     */
    private void addTagViews() {
        List<ForumTag> tagsList = topic.getTags();

        // Clearing first means a repeat setTopicData call replaces the tag row instead of
        // appending duplicates.
        binding.tagsLayout.removeAllViews();
        if (tagsList != null && tagsList.size() > 0) {
            // One LayoutParams instance, with the phone/tablet dimension as left and bottom
            // margin, is shared by every tag TextView.
            final ViewGroup.MarginLayoutParams layoutParams
                    = new HorizontalFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(CycleAppUtils.getDimensionPixels(getContext(), R.dimen.dp_size_phone_5_tablet_10), 0, 0,
                    CycleAppUtils.getDimensionPixels(getContext(), R.dimen.dp_size_phone_5_tablet_10));

            // The counter starts at 1 so the " | " separator follows every tag except the last;
            // tags a, b, c become "#a | ", "#b | ", "#c".
            int tagListIndex = 1;
            for (ForumTag forumTag : tagsList) {

                StringBuilder tagName = new StringBuilder();
                tagName.append('#').append(forumTag.getTagName());

                if (tagListIndex < tagsList.size()) {
                    tagName.append(" | ");
                }

                tagListIndex++;

                final TextView viewTextTag = new TextView(getContext());
                viewTextTag.setLayoutParams(layoutParams);
                viewTextTag.setText(tagName.toString());
                viewTextTag.setTextSize(14);
                // The tag id is stored on the view and read back with a String cast in
                // onTagClicked, so getTagId must yield a String or null.
                viewTextTag.setTag(forumTag.getTagId());
                viewTextTag.setTextColor(ContextCompat.getColor(getContext(), R.color.pink_color_highlight));

                viewTextTag.setOnClickListener(v -> onTagClicked(viewTextTag, v));
                binding.tagsLayout.addView(viewTextTag);

            }
        }
    }

    /**
     * Update header.
     */
    private void updateHeader() {
        // Both branches set the title; only the "featured" label's visibility and text differ.
        if (topic.isFeatured()) {
            binding.textviewFeatured.setVisibility(View.VISIBLE);
            binding.textviewFeatured.setText(getContext().getString(R.string.FeaturedText));
            binding.textviewTopicTitle.setText(topic.getTitle());
        } else {
            binding.textviewFeatured.setVisibility(View.GONE);
            binding.textviewTopicTitle.setText(topic.getTitle());
        }

        // Visibility is decided on the plain text, but the view shows getContent().
        // fetchLinkPreview, which runs later, may hide this view again.
        if (!TextUtils.isEmpty(topic.getPlainContent())) {
            binding.textviewTopicContent.setVisibility(View.VISIBLE);
            binding.textviewTopicContent.setText(topic.getContent());
        } else {
            binding.textviewTopicContent.setVisibility(View.GONE);
        }
    }

    /**
     * Update vote state.
     */
    private void updateVoteState() {
        // Net votes never go below zero: 5 up and 2 down show 3, while 1 up and 4 down show 0.
        voteCount = Math.max(topic.getUpVotes() - topic.getDownVotes(), 0);
        binding.textLike.setText(ForumUi.helpers.formatCount(voteCount));
        binding.commentsCount.setText(ForumUi.helpers.formatCount(topic.getCommentsCount()));

        // Partner accounts get the like, dislike, comments and follow controls disabled and drawn
        // with the disabled icons and grey follow style.
        boolean isPartnerAccount = HelpManager.getInstance(getContext()).isPartnerAccount(getContext());

        binding.textLike.setEnabled(!isPartnerAccount);
        binding.textDislike.setEnabled(!isPartnerAccount);
        binding.commentsCount.setEnabled(!isPartnerAccount);
        binding.buttonFollow.setEnabled(!isPartnerAccount);

        if (isPartnerAccount) {
            binding.textLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.icn_upvote_disabled), null, null, null);
            binding.textDislike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.icn_downvote_disabled), null, null, null);
            binding.commentsCount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.icn_comment_disabled), null, null, null);

            binding.buttonFollow.setBackgroundResource(R.drawable.disable_oval_outline);
            binding.buttonFollow.setTextColor(Color.parseColor("#D6D6D6"));
        } else {
            // hasVoted is a string flag: null means no vote, "1" means upvoted, and any other
            // non-null value is drawn as a downvote.
            if (topic.getHasVoted() != null) {
                if (topic.getHasVoted().equals("1")) {
                    binding.textLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvoteclicked), null, null, null);
                    binding.textDislike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvote), null, null, null);
                } else {
                    binding.textDislike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvoteclicked), null, null, null);
                    binding.textLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvote), null, null, null);
                }
            } else {
                binding.textLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvote), null, null, null);
                binding.textDislike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvote), null, null, null);
            }
        }
    }

    /**
     * Update commented info.
     */
    private void updateCommentedInfo() {
        // Resets to the profile row first, so a previous call's header state is undone before
        // showCommentedInfo is applied.
        binding.userHeaderText.setVisibility(View.GONE);
        binding.profileLayout.setVisibility(View.VISIBLE);

        if (showCommentedInfo) {
            binding.userHeaderText.setVisibility(View.VISIBLE);
            binding.profileLayout.setVisibility(View.GONE);

            String commentedByText = getContext().getString(R.string.UserCommentedText);
            // When the topic's creator is the active forum user, the "posted" text is used instead
            // of the "commented" text.
            if (topic != null && topic.getCreatedBy() != null && CycleAppUtils.isActiveForumUser(getContext(), topic.getCreatedBy().getUserId())) {
                commentedByText = getContext().getString(R.string.UserPostedText);
            }

            // The header is HTML: the relative date in a coloured font tag, then " | ", then the
            // posted or commented text; fromHtml turns it into styled text.
            String header = "<font color=#d48383>" + ForumUi.helpers.formatRelativeDate(getContext(), topic.getCreatedAt()) + "</font> | " + commentedByText;
            binding.userHeaderText.setText(CycleAppUtils.fromHtml(header));
        }
    }

    /**
     * Open web link.
     *
     * @param linkUrl the link url
     */
    private void openWebLink(String linkUrl) {
        analyticsHelper.setFirst(3);
        // Opens the URL in the in-app web view with an empty title and "ForumTopicView" as the
        // source label.
        NavigationIntents.openWebView(getContext(), "", linkUrl, "ForumTopicView", true);
    }

    /**
     * Toggle Dislike.
     */
    private void toggleDownvote() {
        // Removing a downvote sets hasVoted to null and clears the server vote. A new downvote
        // lowers the shown count by one and a switched one by two, never below zero.
        if (topic != null) {
            if (topic.getHasVoted() != null) {
                if (topic.getHasVoted().equals("0")) {
                    topic.setHasVoted(null);
                    removeVote(topic.getTopicId() + "");
                    // Only the clamp is applied here, so removing a downvote leaves the shown
                    // count as it was.
                    voteCount = voteCount <= 0 ? 0 : voteCount;
                    binding.textDislike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvote), null, null, null);
                    binding.textLike.setText(ForumUi.helpers.formatCount(voteCount));
                } else {
                    topic.setHasVoted("0");
                    saveVote("0");
                    binding.textDislike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvoteclicked), null, null, null);
                    binding.textLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvote), null, null, null);
                    // Switching from an upvote removes that vote and adds the downvote: a count of
                    // 5 becomes 3, and a count of 1 becomes -1, clamped to 0.
                    voteCount -= 2;
                    voteCount = voteCount <= 0 ? 0 : voteCount;
                    binding.textLike.setText(ForumUi.helpers.formatCount(voteCount));
                }

            } else {
                topic.setHasVoted("0");
                saveVote("0");

                binding.textDislike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvoteclicked), null, null, null);

                // A first downvote lowers the count by one, clamped at zero.
                voteCount--;
                voteCount = voteCount <= 0 ? 0 : voteCount;
                binding.textLike.setText(ForumUi.helpers.formatCount(voteCount));
            }
        }
    }

    /**
     * Toggle follow.
     */
    private void toggleFollow() {
        // When this returns true, the method stops before tracking or changing the follow state.
        if (CycleAppUtils.openForumProfileIfMissing(getContext(), "Follow")) {
            return;
        }

        trackAction("Follow");

        // The button label is set to the opposite action before the flag flips: a topic not yet
        // followed shows the unfollow text once followed.
        if (!topic.isFollowing()) {
            setFollowLabel(getResources().getString(R.string.UnFollowText));
            topic.setFollowing(true);
        } else {
            setFollowLabel(getResources().getString(R.string.FollowText));
            topic.setFollowing(false);
        }

        if (topic != null) {
            // The presenter receives the new state, 1 for following and 0 for not, with the topic
            // id as a string.
            int followStatus = topic.isFollowing() ? 1 : 0;
            followHelper.init(getContext(), topic.getTopicId() + "", followStatus);
            followHelper.execute();
        }
    }

    /**
     * Sets the follow label.
     *
     * @param label the new follow label
     */
    private void setFollowLabel(String label) {
        binding.buttonFollow.setText(label);
    }

    /**
     * Toggle upvote.
     */
    private void toggleUpvote() {
        // Pressing upvote again removes the vote and lowers the count. Otherwise the vote becomes
        // "1" and the shown count goes up by one, or by two when switching from a downvote.
        if (topic != null) {
            if (topic.getHasVoted() != null) {
                if (topic.getHasVoted().equals("1")) {
                    topic.setHasVoted(null);
                    removeVote(topic.getTopicId() + "");
                    binding.textLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvote), null, null, null);
                    // Removing an upvote lowers the count by one; a count of 0 stays 0 because of
                    // the clamp.
                    voteCount--;
                    voteCount = voteCount <= 0 ? 0 : voteCount;
                    binding.textLike.setText(ForumUi.helpers.formatCount(voteCount));
                } else {
                    topic.setHasVoted("1");
                    saveVote("1");
                    binding.textLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvoteclicked), null, null, null);
                    binding.textDislike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvote), null, null, null);
                    // Switching from a downvote undoes it and adds the upvote, so a shown count of
                    // 3 becomes 5.
                    voteCount += 2;
                    voteCount = voteCount <= 0 ? 0 : voteCount;
                    binding.textLike.setText(ForumUi.helpers.formatCount(voteCount));
                }

            } else {
                topic.setHasVoted("1");
                saveVote("1");
                binding.textLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvoteclicked), null, null, null);
                // A first upvote raises the count by one.
                voteCount ++;
                voteCount = voteCount <= 0 ? 0 : voteCount;
                binding.textLike.setText(ForumUi.helpers.formatCount(voteCount));
            }
        }
    }

    /**
     * Populate the topic details
     */
    private void populateTopic() {
        if (topic != null) {
            // Order matters: updateHeader sets the content visibility, and fetchLinkPreview, which
            // runs after it, may hide that view for a title-only link.
            updateCommentedInfo();
            updateHeader();

            fetchLinkPreview();

            binding.postTime.setText(ForumUi.helpers.formatRelativeDate(getContext(), topic.getCreatedAt()));

            // Only the first image URL is shown. With an image, the title sits on a gradient in
            // white; without one, the background is cleared and the title turns grey.
            if (topic.getImageUrls() != null && topic.getImageUrls().length > 0 && !TextUtils.isEmpty(topic.getImageUrls()[0])) {
                binding.imageTopic.setVisibility(View.VISIBLE);
                MayaImageLoader.loadImageWithToken(topic.getImageUrls()[0], binding.imageTopic, defaultImage);
                binding.topLayout.setBackgroundResource(R.drawable.gradient_background);
                binding.textviewTopicTitle.setTextColor(Color.WHITE);
                binding.textviewTopicTitle.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
            } else {
                binding.imageTopic.setVisibility(View.GONE);
                binding.topLayout.setBackgroundResource(0);
                binding.textviewTopicTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.highlighted_grey_color));
                binding.textviewTopicTitle.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.highlighted_grey_color));
            }

            // getCreatedBy() is used here without a null check, so a topic must carry its creator.
            binding.forumTopicUserProfileImage.loadUserImage(topic.getCreatedBy());
            binding.textviewProfileName.setText(topic.getCreatedBy().getAlias());

            binding.userProfession.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(topic.getCreatedBy().getProfession())) {
                binding.userProfession.setVisibility(View.VISIBLE);
                binding.userProfession.setText(topic.getCreatedBy().getProfession());
            }

            // updateUserInfo may show the comment row, and applyDetailLayout runs after it so
            // detail mode can hide that row again.
            updateUserInfo();
            updateFollowButton();
            updateVoteState();
            addTagViews();
            applyDetailLayout();
        }
    }

    private Intent getShareIntent() {
        // The title is followed by a blank line; the content is then capped or padded before both
        // are joined with the deep link.
        String topicTitle = topic.getPlainTitle() + "\n\n";
        String topicContent = topic.getPlainContent();

        // Content longer than 400 characters is cut. For example, 450 characters become the first
        // 400 plus " ...\n\n"; shorter content just gains "\n".
        if (topicContent.length() > 400) {
            topicContent = topic.getPlainContent().substring(0, 400) + " ...\n\n";
        } else {
            topicContent += "\n";
        }

        SpannableString spannableTopicTitle = new SpannableString(topicTitle);
        spannableTopicTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, topicTitle.length(), 0);

        SpannableString spannableTopicContent = new SpannableString(topicContent + "\n\n");
        spannableTopicContent.setSpan(new StyleSpan(Typeface.NORMAL), 0, topicContent.length(), 0);

        // The share text is the title, a space, the content and "\n\n", then the topic's deep
        // link, passed with the share subject string.
        String content = TextUtils.concat(spannableTopicTitle, " ", spannableTopicContent) + topic.getDeepLink();
        return CycleAppUtils.buildTextShareIntent(getResources().getString(R.string.ShareSubject), content);
    }

    /**
     * Shows the Topic Details.
     *
     * @param shouldScrollToLastPosition
     *            is scroll to last position required
     */
    private void openTopicDetail(boolean shouldScrollToLastPosition) {
        // Does nothing in detail mode, so taps inside the detail screen do not reopen it.
        if (!isDetailMode) {
            analyticsHelper.setFirst(3);
            Intent intent = new Intent(getContext(), ForumTopicDetailViewActivity.class);
            intent.putExtra("TOPIC", topic);
            intent.putExtra("isScrollToLastPosition", shouldScrollToLastPosition);
            intent.putExtra("IsUserModerator", isModerator);
            intent.putExtra("PageTriggerFrom", "Forum");
            // Started for a result with request code 111; the extras carry the topic, the scroll
            // flag, the moderator flag and "Forum" as the source page.
            NavigationIntents.startIntentForResult(getContext(), 111, intent, true);
        }
    }

    /**
     * Starts a link preview when the title or content consists of a single link and the topic has no image.
     */
    private void fetchLinkPreview() {
        // Hidden first so a preview from an earlier topic does not remain while a new one loads.
        binding.unfurlPreview.unfurlLayout.setVisibility(View.GONE);

        // A topic with an image never gets a link preview.
        if (topic.getImageUrls() != null && topic.getImageUrls().length > 0 &&
                !TextUtils.isEmpty(topic.getImageUrls()[0])) {
            return;
        }

        List<String> urlList = UrlUtils.extractUrls(topic.getPlainTitle());
        if (urlList.size() > 0) {
            // The preview runs only when the first URL found is as long as the whole title and
            // there is no content. For example, a 20-character title whose extracted URL is also
            // 20 characters qualifies, while a title with extra words around the link does not.
            if (urlList.get(0).length() == topic.getPlainTitle().length()
                    && TextUtils.isEmpty(topic.getPlainContent())) {
                binding.textviewTopicContent.setVisibility(View.GONE);
                topic.setUnfurlLinkUrl(urlList.get(0));
                new UnfurlWebUrlTask().execute(urlList.get(0));
            }

            // Returns whenever the title holds any URL, even one not used for a preview, so the
            // content is then not checked.
            return;
        }

        urlList = UrlUtils.extractUrls(topic.getPlainContent());
        if (urlList.size() > 0) {
            // For content that is a single URL the content view stays visible, and the preview
            // appears below it.
            if (urlList.get(0).length() == topic.getPlainContent().length()) {
                binding.textviewTopicContent.setVisibility(View.VISIBLE);
                topic.setUnfurlLinkUrl(urlList.get(0));
                new UnfurlWebUrlTask().execute(urlList.get(0));
            }
        }
    }

    /**
     * Wires the listeners once, from onFinishInflate. onClick tells views apart by id, and the
     * text views route link taps to onLinkClick.
     */
    private void bindClickListeners() {
        binding.imageMore.setOnClickListener(this);
        binding.unfurlPreview.unfurlLayout.setOnClickListener(this);
        // The unfurl preview starts hidden and is shown only by UnfurlWebUrlTask.onPostExecute.
        binding.unfurlPreview.unfurlLayout.setVisibility(View.GONE);
        binding.textLike.setOnClickListener(this);
        binding.textDislike.setOnClickListener(this);
        binding.buttonFollow.setOnClickListener(this);
        // LinkTouchListener is given this view as its OnLinkClickListener, so link taps in the
        // title, content and comment text reach onLinkClick.
        binding.textviewTopicTitle.setOnTouchListener(new LinkTouchListener(this));
        // Long-press copy on the title and content only works in detail mode; see onLongClick.
        binding.textviewTopicTitle.setOnLongClickListener(this);
        binding.textviewTopicContent.setOnTouchListener(new LinkTouchListener(this));
        binding.textviewTopicContent.setOnLongClickListener(this);
        binding.textComment.setOnTouchListener(new LinkTouchListener(this));
        binding.imageTopic.setOnClickListener(this);
        binding.commentsCount.setOnClickListener(this);
        binding.forumTopicUserProfileImage.setOnClickListener(this);
        binding.textviewProfileName.setOnClickListener(this);
        binding.userProfession.setOnClickListener(this);
        binding.postTime.setOnClickListener(this);
        binding.forumCommentUserProfileImage.setOnClickListener(this);
        binding.contentLayout.setOnClickListener(this);
        binding.commentLayout.setOnClickListener(this);
        binding.imageShare.setOnClickListener(this);
    }

    /**
     * Inflates the layout and reads the token used to load topic images.
     */
    private void initBinding(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view itself, so the card is this view plus its inflated
        // children.
        binding = ForumTopicCommonBinding.inflate(inflater, this, true);
        defaultImage = CycleTracker.getInstance(context).getAuthToken(context);
    }

    private void onTagClicked(TextView viewTextTag, View v) {
        // Tag taps are ignored offline, with the no-internet toast, like the checks at the start
        // of onClick.
        if (!CycleAppUtils.isNetworkAvailable(getContext())) {
            CycleAppUtils.showNoInternetToast(getContext());
            return;
        }
        openTagDetail((String) viewTextTag.getTag());
    }

    private void openCommentScreen(String topicId) {
        trackAction("Comment");
        analyticsHelper.setFirst(3);
        Intent intent = new Intent(getContext(), ForumPostCommentActivity.class);
        // Opens the comment screen for a result with request code 111, passing the topic id as a
        // string.
        intent.putExtra("Topic_Id", topicId);
        NavigationIntents.startIntentForResult(getContext(), 111, intent, true);
    }

    private void openTagDetail(String tagId) {
        if (!TextUtils.isEmpty(tagId)) {
            analyticsHelper.setFirst(1);
            Intent intent = new Intent(getContext(), ForumTagDetailActivity.class);
            intent.putExtra("TagId", tagId);

            // When already inside a tag detail screen, that screen is finished before the new one
            // starts, so tag screens replace each other instead of stacking.
            if (getContext() instanceof ForumTagDetailActivity) {
                try {
                    ((Activity) getContext()).finish();
                } catch (Exception e) {
                    // If finishing through the direct Activity cast throws, the activity is
                    // resolved through getActivityFromContext instead.
                    CycleAppUtils.getActivityFromContext(getContext()).finish();
                }
            }
            NavigationIntents.startIntentWithAppLock(getContext(), intent, true);
        }
    }

    private void openImageZoom() {
        Intent intent = new Intent(getContext(), ForumZoomImageActivity.class);
        intent.putExtra("TOPIC", topic);
        // Passes -1 as the request code, unlike the other screens opened from this card.
        NavigationIntents.startIntentForResult(getContext(), -1, intent, true);
    }

    @Override
    public void onLinkClick(String url) {
        if (url != null) {
            // Links that start with the app's own deep-link prefix are handled in-app by
            // DeepLinkNavigator; any other URL opens in the web view.
            if (url.startsWith("https://app.example/")) {
                new DeepLinkNavigator(context).handleDeepLink(url);
                return;
            }
           openWebLink(url);
        } else {
            // A null url opens the topic detail with no scroll, like tapping the card.
            openTopicDetail(false);
        }
    }

    @Override
    public void assignExpert(boolean isAssign) {
        // This view is passed as the callback, so the result arrives in onExpertAssignError or
        // onExpertAssignSuccess.
        expertHelper.init(getContext(), topic.getTopicId() + "", isAssign, this);
        expertHelper.execute();
    }

    @Override
    public void onExpertAssignError(MayaStatus errorStatus) {
        Toast.makeText(context,
                context.getString(R.string.ExpertAssignError), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onExpertAssignSuccess(ResponseBody responseBody) {
        // Flipping the local flag makes the next more-menu offer the opposite expert action.
        topic.setAskExpert(!topic.isAskExpert());
        Toast.makeText(context, context.getString(R.string.ExpertAssignSuccess), Toast.LENGTH_SHORT).show();
    }

    private void trackAction(String action) {
        HashMap actionParameters = new HashMap<>();
        actionParameters.put("Action type", action);
        // Each analytics event carries the action name and the topic id under fixed keys.
        actionParameters.put("Post Id", topic.getTopicId());

        try {
            // If the context cannot be used as an Activity, the event is sent with the activity
            // found through getActivityFromContext.
            AnalyticsEvents.sendEventWithParams((Activity) getContext(), "Post Actions ", actionParameters);
        } catch (Exception e) {
            AnalyticsEvents.sendEventWithParams(CycleAppUtils.getActivityFromContext(getContext()), "Post Actions ", actionParameters);
        }
    }

    private void removeVote(String topicId) {
        // Clears this topic's vote on the server; the local state was already reset by the caller.
        voteRemover.bind(getContext(), topicId);
        voteRemover.execute();
    }

    private void saveVote(String voteState) {
        // voteState is "1" for an upvote or "0" for a downvote, matching the values stored in
        // hasVoted.
        voteHelper.bind(getContext(), topic.getTopicId() + "", voteState);
        voteHelper.execute();
    }

    private void showShareDialog() {
        // An empty map is passed to setShareData, so the dialog gets its text only from
        // getShareIntent.
        HashMap map = new HashMap<>();

        ShareDialog shareDialog = new ShareDialog();
        FragmentTransaction ft = CycleAppUtils.getFragmentActivity(getContext()).getSupportFragmentManager().beginTransaction();
        ft.add(shareDialog, "dialog");
        // The dialog is added with a back-stack entry, so Back removes it.
        ft.addToBackStack(null);
        Bundle bundle = new Bundle();
        bundle.putString("ShareTitle", getContext().getString(R.string.ShareTopicText));
        bundle.putString("Share", "MayaForums");
        shareDialog.setArguments(bundle);
        // Share data is set before commit, so it is in place when the transaction runs.
        shareDialog.setShareData(map, getShareIntent());
        ft.commit();
    }

    private void applyDetailLayout() {
        // List-mode look first: full-size params with side and top margins, a rounded white
        // background, the share row visible and a centre-cropped image.
        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins((int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20),
                (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), 0);
        binding.contentLayout.setLayoutParams(params);
        binding.contentLayout.setBackgroundResource(R.drawable.oval_shape_white);
        binding.shareView.setVisibility(View.VISIBLE);
        binding.imageTopic.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Detail mode overrides the list look: no margins or background, no comment preview or
        // share row, and the title and content shown at full length.
        if (isDetailMode) {
            params.setMargins(0, 0, 0, 0);
            binding.contentLayout.setLayoutParams(params);
            binding.contentLayout.setBackgroundResource(0);
            binding.commentLayout.setVisibility(View.GONE);
            binding.textviewTopicContent.setMaxLines(Integer.MAX_VALUE);
            binding.textviewTopicContent.setEllipsize(null);
            binding.textviewTopicTitle.setMaxLines(Integer.MAX_VALUE);
            binding.textviewTopicTitle.setEllipsize(null);
            // The layout params are changed in place without another setLayoutParams call, so the
            // new height takes effect on the next layout pass.
            binding.imageTopic.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.shareView.setVisibility(View.GONE);
        } else {
            // In list mode this only shows the comment row; it never hides one that updateUserInfo
            // has shown.
            if (topic.getLatestComment() != null) {
                binding.commentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateFollowButton() {
        if (topic.isFollowing()) {
            binding.buttonFollow.setText(getResources().getString(R.string.UnFollowText));
        } else {
            binding.buttonFollow.setText(String.format("%s", getResources().getString(R.string.FollowText)));
        }
    }

    private void updateUserInfo() {
        // With a latest comment, the row shows that comment's author, time and text in grey.
        if (topic.getLatestComment() != null) {
            binding.forumCommentUserProfileImage.loadUserImage(topic.getLatestComment().getCreatedBy());
            binding.profileParentLayout.setBackgroundResource(R.drawable.square_shape_pink);
            binding.commentLayout.setVisibility(View.VISIBLE);

            ForumUser latestCommentedUser = topic.getLatestComment().getCreatedBy();
            binding.commentedByProfileName.setText(latestCommentedUser.getAlias());
            binding.commentedByTime.setText(ForumUi.helpers.formatRelativeDate(getContext(), topic.getLatestComment().getCreatedAt()));
            binding.textComment.setText(topic.getLatestComment().getContent());
            binding.textComment.setTextColor(ContextCompat.getColor(getContext(), R.color.highlighted_grey_color));
        } else {
            binding.profileParentLayout.setBackgroundResource(R.drawable.square_shape_pink);
            binding.commentLayout.setVisibility(View.GONE);

            // With no comment, the active account is read from preferences (key "ActiveAccount",
            // default "") and its local forum profile is looked up.
            DatabaseFacade databaseHelper = new DatabaseFacade();
            ForumUserProfile forumUserProfile = databaseHelper.getForumUserProfile(getContext(), PreferenceUtils.getString(getContext(), "ActiveAccount", ""));

            // If that profile has an alias, the row becomes a greyed comment prompt under the
            // user's own name and picture; otherwise the row stays hidden.
            if (forumUserProfile != null && !TextUtils.isEmpty(forumUserProfile.getProfile().getAlias())) {
                binding.commentLayout.setVisibility(View.VISIBLE);
                binding.forumCommentUserProfileImage.loadUserImage(forumUserProfile.getProfile());
                binding.commentedByProfileName.setText(forumUserProfile.getProfile().getAlias());
                binding.commentedByTime.setText("");
                binding.textComment.setText(getContext().getString(R.string.CommentHint));
                binding.textComment.setTextColor(ContextCompat.getColor(getContext(), R.color.disable_grey_color));
            }
        }
    }

    private void showMoreMenu() {
        ArrayList<DraftMenuItem> menuItemList = new ArrayList<>();

        String bookmarkLabel = getContext().getString(R.string.BookmarkText);
        int originalBookmarkIcon = R.drawable.icn_bookmark;

        // The bookmark entry's label and icon reflect the current state, so the menu shows
        // "bookmarked" once set.
        if (topic.isBookmarked()) {
            originalBookmarkIcon = R.drawable.icn_bookmarked;
            bookmarkLabel = getContext().getString(R.string.BookmarkedText);
        }

        // The creator gets edit, delete, bookmark and copy-link entries; anyone else gets
        // bookmark, report and copy-link. Each entry carries its own fixed int id.
        if (topic != null && topic.getCreatedBy() != null && CycleAppUtils.isActiveForumUser(getContext(), topic.getCreatedBy().getUserId())) {
            menuItemList.add(new DraftMenuItem(getContext().getString(R.string.EditText), R.drawable.icn_editpost, 3));
            menuItemList.add(new DraftMenuItem(getContext().getString(R.string.DeleteText), R.drawable.icn_deletepost, 2));
            menuItemList.add(new DraftMenuItem(bookmarkLabel, originalBookmarkIcon, 0));
            menuItemList.add(new DraftMenuItem(getContext().getString(R.string.CopyPostLinkText), R.drawable.icn_copylink, 5));
        } else {
            menuItemList.add(new DraftMenuItem(bookmarkLabel, originalBookmarkIcon, 0));
            menuItemList.add(new DraftMenuItem(getContext().getString(R.string.ReportAbuseText), R.drawable.icn_report, 1));
            menuItemList.add(new DraftMenuItem(getContext().getString(R.string.CopyPostLinkText), R.drawable.icn_copylink, 5));
        }

        // Moderators get one extra entry, unassign when the topic is already marked for an expert
        // and assign otherwise.
        if (isModerator) {
            if (topic.isAskExpert()) {
                menuItemList.add(new DraftMenuItem(getContext().getString(R.string.ExpertUnassign), R.drawable.icn_unassign, 7));
            } else {
                menuItemList.add(new DraftMenuItem(getContext().getString(R.string.ExpertAssign), R.drawable.icn_assign, 6));
            }
        }

        ForumPopupWindow popupWindow = new ForumPopupWindow(getContext());
        int[] positions = new int[2]; // pop up display location
        // The popup is placed from the more button's on-screen position and shown at a vertical
        // offset of 80.
        binding.imageMore.getLocationOnScreen(positions);
        // This view is the popup's listener, so menu choices come back through the
        // DraftActionListener methods below.
        popupWindow.setItems(menuItemList, positions, this);
        popupWindow.showAtOffset(0, 80);
    }

    @Override
    public void onClick(View v) {
        // Every click is dropped when offline, before the view id is checked.
        if (!CycleAppUtils.isNetworkAvailable(getContext())) {
            CycleAppUtils.showNoInternetToast(getContext());
            return;
        }

        int id = v.getId();

        if (id == R.id.textlike) {
            // The activity result code 112 is set before the profile check, so it is set even when
            // the vote is not cast.
            NavigationIntents.setActivityResult(getContext(), 112);
            if (CycleAppUtils.openForumProfileIfMissing(getContext(), "Like")) {
                return;
            }
            trackAction("Like");
            toggleUpvote();
        } else if (id == R.id.textDislike) {
            NavigationIntents.setActivityResult(getContext(), 112);

            if (CycleAppUtils.openForumProfileIfMissing(getContext(), "Dislike")) {
                return;
            }

            trackAction("Dislike");
            toggleDownvote();
        } else if (id == R.id.image_topic) {
            // In detail mode the image opens the zoom screen; in list mode it opens the topic
            // detail.
            if (isDetailMode) {
                openImageZoom();
            } else {
                openTopicDetail(false);
            }
        } else if (id == R.id.textview_profile_name
                || id == R.id.forum_topic_user_profile_image_common_view
                || id == R.id.user_profession
                || id == R.id.post_time) {
                // The author's name, picture, profession and post time all open the author's forum
                // profile.
                if (topic != null && topic.getCreatedBy() != null) {
                    analyticsHelper.setFirst(3);
                    NavigationIntents.openForumUserProfile(getContext(), topic.getCreatedBy().getUserId(), topic.getCreatedBy().getAlias(), false, false, 0);
                }
        } else if (id == R.id.forum_comment_user_profile_image_common_view) {
                if (topic != null && topic.getLatestComment() != null) {
                    analyticsHelper.setFirst(3);
                    // The comment avatar opens the latest commenter's profile.
                    NavigationIntents.openForumUserProfile(getContext(), topic.getLatestComment().getCreatedBy().getUserId(), topic.getLatestComment().getCreatedBy().getAlias(), false, false, 0);
                }
        } else if (id == R.id.button_follow) {
            // Follow sets result code 112 before toggling; the profile check happens inside
            // toggleFollow.
            NavigationIntents.setActivityResult(getContext(), 112);
            toggleFollow();
        } else if (id == R.id.comments_count) {
            if (topic != null) {
                openCommentScreen(topic.getTopicId()+ "");
            }
        } else if (id == R.id.comment_layout) {
            // Tapping the comment preview opens the detail and asks it to scroll to the last
            // position.
            openTopicDetail(true);
        } else if (id == R.id.image_share) {
            if (CycleAppUtils.openForumProfileIfMissing(getContext(), "Share")) {
                return;
            }
            trackAction("Share");
            showShareDialog();
        } else if (id == R.id.image_more) {
            showMoreMenu();
        } else if (id == R.id.unfurl_preview) {
            // Opens only when fetchLinkPreview stored an unfurl URL on the topic.
            if (!TextUtils.isEmpty(topic.getUnfurlLinkUrl())) {
                openWebLink(topic.getUnfurlLinkUrl());
            }
        } else if (id == R.id.parent_layout) {
            openTopicDetail(false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs when the view is inflated from XML, so listeners are wired only for views
        // created that way.
        bindClickListeners();
    }

    @Override
    public boolean onLongClick(View view) {
        // Copying works only in detail mode; in list mode a long press does nothing here.
        if (isDetailMode) {
            int i = view.getId();
            if (i == R.id.textview_topic_title) {
                CycleAppUtils.copyToClipboard(getContext(), binding.textviewTopicTitle.getText().toString().trim());
            } else if (i == R.id.textview_topic_content) {
                CycleAppUtils.copyToClipboard(getContext(), binding.textviewTopicContent.getText().toString().trim());
            }
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void onFirstStage() {
        if (topic != null) {
            // The delete request is sent, the listener removes the row by position, and the
            // success toast is shown right after execute, not from any result.
            deleteHelper.bind(getContext(), topic.getTopicId() + "", "CALL_FROM_TOPIC");
            deleteHelper.execute();
            if (topicListener != null) {
                topicListener.onTopicDeleted(topicPosition);
            }

            Toast.makeText(getContext(), getContext().getString(R.string.DeleteTopicSuccess), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSecondStage() {
        // NOP
    }

    @Override
    public void onDraftSaved() {
        // NOP
    }

    @Override
    public void onDeleteRequested() {
        if (CycleAppUtils.openForumProfileIfMissing(getContext(), "Forum Action Bar")) {
            return;
        }

        trackAction("Delete");
        ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DialogTitleKey", getContext().getString(R.string.DeletePostTitle));
        bundle.putString("DialogDescKey", getContext().getString(R.string.DeletePostDesc));
        bundle.putBoolean("IsHideDialogCancelButton", false);
        confirmationDialogFragment.setArguments(bundle);

        // The dialog is shown and then given this view as its listener; onFirstStage above is
        // where the delete is sent.
        confirmationDialogFragment.show(CycleAppUtils.getFragmentActivity(getContext()).getSupportFragmentManager(), "dialog");
        confirmationDialogFragment.setListener(this);
    }

    @Override
    public void onCopyLinkRequested() {
        // Nothing is copied when the topic has no deep link.
        if (!TextUtils.isEmpty(topic.getDeepLink())) {
            CycleAppUtils.copyToClipboard(getContext(), topic.getDeepLink());
        }
    }

    @Override
    public void onEditRequested() {
        trackAction("Edit");
        analyticsHelper.setFirst(3);
        Bundle bundle = new Bundle();
        Intent postTopicIntent = new Intent(getContext(), ForumCreateTopicActivity.class);
        bundle.putSerializable("ForumTopicIntentValue", topic);
        // The topic goes to the create screen as a serializable extra with method value 7, started
        // for a result with request code 108.
        bundle.putInt("TopicHttpMethod", 7);
        postTopicIntent.putExtras(bundle);
        NavigationIntents.startIntentForResult(getContext(), 108, postTopicIntent, true);
    }

    @Override
    public void onReportAbuse() {
        if (CycleAppUtils.openForumProfileIfMissing(getContext(), "Forum Action Bar")) {
            return;
        }

        trackAction("ReportAbuse");
        if (topic != null) {
            // A topic already flagged shows the under-review toast instead of opening the report
            // dialog again.
            if (topic.isReportAbuse()) {
                Toast.makeText(getContext(), getResources().getString(R.string.AbuseReviewText), Toast.LENGTH_SHORT).show();
            } else {
                ReportAbuseDialogFragment dialogFragment = new ReportAbuseDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", topic.getTopicId() + "");
                bundle.putString("CALL_FROM", "CALL_FROM_TOPIC");
                dialogFragment.setArguments(bundle);
                dialogFragment.show(CycleAppUtils.getFragmentActivity(getContext()).getSupportFragmentManager(), "dialog");
            }
        }
    }

    @Override
    public void onBookmarkClicked() {
        if (CycleAppUtils.openForumProfileIfMissing(getContext(), "Forum Action Bar")) {
            return;
        }

        trackAction("Bookmark");
        if (topic != null) {
            int bookmarkType;

            // The local flag flips first; the presenter gets 3 when removing a bookmark and 1 when
            // adding one, and result code 115 is set afterwards.
            if (topic.isBookmarked()) {
                topic.setBookmarked(false);
                bookmarkType = 3;

            } else {
                topic.setBookmarked(true);
                bookmarkType = 1;
            }

            bookmarkHelper.init(getContext(), topic.getTopicId() + "", bookmarkType);
            bookmarkHelper.execute();
            NavigationIntents.setActivityResult(getContext(), 115);
        }
    }

    /**
     * Sets the topic data.
     *
     * @param topic the topic
     * @param isDetailMode the is detail mode
     * @param showCommentedInfo the show commented info
     */
    public void setTopicData(ForumTopic topic, boolean isDetailMode, boolean showCommentedInfo, AdActionListener listener, int adapterPosition, boolean isModerator) {
        // All fields are set before populateTopic, since rendering reads isDetailMode and
        // showCommentedInfo and later clicks read the listener, position and moderator flag.
        this.topic = topic;
        this.isDetailMode = isDetailMode;
        this.showCommentedInfo = showCommentedInfo;
        this.topicListener = listener;
        this.topicPosition = adapterPosition;
        this.isModerator = isModerator;
        populateTopic();
    }

    /**
     * Builds a link preview: doInBackground fetches and parses the page on a worker thread, and
     * onPostExecute fills the unfurl views on the UI thread.
     */
    private class UnfurlWebUrlTask extends AsyncTask<String, Void, Void> {
        /**
         * Results are handed from doInBackground to onPostExecute through these two fields.
         */
        private UserInteractionData userInteractionData;
        private String actualUrl;

        @Override
        protected void onPreExecute() {
            // Kept hidden until the fetch completes.
            binding.unfurlPreview.unfurlLayout.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(String... imageLink) {

            StringUtils stringUtils = new StringUtils();
            userInteractionData = new UserInteractionData();
            // Only the first URL found in the argument is used; if none is found the stored URL is
            // empty and no fetch is made.
            List<String> listImage = UrlUtils.extractUrls(imageLink[0]);

            actualUrl = imageLink[0];

            if (listImage.size() > 0) {
                userInteractionData.setProfilePopupDate(stringUtils.formatUrl(StringUtils.normalizeText(listImage.get(0))));
            } else {
                userInteractionData.setProfilePopupDate("");
            }
            // An empty URL skips the fetch entirely and goes straight to the domain and
            // description steps below.
            if (!userInteractionData.getProfilePopupDate().equals("")) {
                // A URL that isImageUrl accepts, and that does not contain the fixed excluded
                // substring, is used directly as the preview image with an empty title and
                // description.
                if ((stringUtils.isImageUrl(userInteractionData.getProfilePopupDate())) && !userInteractionData.getProfilePopupDate().contains("dropbox")) {
                    userInteractionData.setShowEndFlowDialog(true);
                    userInteractionData.getRecordList().add(userInteractionData.getProfilePopupDate());
                    userInteractionData.setUserModeAdded("");
                    userInteractionData.setProfileUserModeAdded("");

                } else {
                    try {
                        // Jsoup downloads and parses the page; any failure here is caught below
                        // and leaves the preview data partly filled.
                        Document jsoupDoc = Jsoup.connect(userInteractionData.getProfilePopupDate())
                                .userAgent("Mozilla")
                                .get();
                        userInteractionData.setProfilePopupCount(StringUtils.normalizeText(jsoupDoc.toString()));
                        HashMap<String, String> map = stringUtils.getMetaTags(userInteractionData.getProfilePopupCount());
                        userInteractionData.setExtraValues(map);
                        // Title and description come first from the meta tags returned by
                        // getMetaTags.
                        userInteractionData.setUserModeAdded(map.get("title"));
                        userInteractionData.setProfileUserModeAdded(map.get("description"));

                        if (userInteractionData.getUserModeAdded().equals("")) {
                            // If no title meta tag was found, group 2 of the <title> regex is
                            // used, cleaned by cleanTitle.
                            String getTitle = RegexUtils.findGroup(userInteractionData.getProfilePopupCount(), "<title(.*?)>(.*?)</title>", 2);
                            if (!getTitle.equals(""))
                                userInteractionData.setUserModeAdded(stringUtils.cleanTitle(getTitle));
                        }
                        if (userInteractionData.getProfileUserModeAdded().equals("")) {
                            userInteractionData.setProfileUserModeAdded(stringUtils.extractDescription(userInteractionData.getProfilePopupCount()));
                        }
                        // Script blocks matched by the regex are removed from the description.
                        userInteractionData.setProfileUserModeAdded(userInteractionData.getProfileUserModeAdded().replaceAll("<script(.*?)>(.*?)</script>", ""));

                        // A non-empty "image" meta tag is used as the preview image; otherwise the
                        // list is replaced by the first image extracted from the page.
                        if (map.get("image") != null && !map.get("image").equals("")) {
                            userInteractionData.getRecordList().add(map.get("image"));
                        } else {
                            userInteractionData.setRecordList(stringUtils.extractImages(jsoupDoc, 1));
                        }

                        userInteractionData.setShowEndFlowDialog(true);

                    } catch (Exception e) {
                        // On any fetch or parse exception the flag is set to false, and the
                        // remaining fields keep whatever was set before the failure.
                        userInteractionData.setShowEndFlowDialog(false);
                    }
                }
            }
            // Only the text before the first "&" is stored, so "a&b" gives "a" and a URL with no
            // "&" is kept whole.
            String[] shortDate = userInteractionData.getProfilePopupDate().split("&");
            userInteractionData.setProfileAgeAdded(shortDate[0]);
            // The domain taken from the URL becomes the short line shown under the preview.
            userInteractionData.setEndFlowDialogDate(stringUtils.getDomain(userInteractionData.getProfilePopupDate()));

            // The description is trimmed by trimDescription last, after every source above has had
            // its chance to set it.
            userInteractionData.setProfileUserModeAdded(stringUtils.trimDescription(userInteractionData.getProfileUserModeAdded()));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (userInteractionData == null) {
                    return;
                }

                boolean canBindPreview = false;

                // The preview is bound only when the URL is as long as the whole title or the
                // whole content. A title match also hides the content view again.
                if (actualUrl != null && actualUrl.length() == topic.getPlainTitle().length()) {
                    canBindPreview = true;
                    binding.textviewTopicContent.setVisibility(View.GONE);
                } else if (actualUrl != null && actualUrl.length() == topic.getPlainContent().length()) {
                    canBindPreview = true;
                }

                // Each field is filled only when non-empty, so an empty value leaves that view as
                // the layout had it.
                if (canBindPreview) {
                    binding.unfurlPreview.unfurlLayout.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(userInteractionData.getUserModeAdded())) {
                        binding.unfurlPreview.unfurlTitle.setText(userInteractionData.getUserModeAdded());
                    }

                    if (!TextUtils.isEmpty(userInteractionData.getProfileUserModeAdded())) {
                        binding.unfurlPreview.unfurlDescription.setText(userInteractionData.getProfileUserModeAdded());
                    }

                    if (!TextUtils.isEmpty(userInteractionData.getEndFlowDialogDate())) {
                        binding.unfurlPreview.unfurlUrl.setText(userInteractionData.getEndFlowDialogDate());
                    }

                    // Only the first collected image is loaded.
                    if (userInteractionData.getRecordList().size() > 0) {
                        MayaImageLoader.loadDefaultImage((String) userInteractionData.getRecordList().get(0), binding.unfurlPreview.unfurlImage);
                    }
                }
            } catch (Exception e) {
                // Errors while binding are logged with the task name and not rethrown.
                AppLogger.logInfo("UnfurlWebUrlTask", e.getMessage());
            }
        }
    }
}
