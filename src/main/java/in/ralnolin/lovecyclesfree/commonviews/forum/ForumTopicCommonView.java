/*
 * Renders one forum topic as a card and handles every action a user can take on it: voting,
 * following, bookmarking, editing, deleting, reporting, sharing, and opening the detail, profile,
 * tag, comment and zoom screens. The constructor inflates the layout into the view,
 * onFinishInflate then looks up the child views and wires their listeners, and bind stores the
 * topic and mode flags and calls populate, which runs the update helpers and ends with
 * applyLayout. The bound topic, voteCount and the mode flags are shared by all handlers. Requests,
 * popup menus, dialogs and touch listeners get this view as their callback, and several of those
 * callbacks have empty bodies.
 */
package in.ralnolin.lovecyclesfree.commonviews.forum;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.forum.ForumCreateTopicActivity;
import in.ralnolin.lovecyclesfree.activity.forum.ForumPostCommentActivity;
import in.ralnolin.lovecyclesfree.activity.forum.ForumTagDetailActivity;
import in.ralnolin.lovecyclesfree.activity.forum.ForumTopicDetailViewActivity;
import in.ralnolin.lovecyclesfree.activity.forum.ForumZoomImageActivity;
import in.ralnolin.lovecyclesfree.commonviews.ForumPopupMenu;
import in.ralnolin.lovecyclesfree.commonviews.HorizontalFlowLayout;
import in.ralnolin.lovecyclesfree.fragment.ErrorDialogFragment;
import in.ralnolin.lovecyclesfree.fragment.ShareDialogFragment;
import in.ralnolin.lovecyclesfree.fragment.forum.ForumActionDialog;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.navigation.LinkOpener;
import in.ralnolin.lovecyclesfree.general.AppSettings;
import in.ralnolin.lovecyclesfree.interfaces.common.ProfileResultListener;
import in.ralnolin.lovecyclesfree.interfaces.forum.BookmarkView;
import in.ralnolin.lovecyclesfree.interfaces.forum.ExpertAssignCallback;
import in.ralnolin.lovecyclesfree.interfaces.forum.TopicActionCallback;
import in.ralnolin.lovecyclesfree.interfaces.forum.TopicDeleteCallback;
import in.ralnolin.lovecyclesfree.interfaces.forum.TopicFollowCallback;
import in.ralnolin.lovecyclesfree.interfaces.forum.TopicVoteCallback;
import in.ralnolin.lovecyclesfree.interfaces.conversation.ConversationHistoryCallback;
import in.ralnolin.lovecyclesfree.network.forum.BookmarkRequest;
import in.ralnolin.lovecyclesfree.network.forum.ClearVoteRequest;
import in.ralnolin.lovecyclesfree.network.forum.DeleteTopicRequest;
import in.ralnolin.lovecyclesfree.network.forum.ExpertAssignRequest;
import in.ralnolin.lovecyclesfree.network.forum.FollowRequest;
import in.ralnolin.lovecyclesfree.network.forum.SetVoteRequest;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumMenuItem;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.Analytics;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.ImageLoader;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.PreviewData;
import in.ralnolin.lovecyclesfree.util.PreviewParser;
import in.ralnolin.lovecyclesfree.util.RegexHelper;
import in.ralnolin.lovecyclesfree.util.TopicTouchListener;
import in.ralnolin.lovecyclesfree.util.UrlExtractor;
import in.ralnolin.lovecyclesfree.util.format.DateFormatter;
import in.ralnolin.lovecyclesfree.util.format.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Implements the request, menu, dialog and touch callback interfaces itself, so each collaborator
 * can be handed this. Any method from these interfaces that has an empty body here ignores its
 * event.
 */
public class ForumTopicCommonView extends RelativeLayout implements View.OnClickListener, TopicVoteCallback, TopicFollowCallback, ConversationHistoryCallback, ProfileResultListener, TopicActionCallback, TopicDeleteCallback, TopicTouchListener.Listener, ExpertAssignCallback, View.OnLongClickListener
{
    private RelativeLayout parentLayout;
    private RelativeLayout commentLayout;
    private LinearLayout titleLayout;
    private LinearLayout shareView;
    private TextView titleText;
    private TextView userHeaderText;
    private RelativeLayout profileLayout;
    private TextView featuredText;
    private TextView contentText;
    private TextView likeView;
    private TextView dislikeView;
    private TextView profileNameText;
    private TextView professionText;
    private TextView postTimeText;
    private TextView commentedByName;
    private TextView commentedByTime;
    private TextView commentText;
    private TextView commentsCountText;
    private Button followButton;
    private ImageView topicImage;
    private ImageView moreImage;
    private ForumUserProfileImageCommonView topicUserImage;
    private ForumUserProfileImageCommonView commentUserImage;
    private LinearLayout unfurlPreview;
    private TextView unfurlTitle;
    private TextView unfurlDescription;
    private ImageView unfurlImage;
    private TextView unfurlUrl;
    /**
     * Net score shown beside the like icon. updateVotes sets it to up votes minus down votes,
     * floored at 0, and likeTopic and dislikeTopic then change it locally without reading the
     * server again.
     */
    private int voteCount = 0;
    /**
     * Context given to the constructor. The expert-assign toasts and the in-app link opener use
     * this field, while the rest of the class calls getContext().
     */
    private Context context;
    private ForumTopic topic;
    /**
     * Read once during inflation from AppSettings and passed to ImageLoader.load along with the
     * topic's first image.
     */
    private String avatarUrl;
    /**
     * When true, the card shows the whole topic without its frame, comment row or share row. Image
     * taps open the zoom screen, long presses copy text, and openDetail does nothing.
     */
    private boolean isShareMode;
    private boolean isModerator;
    /**
     * When true, updateHeader swaps the author profile row for a dated header line.
     */
    private boolean isCommentMode;
    /**
     * Because inflate is called with attachToRoot true, this holds the root passed in, which is
     * this view itself.
     */
    private View rootView;

    /**
     * Told the list position through onTopicDeleted once the user confirms a delete. It may be
     * null.
     */
    private BookmarkView listener;
    private int position;
    private DateFormatter timeFormatter;
    private LinearLayout voteLayout;
    private HorizontalFlowLayout tagsLayout;

