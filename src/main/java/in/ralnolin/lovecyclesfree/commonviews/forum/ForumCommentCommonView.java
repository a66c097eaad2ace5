/*
 * Renders one forum comment or reply as a card and handles the actions on it. The constructor
 * inflates the layout, onFinishInflate looks up the child views and attaches click listeners, and
 * setCommentData must then be called to bind a ForumComment and redraw through updateView. A like
 * or dislike tap first changes the comment's vote type and the shown score, and only then sends
 * VoteRequest or RemoveVoteRequest. The network callbacks leave the view unchanged. The more
 * button opens a popup with this view as its listener, and edits and deletions are handed to the
 * ForumListListener together with the row position.
 */
package in.ralnolin.lovecyclesfree.commonviews.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.forum.ForumRepliesCommentActivity;
import in.ralnolin.lovecyclesfree.activity.forum.ForumZoomImageActivity;
import in.ralnolin.lovecyclesfree.activity.onlineconsultation.ConversationFormActivity;
import in.ralnolin.lovecyclesfree.commonviews.ForumPopupMenu;
import in.ralnolin.lovecyclesfree.fragment.DeleteDialogFragment;
import in.ralnolin.lovecyclesfree.fragment.forum.ForumActionDialog;
import in.ralnolin.lovecyclesfree.general.AppSettings;
import in.ralnolin.lovecyclesfree.listener.common.DialogActionListener;
import in.ralnolin.lovecyclesfree.listener.forum.ForumDeleteListener;
import in.ralnolin.lovecyclesfree.listener.forum.ForumListListener;
import in.ralnolin.lovecyclesfree.listener.forum.ForumMenuActionListener;
import in.ralnolin.lovecyclesfree.listener.forum.ForumVoteListener;
import in.ralnolin.lovecyclesfree.listener.network.ResponseListener;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumComment;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumMenuItem;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.server.forum.DeleteCommentRequest;
import in.ralnolin.lovecyclesfree.server.forum.RemoveVoteRequest;
import in.ralnolin.lovecyclesfree.server.forum.VoteRequest;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.ImageLoader;
import in.ralnolin.lovecyclesfree.util.LinkTouchListener;
import in.ralnolin.lovecyclesfree.util.NavigationState;
import in.ralnolin.lovecyclesfree.util.PreferenceUtil;
import in.ralnolin.lovecyclesfree.util.format.DateFormatter;
import in.ralnolin.lovecyclesfree.util.format.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the listener interfaces so that the view itself receives its clicks, popup choices,
 * link taps, dialog results and request callbacks.
 */
public class ForumCommentCommonView extends RelativeLayout implements View.OnClickListener, ForumMenuActionListener, ResponseListener, ForumVoteListener, DialogActionListener, ForumDeleteListener, LinkTouchListener.OnLinkClickListener {
    private View rootView;
    /**
     * Bound by setCommentData. The vote handlers change its vote type in place, so the object the
     * caller passed in holds the user's latest vote.
     */
    private ForumComment comment;
    /**
     * Topic the comment belongs to. Voting and opening replies both need it to be non-null.
     */
    private String topicId;
    /**
     * Read once at inflation from AppSettings and passed to ImageLoader along with the comment
     * image.
     */
    private String currentUserImage;
    /**
     * When set, updateView hides voting and the more button and applies the reply margins.
     */
    private boolean isReply;
    private boolean isDisclaimerShown;

    private TextView profileNameText;
    private TextView timeStampText;
    private TextView commentText;
    private TextView likeCountText;
    private TextView dislikeCountText;
    private TextView repliesText;
    private TextView commentCountText;
    private RelativeLayout repliesLayout;
    private RelativeLayout disclaimerLayout;
    private ImageView commentImage;
    /**
     * Net score shown in likeCountText. updateView seeds it as up votes minus down votes, the vote
     * handlers then move it locally, and it never goes below 0.
     */
    private int likeCount = 0;
    private ForumListListener listener;
    private ImageView moreButton;
    private RelativeLayout commentViewLayout;
    private View dividerView;
    private ForumUserProfileImageCommonView userProfileImageView;
    /**
     * Row index handed back to the listener with the edit and delete callbacks.
     */
    private int position;
    private LinearLayout voteLayout;


