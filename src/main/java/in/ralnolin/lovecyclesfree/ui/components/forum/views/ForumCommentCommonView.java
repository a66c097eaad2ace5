/*
 * Displays one forum comment or reply and turns taps on it into forum actions. bind() stores the
 * comment, topic id, list position and flags, then bindData() fills the text, counts, image and
 * vote arrows; the click handlers are wired in onFinishInflate. Votes take effect locally at once:
 * the hasVoted status and voteCount change, the arrows and count are redrawn, and a vote or like
 * presenter sends the change. The overflow menu and the delete confirmation dialog are both given
 * this view as their listener, and onFirstStage runs the delete presenter and reports the row's
 * position to the ForumActionListener.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.views;

import app.forum.api.ForumLikePresenter;
import app.forum.api.ForumPostDeletePresenter;
import app.forum.api.ForumReplyPresenter;
import app.forum.draft.DraftActionListener;
import listener.ForumActionListener;
import app.forum.menu.DraftMenuItem;
import app.callbacks.TwoStageListener;
import app.popup.ForumPopupWindow;
import app.ui.binding.ForumCommentCommonBinding;
import app.ui.text.LinkTouchListener;
import analytics.AnalyticsEvents;
import app.image.MayaImageLoader;
import app.util.CycleAppUtils;
import app.util.ForumUi;
import app.util.IntPair;
import app.util.NavigationIntents;
import calendar.dialogs.ConfirmationDialogFragment;
import app.community.ReportAbuseDialogFragment;
import prefs.PreferenceUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import javax.inject.Inject;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumComment;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumRepliesCommentActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumZoomImageActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Row view for one forum comment or reply. bind() must run before any click handler, because most
 * handlers read comment and topicId. Vote state is kept in comment.getHasVoted(): "1" means
 * upvoted, "0" means downvoted and null means no vote.
 */
