/*
 * Shows one forum topic with its comments in a single list, and handles commenting (with an
 * optional image) plus the topic actions: bookmark, report, edit, delete, share, copy link and
 * expert assignment. The topic arrives from intent extras or is loaded by id. `showTopic` then
 * puts it at the head of `commentList`, rebuilds the adapter and requests the first comment page,
 * and `onCommentsLoaded` splices pages in using `nextCommentCursor`. Sending a comment with an
 * image first uploads it; `onTokenReceived` then posts the comment with the returned key. Changes
 * made here set `pendingRequestCode`, which `exitScreen` hands back as the activity result.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import app.account.ThemeImageLoader
import forum.adapter.ForumFeedAdapter
import analytics.AnalyticsEvents
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.forum.api.ForumCommentListPresenter
import app.forum.api.ForumCommentSubmitPresenter
import app.forum.api.ForumFileDownloadPresenter
import app.forum.api.ForumPostDeletePresenter
import app.forum.api.ForumTopicDetailPresenter
import app.forum.api.ForumTopicLikePresenter
import app.ui.binding.ForumTopicDetailBinding
import app.callbacks.TwoStageListener
import app.community.ReportAbuseDialogFragment
import app.database.DatabaseFacade
import calendar.dialogs.ConfirmationDialogFragment
import calendar.dialogs.ShareDialog
import app.forum.draft.DraftActionListener
import app.view.ForumCommentUploadView
import app.image.MayaImageLoader
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumComment
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumCommentList
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumCommentObject
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumLoadMore
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumPinnedTopic
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumTopic
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.view.ErrorListener
import listener.ForumActionListener
import app.view.ForumFileView
import app.forum.view.ForumCommentView
import app.view.ForumTopicDetailView
import okhttp3.ResponseBody
import app.forum.menu.DraftMenuItem as ForumOptionItem
import org.json.JSONException
import org.json.JSONObject
import app.popup.ForumPopupWindow
import prefs.PreferenceUtils
import app.ui.setVisible
import app.analytics.PhotoUploadPresenter
import app.util.AppLogger
import app.util.CycleAppUtils
import app.util.ImagePicker
import app.util.IntPair
import app.util.MediaFileResolver
import app.util.NavigationIntents
import java.io.File

/**
 * Acts as the view callback for every injected presenter and as the click, popup-menu,
 * confirmation-dialog and error listener, so all results land back on this activity's shared
 * state. `commentList`, the cursor and `pendingRequestCode` must stay consistent across those
 * callbacks.
 */