    /**
     * The child layout is attached here, so the views that initViews looks up already exist when
     * onFinishInflate runs.
     */
    public ForumCommentCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * Runs from onFinishInflate. updateView and the click handlers rely on the fields set here, so
     * setCommentData must not be called before this has run.
     */
    private void initViews() {
        profileNameText = (TextView) rootView.findViewById(R.id.textProfileName);
        timeStampText = (TextView) rootView.findViewById(R.id.textTimeStamp);
        commentText = (TextView) rootView.findViewById(R.id.text_comment);
        // LinkTouchListener reports taps on links inside the comment text to onLinkClick.
        commentText.setOnTouchListener(new LinkTouchListener(getContext(), this));

        // Long press copies the comment text
        commentText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppUtils.copyToClipboard(getContext(), commentText.getText().toString().trim());
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        likeCountText = (TextView) rootView.findViewById(R.id.textlikeCount);
        commentCountText = (TextView) rootView.findViewById(R.id.textCommentCount);
        dislikeCountText = (TextView) rootView.findViewById(R.id.textDislikeCount);
        repliesLayout = (RelativeLayout) rootView.findViewById(R.id.repliesLayout);
        repliesText = (TextView) rootView.findViewById(R.id.textReplies);
        commentImage = (ImageView) rootView.findViewById(R.id.image_comment);
        moreButton = (ImageView) rootView.findViewById(R.id.forum_topic_more);
        dividerView = (View) rootView.findViewById(R.id.comment_divider);
        commentViewLayout = (RelativeLayout) rootView.findViewById(R.id.comment_view_layout);
        userProfileImageView = (ForumUserProfileImageCommonView) rootView.findViewById(R.id.forum_comment_user_profile_image_common_view);
        disclaimerLayout = (RelativeLayout) rootView.findViewById(R.id.disclaimer_layout);
        voteLayout = (LinearLayout) rootView.findViewById(R.id.voteLayout);

        likeCountText.setOnClickListener(this);
        dislikeCountText.setOnClickListener(this);
        commentCountText.setOnClickListener(this);
        repliesText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        userProfileImageView.setOnClickListener(this);
        commentImage.setOnClickListener(this);
    }

    private void inflateLayout(Context context) {
        String layoutInflaterService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(layoutInflaterService);
        // With attachToRoot true the layout is added under this view and the call returns this
        // view, so rootView is this view.
        rootView = layoutInflater.inflate(R.layout.forum_comment_common_view, this, true);
        currentUserImage = AppSettings.getInstance(getContext()).getCurrentUserImage();
    }


    /**
     * True when the comment author's id equals the forum user id stored for the active account.
     * The more menu uses it to choose between offering edit and delete or offering report.
     */
    private boolean isOwnComment() {
        // The forum user id is stored under a key prefixed with the active account
        String currentUserId = PreferenceUtil.getString(getContext(), "@activeAccount_ForumUserID".replace("@activeAccount", PreferenceUtil.getString(getContext(), "ActiveAccount", "")), "");
        // Expects the comment to carry a user profile with an id.
        return comment.getUserProfile().getUserId().equals(currentUserId);
    }