public class ForumCommentCommonView extends ForumCommentCommonViewComponentBase implements View.OnClickListener,
        DraftActionListener, TwoStageListener,
        LinkTouchListener.OnLinkClickListener {
    /**
     * The row's data; null until bind() runs, and several handlers return early while it is unset.
     */
    private ForumComment comment;
    private ForumCommentCommonBinding binding;
    @Inject ForumPostDeletePresenter deletePresenter;
    @Inject ForumReplyPresenter votePresenter;
    @Inject ForumLikePresenter likePresenter;
    /**
     * Receives edit and delete events; it may be null, and both of those paths check it first.
     */
    private ForumActionListener listener;
    /**
     * List position handed back to the listener so it can find this row on edit or delete.
     */
    private int position;
    private boolean showDisclaimer;
    private String topicId;
    /**
     * Net vote count as shown on screen. bindData() seeds it from up minus down votes, then each
     * vote tap adjusts it locally; it is never shown below zero.
     */
    private int voteCount = 0;
    private boolean isReply;
    /**
     * Read once at construction and reused whenever the comment image is loaded.
     */
    private String authToken;
    @Inject IntPair intPair;

    /**
     * Two-argument constructor used for XML inflation; the layout is inflated right away so
     * binding exists before onFinishInflate.
     */
    public ForumCommentCommonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    @Override
    public void onLinkClick(String url) {
        // Null links are ignored; any other link opens through NavigationIntents.openWebView,
        // tagged "ForumTopicView".
        if (url != null)
            NavigationIntents.openWebView(getContext(), "", url,
                    "ForumTopicView", true);
    }

    /**
     * Left empty, so comment rows do nothing on this callback.
     */
    @Override
    public void assignExpert(boolean isListView) {

    }

    private void setupListeners() {
        // The LinkTouchListener is built with this view as its link listener, so links tapped in
        // the comment reach onLinkClick.
        binding.textComment.setOnTouchListener(new LinkTouchListener(this));
        // A long press copies the trimmed comment text to the clipboard.
        binding.textComment.setOnLongClickListener(this::copyComment);
        binding.textLikeCount.setOnClickListener(this);
        binding.textDislikeCount.setOnClickListener(this);
        binding.textCommentCount.setOnClickListener(this);
        binding.textReplies.setOnClickListener(this);
        binding.forumTopicMore.setOnClickListener(this);
        binding.forumCommentUserProfileImage.setOnClickListener(this);
        binding.imageComment.setOnClickListener(this);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attach set to true, so the layout becomes this view's child and
        // setupListeners can reach the bound views.
        binding = ForumCommentCommonBinding.inflate(inflater,
                this, true);
        authToken = CycleTracker.getInstance(context).getAuthToken(context);
    }

    private boolean isOwnComment() {
        // The forum user id is stored per account under "<active account>_ForumUserID"
        String activeAccount = PreferenceUtils.getString(getContext(),
                "ActiveAccount", "");
        String userId = PreferenceUtils.getString(getContext(),
                "@activeAccount_ForumUserID".replace("@activeAccount", activeAccount), "");
        // Compares the creator's id with the stored forum id; getCreatedBy() must not be null
        // here.
        return comment.getCreatedBy().getUserId().equals(userId);
    }

    @Override
    public void onBookmarkClicked() {
    }

    @Override
    public void onFirstStage() {
        // Deleting needs a bound comment.
        if (null == comment) return;
        // The numeric id becomes a string through concatenation, and the "CALL_FROM_COMMENT" tag
        // is the same one that report abuse sends.
        deletePresenter
                .bind(getContext(), comment.getCommentId() + "",
                        "CALL_FROM_COMMENT");
        deletePresenter.execute();
        // The listener gets this row's position right after execute() is called, so the list can
        // drop the row; the success toast follows without waiting on any result.
        if (null != listener)
            listener.onCommentDeleted(position);

        Toast.makeText(getContext(),
                getContext().getString(R.string.DeleteCommentSuccess),
                Toast.LENGTH_SHORT).show();
    }

    private boolean copyComment(View view) {
        String comment = binding.textComment.getText().toString().trim();
        CycleAppUtils.copyToClipboard(getContext(), comment);
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Does nothing, so only the first stage of the confirmation dialog has an effect here.
     */
    @Override
    public void onSecondStage() {

    }

    @Override
    public void onReportAbuse() {
        // When the forum-profile check returns true the action stops here; the same guard comes
        // first for edit, delete, like and dislike.
        if (CycleAppUtils.openForumProfileIfMissing(getContext(),
                "Forum Action Bar"))
            return;

        if (null == comment) return;
        ReportAbuseDialogFragment reportAbuseDialog = new ReportAbuseDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", comment.getCommentId() + "");
        bundle.putString("CALL_FROM",
                "CALL_FROM_COMMENT");
        reportAbuseDialog.setArguments(bundle);
        // The cast requires this view to be hosted in a FragmentActivity.
        reportAbuseDialog.show(((FragmentActivity) getContext())
                .getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onDeleteRequested() {
        if (CycleAppUtils.openForumProfileIfMissing(getContext(),
                "Forum Action Bar"))
            return;
        // The delete is tracked when the dialog opens, not when the delete is carried out.
        trackAction("Delete");
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString("DialogTitleKey",
                getContext().getString(R.string.DeleteComment));
        args.putString("DialogDescKey",
                getContext()
                        .getString(R.string.DeleteCommentDesc));
        // Keeps the cancel button visible so the user can back out.
        args.putBoolean("IsHideDialogCancelButton",
                false);
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) getContext())
                .getSupportFragmentManager(), "dialog");
        // This view is the dialog's listener; the delete itself happens in onFirstStage.
        dialog.setListener(this);
    }

    @Override
    public void onDraftSaved() {

    }

    @Override
    public void onCopyLinkRequested() {

    }

    @Override
    public void onEditRequested() {
        if (CycleAppUtils.openForumProfileIfMissing(getContext(),
                "Forum Action Bar"))
            return;
        trackAction("Edit");
        // Editing is handed to the list owner together with the comment and its position.
        if (listener != null)
            listener.onEditComment(comment, position);
    }

    @Override
    public void onClick(View view) {
        // Every tap handled here is refused with a toast while offline, including opening replies
        // or the zoomed image.
        if (!CycleAppUtils.isNetworkAvailable(getContext())) {
            CycleAppUtils.showNoInternetToast(getContext());
            return;
        }

        int id = view.getId();
        // Like and Dislike are tracked only after the local vote change has been applied.
        if (id == R.id.textlikeCount) {
            if (CycleAppUtils.openForumProfileIfMissing(getContext(),
                    "Like"))
                return;
            onUpvote();
            trackAction("Like");
        } else if (id == R.id.textDislikeCount) {
            if (CycleAppUtils.openForumProfileIfMissing(getContext(),
                    "Dislike"))
                return;
            onDownvote();
            trackAction("Dislike");
        } else if (id == R.id.textCommentCount) {
            // Both the count and the Replies link open the replies screen; only the link tap is
            // tracked.
            openReplies();
        } else if (id == R.id.textReplies) {
            openReplies();
            trackAction("Reply");
        } else if (id == R.id.forum_topic_more) {
            showMoreMenu();
        } else if (id == R.id.forum_comment_user_profile_image_common_view) {
            // Opening a profile needs a creator to read the id and alias from.
            if (null == comment || null == comment.getCreatedBy())
                return;
            // The shared pair's first value is set to 3 before leaving for the profile, as
            // openTopic in the pinned view also does.
            intPair.setFirst(3);
            NavigationIntents.openForumUserProfile(getContext(),
                    comment.getCreatedBy().getUserId(),
                    comment.getCreatedBy().getAlias(), false, true, 0);
        } else if (id == R.id.image_comment) {
            openZoomImage();
        }
    }

    private void openReplies() {
        // Nothing opens until both a topic id and a comment id exist; the whole comment goes along
        // as a Serializable extra next to the topic id.
        if (topicId != null) {
            if (comment.getCommentId() == null) {
                return;
            }

            Intent intent = new Intent(getContext(),
                    ForumRepliesCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Topic_Id", topicId);
            bundle.putSerializable("commentObj", comment);
            intent.putExtras(bundle);
            // Started for a result under request code 111, which a result handler has to match.
            NavigationIntents.startIntentForResult(getContext(),
                    111, intent,
                    true);
        }
    }

    private void openZoomImage() {
        Intent intent = new Intent(getContext(),
                ForumZoomImageActivity.class);
        // The whole comment is passed, not only its image URL.
        intent.putExtra("comment", comment);
        NavigationIntents.startIntentForResult(getContext(), -1, intent, true);
    }

    private void trackAction(String action) {
        if (comment != null) {
            // A raw HashMap carries the action name and the comment id. Nothing is sent before a
            // comment is bound, and the context cast requires an Activity host.
            HashMap params = new HashMap<>();
            params.put("Action type", action);
            params.put("Id", comment.getCommentId());
            AnalyticsEvents.sendEventWithParams((Activity) getContext(),
                    "Comment Actions", params);
        }
    }

    private void sendLike() {
        // Used only to clear an existing vote, and it sends just the comment id.
        likePresenter.bind(getContext(), comment.getCommentId());
        likePresenter.execute();
    }

    private void sendVote(String status) {
        // Sends "1" for an upvote or "0" for a downvote, along with the topic id and the comment
        // id.
        votePresenter.bind(getContext(), topicId, comment.getCommentId(), status);
        votePresenter.execute();
    }

    private void showMoreMenu() {
        ArrayList<DraftMenuItem> menuItems = new ArrayList<>();
        // The author gets Edit (code 3) and Delete (code 2); anyone else gets Report (code 1). The
        // integer code identifies which item was picked.
        if (isOwnComment()) {
            menuItems.add(new DraftMenuItem(
                    getContext().getString(R.string.EditText),
                    R.drawable.icn_editpost, 3));
            menuItems.add(new DraftMenuItem(
                    getContext().getString(R.string.DeleteText),
                    R.drawable.icn_deletepost,
                    2));
        } else {
            menuItems.add(new DraftMenuItem(
                    getContext().getString(R.string.ReportAbuseText),
                    R.drawable.icn_report,
                    1));
        }

        ForumPopupWindow menuPopup = new ForumPopupWindow(getContext());
        int[] pos = new int[2];
        // The popup is positioned from the More button's on-screen coordinates and shown with a
        // vertical offset of 80.
        binding.forumTopicMore.getLocationOnScreen(pos);
        menuPopup.setItems(menuItems, pos, this);
        menuPopup.showAtOffset(0, 80);
    }

    /**
     * Downvote toggle. From "0" the status is cleared through the like presenter and the net count
     * rises by one. From any other status, or none, the status becomes "0", vote "0" is sent and
     * the count drops by two from "1", else by one. Every path clamps at zero before display.
     */
    private void onDownvote() {
        // Votes need both a bound comment and a topic id; replies hide the vote row anyway.
        if (comment == null || topicId == null)
            return;

        if (comment.getHasVoted() != null) {
            if (comment.getHasVoted().equals("0")) {
                // Example: count 4 with an active downvote becomes 5, and the down arrow goes back
                // to its plain icon.
                comment.setHasVoted(null);
                sendLike();
                voteCount += 1;

                if (voteCount <= 0) voteCount = 0;
                binding.textLikeCount.setText(ForumUi.helpers
                        .formatCount(voteCount));
                binding.textDislikeCount.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.img_downvote), null, null, null);
            } else {
                // Switching from an upvote flips both arrows; count 4 becomes 2, which undoes the
                // upvote and adds the downvote.
                comment.setHasVoted("0");
                sendVote("0");
                binding.textDislikeCount.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.img_downvoteclicked), null, null,
                        null);
                binding.textLikeCount.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.img_upvote), null, null, null);
                voteCount -= 2;

                if (voteCount <= 0) voteCount = 0;
                binding.textLikeCount.setText(ForumUi.helpers
                        .formatCount(voteCount));
            }
        } else {
            // First downvote: count 1 becomes 0, while count 0 would become -1 and is shown as 0.
            comment.setHasVoted("0");
            sendVote("0");
            binding.textDislikeCount.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(),
                            R.drawable.img_downvoteclicked), null, null, null);
            voteCount -= 1;

            if (voteCount <= 0) voteCount = 0;
            binding.textLikeCount.setText(ForumUi.helpers
                    .formatCount(voteCount));
        }
    }

    /**
     * Upvote toggle, mirroring onDownvote. From "1" the status is cleared through the like
     * presenter and the count drops by one. From another status, "1" is sent, both arrows are
     * reset and the count rises by two; with no status, "1" is sent and the count rises by one.
     * Clamping happens once at the end: for example, count 0 minus one is shown as 0.
     */
    private void onUpvote() {
        if (comment == null || topicId == null)
            return;

        if (comment.getHasVoted() != null) {
            // Clearing an upvote: count 5 becomes 4.
            if (comment.getHasVoted().equals("1")) {
                comment.setHasVoted(null);
                sendLike();
                binding.textLikeCount.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.img_upvote), null, null, null);
                voteCount -= 1;
            } else {
                // Switching from a downvote: count 3 becomes 5, and both arrows are redrawn.
                comment.setHasVoted("1");
                sendVote("1");
                binding.textLikeCount.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.img_upvoteclicked), null, null, null);
                binding.textDislikeCount
                        .setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(getContext(),
                                        R.drawable.img_downvote), null, null,
                                null);
                voteCount += 2;

            }
        } else {
            // First upvote: count 3 becomes 4, and only the up arrow changes.
            comment.setHasVoted("1");
            sendVote("1");
            binding.textLikeCount.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(),
                            R.drawable.img_upvoteclicked), null, null, null);
            voteCount += 1;
        }

        if (voteCount <= 0) voteCount = 0;
        binding.textLikeCount.setText(ForumUi.helpers.formatCount(voteCount));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached only here, so a view that is not inflated from XML gets no click
        // handling.
        setupListeners();
    }

    private void bindData() {
        if (comment == null)
            return;

        binding.textComment.setText(comment.getContent());
        // getCreatedBy() is read without a null check, so a bound comment must carry a creator.
        binding.textProfileName.setText(comment.getCreatedBy().getAlias());

        // Example: 7 up and 3 down show 4, while 2 up and 5 down show 0.
        voteCount = comment.getUpVotes() - comment.getDownVotes();
        voteCount = Math.max(voteCount, 0);

        binding.textLikeCount.setText(ForumUi.helpers.formatCount(voteCount));

        binding.textTimeStamp.setText(ForumUi.helpers
                .formatRelativeDate(
                        getContext(), comment.getCreatedAt()));
        // With no replies, the count text is cleared and the replies area is hidden; otherwise the
        // count and an underlined Replies label are shown.
        if (comment.getCommentsCount() == 0) {
            binding.textCommentCount.setText("");
            binding.repliesLayout.setVisibility(GONE);
        } else {
            binding.textCommentCount.setText(
                    ForumUi.helpers.formatCount(comment.getCommentsCount()));
            binding.textReplies.setText(CycleAppUtils
                    .underlineText(getResources().getString(R.string.RepliesText)));
            binding.repliesLayout.setVisibility(VISIBLE);
        }

        // The disclaimer takes the divider's place; the divider is made INVISIBLE rather than
        // GONE, so it keeps its space.
        if (showDisclaimer) {
            binding.commentDivider.setVisibility(INVISIBLE);
            binding.disclaimerLayout.setVisibility(VISIBLE);
        } else {
            binding.commentDivider.setVisibility(VISIBLE);
            binding.disclaimerLayout.setVisibility(GONE);
        }

        // Replies drop the vote row and the More button, and each branch sets its own side-margin
        // dimension on the comment layout.
        if (isReply) {
            binding.voteLayout.setVisibility(GONE);
            binding.forumTopicMore.setVisibility(GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(
                    (int) getResources().getDimension(
                            R.dimen.dp_size_phone_40_tablet_50), 0,
                    (int) getResources().getDimension(
                            R.dimen.dp_size_phone_40_tablet_50), 0);
            binding.commentViewLayout.setLayoutParams(params);
        } else {
            binding.voteLayout.setVisibility(VISIBLE);
            binding.forumTopicMore.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(
                    (int) getResources().getDimension(
                            R.dimen.dp_size_phone_20_tablet_30), 0,
                    (int) getResources().getDimension(
                            R.dimen.dp_size_phone_20_tablet_30), 0);
            binding.commentViewLayout.setLayoutParams(params);
        }

        // Only the first image URL is shown, loaded with the auth token read at construction.
        if (comment.getImageUrls() != null && comment.getImageUrls().length != 0) {
            binding.imageComment.setVisibility(VISIBLE);
            MayaImageLoader.loadImageWithToken(comment.getImageUrls()[0], binding.imageComment,
                    authToken);
        } else {
            binding.imageComment.setVisibility(GONE);
        }

        binding.forumCommentUserProfileImage.loadUserImage(comment.getCreatedBy());

        // Partner accounts get disabled like, dislike and reply-count controls with disabled
        // icons, and the vote-state icons below are skipped for them.
        boolean isGuest = HelpManager.getInstance(getContext())
                .isPartnerAccount(getContext());
        binding.textLikeCount.setEnabled(!isGuest);
        binding.textDislikeCount.setEnabled(!isGuest);
        binding.textCommentCount.setEnabled(!isGuest);
        if (isGuest) {
            binding.textLikeCount.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(),
                            R.drawable.icn_upvote_disabled), null, null, null);
            binding.textDislikeCount.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(),
                            R.drawable.icn_downvote_disabled), null, null, null);
            binding.textCommentCount.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(),
                            R.drawable.icn_comment_disabled), null, null, null);
        } else {
            // The arrow icons follow hasVoted: "1" lights the up arrow, "0" lights the down arrow,
            // and anything else leaves both plain.
            if (comment.getHasVoted() != null && comment.getHasVoted().equals("1")) {
                binding.textLikeCount.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.img_upvoteclicked), null, null, null);
            } else {
                binding.textLikeCount.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.img_upvote), null, null, null);
            }

            if (comment.getHasVoted() != null && comment.getHasVoted().equals("0")) {
                binding.textDislikeCount.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.img_downvoteclicked), null, null, null);
            } else {
                binding.textDislikeCount.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.img_downvote), null, null, null);
            }
        }
    }

    /**
     * Stores every argument before calling bindData(), so the click and vote logic see the new
     * row; rebinding also resets voteCount from the data.
     */
    public void bind(ForumComment data, String topicId, int position, boolean isReply,
                     ForumActionListener actionListener, boolean showDisclaimer) {
        comment = data;
        this.topicId = topicId;
        this.isReply = isReply;
        listener = actionListener;
        this.position = position;
        this.showDisclaimer = showDisclaimer;
        bindData();
    }
}
