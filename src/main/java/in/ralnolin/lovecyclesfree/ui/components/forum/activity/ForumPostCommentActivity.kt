/*
 * Shows the comments of one forum topic and lets the user post a new comment or edit an existing
 * one, with at most one picture attached. The topic id and an optional comment to edit arrive as
 * intent extras. onCreate builds the list and asks the list presenter for the first page, and each
 * page that comes back through onCommentsLoaded is put in front of the shared comments list. A
 * comment is sent straight to the submit presenter, or, when a picture was picked, first through
 * the photo upload presenter, whose callbacks then submit it. The success, error and delete
 * callbacks drop the pending picture, and resultCode records whether anything changed so
 * finishWithResult can report it to the caller.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import analytics.AnalyticsEvents
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import forum.adapter.ForumFeedAdapter
import app.forum.api.ForumCommentListPresenter
import app.forum.api.ForumCommentSubmitPresenter
import app.ui.binding.ForumPostCommentBinding
import app.image.MayaImageLoader
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumComment
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumCommentList
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumCommentObject
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import java.io.File
import java.util.HashMap
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import app.analytics.PhotoUploadPresenter
import app.ui.setVisible
import app.view.ForumCommentUploadView
import app.util.CycleAppUtils
import app.util.ImagePicker
import app.util.MediaFileResolver
import app.util.NavigationIntents
import app.view.ErrorListener
import listener.ForumActionListener
import app.forum.view.ForumCommentView

/**
 * Implements the view callbacks of the comment list, comment submit and photo upload presenters,
 * plus the adapter's edit and delete actions, so every presenter reports back into this one
 * activity.
 */
