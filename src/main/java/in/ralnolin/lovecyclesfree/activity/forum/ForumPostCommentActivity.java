/*
 * Shows a topic's comments and lets the user post a new comment or edit an existing one,
 * optionally with one image. Comments arrive in pages from GetForumCommentsRequest, whose
 * callbacks prepend each page and keep the next cursor. Sending goes through
 * PostForumCommentRequest; when a new image file was picked, an ImageUploadRequest runs first and
 * its callbacks then send the text with the returned key. The fields isEditing, editCommentId,
 * imagePath and imageFile carry the pending edit and image between the click, the upload and the
 * submit callbacks. The caller gets 112 with the topic id after a change, otherwise 107.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.forum.ForumCommentAdapter;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.commonviews.ErrorView;
import in.ralnolin.lovecyclesfree.general.AppPreferences;
import in.ralnolin.lovecyclesfree.helper.AppHelper;
import in.ralnolin.lovecyclesfree.listener.forum.CommentActionListener;
import in.ralnolin.lovecyclesfree.listener.forum.CommentListListener;
import in.ralnolin.lovecyclesfree.listener.forum.CommentPostListener;
import in.ralnolin.lovecyclesfree.listener.upload.ImageUploadListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumComment;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumCommentList;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.request.forum.GetForumCommentsRequest;
import in.ralnolin.lovecyclesfree.request.forum.PostForumCommentRequest;
import in.ralnolin.lovecyclesfree.request.upload.ImageUploadRequest;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import in.ralnolin.lovecyclesfree.util.AnalyticsUtils;
import in.ralnolin.lovecyclesfree.util.CommonUtils;
import in.ralnolin.lovecyclesfree.util.ImageLoader;
import in.ralnolin.lovecyclesfree.util.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler and as the listener for image upload, comment list, comment submit
 * and comment action callbacks, so every request result lands on the methods below.
 */
public class ForumPostCommentActivity extends BaseActivity implements View.OnClickListener, ImageUploadListener, CommentListListener, CommentPostListener, CommentActionListener {