    /**
     * Opens the replies screen with the topic id and the whole comment. When either id is missing,
     * a tap on the replies text or the count does nothing.
     */
    private void openReplies() {
        if (topicId != null && comment.getCommentId() != null) {
            Intent intent = new Intent(getContext(), ForumRepliesCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Topic_Id", topicId);
            bundle.putSerializable("commentObj", comment);
            intent.putExtras(bundle);
            ActivityNavigator.startActivityForResult(getContext(), 111, intent, true);
        }
    }


    /**
     * Passes the whole comment, not just an image URL, to the zoom screen.
     */
    private void openZoomImage() {
        Intent intent = new Intent(getContext(), ForumZoomImageActivity.class);
        intent.putExtra("comment", comment);
        ActivityNavigator.startActivityForResult(getContext(), -1, intent, true);
    }

    /**
     * Logs the action together with the comment id, and logs nothing while no comment is bound.
     * The cast requires this view to sit in an Activity.
     */
    private void trackAction(String action) {
        if (comment != null) {
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("Action type", action);
            attributes.put("Id", comment.getCommentId());
            AnalyticsTracker.trackEvent((Activity) getContext(), "Comment Actions", attributes);
        }
    }


    /**
     * This view is passed in as the response listener, and the shown score has already been
     * changed by the caller.
     */
    private void sendRemoveVote() {
        new RemoveVoteRequest(getContext(), topicId, comment.getCommentId(), this).sendRequest();
    }


    /**
     * voteType is "0" or "1", following the convention noted at onDislikeClick.
     */
    private void sendVote(String voteType) {
        new VoteRequest(getContext(), topicId, comment.getCommentId(), voteType, this).sendRequest();
    }

    /**
     * Builds the popup entries from ownership: the author gets edit and delete, anyone else gets
     * report. The popup is placed using the more button's on-screen coordinates.
     */
    private void showMoreMenu() {
        ArrayList<Object> menuList = new ArrayList<>();
        if (isOwnComment()) {
            menuList.add(new ForumMenuItem(getContext().getString(R.string.EditText), R.drawable.icn_editpost, 3));
            menuList.add(new ForumMenuItem(getContext().getString(R.string.DeleteText), R.drawable.icn_deletepost, 2));

        } else {
            menuList.add(new ForumMenuItem(getContext().getString(R.string.ReportPostText), R.drawable.icn_report, 1));
        }
        ForumPopupMenu forumPopupMenu = new ForumPopupMenu(getContext());
        int[] location = new int[2];
        moreButton.getLocationOnScreen(location);
        forumPopupMenu.setMenuItems(menuList, location, this);
        forumPopupMenu.showMenu(0, 80);

    }


    // Vote type "0" marks a dislike, "1" a like, null no vote
    private void onDislikeClick() {
        // A vote needs both a bound comment and a topic id. Otherwise the tap changes nothing.
        if (comment != null && topicId != null) {
            if (comment.getVoteType() != null) {
                // Tapping dislike a second time withdraws it: the vote type is cleared, the
                // removal is sent and the score rises by one, e.g. 4 becomes 5.
                if (comment.getVoteType().equals("0")) {
                    comment.setVoteType(null);
                    sendRemoveVote();
                    likeCount = likeCount + 1;
                    if (likeCount <= 0) {
                        likeCount = 0;
                    }
                    likeCountText.setText(TimeFormatter.formatCount(likeCount));
                    dislikeCountText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvote), null, null, null);


                } else {
                    // Any stored vote type other than "0" is handled as a like being switched, so
                    // the like icon is reset as well.
                    comment.setVoteType("0");
                    sendVote("0");
                    dislikeCountText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvoteclicked), null, null, null);
                    likeCountText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvote), null, null, null);
                    // Switching from a like to a dislike lowers the shown score by two steps.
                    // The floor at 0 keeps a score of 0 at 0.
                    likeCount = likeCount - 2;
                    if (likeCount <= 0) {
                        likeCount = 0;
                    }
                    likeCountText.setText(TimeFormatter.formatCount(likeCount));
                }
            } else {
                // No earlier vote: the score drops by one, e.g. 5 becomes 4, while 0 becomes -1
                // and the floor brings it back to 0.
                comment.setVoteType("0");
                sendVote("0");
                dislikeCountText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvoteclicked), null, null, null);
                likeCount = likeCount - 1;
                if (likeCount <= 0) {
                    likeCount = 0;
                }
                likeCountText.setText(TimeFormatter.formatCount(likeCount));
            }

        }

    }

    /**
     * Mirrors onDislikeClick. A repeated like removes the vote, and any other state becomes a
     * like. The score moves by one step, or two when switching from a dislike, and never goes
     * below 0.
     */
    private void onLikeClick() {
        if (comment != null && topicId != null) {
            if (comment.getVoteType() != null) {
                // Same like tapped twice: e.g. 3 becomes 2 and the like icon is cleared.
                if (comment.getVoteType().equals("1")) {

                    comment.setVoteType(null);

                    sendRemoveVote();
                    likeCountText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvote), null, null, null);
                    likeCount = likeCount - 1;
                    if (likeCount <= 0) {
                        likeCount = 0;
                    }
                    likeCountText.setText(TimeFormatter.formatCount(likeCount));
                } else {

                    // Switching from a dislike: e.g. 2 becomes 4 and the dislike icon is reset.
                    comment.setVoteType("1");

                    sendVote("1");
                    likeCountText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvoteclicked), null, null, null);
                    dislikeCountText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvote), null, null, null);

                    likeCount = likeCount + 2;
                    if (likeCount <= 0) {
                        likeCount = 0;
                    }
                    likeCountText.setText(TimeFormatter.formatCount(likeCount));
                }
            } else {

                // First vote on this comment: e.g. 0 becomes 1.
                comment.setVoteType("1");
                sendVote("1");
                likeCountText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvoteclicked), null, null, null);
                likeCount = likeCount + 1;
                if (likeCount <= 0) {
                    likeCount = 0;
                }
                likeCountText.setText(TimeFormatter.formatCount(likeCount));
            }

        }

    }

    /**
     * Redraws the whole card from the bound comment and the flags stored by setCommentData. It
     * does nothing while no comment is bound.
     */
    private void updateView() {
        if (comment != null) {
            commentText.setText(comment.getCommentText());
            profileNameText.setText(comment.getUserProfile().getUserName());
            // Score is up votes minus down votes with a floor of 0: 7 up and 2 down shows 5, while
            // 1 up and 4 down shows 0.
            if ((comment.getUpVoteCount() - comment.getDownVoteCount()) > 0) {
                likeCount = comment.getUpVoteCount() - comment.getDownVoteCount();
            } else {
                likeCount = 0;
            }
            likeCountText.setText(TimeFormatter.formatCount(likeCount));

            DateFormatter formater = new DateFormatter(getContext());
            timeStampText.setText(formater.formatDate(comment.getCreatedDate()));

            // With no replies the count text is blanked and the replies link hidden.
            if (comment.getRepliesCount() == 0) {
                commentCountText.setText("");
                repliesLayout.setVisibility(View.GONE);
            } else {
                commentCountText.setText(TimeFormatter.formatCount(comment.getRepliesCount()));
                repliesText.setText(AppUtils.underlineText(getResources().getString(R.string.RepliesText)));
                repliesLayout.setVisibility(View.VISIBLE);
            }

            // INVISIBLE keeps the divider's space in the layout while the disclaimer shows,
            // whereas GONE would remove that space.
            if (isDisclaimerShown) {
                dividerView.setVisibility(INVISIBLE);
                disclaimerLayout.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(VISIBLE);
                disclaimerLayout.setVisibility(View.GONE);
            }

            // Replies hide voting and the menu and use the R.dimen.dp_size_phone_40_tablet_50 side
            // margins instead of the top-level pair.
            if (isReply) {
                voteLayout.setVisibility(GONE);
                moreButton.setVisibility(GONE);
                // New WRAP_CONTENT params replace whatever layout rules commentViewLayout had
                // before.
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                parms.setMargins((int) getResources().getDimension(R.dimen.dp_size_phone_40_tablet_50), 0, (int) getResources().getDimension(R.dimen.dp_size_phone_40_tablet_50), 0);
                commentViewLayout.setLayoutParams(parms);
            } else {
                voteLayout.setVisibility(VISIBLE);
                moreButton.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                parms.setMargins((int) getResources().getDimension(R.dimen.dp_size_phone_20_tablet_30), 0, (int) getResources().getDimension(R.dimen.dp_size_phone_20_tablet_30), 0);
                commentViewLayout.setLayoutParams(parms);
            }


            // Both icons are set from the stored vote type, so binding another comment also clears
            // the previous comment's highlight.
            if (comment.getVoteType() != null && comment.getVoteType().equals("1")) {
                likeCountText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvoteclicked), null, null, null);
            } else {
                likeCountText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_upvote), null, null, null);
            }

            if (comment.getVoteType() != null && comment.getVoteType().equals("0")) {
                dislikeCountText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvoteclicked), null, null, null);
            } else {
                dislikeCountText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.img_downvote), null, null, null);
            }


            // Only the first image URL is shown. A null or empty array hides the image view.
            if (comment.getImageUrls() != null && comment.getImageUrls().length != 0) {
                commentImage.setVisibility(VISIBLE);
                ImageLoader.loadImage(comment.getImageUrls()[0], commentImage, currentUserImage);
            } else {
                commentImage.setVisibility(GONE);
            }

            userProfileImageView.loadUserImage(comment.getUserProfile());

        }
    }




    /**
     * Stores the binding and redraws at once. Call it only after inflation has finished.
     */
    public void setCommentData(ForumComment comment, String topicId, int position, boolean isReply, ForumListListener listener, boolean isDisclaimerShown) {
        this.comment = comment;
        this.topicId = topicId;
        this.isReply = isReply;
        this.listener = listener;
        this.position = position;
        this.isDisclaimerShown = isDisclaimerShown;
        updateView();
    }

    @Override
    public void onClick(View v) {
        // While offline every tap is refused with a network error, including taps that only open
        // screens.
        if (!AppUtils.isNetworkAvailable(getContext())) {
            AppUtils.showNetworkError(getContext());
        } else {
            switch (v.getId()) {
                case R.id.textlikeCount:
                    // The vote and its tracking go ahead only when AppUtils.isAnonymousUser
                    // returns false for the given action name.
                    if (!AppUtils.isAnonymousUser(getContext(), "Like")) {
                        onLikeClick();
                        trackAction("Like");
                    }
                    break;
                case R.id.textDislikeCount:
                    if (!AppUtils.isAnonymousUser(getContext(), "Dislike")) {
                        onDislikeClick();
                        trackAction("Dislike");
                    }
                    break;
                // The replies link is tracked as a reply action, while the count opens the same
                // screen without tracking.
                case R.id.textReplies:
                    openReplies();
                    trackAction("Reply");
                    break;
                case R.id.textCommentCount:
                    openReplies();
                    break;
                case R.id.forum_comment_user_profile_image_common_view:
                    if (comment != null && comment.getUserProfile() != null) {
                        // Records the navigation source before opening the author's profile.
                        NavigationState.getInstance().setSource(3);
                        ActivityNavigator.openUserProfile(getContext(), comment.getUserProfile().getUserId(), comment.getUserProfile().getUserName(), false,true,0);
                    }
                    break;
                case R.id.image_comment:
                    openZoomImage();
                    break;
                case R.id.forum_topic_more:
                    showMoreMenu();
                    break;
                // Opens the consultation form for the comment's author, labelled as coming from a
                // forum comment.
                case R.id.consult_now:
                    Intent intentParticularDoctor = new Intent(v.getContext(), ConversationFormActivity.class);
                    intentParticularDoctor.putExtra("IntentValueDoctorForumProfile", comment.getUserProfile());
                    intentParticularDoctor.putExtra("PageTriggerFrom", "Forum Comment");
                    ActivityNavigator.startActivityForResult(v.getContext(), 0, intentParticularDoctor, true);
                    break;
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onEditOptionSelected() {
        // Like the other menu handlers, this does nothing for an anonymous user. The editing
        // itself is left to the listener, which receives the comment and its position.
        if (!AppUtils.isAnonymousUser(getContext(), "Forum Action Bar")) {
            trackAction("Edit");
            if (listener != null) {
                listener.onEditComment(comment, position);

            }
        }
    }

    @Override
    public void onDeleteOptionSelected() {
        // Only shows the confirmation dialog, with this view set as its listener. The delete
        // request is sent from onDeleteConfirmed.
        if (!AppUtils.isAnonymousUser(getContext(), "Forum Action Bar")) {
            trackAction("Delete");
            DeleteDialogFragment deleteDialogFragment = new DeleteDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("DialogTitleKey", getContext().getString(R.string.DeleteComment));
            bundle.putString("DialogDescKey", getContext().getString(R.string.DeleteCommentDesc));
            bundle.putBoolean("IsHideDialogCancelButton", false);
            deleteDialogFragment.setArguments(bundle);
            // Uses the framework FragmentManager of the hosting Activity, so the context must be
            // an Activity.
            android.app.FragmentManager manager = ((Activity) getContext()).getFragmentManager();
            deleteDialogFragment.show(manager, "dialog");
            deleteDialogFragment.setDialogListener(this);
        }
    }

    @Override
    public void onReportOptionSelected() {
        if (!AppUtils.isAnonymousUser(getContext(), "Forum Action Bar")) {
            if (comment != null) {
                ForumActionDialog forumActionDialog = new ForumActionDialog();
                Bundle bundle = new Bundle();
                // Appending "" turns the comment id into a string argument.
                bundle.putString("id", comment.getCommentId() + "");
                bundle.putString("CALL_FROM", "CALL_FROM_COMMENT");
                forumActionDialog.setArguments(bundle);
                android.app.FragmentManager manager = ((Activity) getContext()).getFragmentManager();
                forumActionDialog.show(manager, "dialog");
                // Opaque black given as an ARGB int.
                forumActionDialog.setThemeColor(0xFF000000);
            }
        }
    }


    /**
     * These request, vote and delete callbacks are empty: the view keeps its locally updated state
     * and does not react to server responses.
     */
    @Override
    public void onRequestCompleted() {

    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void onVoteSuccess(IDataModel dataModel) {

    }

    @Override
    public void onDeleteSuccess(IDataModel dataModel) {
    }

    @Override
    public void onDeleteFailure(VolleyError error) {
    }

    @Override
    public void onRemoveVoteSuccess(IDataModel dataModel) {

    }

    @Override
    public void onVoteFailure(VolleyError error) {
    }

    @Override
    public void onRemoveVoteFailure(VolleyError error) {
    }

    @Override
    public void onRequestStarted() {

    }

    @Override
    public void onDialogCancelled() {

    }

    @Override
    public void onDialogStateChanged(boolean state) {

    }

    @Override
    public void onLinkClick(String url) {
        // Links in the comment open in the app's web view with an empty title. A null URL is
        // ignored.
        if (url != null) {
            ActivityNavigator.openWebView(getContext(), "", url, "ForumTopicView", true);
        }
    }

    @Override
    public void onDeleteConfirmed() {
        // The row is removed through the listener and the success toast is shown right after the
        // request is sent, without waiting for its response.
        if (comment != null) {
            DeleteCommentRequest deleteCommentRequest = new DeleteCommentRequest(getContext(), comment.getCommentId() + "", "CALL_FROM_COMMENT", this);
            deleteCommentRequest.sendDeleteRequest();
            if (listener != null) {
                listener.onDeleteComment(position);
            }
            Toast.makeText(getContext(), getContext().getString(R.string.DeleteCommentSuccess), Toast.LENGTH_SHORT).show();
        }
    }
}