@SuppressLint("NotifyDataSetChanged")
class ForumPostCommentActivity : ForumPostCommentActivityBase(), View.OnClickListener, ForumCommentUploadView, ForumCommentView,
    ErrorListener, ForumActionListener {

    @Inject
    lateinit var forumPostCommentPresenter: ForumCommentSubmitPresenter
    @Inject
    lateinit var forumGetAllCommentsPresenter: ForumCommentListPresenter
    @Inject
    lateinit var mayaImageUploadPresenter: PhotoUploadPresenter
    @Inject
    lateinit var fileUtil: MediaFileResolver
    @Inject
    lateinit var imagePickerUtils: ImagePicker

    /**
     * Compressed copy of the picked picture; while it is set, sending uploads it before the
     * comment is submitted.
     */
    private var imageFile: File? = null
    /**
     * Key of the picture sent with the comment: taken from the upload response, or from the first
     * image URL of a comment being edited; null means the comment goes out without a picture.
     */
    private var imageToken: String? = null
    /**
     * Stays null when no topic id was passed, and the list then gets no adapter.
     */
    private var commentAdapter: ForumFeedAdapter? = null
    private var topicId: String? = null
    /**
     * While true, sending calls updateComment with editingCommentId instead of posting;
     * setEditComment sets it and onCommentCreated clears it.
     */
    private var isEditingComment = false
    private var sendingDialog: Dialog? = null
    private var loadingDialog: Dialog? = null
    /**
     * Set after a successful post so that the reload which follows scrolls once, when its page is
     * shown.
     */
    private var scrollToTopPending = false
    private var binding: ForumPostCommentBinding? = null
    /**
     * One list shared with the adapter; it is changed in place and the adapter notified, never
     * replaced.
     */
    private val comments = ArrayList<ForumComment>()
    /**
     * Paging cursor: the leastTimestamp of the last page received, passed to loadComments when
     * load more is tapped; the first page is requested with "0" instead.
     */
    private var nextPageToken = ""
    private var editingCommentId = ""
    /**
     * Result handed to the caller by finishWithResult: 107 when nothing changed, 112 after a
     * comment was created or deleted or the topic was switched.
     */
    private var resultCode = 107

    /**
     * Reads the extras, wires the title bar and list, requests the first page and, when a comment
     * was passed in, fills the editor with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ForumPostCommentBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        // Read with getSerializableExtra and turned into a string; when the extra is missing
        // topicId stays null, which skips the adapter here and makes loadComments do nothing.
        val topId = intent.getSerializableExtra("Topic_Id")
        if (topId != null) {
            topicId = topId.toString()
        }
        val editComment = intent.getSerializableExtra("comment")
        // Initialize Views
        binding!!.forumTitleLayout.forumTitleHeaderText.setText(getResources().getString(R.string.CommentText))
        CycleAppUtils.setTintedDrawableText(
            this, binding!!.forumTitleLayout.forumTitleRightButton, R.drawable.but_date_picker_yes_selector, android.graphics.Color.WHITE
        )
        binding!!.forumTitleLayout.forumTitleLeftButton.setVisibility(View.VISIBLE)
        CycleAppUtils.setTintedDrawableText(
            this, binding!!.forumTitleLayout.forumTitleLeftButton, R.drawable.but_prev_selector, android.graphics.Color.WHITE
        )

        binding!!.forumTitleLayout.forumTitleLeftButton.setOnClickListener(this)
        binding!!.removeImageView.setOnClickListener(this)
        binding!!.galleryImageView.setOnClickListener(this)
        binding!!.errorView.setVisibility(View.GONE)
        // Nested scrolling is off because the list sits inside commentNestedView, which is the
        // view that gets scrolled.
        binding!!.commentRecyclerView.setNestedScrollingEnabled(false)

        binding!!.commentRecyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(applicationContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding!!.commentRecyclerView.setLayoutManager(linearLayoutManager)
        // Without a topic id no adapter is created, and setAdapter below receives null.
        if (topicId != null) {
            comments.clear()
            commentAdapter = ForumFeedAdapter(comments, this, topicId!!, false, this)
        }
        binding!!.commentRecyclerView.setAdapter(commentAdapter)
        binding!!.sendCommentView.setOnClickListener(this)
        // "0" asks for the first page.
        loadComments("0")
        binding!!.loadMoreText.setOnClickListener(this)
        // Partner accounts can read the comments but get no input area.
        binding!!.postCommentLayout.setVisible(!appConfig.isPartnerAccount(this))
        // A missing extra becomes a null ForumComment, which setEditComment ignores.
        setEditComment(editComment as ForumComment?)
    }

    /**
     * Pages are inserted at index 0, ahead of what is already shown: with 10 comments listed, a
     * new page of 10 lands at positions 0-9 and the earlier ones move to 10-19.
     */
    private fun appendComments(forumCommentList: ForumCommentList?) {
        if (forumCommentList != null) {
            // leastTimestamp becomes the cursor for the next load more.
            nextPageToken = forumCommentList.leastTimestamp
            comments.addAll(0, forumCommentList.comments as List<ForumComment>)
            commentAdapter?.notifyDataSetChanged()
            if (scrollToTopPending) {
                scrollToTopPending = false
                scheduleScrollToTop()
            }
            val currentBinding = binding
            if (currentBinding != null) {
                // A page with fewer than 10 comments is taken as the last one and hides load more;
                // a full page keeps it visible, even if the next request then returns nothing.
                if (forumCommentList.comments.size < 10) {
                    currentBinding.loadMoreText.setVisibility(View.GONE)
                    currentBinding.loadMoreDivider.setVisibility(View.GONE)
                } else {
                    currentBinding.loadMoreText.setVisibility(View.VISIBLE)
                    currentBinding.loadMoreDivider.setVisibility(View.VISIBLE)
                }
                // Once the list holds more than 5 comments the scroll container gets the white
                // oval background.
                if (comments.size > 5) {
                    currentBinding.commentNestedView.setBackground(
                        getDrawable(
                            this,
                            R.drawable.oval_shape_white
                        )
                    )
                }
            }
        }
    }

    /**
     * post defers the scroll until after the pending layout pass, so the rows just added have been
     * measured.
     */
    private fun scheduleScrollToTop() {
        val scrollView = binding?.commentNestedView ?: return
        scrollView.post { scrollToTop() }
    }

    /**
     * fullScroll with FOCUS_DOWN moves the container to its bottom edge.
     */
    private fun scrollToTop() {
        val scrollView = binding?.commentNestedView ?: return
        scrollView.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Returns Topic_Id with the current resultCode to the caller, then resets resultCode to 107.
     */
    private fun finishWithResult() {
        val resultIntent = Intent()
        resultIntent.putExtra("Topic_Id", topicId)
        setResult(resultCode, resultIntent)
        finishActivity()
        resultCode = 107
    }

    /**
     * init has to run before submit: it hands the presenter both callbacks, the topic, the text,
     * the picture key (possibly null) and the POST_COMMENT action, with the comment id slot left
     * null.
     */
    private fun submitNewComment(topicId: String?, commentText: String) {
        forumPostCommentPresenter.init(
            this, this, topicId, null, commentText, imageToken, "POST_COMMENT"
        )
        forumPostCommentPresenter.submit()
    }

    /**
     * The Comment Created event is sent only when a topic id is known.
     */
    private fun trackCommentCreated() {
        if (topicId != null) {
            val properties = HashMap<String, String>()
            properties["Commented On"] = "Post"
            properties["Id"] = topicId ?: "0"
            AnalyticsEvents.sendEventWithParams(this, "Comment Created", properties)
        }
    }

    /**
     * Drops both the local file and its key, so the next send carries no picture.
     */
    private fun clearPendingImage() {
        imageFile = null
        imageToken = null
    }

    /**
     * Uses the same presenter as submitNewComment, but passes a comment id instead of a topic id
     * and the UPDATE_COMMENT action.
     */
    private fun updateComment(commentId: String, commentText: String) {
        forumPostCommentPresenter.init(
            this, this, null, commentId, commentText, imageToken,
            "UPDATE_COMMENT"
        )
        forumPostCommentPresenter.submit()
    }

    /**
     * Loads a comment into the editor and switches sending to update mode; nothing happens when
     * either the binding or the comment is null.
     */
    private fun setEditComment(editComment: ForumComment?) {
        val currentBinding = binding
        if (currentBinding != null && editComment != null) {
            currentBinding.textComment.setText(editComment.content)
            // Puts the cursor after the last character.
            currentBinding.textComment.setSelection(currentBinding.textComment.text.length)
            // check for any image attached with this comment.
            val imageUrls = editComment.imageUrls
            // Only the first image URL is kept, and it becomes imageToken, so an unchanged picture
            // is sent again by its key without a new upload; the preview is fetched with the
            // user's auth token.
            if (imageUrls != null && imageUrls.isNotEmpty()) {
                currentBinding.uploadImageViewFrameLayout.setVisibility(View.VISIBLE)
                val token = CycleTracker.getInstance(this).getAuthToken(this)
                imageToken = imageUrls[0]
                if (imageToken != null) {
                    MayaImageLoader.loadImageWithToken(
                        imageToken!!, currentBinding.uploadImageView, token
                    )
                }
            } else {
                // A comment without images also clears any picture picked earlier, so that picture
                // is not attached to the edit.
                currentBinding.uploadImageViewFrameLayout.setVisibility(View.GONE)
                clearPendingImage()
            }
            isEditingComment = true
            editingCommentId = editComment.commentId
        }
    }

    /**
     * Hands the topic and cursor to the list presenter before fetching; the page comes back
     * through onCommentsLoaded.
     */
    private fun loadComments(pageToken: String) {
        if (topicId != null) {
            forumGetAllCommentsPresenter.attach(this, this, topicId!!, pageToken)
            forumGetAllCommentsPresenter.fetchComments()
        }
    }

    /**
     * Handles two requests: 1 is the image picker, and 111 is a screen that can answer 112 with a
     * new topic id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        NavigationIntents.applyAppLock(this, true)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        var fileUrl: Uri? = null
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (intent != null) {
                if (intent.data != null) {
                    fileUrl = intent.data
                    if (fileUrl == null) {
                        Toast.makeText(
                            this,
                            getString(R.string.ImageErrorMessage),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // Resolves the picked URI to a file path; a null result or an empty path stops
                    // here with the error toast and no preview.
                    val metaData = fileUtil.resolveFileInfo(fileUrl.toString())
                    if (metaData == null || metaData.path.length == 0) {
                        Toast.makeText(
                            this,
                            getString(R.string.ImageErrorMessage),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    try {
                        // The picture is compressed into a new file whose path becomes imageFile;
                        // any exception clears fileUrl, so the preview below is skipped.
                        val filePath = imagePickerUtils.compressImage(
                            metaData.path, 1
                        )
                        imageFile = File(filePath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        fileUrl = null
                        Toast.makeText(this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else if (requestCode == 111) {
            // Switching topics clears the list, reloads page "0" for the new id and marks the
            // result as changed; the this. prefix is needed because the resultCode parameter
            // shadows the field.
            if (resultCode == 112) {
                if (intent != null && intent.getStringExtra("Topic_Id") != null) {
                    comments.clear()
                    topicId = intent.getStringExtra("Topic_Id")
                    loadComments("0")
                    this.resultCode = 112
                }
            }
        }
        // fileUrl stays set only when the picked image resolved to a non-empty path and was
        // compressed. The early returns and a failed compression therefore skip the preview.
        if (fileUrl != null) {
            val currentBinding = binding
            if (currentBinding != null) {
                currentBinding.uploadImageViewFrameLayout.setVisibility(View.VISIBLE)
            }
            if (currentBinding != null) {
                // The preview shows the original URI, while the compressed file is what gets
                // uploaded.
                MayaImageLoader.loadDefaultImage(fileUrl.toString(), currentBinding.uploadImageView)
            }
        }
    }

    /**
     * Back goes through finishWithResult so the caller still gets the topic id and resultCode.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    /**
     * Clicks are ignored once the binding is gone.
     */
    override fun onClick(view: View) {
        val currentBinding = binding ?: return
        when (view.getId()) {
            R.id.forum_title_left_button -> finishWithResult()
            R.id.load_more_text -> {
                // Passes the stored cursor; appendComments puts the reply in front of the current
                // list.
                loadComments(nextPageToken)
                currentBinding.commentNestedView.setBackground(
                    getDrawable(
                        this,
                        R.drawable.oval_shape_white
                    )
                )
            }

            R.id.removeImage -> {
                currentBinding.uploadImageViewFrameLayout.setVisibility(View.GONE)
                clearPendingImage()
            }

            R.id.galleryImageView -> {
                // Request code 1 is the value onActivityResult and onRequestPermissionsResult
                // check for the gallery.
                imagePickerUtils.requestCode = 1
                imagePickerUtils.launch()
            }

            R.id.sendComment -> {
                // Users without a forum profile are sent to create one, with request code 103,
                // instead of sending.
                if (CycleAppUtils.hasForumProfile(this)) {
                    val commentText = currentBinding.textComment.getText().toString().trim { it <= ' ' }
                    // The trim drops every character up to and including a space, control
                    // characters too; empty text or a missing topic id only shows a toast.
                    if (!TextUtils.isEmpty(commentText) && topicId != null) {
                        sendingDialog = CycleAppUtils.createProgressDialog(this)
                        if (sendingDialog != null) {
                            sendingDialog!!.show()
                        }
                        // A picked picture is uploaded first, and the comment goes out from
                        // onTokenReceived or onImageUploadError; without one, the editor's mode
                        // chooses between update and new post. When an edited comment keeps its
                        // old picture, imageFile is null and imageToken already holds the existing
                        // key.
                        if (imageFile != null) {
                            mayaImageUploadPresenter.init(this, imageFile!!, this, null)
                            mayaImageUploadPresenter.upload()
                        } else if (isEditingComment) {
                            updateComment(
                                editingCommentId,
                                currentBinding.textComment.text.toString().trim { it <= ' ' }
                            )
                        } else {
                            submitNewComment(
                                topicId,
                                currentBinding.textComment.text.toString().trim { it <= ' ' }
                            )
                        }
                    } else {
                        Toast.makeText(
                            this, getString(R.string.ForumCommentErrorMessage),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    NavigationIntents.openCreateForumProfile(this, 103, true, "Send Comment ")
                }
            }

            else -> {}
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A granted request 103 reopens the gallery if the pending pick was the image one; a
        // denial with no rationale left to show opens a dialog about the storage permission.
        if (requestCode == 103) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (imagePickerUtils.requestCode == 1) {
                    imagePickerUtils.launchGallery()
                }
            } else if (permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                val currentBinding = binding
                if (currentBinding != null && currentBinding.commonPassiveDialogView != null) {
                    currentBinding.commonPassiveDialogView!!.showDefaultDialog(
                        descText = getString(R.string.StoragePermissionGrantMessage)
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val currentBinding = binding
        // The background is applied again on every resume.
        themeManager.applyBackground(currentBinding?.postCommentView)
    }

    /**
     * Every failure reported here shows the server error state; the status itself is not
     * inspected.
     */
    override fun showErrorView(status: MayaStatus) {
        val currentBinding = binding
        if (currentBinding != null && currentBinding.errorView != null) {
            currentBinding.errorView.showServerError()
        }
    }

    /**
     * Expects JSON whose keys array holds the uploaded picture's key first, then submits in the
     * current mode; a JSONException is only printed, and no comment is submitted.
     */
    override fun onTokenReceived(response: String) {
        try {
            val rootObj = JSONObject(response)
            imageToken = rootObj.getJSONArray("keys").get(0) as String
            // After uploading the picture, send the comment.
            if (isEditingComment) {
                updateComment(editingCommentId, binding?.textComment?.text.toString().trim { it <= ' ' })
            } else {
                submitNewComment(topicId, binding?.textComment?.text.toString().trim { it <= ' ' })
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onUploadResponse(response: String, totalRetry: Int) {
    }

    /**
     * When the picture fails to upload, the comment is still sent, without a picture: imageToken
     * is cleared before submitting in the current mode.
     */
    override fun onImageUploadError(status: MayaStatus) {
        Toast.makeText(this, getString(R.string.ImageUploadErrorTitle), Toast.LENGTH_SHORT).show()
        imageToken = null
        if (isEditingComment) {
            updateComment(editingCommentId, binding?.textComment?.text.toString().trim { it <= ' ' })
            return
        }
        submitNewComment(topicId, binding?.textComment?.text.toString().trim { it <= ' ' })
    }

    override fun onLoadMore() {
    }

    /**
     * Forbidden errors show the blocked-user message built from three strings, unacceptable posts
     * show the server's own message, and any other or null status is treated as a connection
     * problem.
     */
    override fun onError(status: MayaStatus?) {
        if (status != null && status.statusType == ErrorStatusType.FORBIDDEN_ERROR) {
            CycleAppUtils.showErrorDialog(
                this,
                getString(R.string.BlockUserDialogMsg1) + "\n\n" +
                    getString(R.string.BlockUserDialogMsg2) + "\n\n" +
                    getString(R.string.BlockUserDialogMsg3)
            )
        } else if (status != null && (status.statusType == ErrorStatusType.POST_UNACCEPTABLE ||
                status.statusType == ErrorStatusType.POST_UNACCEPTABLE_ADULT)
        ) {
            CycleAppUtils.showErrorDialog(this, status.message)
        } else {
            CycleAppUtils.showNoInternetToast(this)
        }
        // The preview is hidden and the picked image dropped with it, so a retry sends no hidden
        // picture.
        binding?.uploadImageViewFrameLayout?.setVisibility(View.GONE)
        clearPendingImage()
        if (sendingDialog != null) {
            sendingDialog!!.dismiss()
        }
    }

    /**
     * After a post or an update, leaves edit mode, clears the list and reloads page "0" so the new
     * comment appears, with scrollToTopPending making that reload scroll; resultCode 112 tells the
     * caller something changed.
     */
    override fun onCommentCreated(forumCommentPost: ForumCommentObject) {
        clearPendingImage()
        scrollToTopPending = true
        isEditingComment = false
        comments.clear()
        loadComments("0")
        binding?.textComment?.setText("")
        binding?.uploadImageViewFrameLayout?.setVisibility(View.GONE)
        resultCode = 112
        Toast.makeText(this, resources.getString(R.string.CommentSubmittedSuccess), Toast.LENGTH_SHORT)
            .show()
        if (sendingDialog != null) {
            sendingDialog!!.dismiss()
        }
        NavigationIntents.setActivityResult(this, RESULT_OK)
        trackCommentCreated()
    }

    override fun onEditComment(forumComment: ForumComment, position: Int) {
        setEditComment(forumComment)
    }

    /**
     * Removes the row at the adapter's position from the shared list; an empty list or a missing
     * adapter makes this do nothing.
     */
    override fun onCommentDeleted(position: Int) {
        if (comments.isEmpty() || commentAdapter == null) return
        comments.removeAt(position)
        commentAdapter?.notifyDataSetChanged()
        resultCode = 112
        clearPendingImage()
    }

    override fun hideSendingDialog() {
        if (sendingDialog != null) {
            sendingDialog!!.dismiss()
        }
    }

    /**
     * A new dialog is created on every call, and only the latest one is kept for hideLoadingDialog
     * to dismiss.
     */
    override fun showLoadingDialog() {
        loadingDialog = CycleAppUtils.createProgressDialog(this)
        if (loadingDialog != null) {
            loadingDialog!!.show()
        }
    }

    override fun hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * A null response is ignored, and the cursor and list stay as they were.
     */
    override fun onCommentsLoaded(response: ForumCommentList?) {
        if (response != null) {
            appendComments(response)
        }
    }

    companion object {
        /**
         * Thin wrapper over ContextCompat.getDrawable, used for the background of the scroll
         * container.
         */
        fun getDrawable(context: Context, id: Int): Drawable? {
            return ContextCompat.getDrawable(context, id)
        }
    }

}
