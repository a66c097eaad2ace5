/*
 * Shows one forum topic with its comments in a paged list and lets the user comment (optionally
 * with an image), bookmark, report, share, copy the link, edit or delete it, and lets moderators
 * assign or unassign an expert. The topic comes from the launching intent, either as an object, as
 * an id fetched by LoadTopicRequest, or as a pinned item that is shown alone. showTopic puts the
 * topic at index 0 of the shared items list and requests the first comment page, and
 * onCommentsLoaded splices each page in behind it. Sending a comment uploads the picked image
 * first, when there is one, then posts, and onCommentPosted rebuilds the list from scratch. The
 * static requestCode is raised to 112 after changes and returned as the result when the screen
 * closes.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.forum.ForumCommentAdapter;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.commonviews.ErrorView;
import in.ralnolin.lovecyclesfree.commonviews.ForumPopupMenu;
import in.ralnolin.lovecyclesfree.commonviews.KeyboardHelper;
import in.ralnolin.lovecyclesfree.fragment.ConfirmationDialogFragment;
import in.ralnolin.lovecyclesfree.fragment.ShareDialogFragment;
import in.ralnolin.lovecyclesfree.fragment.report.ReportAbuseDialogFragment;
import in.ralnolin.lovecyclesfree.listener.common.ProfileResultListener;
import in.ralnolin.lovecyclesfree.listener.forum.ForumCallback;
import in.ralnolin.lovecyclesfree.listener.forum.CommentCallback;
import in.ralnolin.lovecyclesfree.listener.forum.ErrorCallback;
import in.ralnolin.lovecyclesfree.listener.forum.DeleteTopicCallback;
import in.ralnolin.lovecyclesfree.listener.forum.TopicCallback;
import in.ralnolin.lovecyclesfree.listener.forum.StatusCallback;
import in.ralnolin.lovecyclesfree.listener.network.ConversationHistoryCallback;
import in.ralnolin.lovecyclesfree.listener.network.ForumPostCallback;
import in.ralnolin.lovecyclesfree.listener.network.ImageUploadListener;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.network.forum.AssignExpertRequest;
import in.ralnolin.lovecyclesfree.network.forum.DeleteTopicRequest;
import in.ralnolin.lovecyclesfree.network.forum.FavoriteTopicRequest;
import in.ralnolin.lovecyclesfree.network.forum.LoadCommentsRequest;
import in.ralnolin.lovecyclesfree.network.forum.PostCommentRequest;
import in.ralnolin.lovecyclesfree.network.forum.LoadTopicRequest;
import in.ralnolin.lovecyclesfree.network.upload.ImageUploadRequest;
import in.ralnolin.lovecyclesfree.task.ImageDownloadTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumComment;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumCommentList;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumLoadMore;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumMenuItem;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumPinnedTopic;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import in.ralnolin.lovecyclesfree.util.Analytics;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.ImageLoader;
import in.ralnolin.lovecyclesfree.util.ImagePicker;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.Logger;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many callback interfaces so that every request, dialog, popup menu and adapter
 * reports back to this one activity; all of them share the items list, the adapter and the
 * progressDialog field.
 */