	private FrameLayout uploadImageLayout;
	private ImageView uploadImageView;
	private EditText commentInput;
	private CommonPassiveDialogView passiveDialogView;
	private Dialog progressDialog;
	private NestedScrollView commentScrollView;
	private String topicId;
	private ErrorView errorView;
	private View loadMoreDivider;
	private Dialog waitDialog;
	private ImageView postCommentView;
	private ForumCommentAdapter commentAdapter;
	/**
	 * Backing list shared with commentAdapter; each page is inserted at index 0, and the list is
	 * cleared before any reload from the first page.
	 */
	private ArrayList<Object> comments = new ArrayList<>();
	/**
	 * Next-page cursor from the latest loaded page, passed to loadComments by the load-more text.
	 */
	private String cursor = "";
	/**
	 * Set by fillCommentForEdit; while true, sending updates editCommentId instead of posting a
	 * new comment, and a successful submit resets it.
	 */
	private boolean isEditing = false;
	private String editCommentId = "";
	/**
	 * Result for the caller: 107 by default, 112 once a comment was posted or deleted or the
	 * replies screen reported a change.
	 */
	private int resultCode = 107;
	/**
	 * Compressed local image picked from the gallery; when non-null, sending uploads it before the
	 * comment.
	 */
	private File imageFile;
	/**
	 * Image key sent with the comment: the first key of the upload response, or the existing key
	 * of a comment being edited.
	 */
	private String imagePath;
	private TextView loadMoreText;
	private ImagePicker imagePicker;
	/**
	 * Set after a successful submit so that the next loaded page scrolls the view once.
	 */
	private boolean scrollPending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_post_comment);
		overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
		postCommentView = (ImageView) findViewById(R.id.postCommentView);

		Intent topicIntent = getIntent();
		// Topic_Id may be absent; then no adapter is made and no comments are requested.
		topicId = (String) topicIntent.getSerializableExtra("Topic_Id");
		// A comment passed in here opens the screen straight in edit mode, once the views below
		// exist.
		ForumComment editComment = (ForumComment) getIntent().getSerializableExtra("comment");

		TextView title = (TextView) findViewById(R.id.forum_title_header_text);
		title.setText(getResources().getString(R.string.CommentText));

		TextView rightButton = (TextView) findViewById(R.id.forum_title_right_button);
		CommonUtils.setButtonDrawable(this, rightButton, R.drawable.but_date_picker_yes_selector, -1);

		TextView leftButton = (TextView) findViewById(R.id.forum_title_left_button);
		leftButton.setVisibility(View.VISIBLE);
		CommonUtils.setButtonDrawable(this, leftButton, R.drawable.but_prev_selector, -1);
		leftButton.setOnClickListener(this);

		uploadImageLayout = (FrameLayout) findViewById(R.id.uploadImageViewFrameLayout);
		ImageView removeImage = (ImageView) findViewById(R.id.removeImage);
		removeImage.setOnClickListener(this);
		uploadImageView = (ImageView) findViewById(R.id.uploadImageView);
		ImageView galleryImageView = (ImageView) findViewById(R.id.galleryImageView);
		galleryImageView.setOnClickListener(this);

		RecyclerView commentRecyclerView = (RecyclerView) findViewById(R.id.CommentRecyclerView);
		commentScrollView = (NestedScrollView) findViewById(R.id.comment_nested_view);
		errorView = (ErrorView) findViewById(R.id.ErrorView);
		errorView.setVisibility(View.GONE);

		commentRecyclerView.setNestedScrollingEnabled(false);
		commentRecyclerView.setHasFixedSize(true);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		commentRecyclerView.setLayoutManager(linearLayoutManager);

		// The adapter is built only with a topic id, and loadComments also requires one, so
		// setLoadCommentData always has an adapter.
		if (topicId != null) {
			comments.clear();
			commentAdapter = new ForumCommentAdapter(comments, this, topicId, false, this);
		}
		commentRecyclerView.setAdapter(commentAdapter);
		commentInput = (EditText) findViewById(R.id.textComment);
		ImageView sendComment = (ImageView) findViewById(R.id.sendComment);
		sendComment.setOnClickListener(this);
		// "0" requests the first page of comments
		loadComments("0");
		loadMoreText = (TextView) findViewById(R.id.load_more_text);
		loadMoreDivider = findViewById(R.id.load_more_divider);
		loadMoreText.setOnClickListener(this);
		passiveDialogView = (CommonPassiveDialogView) findViewById(R.id.common_passive_dialog_view);
		// Runs after commentInput and uploadImageLayout are found, since it writes into both.
		if (editComment != null) {
			fillCommentForEdit(editComment);
		}
	}

	/**
	 * Does nothing without a topic id; results come back through onCommentsLoaded or
	 * onCommentsLoadFailed.
	 */
	private void loadComments(String cursor) {
		if (topicId != null) {
			new GetForumCommentsRequest(this, this, topicId, cursor).sendRequest();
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

	/**
	 * Dismisses the list-loading dialog; waitDialog holds the one from the latest showLoading
	 * call.
	 */
	@Override
	public void hideLoading() {
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}

	@Override
	public void showLoading() {
		waitDialog = CommonUtils.createProgressDialog(this);
		waitDialog.show();
	}

	/**
	 * A page fetched with the saved cursor lands above the comments already shown. For example, a
	 * first page of 10 fills the list with 10 and shows load more; a following page of 4 makes 14
	 * and hides load more, since 4 is below the page size of 10.
	 */
	private void setLoadCommentData(ForumCommentList forumCommentList) {
		if (forumCommentList != null) {
			cursor = forumCommentList.getNextCursor();
			comments.addAll(0, forumCommentList.getCommentList());
			commentAdapter.notifyDataSetChanged();
			if (scrollPending) {
				scrollPending = false;
				scrollToCommentsTop();
			}
			// fewer than a full page of 10 means there is nothing more to load
			if (forumCommentList.getCommentList().size() < 10) {
				loadMoreText.setVisibility(View.GONE);
				loadMoreDivider.setVisibility(View.GONE);
			} else {
				loadMoreText.setVisibility(View.VISIBLE);
				loadMoreDivider.setVisibility(View.VISIBLE);
			}
			// The background is swapped only once the list holds more than five comments, for
			// example after 6 arrive.
			if (comments.size() > 5) {
				if (Build.VERSION.SDK_INT >= 16) {
					commentScrollView.setBackground(getDrawableCompat(this, R.drawable.oval_shape_white));
				}
			}
		}
	}

	/**
	 * Posted to the view's queue so it runs after the adapter change is laid out; FOCUS_DOWN moves
	 * to the bottom of the scroll view.
	 */
	private void scrollToCommentsTop() {
		commentScrollView.post(() -> commentScrollView.fullScroll(View.FOCUS_DOWN));
	}

	/**
	 * Falls back to sending the comment without an image: imagePath is cleared, so even an edit
	 * that kept an existing image is sent with none.
	 */
	@Override
	public void onImageUploadFailed(VolleyError error) {
		Toast.makeText(this, getString(R.string.ImageUploadErrorTitle), Toast.LENGTH_SHORT).show();
		imagePath = null;
		if (isEditing) {
			updateComment(editCommentId, commentInput.getText().toString().trim(), "UPDATE_COMMENT");
		} else {
			postComment(topicId, commentInput.getText().toString().trim(), "POST_COMMENT");
		}
	}

	@Override
	public void onImageUploaded(String image) {
		try {
			JSONObject imageObj = new JSONObject(image);
			JSONArray images = imageObj.getJSONArray("keys");
			imagePath = (String) images.get(0);
			if (isEditing) {
				updateComment(editCommentId, commentInput.getText().toString().trim(), "UPDATE_COMMENT");
			} else {
				postComment(topicId, commentInput.getText().toString().trim(), "POST_COMMENT");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hideUploadProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * A forbidden status shows the three block-user messages, an unacceptable post shows the
	 * server's message, and anything else a generic error. The picked image and its preview are
	 * dropped in every case, so the user must pick it again.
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
		uploadImageLayout.setVisibility(View.GONE);
		clearImageSelection();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Clears the list and refetches from the first page rather than inserting the new comment,
	 * with scrollPending set so that page is scrolled once it arrives. It also leaves edit mode,
	 * empties the input and image, and marks the result 112.
	 */
	@Override
	public void onCommentSubmitted(IDataModel dataModel) {
		scrollPending = true;
		isEditing = false;
		comments.clear();
		loadComments("0");
		commentInput.setText("");
		uploadImageLayout.setVisibility(View.GONE);
		clearImageSelection();
		resultCode = 112;
		Toast.makeText(this, getString(R.string.CommentSubmittedSuccess), Toast.LENGTH_SHORT).show();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		AppHelper.setCommentStatus(this, -1);
		trackCommentCreated();
	}


	/**
	 * Sends whatever imagePath holds at call time, null when no image is attached.
	 */
	private void postComment(String topicId, String comment, String requestType) {
		new PostForumCommentRequest(this, this, topicId, comment, imagePath, requestType).sendPostRequest();
	}

	private void trackCommentCreated() {
		if (topicId != null) {
			HashMap<String, Object> eventProperties = new HashMap<>();
			eventProperties.put("Commented On", "Post");
			eventProperties.put("Id", topicId);
			AnalyticsUtils.logEvent(ForumPostCommentActivity.this, "Comment Created", eventProperties);
		}
	}

	@Override
	public void onEditComment(ForumComment forumComment, int position) {
		fillCommentForEdit(forumComment);
	}

	private void clearImageSelection() {
		imageFile = null;
		imagePath = null;
	}

	/**
	 * Uses the comment-id constructor of PostForumCommentRequest together with the current
	 * imagePath.
	 */
	private void updateComment(String commentId, String editedComment, String requestType) {
		new PostForumCommentRequest(this, commentId, this, editedComment, imagePath, requestType).sendPostRequest();
	}

	/**
	 * setResult comes before closeActivity so the caller receives the code; resultCode then
	 * returns to 107.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("Topic_Id", topicId);
		setResult(resultCode, intent);
		closeActivity();
		resultCode = 107;
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sendComment:
				// When not logged in, opens the login screen with request code 103. Otherwise the
				// trimmed text must be non-empty and a topic id must exist, else a toast is shown.
				if (!CommonUtils.isUserLoggedIn(this)) {
					AppHelper.showLoginScreen(this, 103, true, "Send Comment ");
				} else if (!TextUtils.isEmpty(commentInput.getText().toString().trim()) && topicId != null) {
					// This dialog is dismissed by the submit success or failure callback.
					progressDialog = CommonUtils.createProgressDialog(this);
					progressDialog.show();
					if (imageFile != null) {
						// the comment is sent once the image upload has finished
						new ImageUploadRequest(ForumPostCommentActivity.this, imageFile, ForumPostCommentActivity.this).sendRequest();
					} else {
						if (isEditing) {
							updateComment(editCommentId, commentInput.getText().toString().trim(), "UPDATE_COMMENT");
						} else {
							postComment(topicId, commentInput.getText().toString().trim(), "POST_COMMENT");
						}
					}
				} else {
					Toast.makeText(this, getString(R.string.ForumCommentErrorMessage), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.load_more_text:
				// Fetches the page after the saved cursor; setLoadCommentData prepends it.
				loadComments(cursor);
				if (Build.VERSION.SDK_INT >= 16) {
					commentScrollView.setBackground(getDrawableCompat(this, R.drawable.oval_shape_white));
				}
				break;
			case R.id.galleryImageView:
				// Picker type 1 matches request code 1 in onActivityResult and the type checked in
				// onRequestPermissionsResult.
				imagePicker = new ImagePicker(this, 1);
				imagePicker.selectImage();
				break;
			case R.id.removeImage:
				uploadImageLayout.setVisibility(View.GONE);
				clearImageSelection();
				break;
			case R.id.forum_title_left_button:
				finishWithResult();
				break;
		}
	}

	/**
	 * position must index into comments; an empty list or a missing adapter makes this a no-op. A
	 * delete marks the result 112.
	 */
	@Override
	public void onCommentDeleted(int position) {
		if (comments != null && !comments.isEmpty() && commentAdapter != null) {
			comments.remove(position);
			commentAdapter.notifyDataSetChanged();
			resultCode = 112;
			clearImageSelection();
		}
	}

	/**
	 * Puts the comment text into the input with the cursor after its last character. If the
	 * comment has image keys, the first is previewed and kept in imagePath, so an update without a
	 * new pick re-sends that key. imageFile stays null, so nothing is uploaded unless a new image
	 * is picked.
	 */
	private void fillCommentForEdit(ForumComment forumComment) {
		if (forumComment != null) {
			commentInput.setText(forumComment.getCommentText());
			commentInput.setSelection(commentInput.getText().length());
			if (forumComment.getImageKeys() != null && forumComment.getImageKeys().length > 0) {
				uploadImageLayout.setVisibility(View.VISIBLE);
				String userImageResolution = AppPreferences.getInstance(ForumPostCommentActivity.this).getImageResolution();
				imagePath = forumComment.getImageKeys()[0];
				ImageLoader.loadRemoteImage(imagePath, uploadImageView, userImageResolution);
			} else {
				uploadImageLayout.setVisibility(View.GONE);
				clearImageSelection();
			}
			isEditing = true;
			editCommentId = forumComment.getCommentId();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppHelper.setReturnedFromActivity(this, true);
		overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
		Uri imageUri = null;
		// 1: image picked from the gallery, 111: returned from the replies screen
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			imageUri = data.getData();
			if (imagePicker != null && imagePicker.getImagePath(this, imageUri) != null) {
				try {
					// This local imagePath is the compressed file's path and shadows the field,
					// which holds only an uploaded or existing image key.
					String imagePath = ImagePicker.compressImage(imagePicker.getImagePath(this, imageUri), 1);
					imageFile = new File(imagePath);
				} catch (Exception e) {
					e.printStackTrace();
					// Clearing imageUri on failure stops the preview below from being shown.
					imageUri = null;
					Toast.makeText(ForumPostCommentActivity.this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ForumPostCommentActivity.this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 111 && resultCode == 112
				&& data != null && data.getStringExtra("Topic_Id") != null) {
			// The replies screen returns 112 with Topic_Id after a reply is posted. The list is
			// rebuilt from the first page, and the change is passed on to this screen's caller.
			comments.clear();
			topicId = data.getStringExtra("Topic_Id");
			loadComments("0");
			this.resultCode = 112;

		}
		if (imageUri != null) {
			uploadImageLayout.setVisibility(View.VISIBLE);
			ImageLoader.loadLocalImage(imageUri.toString(), uploadImageView);
		}
	}

	@Override
	public void showError(String errorTitle, int errorType) {

	}

	/**
	 * Returns the application context rather than this activity.
	 */
	@Override
	public Context getContext() {
		return getApplicationContext();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 103: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (imagePicker != null && imagePicker.getPickerType() == 1) {
						imagePicker.openGallery();
					}
				} else if (permissions.length > 0) {
					if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
						passiveDialogView.showDialog(getString(R.string.storage_permission_grant_message));
					}
				}
			}
			break;
		}
	}

	/**
	 * Reloads the background image through imageUtils, inherited from BaseActivity, on every
	 * resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		imageUtils.loadBackgroundImage(postCommentView);
	}
}