@SuppressLint("NotifyDataSetChanged")
class ForumTopicDetailViewActivity : ForumTopicDetailViewInjectActivity(),
        ForumCommentView, View.OnClickListener,
        ForumActionListener, ForumTopicDetailView, ForumCommentUploadView, DraftActionListener,
        TwoStageListener, ErrorListener, ForumFileView {

    /**
     * Mixed item list backing the adapter. Index 0 holds the topic (or the pinned topic), index 1
     * may hold a `ForumLoadMore` placeholder, and comments follow. Code that inserts or removes by
     * index relies on this layout.
     */
    private val commentList = ArrayList<Any>()

    @Inject
    lateinit var forumTopicDetailPresenter: ForumTopicDetailPresenter

    @Inject
    lateinit var forumGetAllCommentsPresenter: ForumCommentListPresenter

    @Inject
    lateinit var forumPostCommentPresenter: ForumCommentSubmitPresenter

    @Inject
    lateinit var forumBookmarkPresenter: ForumTopicLikePresenter

    @Inject
    lateinit var forumDeleteTopicPresenter: ForumPostDeletePresenter

    @Inject
    lateinit var forumAssignExpertTopicPresenter: ForumFileDownloadPresenter

    @Inject
    lateinit var mayaImageUploadPresenter: PhotoUploadPresenter

    @Inject
    lateinit var fileUtil: MediaFileResolver

    @Inject
    lateinit var imagePickerUtils: ImagePicker

    @Inject
    lateinit var animationHandler: IntPair

    @Inject
    lateinit var bitmapLoaderTask: ThemeImageLoader

    /**
     * Recreated whenever `showTopic` or `showPinnedTopic` runs, always over the same `commentList`
     * instance.
     */
    private var commentAdapter: ForumFeedAdapter? = null
    private var topic: ForumTopic? = null
    /**
     * One slot shared by the loading, sending and comment-submission dialogs; each show replaces
     * the reference, so dismiss calls act on the most recently created dialog.
     */
    private var progressDialog: Dialog? = null
    /**
     * Upload key taken from the image-upload token; sent with the comment, and null means the
     * comment goes out without an image.
     */
    private var imageKey: String? = null
    private var topicId: String? = null
    private var pinnedTopic: ForumPinnedTopic? = null
    /**
     * Compressed copy of the picked gallery image; when non-null, sending a comment uploads it
     * first.
     */
    private var selectedImageFile: File? = null
    /**
     * When true, the next comment page that loads scrolls the list to its end and clears this
     * flag, so the scroll happens once.
     */
    private var scrollToLastPosition = false
    private var isUserModerator = false
    /**
     * Paging cursor taken from the last loaded page. Empty means no page has been loaded since the
     * list was reset, which makes `onCommentsLoaded` add the load-more placeholder.
     */
    private var nextCommentCursor = ""
    /**
     * Filled from `QUERY_PARAMS` in `onNewIntent` and read only by `trackPostViewed` for UTM and
     * trigger properties.
     */
    private var queryParams = HashMap<String, String>()
    private var pageTriggerFrom: String? = null
    private var binding: ForumTopicDetailBinding? = null
    /**
     * Result code reported by `exitScreen`; set to 112 after any change here (comment posted or
     * deleted, topic edited or deleted) and reset to 107 once reported.
     */
    private var pendingRequestCode = 107

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ForumTopicDetailBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        cycleDataStore.loadAuthToken(this, PreferenceUtils.getValue(this, "ActiveAccount", ""))
        bitmapLoaderTask.setThemeFileName(themeManager.getBackgroundImageName())

        // The theme bitmap is decoded on the IO dispatcher and only handed to `themeManager` on
        // the main thread, because applying it touches the image view.
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = bitmapLoaderTask.loadThemeBitmap()
            withContext(Dispatchers.Main) {
                themeManager.setBitmap(bitmap)
                themeManager.applyBackground(binding?.topicDetailImageView)
            }
        }

        binding?.apply {
            forumTitleLayout.forumTitleLeftButton.visibility = View.VISIBLE
            CycleAppUtils.setTintedDrawableText(this@ForumTopicDetailViewActivity, forumTitleLayout.forumTitleLeftButton, R.drawable.but_prev_selector, Color.WHITE)
            forumTitleLayout.forumTitleLeftButton.setOnClickListener(this@ForumTopicDetailViewActivity)
            // Partner accounts get no comment box.
            postCommentLayout.setVisible(!appConfig.isPartnerAccount(this@ForumTopicDetailViewActivity))
            textComment.requestFocus()
            forumTitleLayout.shareView.shareView.visibility = View.VISIBLE
            forumTitleLayout.shareView.imageShare.setOnClickListener(this@ForumTopicDetailViewActivity)
            forumTitleLayout.shareView.imageMore.setOnClickListener(this@ForumTopicDetailViewActivity)
            errorView.visibility = View.GONE
            sendComment.setOnClickListener(this@ForumTopicDetailViewActivity)
            topicDetailRecyclerView.setHasFixedSize(true)
            galleryImageView.setOnClickListener(this@ForumTopicDetailViewActivity)
            removeImage.setOnClickListener(this@ForumTopicDetailViewActivity)
            val mLayoutManager = LinearLayoutManager(applicationContext)
            mLayoutManager.orientation = RecyclerView.VERTICAL
            topicDetailRecyclerView.layoutManager = mLayoutManager

            // Only one source is used, checked in order: a serialized `TOPIC`, then a `Topic_Id`
            // to fetch, then `PINNED_CONTENT`. For example, an intent carrying both `TOPIC` and
            // `Topic_Id` shows the passed topic and never fetches.
            val extras = intent.extras
            if (extras != null) {
                if (extras.containsKey("isScrollToLastPosition")) {
                    scrollToLastPosition = extras.getBoolean("isScrollToLastPosition")
                }
                when {
                    extras.containsKey("TOPIC") && extras.getSerializable("TOPIC") != null -> {
                        topic = extras.getSerializable("TOPIC") as ForumTopic?
                    }
                    extras.containsKey("Topic_Id") -> {
                        topicId = extras.getString("Topic_Id")
                        fetchTopicDetails()
                    }
                    // Pinned content is display-only here: no comments are fetched, and the
                    // comment box, share and more buttons are hidden.
                    extras.containsKey("PINNED_CONTENT") && extras.getSerializable("PINNED_CONTENT") != null -> {
                        pinnedTopic = extras.getSerializable("PINNED_CONTENT") as ForumPinnedTopic
                        showPinnedTopic()
                        postCommentLayout.visibility = View.GONE
                        forumTitleLayout.shareView.imageShare.visibility = View.GONE
                        forumTitleLayout.shareView.imageMore.visibility = View.GONE
                    }
                }
                if (extras.containsKey("IsUserModerator")) {
                    isUserModerator = extras.getBoolean("IsUserModerator")
                }
                if (extras.containsKey("IsUserModerator")) {
                    isUserModerator = extras.getBoolean("IsUserModerator")
                }
                // Trigger from the launching screen; `trackPostViewed` replaces it if the
                // deep-link query parameters carry their own `PageTriggerFrom`.
                if (extras.containsKey("PageTriggerFrom") && extras.getString("PageTriggerFrom") != null) {
                    pageTriggerFrom = extras.getString("PageTriggerFrom")
                }
            }
            // Only a topic passed directly is shown and tracked here; a fetched topic goes through
            // `onTopicLoaded` instead.
            if (topic != null) {
                showTopic()
                trackPostViewed("${topic?.topicId}")
            }
        }
    }


    /**
     * Builds plain share text: the title, a blank line, the body and then the topic deep link
     * appended at the end.
     */
    private fun buildShareIntent(): Intent {
        val sub = "${topic?.plainTitle}\n\n"
        val length = topic?.plainContent?.length
        // Bodies longer than 400 characters are cut. For example, a 1000-character body becomes
        // its first 400 characters followed by " ...\n\n"; shorter bodies get a single newline.
        val con = if (length != null && length > 400) topic?.plainContent?.substring(0, 400) + " ...\n\n" else topic?.plainContent + "\n"
        val spSub = SpannableString(sub)
        spSub.setSpan(StyleSpan(Typeface.BOLD), 0, spSub.length, 0)
        val spString = SpannableString(con + "\n\n")
        // The normal-style span stops two characters short, leaving the trailing "\n\n" unstyled.
        spString.setSpan(StyleSpan(Typeface.NORMAL), 0, spString.length - 2, 0)
        val value = TextUtils.concat(spSub, " ", spString)
        return CycleAppUtils.buildTextShareIntent(resources.getString(R.string.ShareSubject), value.toString() + topic?.deepLink)
    }

    /**
     * Reuses this screen for a new topic id. The list and cursor are reset before the fetch so the
     * later `showTopic` starts from an empty list instead of stacking a second topic.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.logInfo("ForumTopicDetailView", "OnNewIntent Called")
        val extras = intent.extras
        if (extras != null && extras.containsKey("Topic_Id")) {
            topicId = extras.getString("Topic_Id")
            commentList.clear()
            nextCommentCursor = ""
            fetchTopicDetails()
            if (extras.get("QUERY_PARAMS") != null) {
                queryParams = extras.get("QUERY_PARAMS") as HashMap<String, String>
            }
        }
    }

    /**
     * Asynchronous; the presenter reports back through `onTopicLoaded` or the error callbacks,
     * using the current `topicId`.
     */
    private fun fetchTopicDetails() {
        forumTopicDetailPresenter.init(this, this, topicId)
        forumTopicDetailPresenter.load()
    }

    /**
     * Compares the stored forum user id of the active account with the topic creator's id; false
     * when no topic is loaded.
     */
    private fun isCurrentUserAuthor(): Boolean {
        val activeAccount = PreferenceUtils.getValue(this@ForumTopicDetailViewActivity, "ActiveAccount", "")
        // The preference key is built per account. For example, active account "abc" reads the key
        // "abc_ForumUserID", with "" as the default.
        val id = PreferenceUtils.getValue(this@ForumTopicDetailViewActivity, "@activeAccount_ForumUserID".replace("@activeAccount", activeAccount), "")
        return topic != null && topic?.createdBy != null && topic?.createdBy?.userId == id
    }

    ///Scrolling
    private fun scrollToLastComment() {
        // Scrolls to the last index of `commentList`, which after a page load is the last comment
        // item.
        binding?.topicDetailRecyclerView?.scrollToPosition(commentList.size - 1)
    }

    /**
     * Opens the comment editor with request code 111, so its result flows into the topic-reload
     * branch of `onActivityResult`.
     */
    private fun openCommentEditor(comment: ForumComment?) {
        if (comment != null && topic != null) {
            val postCommentIntent = Intent(this, ForumPostCommentActivity::class.java)
            postCommentIntent.putExtra("Topic_Id", "${topic?.topicId}")
            postCommentIntent.putExtra("comment", comment)
            NavigationIntents.startIntentForResult(this, 111, postCommentIntent, true)
        }
    }

    override fun onEditComment(comment: ForumComment, position: Int) {
        openCommentEditor(comment)
    }

    /**
     * Reports `pendingRequestCode` to the caller before finishing, then resets it to 107 so a
     * stale change flag is not reported again.
     */
    private fun exitScreen() {
        NavigationIntents.setActivityResult(this, pendingRequestCode)
        binding?.textComment?.let { CycleAppUtils.hideKeyboard(this, it) }
        finishActivity()
        pendingRequestCode = 107
    }

    /**
     * Back goes through the same exit path as the title-bar back button, so the caller gets the
     * same result code.
     */
    override fun onBackPressed() {
        clearDeepLinkFlags()
        exitScreen()
    }

    public override fun onPause() {
        super.onPause()
    }

    /**
     * Sends one "Post Detail Viewed" event. UTM values are copied only when present and non-empty.
     */
    private fun trackPostViewed(topicId: String) {
        val eventProperties = HashMap<String, String?>()
        eventProperties["Post Id"] = topicId
        if (queryParams.containsKey("utm_source") && !TextUtils.isEmpty(queryParams["utm_source"])) {
            eventProperties["UTM_Source"] = queryParams["utm_source"]
        }
        if (queryParams.containsKey("utm_medium") && !TextUtils.isEmpty(queryParams["utm_medium"])) {
            eventProperties["UTM_Medium"] = queryParams["utm_medium"]
        }
        if (queryParams.containsKey("utm_campaign") && !TextUtils.isEmpty(queryParams["utm_campaign"])) {
            eventProperties["UTM_Campaign"] = queryParams["utm_campaign"]
        }
        // Query parameters win over the intent extra for the trigger, and the override persists in
        // `pageTriggerFrom`.
        if (queryParams.containsKey("PageTriggerFrom") && queryParams["PageTriggerFrom"] != null) {
            pageTriggerFrom = queryParams["PageTriggerFrom"]
        }
        if (!TextUtils.isEmpty(pageTriggerFrom)) {
            eventProperties["Trigger"] = pageTriggerFrom
        }
        AnalyticsEvents.sendEventWithParams(this@ForumTopicDetailViewActivity, "Post Detail Viewed", eventProperties)
    }

    /**
     * Callback for `fetchTopicDetails`; shows the topic, which also starts the first comment
     * fetch, and records the view.
     */
    override fun onTopicLoaded(forumTopic: ForumTopic) {
        topic = forumTopic
        showTopic()
        trackPostViewed("${topic?.topicId}")
    }

    /**
     * Skips the dismiss when the dialog is absent, already hidden or the activity is finishing.
     */
    override fun hideProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing && !isFinishing) {
            progressDialog?.dismiss()
        }
    }

    /**
     * Shared failure path for presenter requests.
     */
    override fun onError(mayaStatus: MayaStatus?) {
        // Forbidden gets a fixed three-paragraph blocked-user message; unacceptable posts show the
        // server's message; any other status is shown as a connectivity toast.
        if (mayaStatus?.statusType == ErrorStatusType.FORBIDDEN_ERROR) {
            CycleAppUtils.showErrorDialog(this@ForumTopicDetailViewActivity, getString(R.string.BlockUserDialogMsg1) + "\n\n" + getString(R.string.BlockUserDialogMsg2) + "\n\n" + getString(R.string.BlockUserDialogMsg3))
        } else if (mayaStatus?.statusType == ErrorStatusType.POST_UNACCEPTABLE || mayaStatus?.statusType == ErrorStatusType.POST_UNACCEPTABLE_ADULT) {
            CycleAppUtils.showErrorDialog(this@ForumTopicDetailViewActivity, mayaStatus?.message)
        } else {
            CycleAppUtils.showNoInternetToast(this)
        }
        // Any error also drops the image preview with the picked image and closes the progress
        // dialog.
        binding?.uploadImageViewFrameLayout?.visibility = View.GONE
        clearPendingImage()
        progressDialog?.dismiss()
    }

    /**
     * Sends the assign or unassign request; the result arrives in `onExpertAssignSuccess` or
     * `onExpertAssignError`.
     */
    override fun assignExpert(isAskExpert: Boolean) {
        forumAssignExpertTopicPresenter.init(this, "${topic?.topicId}", isAskExpert, this)
        forumAssignExpertTopicPresenter.execute()
    }

    ///Expert Error
    override fun onExpertAssignError(mayaStatus: MayaStatus) {
        Toast.makeText(this, getString(R.string.ExpertAssignError), Toast.LENGTH_SHORT).show()
    }

    override fun onUploadResponse(uploadedToken: String, httpCode: Int) {
    }

    /**
     * A failed upload does not cancel the send: the key is cleared and the comment is posted as
     * text only.
     */
    override fun onImageUploadError(mayaStatus: MayaStatus) {
        Toast.makeText(this@ForumTopicDetailViewActivity, getString(R.string.ImageUploadErrorTitle), Toast.LENGTH_SHORT).show()
        imageKey = null
        if (topic != null) {
            postComment("${topic?.topicId}", "${binding?.textComment?.text}".trim { it <= ' ' })
        }
    }

    /**
     * Flips the local flag only after the server accepts, so the next more-options menu offers the
     * opposite expert action.
     */
    override fun onExpertAssignSuccess(voidResponse: ResponseBody) {
        if (topic != null) {
            topic?.isAskExpert = !topic!!.isAskExpert
        }
        Toast.makeText(this, getString(R.string.ExpertAssignSuccess), Toast.LENGTH_SHORT).show()
    }

    ////Comments
    private fun fetchComments(leastTimestamp: String) {
        // The cursor "0" requests the first page; later calls pass the timestamp returned by the
        // previous page. Results arrive in `onCommentsLoaded`.
        forumGetAllCommentsPresenter.attach(this, this, "${topic?.topicId}", leastTimestamp)
        forumGetAllCommentsPresenter.fetchComments()
    }

    override fun onDraftSaved() {}

    /**
     * Splices a page into `commentList` below the topic; a page with null comments changes
     * nothing.
     */
    override fun onCommentsLoaded(forumCommentList: ForumCommentList) {
        if (forumCommentList.comments != null) {
            // On the first page, a load-more placeholder is put right after the topic, giving
            // [topic, loadMore].
            if (TextUtils.isEmpty(nextCommentCursor)) {
                commentList.add(1, ForumLoadMore(""))
            }
            nextCommentCursor = forumCommentList.leastTimestamp
            // A page under 10 comments is taken as the last one: the placeholder at index 1 is
            // replaced by the comments. For example, 4 comments on top of [topic, loadMore,
            // c1..c10] give [topic, o1..o4, c1..c10].
            if (forumCommentList.comments.size < 10) {
                commentList.removeAt(1)
                commentList.addAll(1, forumCommentList.comments)
            } else {
                // A full page keeps the placeholder at index 1 and inserts below it. For example,
                // the first page of 10 gives [topic, loadMore, c1..c10].
                commentList.addAll(2, forumCommentList.comments)
            }
            commentAdapter?.notifyDataSetChanged()
            // Set by `onCommentCreated` or the launch extra, so the newly posted comment at the
            // end is brought into view.
            if (scrollToLastPosition) {
                scrollToLastPosition = false
                scrollToLastComment()
            }
        }
    }

    /**
     * A missing topic gets a not-found message and any other failure the server-error view;
     * sharing is hidden either way.
     */
    override fun showErrorView(mayaStatus: MayaStatus?) {
        if (mayaStatus?.statusType == ErrorStatusType.RESOURCE_NOT_FOUND) {
            binding?.errorView?.showEmptyViewWithMessage(getString(R.string.TopicNotFoundMessage))
        } else {
            binding?.errorView?.showServerError()
        }
        binding?.apply {
            forumTitleLayout.shareView.shareView.visibility = View.GONE
        }
    }

    /**
     * Creates a fresh dialog on every call; it is not shown once the activity is finishing.
     */
    override fun showLoadingDialog() {
        progressDialog = CycleAppUtils.createProgressDialog(this@ForumTopicDetailViewActivity)
        if (!isFinishing) {
            progressDialog?.show()
        }
    }

    /**
     * Triggered from the load-more item; asks for the page older than the last one received.
     */
    override fun onLoadMore() {
        fetchComments(nextCommentCursor)
    }

    override fun hideLoadingDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Unlike `showLoadingDialog`, this shows the dialog without checking `isFinishing`.
     */
    fun showSendingDialog() {
        progressDialog = CycleAppUtils.createProgressDialog(this@ForumTopicDetailViewActivity)
        progressDialog?.show()
    }

    override fun hideSendingDialog() {
        progressDialog?.dismiss()
    }

    /**
     * After a successful post, the screen rebuilds from scratch: the list and cursor are reset and
     * `showTopic` re-adds the topic and refetches from "0".
     */
    override fun onCommentCreated(forumCommentPost: ForumCommentObject) {
        Toast.makeText(this, getString(R.string.CommentSubmittedSuccess), Toast.LENGTH_SHORT).show()
        scrollToLastPosition = true
        progressDialog?.dismiss()
        // Must happen before `showTopic`, which inserts the topic at index 0 of whatever is
        // already in the list.
        commentList.clear()
        binding?.textComment?.setText("")
        binding?.uploadImageViewFrameLayout?.visibility = View.GONE
        clearPendingImage()
        // Marks the caller's data as changed so it is reported on exit.
        pendingRequestCode = 112
        nextCommentCursor = ""
        showTopic()
    }

    /**
     * `position` is used directly as an index into `commentList`, the same list the adapter
     * displays, so it counts the topic and any placeholder.
     */
    override fun onCommentDeleted(position: Int) {
        if (commentList.isNotEmpty() && commentAdapter != null) {
            commentList.removeAt(position)
            commentAdapter?.notifyDataSetChanged()
            pendingRequestCode = 112
        }
    }

    fun onStatusError(status: MayaStatus) {
    }

    /**
     * Expects JSON with a "keys" array and uses its first element as the image key before posting
     * the comment.
     */
    override fun onTokenReceived(token: String) {
        try {
            val jsonObject = JSONObject(token)
            // A missing array or malformed JSON throws `JSONException`; it is only printed, and no
            // comment is posted.
            val keys = jsonObject.getJSONArray("keys")
            imageKey = keys.get(0) as String
            if (topic != null) {
                postComment("${topic?.topicId}", "${binding?.textComment?.text}".trim { it <= ' ' })
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    ///////////////////////////////////////////////Presentation Method///////////////////////////////////////////////////
    private fun postComment(topicId: String, commentText: String) {
        // Sends a new comment (no parent, action "POST_COMMENT") with the current `imageKey`;
        // success arrives in `onCommentCreated`, failure in `onError`.
        forumPostCommentPresenter.init(this, this, topicId, null, commentText, imageKey, "POST_COMMENT")
        forumPostCommentPresenter.submit()
    }

    /**
     * Clears both the picked file and any upload key so the next send is text only; the preview
     * view is hidden separately by callers.
     */
    private fun clearPendingImage() {
        selectedImageFile = null
        imageKey = null
    }

    /**
     * The tracker map passed in starts empty; the share text comes from `buildShareIntent`.
     */
    private fun showShareDialog() {
        val shareIntentTracker = HashMap<Any?, Any?>()
        val newFragment: ShareDialog = ShareDialog()
        val bundle = Bundle()
        bundle.putString("ShareTitle", resources.getString(R.string.ShareTopicText))
        bundle.putString("Share", "MayaForums")
        newFragment.setArguments(bundle)
        newFragment.show(supportFragmentManager, "dialog")
        newFragment.setShareData(shareIntentTracker, buildShareIntent())
    }

    /**
     * Adds the pinned item to the list and builds the two-argument adapter; no comment fetch
     * follows.
     */
    private fun showPinnedTopic() {
        if (pinnedTopic != null) {
            commentList.add(pinnedTopic!!)
            commentAdapter = ForumFeedAdapter(commentList, this)
            binding?.topicDetailRecyclerView?.adapter = commentAdapter
            commentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Builds the popup items from the current topic state, so bookmark and expert labels reflect
     * the latest local flags.
     */
    private fun showMoreOptions() {
        val list = ArrayList<ForumOptionItem>()
        var bookmarkString = getString(R.string.BookmarkText)
        var bookmarkIcon = R.drawable.icn_bookmark
        if (topic != null && topic!!.isBookmarked) {
            bookmarkString = getString(R.string.BookmarkedText)
            bookmarkIcon = R.drawable.icn_bookmarked
        }
        // Authors get edit, delete, bookmark and copy link; everyone else gets bookmark, report
        // and copy link.
        if (isCurrentUserAuthor()) {
            list.add(ForumOptionItem(getString(R.string.EditText), R.drawable.icn_editpost, 3))
            list.add(ForumOptionItem(getString(R.string.DeleteText), R.drawable.icn_deletepost, 2))
            list.add(ForumOptionItem(bookmarkString, bookmarkIcon, 0))
            list.add(ForumOptionItem(getString(R.string.CopyPostLinkText), R.drawable.icn_copylink, 5))
        } else {
            list.add(ForumOptionItem(bookmarkString, bookmarkIcon, 0))
            list.add(ForumOptionItem(getString(R.string.ReportAbuseText), R.drawable.icn_report, 1))
            list.add(ForumOptionItem(getString(R.string.CopyPostLinkText), R.drawable.icn_copylink, 5))
        }
        // Moderators additionally get one expert item: unassign when the topic is already marked
        // ask-expert, otherwise assign.
        if (isUserModerator) {
            if (topic != null && topic!!.isAskExpert) {
                list.add(ForumOptionItem(getString(R.string.ExpertUnassign), R.drawable.icn_unassign, 7))
            } else {
                list.add(ForumOptionItem(getString(R.string.ExpertAssign), R.drawable.icn_assign, 6))
            }
        }
        // The popup is positioned from the more button's on-screen coordinates and shown at offset
        // (0, 80).
        val forumPopupWindow = ForumPopupWindow(this)
        val location = IntArray(2)
        binding?.forumTitleLayout?.shareView?.imageMore?.getLocationOnScreen(location)
        forumPopupWindow.setItems(list, location, this)
        forumPopupWindow.showAtOffset(0, 80)
    }

    /**
     * Inserts the topic at index 0 and rebinds a new adapter over the list. Returns before
     * fetching when there is no topic, so comments are requested only for a present topic.
     */
    private fun showTopic() {
        topic?.let {
            commentList.add(0, it)
            commentAdapter = ForumFeedAdapter(commentList, this, "${topic?.topicId}", false, this)
            binding?.topicDetailRecyclerView?.adapter = commentAdapter
            commentAdapter?.notifyDataSetChanged()
        } ?: return

        // Always restarts from the first page, matching the reset cursor that callers set
        // beforehand.
        fetchComments("0")
    }

    /**
     * Requires a forum profile first; if one is missing, the helper opens profile creation and no
     * dialog appears.
     */
    override fun onDeleteRequested() {
        if (!CycleAppUtils.openForumProfileIfMissing(this, "Forum Action Bar")) {
            val newFragment = ConfirmationDialogFragment()
            val bundle = Bundle()
            bundle.putString("DialogTitleKey", getString(R.string.DeletePostTitle))
            bundle.putString("DialogDescKey", getString(R.string.DeletePostDesc))
            bundle.putBoolean("IsHideDialogCancelButton", false)
            newFragment.arguments = bundle
            newFragment.show(supportFragmentManager, "dialog")
            // Registers this activity as the two-stage listener, so confirming the dialog calls
            // `onFirstStage`, which performs the delete.
            newFragment.setListener(this)
        }
    }

    /**
     * A topic already flagged as reported only shows an under-review toast instead of a second
     * report dialog.
     */
    override fun onReportAbuse() {
        if (!CycleAppUtils.openForumProfileIfMissing(this, "Forum Action Bar")) {
            if (topic != null) {
                if (topic!!.isReportAbuse) {
                    Toast.makeText(this, resources.getString(R.string.AbuseReviewText), Toast.LENGTH_SHORT).show()
                } else {
                    val newFragment = ReportAbuseDialogFragment()
                    val bundle = Bundle()
                    bundle.putString("id", "${topic!!.topicId}")
                    bundle.putString("CALL_FROM", "CALL_FROM_TOPIC")
                    newFragment.arguments = bundle
                    newFragment.show(supportFragmentManager, "dialog")
                }
            }
        }
    }

    /**
     * Handles three results: request 1 is a gallery pick, request 111 with result 112 or 109 is an
     * edit that needs a reload, and result 116 closes this screen whatever the request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        NavigationIntents.applyAppLock(this, true)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        var resultUri: Uri? = null
        // On a gallery pick, the URI is resolved to a file path and compressed. Any failure shows
        // an error toast and leaves `resultUri` null, so no preview is shown.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null && data.data != null) {
                resultUri = data.data
                if (resultUri == null) {
                    Toast.makeText(this@ForumTopicDetailViewActivity, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show()
                    return
                }
                // A null result or an empty path means the pick cannot be used, so the method
                // returns before touching the preview.
                val fileDetailObject = fileUtil.resolveFileInfo(resultUri.toString())
                if (fileDetailObject == null || fileDetailObject.path.isEmpty()) {
                    Toast.makeText(this@ForumTopicDetailViewActivity, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show()
                    return
                }
                try {
                    // Only the compressed copy is kept; it is what `onClick` uploads when sending.
                    val mediaPath = imagePickerUtils.compressImage(fileDetailObject.path, 1)
                    selectedImageFile = File(mediaPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    resultUri = null
                    Toast.makeText(this@ForumTopicDetailViewActivity, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show()
                }
            }
        } else if (requestCode == 111 && (resultCode == 112 || resultCode == 109)) {
            // Reload only happens when the editor returns a topic id; the list and cursor are
            // reset first so the reloaded topic is not added beside the old one.
            val topicId = data?.getStringExtra("Topic_Id")
            if (topicId != null) {
                commentList.clear()
                nextCommentCursor = ""
                this.topicId = topicId
                fetchTopicDetails()
                pendingRequestCode = 112
            }

        }
        if (resultCode == 116) {
            finishActivity()
        }
        // A preview is shown only when a gallery image passed every step above; the error paths
        // either returned or nulled `resultUri`.
        if (resultUri != null) {
            binding?.uploadImageViewFrameLayout?.visibility = View.VISIBLE
            binding?.uploadImageView?.let {
                MayaImageLoader.loadDefaultImage(resultUri.toString(), it)
            }
        }
    }

    /**
     * Single click handler for the title, share, more, gallery, send and remove-image views.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.forum_title_left_button -> {
                exitScreen()
            }

            R.id.image_more -> {
                showMoreOptions()
            }

            R.id.image_share -> {
                if (!CycleAppUtils.openForumProfileIfMissing(this, "Share")) {
                    if (topic != null) {
                        showShareDialog()
                    }
                }
            }

            // Request code 1 ties the picker's result to the gallery branch of `onActivityResult`
            // and the permission retry.
            R.id.galleryImageView -> {
                imagePickerUtils.requestCode = 1
                imagePickerUtils.launch()
            }

            // Sending needs a forum profile; without one, profile creation opens with request code
            // 103 and nothing is sent.
            R.id.sendComment -> {
                if (!CycleAppUtils.hasForumProfile(this)) {
                    NavigationIntents.openCreateForumProfile(this, 103, true, "Send Comment ")
                    return
                }
                // Text is trimmed of whitespace and control characters, and a comment needs
                // non-empty text even when an image is attached.
                val commentText = "${binding?.textComment?.text}".trim { it <= ' ' }
                if (!TextUtils.isEmpty(commentText) && topic != null) {
                    progressDialog = CycleAppUtils.createProgressDialog(this)
                    progressDialog?.show()
                    // With an image, upload runs first and posting continues in `onTokenReceived`
                    // (or `onImageUploadError` without the image); without one, the comment posts
                    // directly.
                    if (selectedImageFile != null) {
                        mayaImageUploadPresenter.init(this, selectedImageFile!!, this, null)
                        mayaImageUploadPresenter.upload()
                    } else {
                        postComment("${topic?.topicId}", "${binding?.textComment?.text}".trim { it <= ' ' })
                    }
                } else {
                    Toast.makeText(this, getString(R.string.ForumCommentErrorMessage), Toast.LENGTH_SHORT).show()
                }
            }

            // Drops the picked image and any key; the compressed file itself is left untouched.
            R.id.removeImage -> {
                binding?.uploadImageViewFrameLayout?.visibility = View.GONE
                clearPendingImage()
            }
            else -> {}
        }
    }

    /**
     * Opens topic editing with the current topic and request code 111, so a successful edit
     * reloads this screen through `onActivityResult`.
     */
    override fun onEditRequested() {
        animationHandler.first = 1
        val topicIntent = Bundle()
        val createTopicIntent = Intent(this, ForumCreateTopicActivity::class.java)
        topicIntent.putSerializable("ForumTopicIntentValue", topic)
        topicIntent.putInt("TopicHttpMethod", 7)
        createTopicIntent.putExtras(topicIntent)
        NavigationIntents.startIntentForResult(this, 111, createTopicIntent, true)
    }

    /**
     * Handles request 103: when granted, the gallery is retried if the picker was started for code
     * 1.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            103 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (imagePickerUtils.requestCode == 1) {
                        imagePickerUtils.launchGallery()
                    }
                } else {
                    if (permissions.isNotEmpty()) {
                        // When the system would not show a rationale, the passive dialog explains
                        // that storage permission is needed.
                        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
                        if (!showRationale) {
                            binding?.commonPassiveDialogView?.showDefaultDialog(descText = getString(R.string.StoragePermissionGrantMessage))
                        }
                    }
                }
            }
        }
    }

    /**
     * Toggles the bookmark optimistically: action 3 removes an existing bookmark and action 1 adds
     * one. The local flag flips before the request is sent.
     */
    override fun onBookmarkClicked() {
        if (!CycleAppUtils.openForumProfileIfMissing(this, "Forum Action Bar")) {
            var bookmarkAction = 1
            if (topic != null) {
                if (topic!!.isBookmarked) {
                    bookmarkAction = 3
                    topic!!.isBookmarked = false
                } else {
                    topic!!.isBookmarked = true
                }
                forumBookmarkPresenter.init(this, "${topic?.topicId}", bookmarkAction)
                forumBookmarkPresenter.execute()
            }
        }
    }

    /**
     * Copies only when the topic has a non-empty deep link.
     */
    override fun onCopyLinkRequested() {
        if (!TextUtils.isEmpty(topic?.deepLink)) {
            CycleAppUtils.copyToClipboard(this, topic?.deepLink)
        }
    }

    /**
     * Runs on confirmation from the delete dialog. It empties the displayed list, marks the result
     * as changed, sends the delete request and removes this topic's local draft for the active
     * account.
     */
    override fun onFirstStage() {
        if (topic != null) {
            commentList.clear()
            commentAdapter?.notifyDataSetChanged()
            pendingRequestCode = 112
            forumDeleteTopicPresenter.bind(this, "${topic?.topicId}", "CALL_FROM_TOPIC")
            forumDeleteTopicPresenter.execute()
            // The draft is removed even though the server delete has only been requested at this
            // point; the success toast follows right after.
            val databaseFacade = DatabaseFacade()
            val activeAccount = PreferenceUtils.getValue(this, "ActiveAccount", "")
            if (topic != null) {
                topic?.topicId?.let { databaseFacade.deleteForumDraft(this@ForumTopicDetailViewActivity, activeAccount, it) }
                Toast.makeText(this@ForumTopicDetailViewActivity, getString(R.string.DeleteTopicSuccess), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The second stage of the confirmation callback has no action here.
     */
    override fun onSecondStage() {}
}