    /**
     * Takes an AttributeSet, so the card is built by XML inflation. The child views only get
     * looked up in onFinishInflate, after this constructor returns.
     */
    public ForumTopicCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateView(context);
    }

    /**
     * Adds a ShareDialogFragment through a fragment transaction on the back stack. The dialog gets
     * a title, the "Share" source string, an empty metadata map and the intent built by
     * getShareIntent.
     */
    private void shareTopic() {
        HashMap<String, Object> metaData = new HashMap<>();
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        // The cast means the view's context must be an Activity. Any other context throws
        // ClassCastException here.
        FragmentManager fragmentManager = ((Activity) getContext()).getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(shareDialogFragment,"dialog");
        fragmentTransaction.addToBackStack(null);
        Bundle bundle = new Bundle();
        bundle.putString("ShareTitle", getContext().getString(R.string.ShareTopicText));
        bundle.putString("Share", "MayaForums");
        shareDialogFragment.setArguments(bundle);
        shareDialogFragment.setShareData(metaData, getShareIntent());
        // Committing with state loss allowed keeps the commit from throwing when the activity has
        // already saved its state. In that case the dialog may be missing after a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Sets up the normal framed card first, and share mode then overrides parts of it. populate
     * calls this last, so its visibility choices win over the earlier helpers. In normal mode it
     * only ever shows the comment row and never hides it, so the "comment here" prompt from
     * updateUserViews survives.
     */
    private void applyLayout() {
        RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Left, top and right get the same dimension, and bottom is 0.
        parentLayoutParams.setMargins((int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), (int) getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), 0);
        parentLayout.setLayoutParams(parentLayoutParams);
        parentLayout.setBackgroundResource(R.drawable.oval_shape_white);
        shareView.setVisibility(View.VISIBLE);
        topicImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (isShareMode) {
            // Changes the same params object and assigns it again so the zero margins take effect.
            parentLayoutParams.setMargins(0, 0, 0, 0);
            parentLayout.setLayoutParams(parentLayoutParams);
            parentLayout.setBackgroundResource(0);
            // Hides the comment row even when updateUserViews has just made it visible.
            commentLayout.setVisibility(View.GONE);
            // Removing the line limit and the ellipsis lets the full content and title show in
            // share mode.
            contentText.setMaxLines(Integer.MAX_VALUE);
            contentText.setEllipsize(null);
            titleText.setMaxLines(Integer.MAX_VALUE);
            titleText.setEllipsize(null);
            // Changes the existing params so the image takes its natural height instead of the
            // height set in the layout.
            topicImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            shareView.setVisibility(View.GONE);
        } else {
            if (topic.getComment() != null) {
                commentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    //Updating view according to conditions
    private void updateFollowButton() {
        if (topic.isFollowed()) {
            followButton.setText(getResources().getString(R.string.unFollowText));
        } else {
            // The "%s" format gives back the string unchanged.
            followButton.setText(String.format("%s", getResources().getString(R.string.FollowText)));
        }
    }

    /**
     * Shows one of two things in the comment row: the topic's latest comment, or a "comment here"
     * prompt built from the profile of the active account. If neither applies, the row stays
     * hidden.
     */
    private void updateUserViews() {
        if (topic.getComment() != null) {
            commentUserImage.loadUserImage(topic.getComment().getUser());
            // Both branches set the same vote background.
            voteLayout.setBackgroundResource(R.drawable.square_shape_pink);
            commentLayout.setVisibility(View.VISIBLE);
            ForumUser forumUser = topic.getComment().getUser();
            commentedByName.setText(forumUser.getName());
            DateFormatter dateFormatter = new DateFormatter(getContext());
            commentedByTime.setText(dateFormatter.format(topic.getComment().getTime()));
            commentText.setText(topic.getComment().getText());
            commentText.setTextColor(ContextCompat.getColor(getContext(), R.color.highlighted_grey_color));
        } else {
            voteLayout.setBackgroundResource(R.drawable.square_shape_pink);
            commentLayout.setVisibility(View.GONE);
            DatabaseHelper databaseHelper = new DatabaseHelper();
            // The "ActiveAccount" preference is the key for the profile lookup, and it falls back
            // to an empty id when unset.
            String userId = PreferenceHelper.getString(getContext(), "ActiveAccount", "");
            ForumUserProfile forumUser = databaseHelper.getProfile(getContext(), userId);
            // The prompt needs a stored profile whose user has a non-empty name. Otherwise the row
            // stays GONE, and applyLayout keeps it hidden because the topic has no comment.
            if (forumUser != null && !TextUtils.isEmpty(forumUser.getUser().getName())) {
                commentLayout.setVisibility(View.VISIBLE);
                commentUserImage.loadUserImage(forumUser.getUser());
                commentedByName.setText(forumUser.getUser().getName());
                // Clears any time that an earlier bind of this view wrote into the comment row.
                commentedByTime.setText("");
                commentText.setText(getContext().getString(R.string.CommentHereText));
                // The disabled grey colour marks the text as a prompt rather than a real comment.
                commentText.setTextColor(ContextCompat.getColor(getContext(), R.color.disable_grey_color));
            }
        }
    }

    /**
     * Builds the popup items and shows them next to the more icon. Each ForumMenuItem carries a
     * label, an icon and an integer code. The topic's author gets Edit, Delete, Bookmark and Copy
     * link, and everyone else gets Bookmark, Report and Copy link. Moderators also get either
     * Unassign or Assign, depending on the expert flag. The menu reports choices back through
     * TopicActionCallback on this view.
     */
    private void showMoreMenu() {
        ArrayList<Object> menuList = new ArrayList<>();
        String bookmarkLabel = getContext().getString(R.string.BookmarkText);
        int bookmarkIcon;

        // Reads the topic before the null check below, so the menu expects a topic to be bound
        // already.
        if (topic.isBookmarked()) {
            bookmarkLabel = getContext().getString(R.string.BookmarkedText);
            bookmarkIcon = R.drawable.icn_bookmarked;
        } else {
            bookmarkIcon = R.drawable.icn_bookmark;
        }
        if (topic != null && topic.getAuthor() != null && AppUtils.isCurrentUser(getContext(), topic.getAuthor().getId())) {
            menuList.add(new ForumMenuItem(getContext().getString(R.string.EditText), R.drawable.icn_editpost, 3));
            menuList.add(new ForumMenuItem(getContext().getString(R.string.DeleteText), R.drawable.icn_deletepost, 2));
            menuList.add(new ForumMenuItem(bookmarkLabel, bookmarkIcon, 0));
            menuList.add(new ForumMenuItem(getContext().getString(R.string.CopyPostLinkText), R.drawable.icn_copylink, 5));
        } else {
            menuList.add(new ForumMenuItem(bookmarkLabel, bookmarkIcon, 0));
            menuList.add(new ForumMenuItem(getContext().getString(R.string.ReportPostText), R.drawable.icn_report, 1));
            menuList.add(new ForumMenuItem(getContext().getString(R.string.CopyPostLinkText), R.drawable.icn_copylink, 5));
        }
        if (isModerator) {
            if (topic.isExpert()) {
                menuList.add(new ForumMenuItem(getContext().getString(R.string.ExpertUnassign), R.drawable.icn_unassign, 7));
            } else {
                menuList.add(new ForumMenuItem(getContext().getString(R.string.ExpertAssign), R.drawable.icn_assign, 6));
            }
        }
        ForumPopupMenu forumPopupMenu = new ForumPopupMenu(getContext());
        int[] location = new int[2];
        // The more icon's position on screen is passed to the menu so it opens next to the icon.
        moreImage.getLocationOnScreen(location);
        forumPopupMenu.show(menuList, location, this);
        forumPopupMenu.showAt(0, 80);
    }

    /**
     * Tags are shown in order as "#name", with " | " after every tag except the last. For example,
     * tags a, b and c give "#a | ", "#b | " and "#c". Old tag views are always removed first.
     * All tag views share one LayoutParams object.
     */
    private void populateTags() {
        List<ForumTag> tagList = topic.getTags();
        tagsLayout.removeAllViews();
        if (tagList != null && tagList.size() > 0) {
            int tagCount = 1;
            // A single params object is shared by every tag view, with a start margin and a bottom
            // margin only.
            HorizontalFlowLayout.LayoutParams layoutParams = new HorizontalFlowLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(
                    AppUtils.getDimensionPx(getContext(), R.dimen.dp_size_phone_5_tablet_10),
                    0,
                    0,
                    AppUtils.getDimensionPx(getContext(), R.dimen.dp_size_phone_5_tablet_10)
            );
            for (final ForumTag tag : tagList) {
                StringBuilder displayTagName = new StringBuilder();
                displayTagName.append("#");
                displayTagName.append(tag.getName());
                if(tagCount < tagList.size()) {
                    displayTagName.append(" | ");
                }
                tagCount++;
                final TextView tagView = new TextView(getContext());
                tagView.setLayoutParams(layoutParams);
                tagView.setText(displayTagName.toString());
                tagView.setTextSize(14);
                // Stores the tag id on the view so the click handler can read it back.
                tagView.setTag(tag.getId());
                tagView.setTextColor(ContextCompat.getColor(getContext(), R.color.pink_color_highlight));
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tag clicks do not go through onClick, so they make their own network
                        // check.
                        if (!AppUtils.isNetworkAvailable(getContext())) {
                            AppUtils.showNetworkError(getContext());
                            return;
                        }
                        String tagId = (String) tagView.getTag();
                        openTag(tagId);
                    }
                });
                tagsLayout.addView(tagView);
            }
        }
    }

    /**
     * Sets the title in both branches and shows the featured label only for featured topics.
     * Content is hidden when empty. populate calls updatePreview after this, and that can change
     * the content visibility again.
     */
    private void updateTitleAndFeatured() {
        if (topic.isFeatured()) {
            featuredText.setVisibility(View.VISIBLE);
            featuredText.setText(getContext().getString(R.string.FeaturedText));
            titleText.setText(topic.getFormattedTitle());
        } else {
            featuredText.setVisibility(View.GONE);
            titleText.setText(topic.getFormattedTitle());
        }
        if (!TextUtils.isEmpty(topic.getContent())) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(topic.getFormattedContent());
        } else {
            contentText.setVisibility(View.GONE);
        }
    }

    /**
     * Example: 7 up and 5 down gives 2, while 5 up and 7 down gives 0, because negatives are
     * floored. The score and the reply count are both formatted through TimeFormatter.format.
     */
    private void updateVotes() {
        //Vote Count
        if ((topic.getUpVotes() - topic.getDownVotes() > 0)) {
            voteCount = topic.getUpVotes() - topic.getDownVotes();
        } else {
            voteCount = 0;
        }
        likeView.setText(TimeFormatter.format(voteCount));
        //Reply Count
        commentsCountText.setText(TimeFormatter.format(topic.getReplyCount()));
        //Vote Up Vote Down
        if (topic.getVote() != null) {
            // Only "1" lights the up icon. Any other non-null vote lights the down icon, and null
            // leaves both icons plain.
            if (topic.getVote().equals("1")) {
                likeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvoteclicked), null, null, null);
                dislikeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvote), null, null, null);
            } else {
                dislikeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvoteclicked), null, null, null);
                likeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvote), null, null, null);
            }
        } else {
            likeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvote), null, null, null);
            dislikeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvote), null, null, null);
        }
    }

    /**
     * Resets the header to the profile row first, then in comment mode replaces it with "date |
     * text". The date is wrapped in a coloured HTML font tag and rendered through
     * AppUtils.fromHtml.
     */
    private void updateHeader() {
        userHeaderText.setVisibility(View.GONE);
        profileLayout.setVisibility(View.VISIBLE);
        if (isCommentMode) {
            userHeaderText.setVisibility(View.VISIBLE);
            profileLayout.setVisibility(View.GONE);
            String headerText = getContext().getString(R.string.UserHeaderCommentText);
            // When the current user wrote the topic, the post header text is used instead of the
            // comment header text.
            if (topic != null && topic.getAuthor() != null && AppUtils.isCurrentUser(getContext(), topic.getAuthor().getId())) {
                headerText = getContext().getString(R.string.UserHeaderPostText);
            }
            String color = "<font color=#d48383>";
            String text = color + new DateFormatter(getContext()).format(topic.getCreatedAt()) + "</font>";
            text = text + " | " + headerText;
            userHeaderText.setText(AppUtils.fromHtml(text));
        }
    }

    /**
     * Records a screen event and opens the URL in the app's web view, with an empty title and this
     * view's name as the source.
     */
    private void openLink(String linkUrl) {
        Analytics.getInstance().trackScreen(3);
        ActivityNavigator.openWebView(getContext(), "", linkUrl, "ForumTopicView", true);
    }

    /**
     * The three vote states are "1" (up), "0" (down) and null (none). Tapping dislike while
     * already down clears the vote and adds one. Otherwise the vote is set to down and one is
     * subtracted, or two when switching from up. The shown count never goes below 0. The request
     * is sent first and the UI changes at once. The vote callbacks do nothing, so the local state
     * stays whatever the server answers.
     */
    private void dislikeTopic() {
        if (topic != null) {
            if (topic.getVote() != null) {
                if (topic.getVote().equals("0")) {
                    topic.setVote(null);
                    // Appending "" turns the topic id into the string the request expects.
                    clearVote(topic.getId() +"");
                    // Clearing a down vote adds one, for example 4 becomes 5.
                    voteCount++;
                    if (voteCount <= 0) {
                        voteCount = 0;
                    }
                    dislikeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvote), null, null, null);
                    likeView.setText(TimeFormatter.format(voteCount));
                } else {
                    topic.setVote("0");
                    setVote("0");
                    dislikeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvoteclicked), null, null, null);
                    likeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvote), null, null, null);
                    // Example: 4 becomes 2. A score of 1 would become -1 and is raised back to 0.
                    voteCount -= 2;
                    if (voteCount <= 0) {
                        voteCount = 0;
                    }
                    likeView.setText(TimeFormatter.format(voteCount));
                }
            } else {
                topic.setVote("0");
                setVote("0");
                dislikeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvoteclicked), null, null, null);
                // With no earlier vote, 3 becomes 2 and 0 stays 0 because of the floor.
                voteCount--;
                if (voteCount <= 0) {
                    voteCount = 0;
                }
                likeView.setText(TimeFormatter.format(voteCount));
            }
        }
    }

    /**
     * Ignores rapid repeat taps, records the action, and then flips the followed flag and the
     * button text before sending anything. The request carries 1 for follow and 0 for unfollow,
     * and it reports back to the empty follow callbacks.
     */
    private void toggleFollow() {
        if (AppUtils.isDuplicateClick(getContext(), "Follow")) {
            return;
        }
        trackAction("Follow");
        if (!topic.isFollowed()) {
            setFollowText(getResources().getString(R.string.unFollowText));
            topic.setFollowed(true);
        } else {
            setFollowText(getResources().getString(R.string.FollowText));
            topic.setFollowed(false);
        }
        if (topic != null) {
            // Example: a topic that was not followed becomes followed above, so 1 is sent.
            int setfollow = 0;
            if (topic.isFollowed()) {
                setfollow = 1;
            }
            FollowRequest followRequest = new FollowRequest(getContext(), topic.getId() + "", setfollow, this);
            followRequest.sendRequest();
        }
    }

    private void setFollowText(String text) {
        followButton.setText(text);
    }

    /**
     * This mirrors dislikeTopic. Tapping like while already up clears the vote and subtracts one.
     * Otherwise the vote is set to up and one is added, or two when switching from down. The
     * count is floored at 0.
     */
    private void likeTopic() {
        if (topic != null) {
            if (topic.getVote() != null) {
                if (topic.getVote().equals("1")) {
                    topic.setVote(null);
                    clearVote(topic.getId() +"");
                    likeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvote), null, null, null);
                    // Clearing an up vote takes one away, for example 5 becomes 4.
                    voteCount--;
                    if (voteCount <= 0) {
                        voteCount = 0;
                    }
                    likeView.setText(TimeFormatter.format(voteCount));
                } else {
                    topic.setVote("1");
                    setVote("1");
                    likeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvoteclicked), null, null, null);
                    dislikeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvote), null, null, null);
                    // Switching from down to up adds two, for example 3 becomes 5.
                    voteCount += 2;
                    if (voteCount <= 0) {
                        voteCount = 0;
                    }
                    likeView.setText(TimeFormatter.format(voteCount));
                }
            } else {
                topic.setVote("1");
                setVote("1");
                likeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvoteclicked), null, null, null);
                // With no earlier vote, 0 becomes 1.
                voteCount++;
                if (voteCount <= 0) {
                    voteCount = 0;
                }
                likeView.setText(TimeFormatter.format(voteCount));
            }
        }
    }

    /**
     * Does nothing until a topic is bound. The order of steps matters: updatePreview runs after
     * updateTitleAndFeatured because it may hide or show the content, and applyLayout runs last so
     * share mode can override the visibilities set by the earlier steps.
     */
    private void populate() {
        if (topic != null) {
            updateHeader();
            updateTitleAndFeatured();
            updatePreview();
            postTimeText.setText(timeFormatter.format(topic.getCreatedAt()));
            // The image is shown only when the images array has at least one entry and the first
            // one is non-empty. In that case the title sits on a gradient in white, and otherwise
            // it uses grey text on no background.
            if (!(topic.getImages() == null || topic.getImages().length <= 0) && !TextUtils.isEmpty(topic.getImages()[0])) {
                topicImage.setVisibility(View.VISIBLE);
                ImageLoader.load(topic.getImages()[0], topicImage, avatarUrl);
                titleLayout.setBackgroundResource(R.drawable.gradient_background);
                titleText.setTextColor(Color.WHITE);
                titleText.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
            } else {
                topicImage.setVisibility(View.GONE);
                titleLayout.setBackgroundResource(0);
                titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.highlighted_grey_color));
                titleText.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.highlighted_grey_color));
            }
            topicUserImage.loadUserImage(topic.getAuthor());
            // The author is read without a null check here, so a bound topic must have an author.
            profileNameText.setText(topic.getAuthor().getName());
            professionText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(topic.getAuthor().getProfession())) {
                professionText.setVisibility(View.VISIBLE);
                professionText.setText(topic.getAuthor().getProfession());
            }
            updateUserViews();
            updateFollowButton();
            updateVotes();
            populateTags();
            applyLayout();
        }
    }

    /**
     * Builds share text from the bold title plus two newlines and the content in a normal span,
     * joined by a space, then appends the topic link. Content longer than 400 characters is cut.
     * For example, 500 characters keep the first 400 followed by " ...". The content must be
     * non-null because its length is read.
     */
    private Intent getShareIntent() {
        String titleText = topic.getTitle() + "\n\n";
        String titleContent;
        if(topic.getContent().length() > 400){
            titleContent = topic.getContent().substring(0, 400) + " " + "...\n\n";
        }else{
            titleContent = topic.getContent() +  "\n";
        }
        SpannableString boldWord = new SpannableString(titleText);
        boldWord.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, titleText.length(), 0);
        SpannableString contentWord = new SpannableString(titleContent + "\n\n");
        contentWord.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, titleContent.length(), 0);
        CharSequence content = TextUtils.concat(boldWord, " ", contentWord);
        String subject = getResources().getString(R.string.ShareSubject);
        return AppUtils.createShareIntent(subject, content + topic.getLink());
    }

    /**
     * Opens the detail screen with request code 111, passing the topic, the moderator flag, the
     * source, and whether to scroll to the last position. The comment row passes true for the
     * scroll flag.
     */
    private void openDetail(boolean isComment) {
        if (!isShareMode) {
            Analytics.getInstance().trackScreen(3);
            Intent intent = new Intent(getContext(), ForumTopicDetailViewActivity.class);
            intent.putExtra("TOPIC", topic);
            intent.putExtra("isScrollToLastPosition", isComment);
            intent.putExtra("IsUserModerator", isModerator);
            intent.putExtra("PageTriggerFrom", "Forum");
            ActivityNavigator.startActivityForResult(getContext(), 111, intent, true);
        }
    }

    // Loads title, description and image of a linked page for the preview card
    private class LinkPreviewTask extends AsyncTask<String, Void, Void> {
        /**
         * The task remembers the topic bound when it was created. When it finishes, it fills the
         * card only if that topic is still the one bound.
         */
        private final ForumTopic boundTopic = topic;
        /**
         * All URLs found in the input string. Only the first one is used for the preview.
         */
        private ArrayList<String> urls;
        /**
         * The string the task was started with. onPostExecute compares its length to the title and
         * content to decide where it came from.
         */
        private String url;
        private PreviewData preview;

        /**
         * Runs off the UI thread. It takes the first URL found, decodes it and normalizes it. An
         * image URL becomes the preview image directly, unless it contains "dropbox". Any other
         * URL is fetched with Jsoup and parsed for meta tags, with fallbacks for the title,
         * description and image. Any exception during the fetch marks the preview invalid.
         */
        @Override
        protected Void doInBackground(String... params) {
            PreviewParser previewParser = new PreviewParser();
            preview = new PreviewData();
            urls = UrlExtractor.extract(params[0]);
            url = params[0];
            if (urls.size() > 0) {
                String prepareUrl = PreviewParser.decode(urls.get(0));
                prepareUrl = previewParser.normalizeUrl(prepareUrl);
                preview.setUrl(prepareUrl);
            } else {
                // With no URL found, the URL is empty and both branches below are skipped.
                preview.setUrl("");
            }
            if (!preview.getUrl().equals("")) {
                if (previewParser.isImageUrl(preview.getUrl()) && !preview.getUrl().contains("dropbox")) {
                    preview.setValid(true);
                    preview.getImages().add(preview.getUrl());
                    preview.setTitle("");
                    preview.setDescription("");
                } else {
                    try {
                        Connection jsoupConnection = Jsoup.connect(preview.getUrl());
                        jsoupConnection.userAgent("Mozilla");
                        Document doc = jsoupConnection.get();

                        preview.setHtml(PreviewParser.decode(doc.toString()));
                        HashMap<String, String> metaTags = previewParser.parseMeta(preview.getHtml());
                        preview.setMeta(metaTags);
                        preview.setTitle(metaTags.get("title"));
                        preview.setDescription(metaTags.get("description"));
                        if (preview.getTitle().equals("")) {
                            // Without a meta title, the second regex group of the <title> element
                            // is used and then cleaned.
                            String title = RegexHelper.findGroup(preview.getHtml(), "<title(.*?)>(.*?)</title>", 2);
                            if (!title.equals("")) {
                                title = previewParser.cleanTitle(title);
                                preview.setTitle(title);
                            }
                        }
                        if (preview.getDescription().equals("")) {
                            String description = previewParser.extractDescription(preview.getHtml());
                            preview.setDescription(description);
                        }
                        // Strips script blocks that the description fallback may have picked up.
                        preview.setDescription(preview.getDescription().replaceAll("<script(.*?)>(.*?)</script>", ""));
                        // Uses the meta image when it is non-empty, and otherwise asks
                        // extractImage for one from the parsed document.
                        if (!metaTags.get("image").equals("")) {
                            preview.getImages().add(metaTags.get("image").toString());
                        } else {
                            preview.setImage(previewParser.extractImage(doc, 1));
                        }
                        preview.setValid(true);
                    } catch (Exception e) {
                        preview.setValid(false);
                    }
                }
            }
            // The display URL is the part before the first '&'. For example, a URL with two query
            // parameters separated by '&' keeps only the text up to that '&'.
            String[] displayFormat = (preview.getUrl()).split("&");
            preview.setDisplayUrl(displayFormat[0]);
            preview.setDomain(previewParser.extractDomain(preview.getUrl()));
            preview.setDescription(previewParser.cleanDescription(preview.getDescription()));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (preview != null && preview.isValid() && boundTopic == topic) {
                boolean isDescription = false;
                // Compares lengths rather than text. When the URL is as long as the title, the
                // title was the URL, so the content is hidden. When it is as long as the content,
                // the content was the URL and stays visible.
                if (url != null && url.length() == topic.getTitle().length()) {
                    contentText.setVisibility(View.GONE);
                    isDescription = true;
                } else if (url != null && url.length() == topic.getContent().length()) {
                    isDescription = true;
                }
                if (isDescription) {
                    unfurlPreview.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(preview.getTitle())) {
                        unfurlTitle.setText(preview.getTitle());
                    }
                    if (!TextUtils.isEmpty(preview.getDescription())) {
                        unfurlDescription.setText(preview.getDescription());
                    }
                    if (!TextUtils.isEmpty(preview.getDisplayUrl())) {
                        unfurlUrl.setText(preview.getDisplayUrl());
                    }
                    if (preview.getImages().size() > 0) {
                        ImageLoader.loadPreview((String) preview.getImages().get(0), unfurlImage);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Hides the card on the UI thread before the background fetch starts.
            unfurlPreview.setVisibility(View.GONE);
        }
    }

    // Shows a link preview when a topic without image has only a URL as title or content
    private void updatePreview() {
        // Hides any preview left over from a topic bound earlier before deciding whether to fetch
        // a new one.
        unfurlPreview.setVisibility(View.GONE);
        // Topics with an image never get a link preview.
        if (topic.getImages() != null && topic.getImages().length != 0 && !TextUtils.isEmpty(topic.getImages()[0])) {
            return;
        }
        ArrayList<String> extractedUrls = UrlExtractor.extract(topic.getTitle());
        if (extractedUrls != null && extractedUrls.size() > 0) {
            // The title must be exactly one URL, shown by equal lengths, and the content must be
            // empty. A 30-character title whose first URL is also 30 characters qualifies.
            if (extractedUrls.get(0).length() == topic.getTitle().length() && TextUtils.isEmpty(topic.getContent())) {
                contentText.setVisibility(View.GONE);
                topic.setPreviewUrl(extractedUrls.get(0));
                LinkPreviewTask linkPreviewTask = new LinkPreviewTask();
                linkPreviewTask.execute(extractedUrls.get(0));
            }
        } else {
            ArrayList<String> descriptionUrls = UrlExtractor.extract(topic.getContent());
            if (descriptionUrls != null && descriptionUrls.size() > 0) {
                // Here the content is exactly one URL. It stays visible, with the preview card
                // shown as well.
                if (descriptionUrls.get(0).length() == topic.getContent().length()) {
                    contentText.setVisibility(View.VISIBLE);
                    topic.setPreviewUrl(descriptionUrls.get(0));
                    LinkPreviewTask linkPreviewTask = new LinkPreviewTask();
                    linkPreviewTask.execute(descriptionUrls.get(0));
                }
            }
        }
    }

    /**
     * Called from onFinishInflate, so each lookup below finds the children that inflateView added.
     * Most clickable views share onClick. Title, content and comment text get TopicTouchListener,
     * which reports link taps through onLinkSelected.
     */
    private void bindViews() {
        userHeaderText = rootView.findViewById(R.id.user_header_text);
        profileLayout = rootView.findViewById(R.id.profile_layout);
        titleLayout = rootView.findViewById(R.id.textview_topic_title_layout);
        featuredText = rootView.findViewById(R.id.textview_featured);
        titleText = rootView.findViewById(R.id.textview_topic_title);
        postTimeText = rootView.findViewById(R.id.post_time);
        moreImage = rootView.findViewById(R.id.image_more);
        moreImage.setOnClickListener(this);
        contentText = rootView.findViewById(R.id.textview_topic_content);
        likeView = rootView.findViewById(R.id.textlike);
        dislikeView = rootView.findViewById(R.id.textDislike);
        commentsCountText = rootView.findViewById(R.id.comments_count);
        commentedByName = rootView.findViewById(R.id.commented_by_profile_name);
        commentedByTime = rootView.findViewById(R.id.commented_by_time);
        commentText = rootView.findViewById(R.id.text_comment);
        profileNameText = rootView.findViewById(R.id.textview_profile_name);
        professionText = rootView.findViewById(R.id.user_profession);
        parentLayout = rootView.findViewById(R.id.parent_layout);
        followButton = rootView.findViewById(R.id.button_follow);
        topicUserImage = rootView.findViewById(R.id.forum_topic_user_profile_image_common_view);
        commentUserImage = rootView.findViewById(R.id.forum_comment_user_profile_image_common_view);
        topicImage = rootView.findViewById(R.id.image_topic);
        voteLayout = rootView.findViewById(R.id.voteLayout);
        tagsLayout = rootView.findViewById(R.id.tags_layout);
        shareView = rootView.findViewById(R.id.share_view);
        commentLayout = rootView.findViewById(R.id.comment_layout);
        final ImageView shareImage = rootView.findViewById(R.id.image_share);
        //unfurl
        unfurlPreview = findViewById(R.id.unfurl_preview);
        unfurlPreview.setOnClickListener(this);
        unfurlPreview.setVisibility(View.GONE);
        unfurlTitle = rootView.findViewById(R.id.unfurl_title);
        unfurlDescription = rootView.findViewById(R.id.unfurl_description);
        unfurlImage = rootView.findViewById(R.id.unfurl_image);
        unfurlUrl = rootView.findViewById(R.id.unfurl_url);

        likeView.setOnClickListener(this);
        dislikeView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        titleText.setOnTouchListener(new TopicTouchListener(getContext(), this));
        // The long press is only acted on in share mode. See onLongClick.
        titleText.setOnLongClickListener(this);
        contentText.setOnTouchListener(new TopicTouchListener(getContext(), this));
        contentText.setOnLongClickListener(this);
        commentText.setOnTouchListener(new TopicTouchListener(getContext(), this));
        topicImage.setOnClickListener(this);
        commentsCountText.setOnClickListener(this);
        topicUserImage.setOnClickListener(this);
        profileNameText.setOnClickListener(this);
        professionText.setOnClickListener(this);
        postTimeText.setOnClickListener(this);
        commentUserImage.setOnClickListener(this);
        parentLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        // populate relies on this formatter, so bind must come after inflation has finished.
        timeFormatter = new DateFormatter(getContext());
    }

    private void inflateView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the layout's children its children. The returned root is
        // this view.
        rootView = layoutInflater.inflate(R.layout.forum_topic_common_view, this, true);
        avatarUrl = AppSettings.getInstance(context).getAvatarUrl();
    }

    /**
     * Records the action and opens the comment screen for the topic id, with request code 111.
     */
    private void openComment(String topicId) {
        trackAction("Comment");
        Analytics.getInstance().trackScreen(3);
        Intent intent = new Intent(getContext(), ForumPostCommentActivity.class);
        intent.putExtra("Topic_Id", topicId);
        ActivityNavigator.startActivityForResult(getContext(), 111, intent, true);
    }

    private void openTag(String tagId) {
        // An empty or null tag id opens nothing.
        if (TextUtils.isEmpty(tagId)) {
            return;
        }
        Analytics.getInstance().trackScreen(1);
        Intent intent = new Intent(getContext(), ForumTagDetailActivity.class);
        intent.putExtra("TagId", tagId);
        // When already on a tag detail screen, that screen is finished first so tag screens do not
        // stack up.
        if (getContext() instanceof ForumTagDetailActivity) {
            ((Activity) getContext()).finish();
        }
        ActivityNavigator.startActivity(getContext(), intent, true);
    }

    private void openZoomImage() {
        Intent intent = new Intent(getContext(), ForumZoomImageActivity.class);
        intent.putExtra("TOPIC", topic);
        // Opens the zoom screen with the topic, passing -1 as the request code.
        ActivityNavigator.startActivityForResult(getContext(), -1, intent, true);
    }

    /**
     * Sends a "Post Actions " analytics event with the action type and post id. The context must
     * be an Activity.
     */
    private void trackAction(String action) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("Action type", action);
        data.put("Post Id", topic.getId());
        AnalyticsTracker.track((Activity) getContext(), "Post Actions ", data);
    }

    //Vote request
    private void clearVote(String topicId) {
        // This view is the callback, and its onVoteSuccess and onVoteError are empty.
        ClearVoteRequest clearVoteRequest = new ClearVoteRequest(getContext(), topicId, this);
        clearVoteRequest.execute();
    }

    private void setVote(String vote) {
        SetVoteRequest setUpVoteRequest = new SetVoteRequest(getContext(), topic.getId() + "", vote, this);
        setUpVoteRequest.execute();
    }

    /**
     * Main entry for list and detail screens. It stores the topic, the modes, the listener and the
     * position, then redraws every part of the card. It can be called again to show a different
     * topic.
     */
    public void bind(ForumTopic forumTopic, boolean isShareMode, boolean isCommentMode, BookmarkView listener, int position, boolean isModerator) {
        this.topic = forumTopic;
        this.isShareMode = isShareMode;
        this.isCommentMode = isCommentMode;
        this.listener = listener;
        this.position = position;
        this.isModerator = isModerator;
        populate();
    }

    @Override
    public void onBookmarkClicked() {
        // Called from the popup menu. Rapid repeat taps share the "Forum Action Bar" guard with
        // delete and report.
        if (AppUtils.isDuplicateClick(getContext(), "Forum Action Bar")) {
            return;
        }
        trackAction("Bookmark");
        if (topic != null) {
            int bookmarkMode;
            // Flips the bookmark flag locally before the request. Mode 3 is sent to remove and
            // mode 1 to add.
            if (topic.isBookmarked()) {
                topic.setBookmarked(false);
                bookmarkMode = 3;
            } else {
                topic.setBookmarked(true);
                bookmarkMode = 1;
            }
            new BookmarkRequest(getContext(), topic.getId() + "", bookmarkMode).execute();
            ((Activity) getContext()).setResult(115);
        }
    }

    @Override
    public void onBookmarkSuccess(IDataModel model) {
    }

    @Override
    public void onBookmarkError(VolleyError error) {
    }

    /**
     * Shows a confirmation dialog with this view as its listener. The delete itself happens in
     * onDeleteConfirmed.
     */
    @Override
    public void onDeleteClicked() {
        if (AppUtils.isDuplicateClick(getContext(), "Forum Action Bar")) {
            return;
        }
        trackAction("Delete");
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DialogTitleKey", getContext().getString(R.string.DeletePostTitle));
        bundle.putString("DialogDescKey", getContext().getString(R.string.DeletePostDesc));
        bundle.putBoolean("IsHideDialogCancelButton", false);
        errorDialogFragment.setArguments(bundle);
        errorDialogFragment.show(((Activity) getContext()).getFragmentManager(), "dialog");
        errorDialogFragment.setListener(this);
    }

    @Override
    public void onCopyLinkClicked() {
        // An empty or null link copies nothing.
        if (TextUtils.isEmpty(topic.getLink())) {
            return;
        }
        AppUtils.copyText(getContext(), topic.getLink());
    }

    @Override
    public void onEditClicked() {
        // Opens the create-topic screen with the topic and method code 7, using request code 108.
        trackAction("Edit");
        Analytics.getInstance().trackScreen(3);
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getContext(), ForumCreateTopicActivity.class);
        bundle.putSerializable("ForumTopicIntentValue", topic);
        bundle.putInt("TopicHttpMethod", 7);
        intent.putExtras(bundle);
        ActivityNavigator.startActivityForResult(getContext(), 108, intent, true);
    }

    @Override
    public void onReportClicked() {
        if (AppUtils.isDuplicateClick(getContext(), "Forum Action Bar")) {
            return;
        }
        trackAction("ReportAbuse");
        if (topic != null) {
            // An already reported topic only shows a toast and no dialog.
            if (topic.isReported()) {
                Toast.makeText(getContext(), getResources().getString(R.string.ForumReportAbuse), Toast.LENGTH_SHORT).show();
                return;
            }
            ForumActionDialog forumReportAbuseDialog = new ForumActionDialog();
            Bundle bundle = new Bundle();
            bundle.putString("id", topic.getId() + "");
            bundle.putString("CALL_FROM", "CALL_FROM_TOPIC");
            forumReportAbuseDialog.setArguments(bundle);
            forumReportAbuseDialog.show(((Activity) getContext()).getFragmentManager(), "dialog");
            // The dialog is told the caller code -1.
            forumReportAbuseDialog.setCallerCode(-1);
        }
    }

    @Override
    public void onDeleteConfirmed() {
        if (topic != null) {
            // Sends the delete and then tells the listener and shows the success toast at once,
            // without waiting for the server's reply.
            new DeleteTopicRequest(getContext(), topic.getId() + "", "CALL_FROM_TOPIC", this).sendRequest();
            if (listener != null) {
                listener.onTopicDeleted(position);
            }
            Toast.makeText(getContext(), getContext().getString(R.string.DeleteTopicSuccess), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDeleteError() {
    }

    @Override
    public void onReportSuccess() {
    }

    @Override
    public void onCommentSuccess(IDataModel model) {
    }

    @Override
    public void onCommentError(VolleyError error) {
    }

    @Override
    public void requestExpertAssign(boolean isAssigned) {
        // isAssigned comes from the caller. The result arrives in onExpertAssignSuccess or
        // onExpertAssignError.
        ExpertAssignRequest request = new ExpertAssignRequest(getContext(), topic.getId() + "", isAssigned, this);
        request.execute();
    }

    @Override
    public void onExpertAssignError(VolleyError error) {
        Toast.makeText(context, context.getString(R.string.ExpertAssignError), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onExpertAssignSuccess(IDataModel model) {
        // Flips the local expert flag so the next menu offers the opposite action.
        topic.setExpert(!topic.isExpert());
        Toast.makeText(context, context.getString(R.string.ExpertAssignSuccess), Toast.LENGTH_SHORT).show();
    }

    /**
     * A null URL means the tap did not land on a link, so the topic detail opens instead. Links
     * starting with the forum's own address are handled in the app. Any other link opens in the web
     * view.
     */
    @Override
    public void onLinkSelected(String url) {
        if (url != null) {
            if (url.startsWith("https://forum.app.example/")) {
                new LinkOpener(context).open(url);
            } else {
                openLink(url);
            }
        } else {
            openDetail(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap handled here first needs a network connection. Tag clicks use their own
        // handler.
        if (!AppUtils.isNetworkAvailable(getContext())) {
            AppUtils.showNetworkError(getContext());
            return;
        }
        switch (v.getId()) {
            case R.id.button_follow:
                // Before follow or vote actions, code 112 is stored in a static field on the
                // detail activity and handed to prepareResult.
                ForumTopicDetailViewActivity.requestCode = 112;
                ActivityNavigator.prepareResult(getContext(), ForumTopicDetailViewActivity.requestCode);
                toggleFollow();
                break;
            case R.id.textlike:
                ForumTopicDetailViewActivity.requestCode = 112;
                ActivityNavigator.prepareResult(getContext(), ForumTopicDetailViewActivity.requestCode);
                // The duplicate-click guard runs after prepareResult, so a blocked repeat tap
                // still prepares the result.
                if (AppUtils.isDuplicateClick(getContext(), "Like")) {
                    return;
                }
                trackAction("Like");
                likeTopic();
                break;
            case R.id.textDislike:
                ForumTopicDetailViewActivity.requestCode = 112;
                ActivityNavigator.prepareResult(getContext(), ForumTopicDetailViewActivity.requestCode);
                if (AppUtils.isDuplicateClick(getContext(), "Dislike")) {
                    return;
                }
                trackAction("Dislike");
                dislikeTopic();
                break;
            case R.id.image_topic:
                // In share mode an image tap zooms. Otherwise it opens the detail screen.
                if (isShareMode) {
                    openZoomImage();
                } else {
                    openDetail(false);
                }
                break;
            // The avatar, name, profession and time all open the author's profile.
            case R.id.forum_topic_user_profile_image_common_view:
            case R.id.textview_profile_name:
            case R.id.user_profession:
            case R.id.post_time:
                if (topic != null && topic.getAuthor() != null) {
                    Analytics.getInstance().trackScreen(3);
                    ActivityNavigator.openUserProfile(getContext(), topic.getAuthor().getId(), topic.getAuthor().getName(), false, false, 0);
                }
                break;
            case R.id.comments_count:
                if (topic != null) {
                    openComment(topic.getId() + "");
                }
                break;
            case R.id.parent_layout:
                openDetail(false);
                break;
            case R.id.unfurl_preview:
                // Opens the topic's unfurl URL only when it is non-empty.
                if (!TextUtils.isEmpty(topic.getUnfurlUrl())) {
                    openLink(topic.getUnfurlUrl());
                }
                break;
            case R.id.comment_layout:
                openDetail(true);
                break;
            case R.id.image_more:
                showMoreMenu();
                break;
            case R.id.image_share:
                if (AppUtils.isDuplicateClick(getContext(), "Share")) {
                    return;
                }
                trackAction("Share");
                shareTopic();
                break;
            // Opens the profile of the latest commenter. Nothing happens when the topic has no
            // comment.
            case R.id.forum_comment_user_profile_image_common_view:
                if (topic != null && topic.getComment() != null) {
                    Analytics.getInstance().trackScreen(3);
                    ActivityNavigator.openUserProfile(getContext(), topic.getComment().getUser().getId(), topic.getComment().getUser().getName(), false, false, 0);
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        // Children exist at this point, so views can be bound.
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies the trimmed title or content, but only in share mode.
        if (isShareMode) {
            switch (v.getId()) {
                case R.id.textview_topic_title:
                    AppUtils.copyText(getContext(), titleText.getText().toString().trim());
                    break;
                case R.id.textview_topic_content:
                    AppUtils.copyText(getContext(), contentText.getText().toString().trim());
                    break;
            }
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Vote and follow results are ignored, so success or failure changes nothing on the card.
     */
    @Override
    public void onVoteSuccess(IDataModel forumTopic) {
    }

    @Override
    public void onVoteError(VolleyError error) {
    }

    @Override
    public void onFollowSuccess(IDataModel forumTopic) {
    }

    @Override
    public void onFollowError(VolleyError error) {
    }
}
