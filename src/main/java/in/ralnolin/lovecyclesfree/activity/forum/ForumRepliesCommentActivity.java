/*
 * Shows one comment at the top with its replies below, and lets a logged-in user post a reply.
 * Replies come in pages from GetForumRepliesRequest, keyed by the topic id and the parent
 * comment's id. Each page is prepended, and its next cursor is kept for the load-more text.
 * Posting goes through PostForumReplyRequest; success clears the list, reloads from the first page
 * and sets the result to 112. finishWithResult returns that code with the topic id, which
 * ForumPostCommentActivity uses to reload its list when it arrives for request 111.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.forum.ForumCommentAdapter;
import in.ralnolin.lovecyclesfree.commonviews.ErrorView;
import in.ralnolin.lovecyclesfree.commonviews.forum.ForumCommentCommonView;
import in.ralnolin.lovecyclesfree.helper.AppHelper;
import in.ralnolin.lovecyclesfree.listener.forum.CommentActionListener;
import in.ralnolin.lovecyclesfree.listener.forum.CommentListListener;
import in.ralnolin.lovecyclesfree.listener.forum.CommentPostListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumComment;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumCommentList;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.request.forum.GetForumRepliesRequest;
import in.ralnolin.lovecyclesfree.request.forum.PostForumReplyRequest;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import in.ralnolin.lovecyclesfree.util.AnalyticsUtils;
import in.ralnolin.lovecyclesfree.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumRepliesCommentActivity extends BaseActivity implements View.OnClickListener, CommentListListener, CommentPostListener, CommentActionListener {

	private EditText replyInput;
	private Dialog progressDialog;
	private String topicId;
	private ImageView repliesCommentView;
	private ErrorView errorView;
	/**
	 * Comment whose replies are shown; without it no replies are loaded or posted.
	 */
	private ForumComment parentComment;
	/**
	 * Shown while a reply is being posted, separate from progressDialog, which covers list
	 * loading.
	 */
	private Dialog replyDialog;
	private ForumCommentAdapter commentAdapter;
	private ArrayList<Object> replies = new ArrayList<>();
	private String cursor = "";
	private TextView loadMoreText;
	private NestedScrollView repliesScrollView;
	/**
	 * 107 by default, 112 once a reply was posted.
	 */
	private int resultCode = 107;
	private ForumCommentCommonView commentView;
	/**
	 * Assigned only when parentComment exists, which any replies load also requires.
	 */
	private View commentDivider;
	private boolean scrollPending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_replies);
		overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
		repliesCommentView = (ImageView) findViewById(R.id.repliesCommentView);

		// Both extras are optional; a missing one leaves the screen without an adapter or without
		// replies.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			topicId = bundle.getString("Topic_Id");
			parentComment = (ForumComment) bundle.getSerializable("commentObj");
		}

		TextView title = (TextView) findViewById(R.id.forum_title_header_text);
		title.setText(getResources().getString(R.string.RepliesText));

		TextView rightButton = (TextView) findViewById(R.id.forum_title_right_button);
		CommonUtils.setButtonDrawable(this, rightButton, R.drawable.but_date_picker_yes_selector, -1);

		TextView leftButton = (TextView) findViewById(R.id.forum_title_left_button);
		leftButton.setVisibility(View.VISIBLE);
		CommonUtils.setButtonDrawable(this, leftButton, R.drawable.but_prev_selector, -1);
		leftButton.setOnClickListener(this);
		errorView = (ErrorView) findViewById(R.id.ErrorView);
		errorView.setVisibility(View.GONE);

		RecyclerView repliesRecyclerView = (RecyclerView) findViewById(R.id.replies_comment_recycler_view);
		repliesScrollView = (NestedScrollView) findViewById(R.id.replies_comment_nested_view);

		repliesRecyclerView.setNestedScrollingEnabled(false);
		repliesRecyclerView.setHasFixedSize(true);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		repliesRecyclerView.setLayoutManager(linearLayoutManager);

		// The adapter exists only with a topic id, which loadReplies also requires, so
		// setLoadCommentData always has an adapter.
		if (topicId != null) {
			commentAdapter = new ForumCommentAdapter(replies, this, topicId, true);
		}
		repliesRecyclerView.setAdapter(commentAdapter);

		loadMoreText = (TextView) findViewById(R.id.replies_comment_load_more_text);
		loadMoreText.setOnClickListener(this);
		replyInput = (EditText) findViewById(R.id.replies_comment_input);
		ImageView sendReply = (ImageView) findViewById(R.id.replies_comment_send_button);
		sendReply.setOnClickListener(this);
		// "0" requests the first page of replies
		loadReplies("0");
		commentView = (ForumCommentCommonView) findViewById(R.id.forum_comment_view);
		if (parentComment != null) {
			// Binds the parent comment, then hides its reply controls, replies counter and more
			// menu so it serves only as a header. The divider stays invisible until replies
			// arrive.
			commentView.bindComment(parentComment, topicId, 0, false, this, false);
			RelativeLayout replyLayout = (RelativeLayout) commentView.findViewById(R.id.reply_text_layout);
			replyLayout.setVisibility(View.GONE);
			RelativeLayout repliesLayout = (RelativeLayout) commentView.findViewById(R.id.repliesLayout);
			repliesLayout.setVisibility(View.GONE);
			ImageView moreIcon = (ImageView) commentView.findViewById(R.id.forum_topic_more);
			moreIcon.setVisibility(View.GONE);
			commentDivider = commentView.findViewById(R.id.comment_divider);
			commentDivider.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Needs both topicId and parentComment; otherwise no request is sent.
	 */
	private void loadReplies(String cursor) {
		if (topicId != null && parentComment != null) {
			new GetForumRepliesRequest(this, this, topicId, parentComment.getCommentId(), cursor).sendRequest();
		}
	}

	@Override
	public void onRefresh() {
	}

	public static Drawable getDrawableCompat(Context context, int id) {
		return ContextCompat.getDrawable(context, id);
	}

	@Override
	public void onCommentsLoaded(ForumCommentList forumCommentList) {
		if (forumCommentList != null) {
			setLoadCommentData(forumCommentList);
		}

	}

	@Override
	public void onCommentsLoadFailed(MayaStatus status) {
		errorView.showErrorView();
	}

	@Override
	public void hideLoading() {
		// Skips dismissing once the activity is finishing.
		if (progressDialog != null && !isFinishing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showLoading() {
		progressDialog = CommonUtils.createProgressDialog(this);
		progressDialog.show();
	}

	/**
	 * Each page is inserted at index 0, above the replies already shown. A page of fewer than 10
	 * hides load more; for example, a page of 3 after a first page of 10 leaves 13 replies and no
	 * button. More than five replies swap the scroll view background, and the header divider shows
	 * only when replies exist.
	 */
	private void setLoadCommentData(ForumCommentList forumCommentList) {
		if (forumCommentList != null) {
			cursor = forumCommentList.getNextCursor();
			replies.addAll(0, forumCommentList.getCommentList());
			commentAdapter.notifyDataSetChanged();
			if (scrollPending) {
				scrollPending = false;
				scrollToRepliesTop();
			}
			// fewer than a full page of 10 means there is nothing more to load
			if (forumCommentList.getCommentList().size() < 10) {
				loadMoreText.setVisibility(View.GONE);
			} else {
				loadMoreText.setVisibility(View.VISIBLE);
			}
			if (replies.size() > 5) {
				if (Build.VERSION.SDK_INT >= 16) {
					repliesScrollView.setBackground(getDrawableCompat(this, R.drawable.oval_shape_white));
				}
			}
			if (replies.size() == 0) {
				commentDivider.setVisibility(View.INVISIBLE);
			} else {
				commentView.findViewById(R.id.comment_divider);
				commentDivider.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Posted so it runs after the adapter change is laid out; FOCUS_DOWN scrolls to the bottom.
	 */
	private void scrollToRepliesTop() {
		repliesScrollView.post(() -> repliesScrollView.fullScroll(View.FOCUS_DOWN));
	}

	/**
	 * The status handling matches the comment screen. Only the posting dialog is dismissed, and
	 * the typed reply is kept.
	 */
	@Override
	public void onCommentSubmitFailed(MayaStatus mayaStatus) {
		if (mayaStatus != null && mayaStatus.getErrorStatusType() == ErrorStatusType.FORBIDDEN_ERROR) {
			CommonUtils.showAlertDialog(this, getString(R.string.BlockUserDialogMsg1) + "\n\n" + getString(R.string.BlockUserDialogMsg2) + "\n\n" + getString(R.string.BlockUserDialogMsg3));
		} else if (mayaStatus != null && (mayaStatus.getErrorStatusType() == ErrorStatusType.POST_UNACCEPTABLE || mayaStatus.getErrorStatusType() == ErrorStatusType.POST_UNACCEPTABLE_ADULT)) {
			CommonUtils.showAlertDialog(this, mayaStatus.getErrorMessage());
		} else {
			CommonUtils.showErrorDialog(this);
		}
		if (replyDialog != null) {
			replyDialog.dismiss();
		}
	}

	@Override
	public void onCommentSubmitted(IDataModel dataModel) {
		scrollPending = true;
		resultCode = 112;
		// The adapter is notified right after clearing, so old replies vanish before the reload
		// arrives.
		replies.clear();
		commentAdapter.notifyDataSetChanged();
		loadReplies("0");
		replyInput.setText("");
		if (replyDialog != null) {
			replyDialog.dismiss();
		}
		trackReplyCreated();
	}

	private void postReply(String topicId, String commentId, String reply) {
		new PostForumReplyRequest(this, this, topicId, commentId, reply).sendPostRequest();
	}

	/**
	 * Logs the same event name as new comments, with the parent comment's id and "Comment" as the
	 * target.
	 */
	private void trackReplyCreated() {
		if (parentComment != null) {
			HashMap<String, Object> eventProperties = new HashMap<>();
			eventProperties.put("Commented On", "Comment");
			eventProperties.put("Id", parentComment.getCommentId());
			AnalyticsUtils.logEvent(ForumRepliesCommentActivity.this, "Comment Created", eventProperties);
		}
	}

	/**
	 * setResult comes before closeActivity so the caller receives the code, which then resets to
	 * 107.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("Topic_Id", topicId);
		setResult(resultCode, intent);
		closeActivity();
		resultCode = 107;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.forum_title_left_button:
				finishWithResult();
				break;
			case R.id.replies_comment_send_button:
				// When not logged in, opens the login screen with request code 103. Otherwise the
				// trimmed reply must be non-empty and both the topic and the parent comment must
				// exist.
				if (!CommonUtils.isUserLoggedIn(this)) {
					AppHelper.showLoginScreen(this, 103, true, "Reply Comment");
				} else if (!TextUtils.isEmpty(replyInput.getText().toString().trim()) &&
						topicId != null && parentComment != null) {
					replyDialog = CommonUtils.createProgressDialog(this);
					replyDialog.show();
					postReply(topicId, parentComment.getCommentId(), replyInput.getText().toString().trim());
				} else {
					Toast.makeText(this, getString(R.string.ForumCommentErrorMessage), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.replies_comment_load_more_text:
				// Requests the page after the saved cursor; it is prepended above the shown
				// replies.
				loadReplies(cursor);
				if (Build.VERSION.SDK_INT >= 16) {
					repliesScrollView.setBackground(getDrawableCompat(this, R.drawable.oval_shape_white));
				}
				break;
		}
	}

	/**
	 * This screen has no delete or edit handling; these listener callbacks do nothing.
	 */
	@Override
	public void onCommentDeleted(int position) {

	}

	@Override
	public void onEditComment(ForumComment forumComment, int position) {

	}

	/**
	 * Only plays the closing transition; no result, the login screen's included, is otherwise
	 * handled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	public Context getContext() {
		return getApplicationContext();
	}

	/**
	 * Reloads the background image on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		imageUtils.loadBackgroundImage(repliesCommentView);
	}
}