public class ForumTopicDetailViewActivity extends BaseActivity implements CommentCallback, View.OnClickListener,
        StatusCallback, TopicCallback, ImageUploadListener, ConversationHistoryCallback, ForumPostCallback,
        ProfileResultListener, ErrorCallback, DeleteTopicCallback, ForumCallback {

    /**
     * Static, so it outlives any one instance: it starts at 107, becomes 112 after a comment is
     * deleted or posted, an edit returns, or the topic is deleted, and closeScreen sends it as the
     * result and then resets it to 107.
     */
    public static int requestCode = 107;

    private String topicId;
    private Dialog progressDialog;
    private ErrorView errorView;
    private ImageView topicImageView;
    private ForumTopic topic;
    private EditText commentEditText;
    private ForumCommentAdapter commentAdapter;
    private RecyclerView recyclerView;
    /**
     * Mixed list that the adapter shares: index 0 holds the topic (or the pinned item), index 1
     * holds a ForumLoadMore marker while more pages may exist, and comments follow; each change
     * must be followed by notifyDataSetChanged.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Empty means no comment page has arrived yet for the current list; it is reset to "" each
     * time items is cleared so onCommentsLoaded inserts a fresh load-more marker.
     */
    private String nextCursor = "";
    /**
     * One-shot flag: set from the intent or after a post, consumed by the next comment page so the
     * list scrolls only once.
     */
    private boolean scrollToLastPosition = false;
    private FrameLayout uploadImageFrame;
    private ImageView uploadImageView;
    private ImagePicker imagePicker;
    /**
     * Local copy of the picked image, kept until send; its presence decides whether sending starts
     * with an upload.
     */
    private File imageFile;
    /**
     * Key returned by the upload, passed to every PostCommentRequest; null posts the comment
     * without an image.
     */
    private String uploadedImageKey;
    private boolean isModerator;
    private ForumPinnedTopic pinnedTopic;
    private CommonPassiveDialogView passiveDialogView;
    private RelativeLayout shareView;
    private ImageView moreButton;

    /**
     * Filled only by onNewIntent; trackPostViewed reads its UTM and trigger entries.
     */
    private HashMap<String, String> queryParams = null;
    private String triggerFrom = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.forum_topic_detail_activity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        cycleSettings.loadForAccount(this, PreferenceHelper.getString(this, "ActiveAccount", ""));
        imageUtils.initialize(this);

        ImageDownloadTask imageDownloadTask = new ImageDownloadTask(
                this, imageUtils.getImageSource(), this);
        // Runs on the thread-pool executor, so it does not queue behind other AsyncTasks; the
        // bitmap comes back in onImageDownloaded.
        imageDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[]{});

        topicImageView = findViewById(R.id.topicDetailImageView);

        TextView leftButton = findViewById(R.id.forum_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        AppUtils.setButtonDrawable(this, leftButton, R.drawable.but_prev_selector, Color.WHITE);
        leftButton.setOnClickListener(this);

        RelativeLayout commentLayout = findViewById(R.id.post_comment_layout);
        commentLayout.setVisibility(View.VISIBLE);
        commentEditText = findViewById(R.id.textComment);
        commentEditText.requestFocus();

        shareView = findViewById(R.id.share_view);
        shareView.setVisibility(View.VISIBLE);

        ImageView shareButton = findViewById(R.id.image_share);
        shareButton.setOnClickListener(this);

        moreButton = findViewById(R.id.image_more);
        moreButton.setOnClickListener(this);

        errorView = findViewById(R.id.ErrorView);
        errorView.setVisibility(View.GONE);

        ImageView sendButton = findViewById(R.id.sendComment);
        sendButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.TopicDetailRecyclerView);
        recyclerView.setHasFixedSize(true);

        ImageView galleryImageView = findViewById(R.id.galleryImageView);
        galleryImageView.setOnClickListener(this);

        uploadImageFrame = findViewById(R.id.uploadImageViewFrameLayout);
        ImageView removeImageView = findViewById(R.id.removeImage);
        removeImageView.setOnClickListener(this);
        uploadImageView = findViewById(R.id.uploadImageView);

        passiveDialogView = findViewById(R.id.common_passive_dialog_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The three topic sources are exclusive and checked in order: a serialized TOPIC wins over
        // Topic_Id, which wins over PINNED_CONTENT.
        Bundle extras = getIntent().getExtras();

        if (null != extras) {

            if (extras.containsKey("isScrollToLastPosition")) {
                scrollToLastPosition = extras.getBoolean("isScrollToLastPosition");
            }

            if (extras.containsKey("TOPIC")) {
                topic = (ForumTopic) extras.getSerializable("TOPIC");
            } else if (extras.containsKey("Topic_Id")) {
                topicId = extras.getString("Topic_Id");
                // The topic is not available yet; it is shown when onTopicLoaded receives it.
                loadTopic();
            } else if (extras.containsKey("PINNED_CONTENT")) {
                pinnedTopic = (ForumPinnedTopic) extras.getSerializable("PINNED_CONTENT");
                // Pinned content leaves topic null, so the comment box, share and more buttons are
                // hidden because every action on them needs a topic.
                showPinnedTopic();
                commentLayout.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            }

            // Decides whether showMoreMenu adds the assign or unassign entry.
            if (extras.containsKey("IsUserModerator")) {
                isModerator = extras.getBoolean("IsUserModerator");
            }

            if (extras.containsKey("IsUserModerator")) {
                isModerator = extras.getBoolean("IsUserModerator");
            }
            // The value is read only when present and non-null, so a missing or null extra keeps
            // triggerFrom null and no Trigger property is tracked.
            if (extras.containsKey("PageTriggerFrom")) {
                if (extras.get("PageTriggerFrom") != null)
                    triggerFrom = extras.getString("PageTriggerFrom");
            }

        }

        // Only the TOPIC source sets topic synchronously; the other sources reach showTopic later
        // or never.
        if (null != topic) {
            showTopic();
            trackPostViewed(topic.getId() + "");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.debug("ForumTopicDetailView", "OnNewIntent Called");
        Bundle extras = intent.getExtras();

        if (null != extras && extras.containsKey("Topic_Id")) {
            topicId = extras.getString("Topic_Id");
            items.clear();
            nextCursor = "";
            loadTopic();

            if (extras.get("QUERY_PARAMS") != null)
                queryParams = (HashMap<String, String>) extras.get("QUERY_PARAMS");

        }
    }

    /**
     * Each call builds a new adapter over the same items list and requests the first page with
     * cursor "0"; callers clear items beforehand, otherwise the topic would be inserted a second
     * time.
     */
    private void showTopic() {

        if (null != topic) {
            items.add(0, topic);
            commentAdapter = new ForumCommentAdapter(items, this, topic.getId() + "", false, this);
            recyclerView.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
            loadComments("0");
        }
    }

    /**
     * Uses the adapter constructor without a topic id or callbacks, and loads no comments.
     */
    private void showPinnedTopic() {

        if (null != pinnedTopic) {
            items.add(pinnedTopic);
            commentAdapter = new ForumCommentAdapter(items, this);
            recyclerView.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTopicLoaded(ForumTopic topic) {
        this.topic = topic;

        if (null != topic) {
            showTopic();
            trackPostViewed(this.topic.getId() + "");
        }
    }

    @Override
    public void onRequestError(VolleyError error) {

    }

    @Override
    public void onCommentsLoaded(ForumCommentList topicComments) {

        if (null != topicComments && null != topicComments.getComments()) {

            // First page for this list: the marker goes in at index 1 before any comments arrive.
            if (TextUtils.isEmpty(nextCursor)) {
                items.add(1, new ForumLoadMore(""));
            }

            nextCursor = topicComments.getNextCursor();
            // Example: a first page of 10 gives [topic, marker, c1..c10]; a following page of 4
            // removes the marker and inserts d1..d4 at index 1, giving [topic, d1..d4, c1..c10]. A
            // page of 10 or more instead goes in at index 2, just after the marker, so each newer
            // page sits above the earlier ones.
            if (topicComments.getComments().size() < 10) {
                items.remove(1);
                items.addAll(1, topicComments.getComments());
            } else {
                items.addAll(2, topicComments.getComments());
            }
            commentAdapter.notifyDataSetChanged();

            // Move recyclerView to show latest comment item.
            if (scrollToLastPosition) {
                scrollToLastPosition = false;
                // Jumps to the last index, which holds the last comment of the first page.
                scrollToLatestComment();
            }
        }
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onTopicLoadFailed(MayaStatus mayaStatus) {

        if (null != mayaStatus && mayaStatus.getErrorStatusType() == ErrorStatusType.RESOURCE_NOT_FOUND) {
            errorView.showServerErrorMessage(getString(R.string.TopicNotFoundMessage));
        } else {
            errorView.showServerError();
        }
        shareView.setVisibility(View.GONE);
    }

    @Override
    public void onImageDownloaded(Bitmap bitmap) {
        imageUtils.setBitmap(bitmap);
        imageUtils.applyTo(topicImageView);
    }

    private void loadTopic() {
        LoadTopicRequest loadTopic = new LoadTopicRequest(this, this, topicId);
        loadTopic.executeRequest();
    }

    /**
     * Needs topic to be set; the cursor is "0" for the first page and nextCursor for later pages.
     */
    private void loadComments(String cursor) {
        LoadCommentsRequest loadCommentRequest = new LoadCommentsRequest(this, this, topic.getId() + "", cursor);
        loadCommentRequest.sendRequest();
    }

    @Override
    public void onImageStored(String storedPath, int position) {

    }

    @Override
    public void onCommentClicked(ForumComment forumComment, int type) {
        openCommentEditor(forumComment);
    }

    @Override
    public void onCommentDeleted(int position) {
        if (null != items && !items.isEmpty() && null != commentAdapter) {
            items.remove(position);
            commentAdapter.notifyDataSetChanged();
            requestCode = 112;
        }
    }

    @Override
    public void onBookmarkClicked() {

        if (!AppUtils.promptSignInIfRequired(this, "Forum Action Bar")) {
            if (null != topic) {
                int actionType = 1;

                if (topic.isBookmarked()) {
                    actionType = 3;
                    topic.setBookmarked(false);
                } else {
                    topic.setBookmarked(true);
                }

                FavoriteTopicRequest favTopicRequest = new FavoriteTopicRequest(
                        this, topic.getId() + "", actionType);
                favTopicRequest.sendRequest();
            }
        }
    }

    @Override
    public void onReportClicked() {

        if (!AppUtils.promptSignInIfRequired(this, "Forum Action Bar")) {
            if (null != topic) {
                if (topic.isReported()) {
                    Toast.makeText(this, getResources().getString(R.string.ForumReportAbuse), Toast.LENGTH_SHORT).show();
                    return;
                }

                ReportAbuseDialogFragment reportDialog = new ReportAbuseDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", topic.getId() + "");
                bundle.putString("CALL_FROM", "CALL_FROM_TOPIC");
                reportDialog.setArguments(bundle);
                reportDialog.show(getFragmentManager(), "dialog");
                reportDialog.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public void onAssignExpert(boolean assign) {
        new AssignExpertRequest(this, topic.getId() + "", assign, this).sendRequest();
    }

    @Override
    public void onLoadFailed(MayaStatus mayaStatus) {

    }

    @Override
    public void onImageUploadSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray keyArray = jsonObject.getJSONArray("keys");
            uploadedImageKey = (String) keyArray.get(0);

            if (null != topic) {
                postComment(topic.getId() + "",
                        commentEditText.getText().toString().trim(), "POST_COMMENT");
            }

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onImageUploadFailure(VolleyError error) {

        Toast.makeText(this, getString(R.string.ImageUploadErrorTitle), Toast.LENGTH_SHORT).show();
        uploadedImageKey = null;
        if (null != topic) {
            postComment(topic.getId() + "",
                    commentEditText.getText().toString().trim(), "POST_COMMENT");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        ActivityNavigator.setReturningFromActivity(this, true);
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);

        Uri imageUri = null;
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            imageUri = uri;

            if (null != imagePicker && null != imagePicker.getBitmap(this, uri)) {
                try {
                    Bitmap bitMap = imagePicker.getBitmap(this, uri);
                    // The bitmap is saved to a file and kept in imageFile; the upload happens only
                    // when the user presses send.
                    String imagePath = ImagePicker.saveBitmap(bitMap, 1);
                    imageFile = new File(imagePath);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    imageUri = null;
                    Toast.makeText(this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show();
            }
        }

        // The editors return the topic id; clearing items and the cursor lets the reloaded topic
        // and its first page rebuild the list.
        if (requestCode == 111 && (resultCode == 112 || resultCode == 109)) {
            String topicId = data.getStringExtra("Topic_Id");
            if (null != topicId) {
                items.clear();
                nextCursor = "";
                this.topicId = topicId;
                loadTopic();
                // The parameter requestCode shadows the static field, so this.requestCode is
                // needed to set the field.
                this.requestCode = 112;
            }
        }

        if (resultCode == 116) {
            finishScreen();
        }

        // The preview is shown only when reading and saving the image succeeded, since each
        // failure path sets imageUri to null or never sets it.
        if (null != imageUri) {
            uploadImageFrame.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(imageUri.toString(), uploadImageView);
        }
    }

    /**
     * Does not hide the preview; callers hide uploadImageFrame themselves.
     */
    private void clearUploadImage() {
        imageFile = null;
        uploadedImageKey = null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.forum_title_left_button:
                closeScreen();
                break;

            case R.id.galleryImageView:
                imagePicker = new ImagePicker(this, 1);
                imagePicker.pickImage();
                break;

            case R.id.removeImage:
                uploadImageFrame.setVisibility(View.GONE);
                clearUploadImage();
                break;

            case R.id.sendComment:

                // Signed-out users are sent to sign-in with request code 103 instead of posting.
                if (!AppUtils.isUserSignedIn(this)) {
                    ActivityNavigator.openSignIn(this, 103, true, "Send Comment ");
                } else {
                    // Non-empty trimmed text is required even when an image is attached.
                    if (!TextUtils.isEmpty(commentEditText.getText().toString().trim()) && null != topic) {
                        progressDialog = AppUtils.createProgressDialog(this);
                        progressDialog.show();

                        // With an image, posting continues from the upload callbacks; the progress
                        // dialog stays up until onCommentPosted or onCommentPostFailed dismisses
                        // it.
                        if (null != imageFile) {
                            new ImageUploadRequest(this, imageFile, this).sendRequest();
                        } else {
                            postComment(topic.getId() + "",
                                    commentEditText.getText().toString().trim(), "POST_COMMENT");
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.ForumCommentErrorMessage), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.image_share:

                if (!AppUtils.promptSignInIfRequired(this, "Share")) {
                    if (null != topic) {
                        showShareDialog();
                    }
                }
                break;

            case R.id.image_more:
                showMoreMenu();
                break;

            default:
                break;
        }
    }

    /**
     * Bookmark title and icon reflect the current state. The author gets edit, delete, bookmark
     * and copy link; others get bookmark, report and copy link; moderators also get assign or
     * unassign, chosen by the topic's expert flag.
     */
    private void showMoreMenu() {

        ArrayList<Object> menuItems = new ArrayList<>();

        String bookMarkTitle = getString(R.string.BookmarkText);
        int bookMarkImage = R.drawable.icn_bookmark;

        if (null != topic && topic.isBookmarked()) {
            bookMarkTitle = getString(R.string.BookmarkedText);
            bookMarkImage = R.drawable.icn_bookmarked;
        }

        if (isOwnPost()) {
            menuItems.add(new ForumMenuItem(getString(R.string.EditText), R.drawable.icn_editpost, 3));
            menuItems.add(new ForumMenuItem(getString(R.string.DeleteText), R.drawable.icn_deletepost, 2));
            menuItems.add(new ForumMenuItem(bookMarkTitle, bookMarkImage, 0));
            menuItems.add(new ForumMenuItem(getString(R.string.CopyPostLinkText), R.drawable.icn_copylink, 5));
        } else {
            menuItems.add(new ForumMenuItem(bookMarkTitle, bookMarkImage, 0));
            menuItems.add(new ForumMenuItem(getString(R.string.ReportPostText), R.drawable.icn_report, 1));
            menuItems.add(new ForumMenuItem(getString(R.string.CopyPostLinkText), R.drawable.icn_copylink, 5));
        }

        if (isModerator) {
            if (topic.isExpertAssigned()) {
                menuItems.add(new ForumMenuItem(getString(R.string.ExpertUnassign), R.drawable.icn_unassign, 7));
            } else {
                menuItems.add(new ForumMenuItem(getString(R.string.ExpertAssign), R.drawable.icn_assign, 6));
            }
        }

        ForumPopupMenu popupMenu = new ForumPopupMenu(this);
        // The popup is placed from the more button's position on screen.
        int viewLocation[] = new int[2];
        moreButton.getLocationOnScreen(viewLocation);

        popupMenu.setup(menuItems, viewLocation, this);
        popupMenu.show(0, 80);
    }

    /**
     * The result is sent before finishing; resetting to 107 afterwards keeps the static value from
     * carrying over to the next instance.
     */
    private void closeScreen() {
        ActivityNavigator.finishWithResult(this, requestCode);
        new KeyboardHelper().hideKeyboard(this);
        finishScreen();
        requestCode = 107;
    }

    /**
     * Reads uploadedImageKey from the field, so the key must be set or cleared before this call.
     */
    private void postComment(String topicId, String commentComment, String reqActionType) {

        PostCommentRequest postCommentRequest = new PostCommentRequest(this,
                this, topicId, commentComment, uploadedImageKey, reqActionType);
        postCommentRequest.executeRequest();
    }

    @Override
    public void onCommentPosted(IDataModel iDataModel) {

        Toast.makeText(this, getString(R.string.CommentSubmittedSuccess), Toast.LENGTH_SHORT).show();
        scrollToLastPosition = true;
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        items.clear();
        commentEditText.setText("");
        uploadImageFrame.setVisibility(View.GONE);
        clearUploadImage();
        requestCode = 112;
        nextCursor = "";
        showTopic();
    }

    @Override
    public void dismissProgress() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCommentPostFailed(MayaStatus mayaStatus) {

        if (null != mayaStatus && mayaStatus.getErrorStatusType() == ErrorStatusType.FORBIDDEN_ERROR) {
            AppUtils.showMessageDialog(this, getString(R.string.BlockUserDialogMsg1) + "\n\n" + getString(R.string.BlockUserDialogMsg2) + "\n\n" + getString(R.string.BlockUserDialogMsg3));
        } else if (null != mayaStatus && (mayaStatus.getErrorStatusType() == ErrorStatusType.POST_UNACCEPTABLE || mayaStatus.getErrorStatusType() == ErrorStatusType.POST_UNACCEPTABLE_ADULT)) {
            AppUtils.showMessageDialog(this, mayaStatus.getMessage());
        } else {
            AppUtils.showErrorDialog(this);
        }
        uploadImageFrame.setVisibility(View.GONE);
        clearUploadImage();
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDataReceived(IDataModel iDataModel) {

    }

    @Override
    public void onAssignExpertError(VolleyError error) {
        Toast.makeText(this, getString(R.string.ExpertAssignError), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestEnd() {

        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void hideProgress() {

        // Skips dismissal when the dialog is not showing or the activity is finishing.
        if (null != progressDialog && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        progressDialog = AppUtils.createProgressDialog(this);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onAssignExpertSuccess(IDataModel iDataModel) {

        topic.setExpertAssigned(!topic.isExpertAssigned());

        Toast.makeText(this, getString(R.string.ExpertAssignSuccess), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestStart() {
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void onCopyLinkClicked() {
        if (!TextUtils.isEmpty(topic.getTopicLink())) {
            AppUtils.copyToClipboard(this, topic.getTopicLink());
        }
    }

    @Override
    public void onEditClicked() {
        Analytics.getInstance().setEventSource(1);
        Intent intent = new Intent(this, ForumCreateTopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ForumTopicIntentValue", topic);
        bundle.putInt("TopicHttpMethod", 7);
        intent.putExtras(bundle);
        ActivityNavigator.startForResult(this, 111, intent, true);
    }

    @Override
    public void onDeleteClicked() {
        if (!AppUtils.promptSignInIfRequired(this, "Forum Action Bar")) {
            ConfirmationDialogFragment deleteDialog = new ConfirmationDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("DialogTitleKey", getString(R.string.DeletePostTitle));
            bundle.putString("DialogDescKey", getString(R.string.DeletePostDesc));
            bundle.putBoolean("IsHideDialogCancelButton", false);
            deleteDialog.setArguments(bundle);
            deleteDialog.show(getFragmentManager(), "dialog");
            deleteDialog.setDialogListener(this);
        }
    }

    @Override
    public void onDialogCancelled() {

    }

    /**
     * The preference key is built by replacing the placeholder with the active account, e.g.
     * account "abc" gives "abc_ForumUserID"; the post counts as own only when the author's user id
     * equals that stored value.
     */
    private boolean isOwnPost() {
        String activeAccount = PreferenceHelper.getString(this, "ActiveAccount", "");
        String forumUserId = PreferenceHelper.getString(this, "@activeAccount_ForumUserID".replace("@activeAccount", activeAccount), "");
        return (null != topic && null != topic.getAuthor() && topic.getAuthor().getUserId().equals(forumUserId));
    }

    private void scrollToLatestComment() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    @Override
    public void onLoadMore() {
        loadComments(nextCursor);
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Uses request 111, the same one the topic editor uses, so a returned Topic_Id reloads the
     * topic here.
     */
    private void openCommentEditor(ForumComment comment) {
        if (null != comment && null != topic) {
            Intent activityIntent = new Intent(this, ForumPostCommentActivity.class);
            activityIntent.putExtra("Topic_Id", topic.getId() + "");
            activityIntent.putExtra("comment", comment);
            ActivityNavigator.startForResult(this, 111, activityIntent, true);
        }
    }

    @Override
    public void onDialogConfirmed() {

        if (null != topic) {

            items.clear();
            commentAdapter.notifyDataSetChanged();
            requestCode = 112;

            new DeleteTopicRequest(this, topic.getId() + "", "CALL_FROM_TOPIC", this).executeRequest();

            DatabaseHelper databaseHelper = new DatabaseHelper();
            String activeAccount = PreferenceHelper.getString(this, "ActiveAccount", "");
            databaseHelper.deleteTopic(this, activeAccount, topic.getId());

            Toast.makeText(this, getString(R.string.DeleteTopicSuccess), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The share data map is empty; the dialog gets the text through the intent from
     * buildShareIntent.
     */
    private void showShareDialog() {

        HashMap<String, Object> shareData = new HashMap<>();
        ShareDialogFragment dialogFragment = new ShareDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("ShareTitle", getResources().getString(R.string.ShareTopicText));
        bundle.putString("Share", "MayaForums");

        dialogFragment.setArguments(bundle);
        dialogFragment.show(getFragmentManager(), "dialog");

        dialogFragment.setShareData(shareData, buildShareIntent());
    }

    /**
     * Descriptions over 400 characters are cut: a 1000-character text becomes its first 400
     * characters plus " ...\n\n", while a 50-character text just gets "\n". The share text is the
     * title, two newlines, a space, the description and then the topic link.
     */
    private Intent buildShareIntent() {

        String topicTitle = topic.getTitle() + "\n\n";
        String topicDesc = topic.getDescription().length() > 400 ? topic.getDescription().substring(0, 400) + " ...\n\n" : topic.getDescription() + "\n";

        SpannableString topicTitleSpan = new SpannableString(topicTitle);
        topicTitleSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, topicTitle.length(), 0);

        SpannableString topicDescSpan = new SpannableString(topicDesc + "\n\n");
        topicDescSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, topicDesc.length(), 0);

        String shareText = TextUtils.concat(topicTitleSpan, " ", topicDescSpan) + topic.getTopicLink();
        return AppUtils.createShareIntent(getResources().getString(R.string.ShareSubject), shareText);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 103) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (null != imagePicker && imagePicker.getRequestType() == 1) {
                    imagePicker.openGallery();
                }
            } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                passiveDialogView.showMessageWithDoodle(getString(R.string.storage_permission_grant_message));
            }
        }
    }

    /**
     * UTM values are copied only when present and non-empty. A PageTriggerFrom query value
     * overwrites the triggerFrom field, so it also applies to later tracking calls.
     */
    private void trackPostViewed(String postId) {

        HashMap<String, String> properties = new HashMap<>();
        properties.put("Post Id", postId);

        if (null != queryParams) {

            if (queryParams.containsKey("utm_source") && !TextUtils.isEmpty(queryParams.get("utm_source"))) {
                properties.put("UTM_Source", queryParams.get("utm_source"));
            }

            if (queryParams.containsKey("utm_medium") && !TextUtils.isEmpty(queryParams.get("utm_medium"))) {
                properties.put("UTM_Medium", queryParams.get("utm_medium"));
            }

            if (queryParams.containsKey("utm_campaign") && !TextUtils.isEmpty(queryParams.get("utm_campaign"))) {
                properties.put("UTM_Campaign", queryParams.get("utm_campaign"));
            }

            if (queryParams.containsKey("PageTriggerFrom")) {
                if (queryParams.get("PageTriggerFrom") != null) {
                    triggerFrom = queryParams.get("PageTriggerFrom");
                }
            }
        }

        if (!TextUtils.isEmpty(triggerFrom)) {
            properties.put("Trigger", triggerFrom);
        }

        AnalyticsTracker.trackEvent(this, "Post Detail Viewed", properties);
    }
}
