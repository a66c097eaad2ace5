/*
 * Shows the replies under one forum comment and lets the user post a new reply to it. onCreate
 * reads the topic id and the serialized parent comment from the intent, shows the parent at the
 * top, connects the adapter to the comments list, and requests the first page with timestamp "0".
 * Each page arrives through onCommentsLoaded and is added to the front of the list, and the
 * load-more link asks for older replies using the stored leastTimestamp. A successful send clears
 * the list, reloads it from "0" and queues a scroll to the bottom. It also switches the result
 * returned on leaving from 107 to 112.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import forum.adapter.ForumFeedAdapter
import analytics.AnalyticsEvents
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ForumRepliesBinding
import app.ui.setVisible
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumComment
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumCommentList
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumCommentObject
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import app.view.ErrorListener
import listener.ForumActionListener
import app.forum.view.ForumCommentView
import app.forum.api.ForumCommentActionPresenter
import app.forum.api.ForumGetRepliesCommentPresenter
import app.util.CycleAppUtils
import app.util.NavigationIntents
import javax.inject.Inject

@SuppressLint("NotifyDataSetChanged")
class ForumRepliesCommentActivity : ForumRepliesCommentActivityBase(), View.OnClickListener, ForumCommentView, ErrorListener, ForumActionListener {
    @Inject
    lateinit var forumReplyCommentPresenter: ForumCommentActionPresenter
    @Inject
    lateinit var forumGetRepliesCommentPresenter: ForumGetRepliesCommentPresenter

    /**
     * Created only when topicId is non-null, so without a topic id every notifyDataSetChanged call
     * here is skipped.
     */
    private var adapter: ForumFeedAdapter? = null
    private var topicId: String? = null
    private var parentComment: ForumComment? = null
    private var loadingDialog: Dialog? = null
    private var sendDialog: Dialog? = null
    /**
     * Set by onCommentCreated and consumed by the next addComments, so the scroll runs only after
     * the reloaded page is in the list.
     */
    private var scrollPending = false
    /**
     * Result code reported to the caller. It is 107 by default and 112 once a reply has been
     * created during this visit.
     */
    private var resultCode = 107
    private var dividerView: View? = null
    private var binding: ForumRepliesBinding? = null

    /**
     * Handed to the adapter at creation and changed in place here, so every change is followed by
     * notifyDataSetChanged.
     */
    private val comments = ArrayList<ForumComment>()

    /**
     * Paging cursor holding the leastTimestamp of the last page received. It stays empty until a
     * page arrives; the first page and reloads use "0" instead.
     */
    private var nextPageToken: String = ""

    override fun showLoadingDialog() {
        loadingDialog = CycleAppUtils.createProgressDialog(this)
        loadingDialog?.show()
    }

    /**
     * Prepends a page. Example: the list holds [c3, c4] and the page returns [c1, c2], giving [c1,
     * c2, c3, c4]. A null page changes nothing.
     */
    private fun addComments(forumCommentList: ForumCommentList?) {
        if (forumCommentList != null) {
            nextPageToken = forumCommentList.leastTimestamp
            // Insert older comments at the top of the list.
            comments.addAll(0, forumCommentList.comments as List<ForumComment>)
            adapter?.notifyDataSetChanged()
            
            if (scrollPending) {
                scrollPending = false
                scheduleScrollToBottom()
            }
            
            // A page of fewer than 10 items is taken to mean no older replies remain, so 7 items
            // hide the link. Exactly 10 keeps it visible, and a further tap may then return
            // nothing new.
            if (forumCommentList.comments.size < 10) {
                binding?.repliesCommentLoadMoreText?.visibility = View.GONE
            } else {
                binding?.repliesCommentLoadMoreText?.visibility = View.VISIBLE
            }
            
            // Once more than 5 comments are shown, the rounded background is applied and never
            // removed.
            if (comments.size > 5) {
                binding?.repliesCommentNestedView?.background = ForumRepliesCommentActivity.getDrawable(this, R.drawable.oval_shape_white)
            }
            
            // The parent's divider shows only when at least one reply is listed.
            if (comments.size == 0) {
                dividerView?.visibility = View.INVISIBLE
            } else {
                dividerView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Posting defers the scroll until the queued layout pass has run, so fullScroll measures the
     * height that includes the new rows.
     */
    private fun scheduleScrollToBottom() {
        binding?.repliesCommentNestedView?.let { nestedView ->
            nestedView.post { scrollToBottom() }
        }
    }

    private fun scrollToBottom() {
        binding?.repliesCommentNestedView?.let { nestedView ->
            nestedView.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * Returns the topic id with the current result code, then resets the code to 107.
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("Topic_Id", topicId)
        setResult(resultCode, intent)
        finishActivity()
        resultCode = 107
    }

    private fun sendReply(topicId: String, commentId: String, content: String) {
        forumReplyCommentPresenter.init(this, this, topicId, commentId, content)
        forumReplyCommentPresenter.submit()
    }

    /**
     * Reloads from "0" instead of inserting the new post, so the list matches the server.
     * scrollPending makes the reload end at the bottom, where the newest reply sits.
     */
    override fun onCommentCreated(forumCommentPost: ForumCommentObject) {
        scrollPending = true
        resultCode = 112
        comments.clear()
        adapter?.notifyDataSetChanged()
        loadReplies("0")
        binding?.repliesCommentInput?.setText("")
        sendDialog?.dismiss()
        trackCommentCreated()
    }

    /**
     * Sends the analytics event only when a parent comment was supplied.
     */
    private fun trackCommentCreated() {
        if (parentComment != null) {
            val map = HashMap<String, String>()
            map["Commented On"] = "Comment"
            map["Id"] = parentComment?.commentId ?: ""
            AnalyticsEvents.sendEventWithParams(this, "Comment Created", map)
        }
    }

    /**
     * Does nothing when topicId or parentComment is missing. fetchReplies sets up the request and
     * execute then runs it, so they are called in that order.
     */
    private fun loadReplies(timestamp: String) {
        val currentTopicId = topicId
        val currentComment = parentComment
        if (currentTopicId != null && currentComment != null) {
            forumGetRepliesCommentPresenter.fetchReplies(this, this, currentTopicId, currentComment.commentId, timestamp)
            forumGetRepliesCommentPresenter.execute()
        }
    }

    /**
     * Back goes through finishWithResult so the caller still receives the topic id and result
     * code.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onCommentDeleted(imageCount: Int) {
        // No-op
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.forum_title_left_button -> finishWithResult()
            // Requests the page older than the oldest reply loaded so far.
            R.id.replies_comment_load_more_text -> {
                loadReplies(nextPageToken)
                binding?.repliesCommentNestedView?.background = ForumRepliesCommentActivity.getDrawable(this, R.drawable.oval_shape_white)
            }
            R.id.replies_comment_send_button -> {
                // Without a forum profile, opens profile creation with request code 103 and
                // returns before sending; the typed text stays in the input.
                if (!CycleAppUtils.hasForumProfile(this)) {
                    NavigationIntents.openCreateForumProfile(this, 103, true, "Reply Comment")
                    return
                }
                val text = binding?.repliesCommentInput?.text.toString().trim { it <= ' ' }
                // Blank input after trimming, or missing ids, shows an error toast and sends
                // nothing.
                if (TextUtils.isEmpty(text) || topicId == null || parentComment == null) {
                    Toast.makeText(this, getString(R.string.ForumCommentErrorMessage), Toast.LENGTH_SHORT).show()
                } else {
                    sendDialog = CycleAppUtils.createProgressDialog(this)
                    sendDialog?.show()
                    val commentId = parentComment?.commentId ?: return
                    val id = topicId ?: ""
                    val content = binding?.repliesCommentInput?.text.toString().trim { it <= ' ' }
                    sendReply(id, commentId, content)
                }
            }
        }
    }

    override fun showErrorView(status: MayaStatus) {
        binding?.errorView?.showServerError()
    }

    override fun onEditComment(comment: ForumComment, position: Int) {
        // No-op
    }

    /**
     * Blocked users get a three-part dialog and rejected posts get the server's message. Any other
     * or null status is treated as a connection problem. The send dialog is dismissed in every
     * case.
     */
    override fun onError(status: MayaStatus?) {
        when {
            status != null && status.statusType == ErrorStatusType.FORBIDDEN_ERROR -> {
                CycleAppUtils.showErrorDialog(this, 
                    "${getString(R.string.BlockUserDialogMsg1)}\n\n${getString(R.string.BlockUserDialogMsg2)}\n\n${getString(R.string.BlockUserDialogMsg3)}"
                )
            }
            status != null && (status.statusType == ErrorStatusType.POST_UNACCEPTABLE || status.statusType == ErrorStatusType.POST_UNACCEPTABLE_ADULT) -> {
                CycleAppUtils.showErrorDialog(this, status.message)
            }
            else -> CycleAppUtils.showNoInternetToast(this)
        }
        sendDialog?.dismiss()
    }

    override fun onLoadMore() {
        // No-op
    }

    /**
     * Null pages are ignored, so the list and the load-more link stay as they were.
     */
    override fun onCommentsLoaded(forumCommentList: ForumCommentList?) {
        if (forumCommentList != null) {
            addComments(forumCommentList)
        }
    }

    /**
     * Skips the dismiss while the activity is finishing.
     */
    override fun hideLoadingDialog() {
        if (!isFinishing) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Plays the slide-out animation when a started screen, such as profile creation, returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ForumRepliesBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)

        // Both extras are optional. Without them the adapter is not created and loadReplies does
        // nothing.
        val bundle = intent.extras
        if (bundle != null) {
            topicId = bundle.getString("Topic_Id")
            val serialized = bundle.getSerializable("commentObj")
            if (serialized != null) {
                parentComment = serialized as ForumComment
            }
        }

        binding?.let { currentBinding ->
            currentBinding.forumTitleLayout.forumTitleHeaderText.text = resources.getString(R.string.RepliesText)
            CycleAppUtils.setTintedDrawableText(this, currentBinding.forumTitleLayout.forumTitleRightButton, R.drawable.but_date_picker_yes_selector, Color.WHITE)
            currentBinding.forumTitleLayout.forumTitleLeftButton.visibility = View.VISIBLE
            CycleAppUtils.setTintedDrawableText(this, currentBinding.forumTitleLayout.forumTitleLeftButton, R.drawable.but_prev_selector, Color.WHITE)
            currentBinding.forumTitleLayout.forumTitleLeftButton.setOnClickListener(this)
            currentBinding.errorView.visibility = View.GONE
            currentBinding.repliesCommentRecyclerView.isNestedScrollingEnabled = false
            currentBinding.repliesCommentRecyclerView.setHasFixedSize(true)
            // Vertical list with nested scrolling off, so the enclosing nested view does all the
            // scrolling.
            val layoutManager = LinearLayoutManager(applicationContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            currentBinding.repliesCommentRecyclerView.layoutManager = layoutManager
            topicId?.let { 
                adapter = ForumFeedAdapter(comments, this, it, true)
            }
            currentBinding.repliesCommentRecyclerView.adapter = adapter
            currentBinding.repliesCommentLoadMoreText.setOnClickListener(this)
            currentBinding.repliesCommentSendButton.setOnClickListener(this)
            // Runs after the extras are read, because loadReplies needs topicId and parentComment.
            loadReplies("0")

            // Shows the parent comment at the top with its reply input, replies link and
            // more-options button hidden.
            parentComment?.let { comment ->
                currentBinding.forumCommentView.bind(comment, topicId, 0, false, this, false)
                // Hide text layout and additional options for parent comment display
                currentBinding.forumCommentView.findViewById<RelativeLayout>(R.id.reply_text_layout)?.visibility = View.GONE
                currentBinding.forumCommentView.findViewById<RelativeLayout>(R.id.repliesLayout)?.visibility = View.GONE
                currentBinding.forumCommentView.findViewById<ImageView>(R.id.forum_topic_more)?.visibility = View.GONE
                // The divider stays hidden until addComments finds at least one reply.
                dividerView = currentBinding.forumCommentView.findViewById(R.id.comment_divider)
                dividerView?.visibility = View.INVISIBLE
            }

            // Partner accounts get no reply input and can only read.
            currentBinding.repliesCommentInputLayout.setVisible(!appConfig.isPartnerAccount(this))
        }
    }

    override fun onResume() {
        super.onResume()
        themeManager.applyBackground(binding?.repliesCommentView)
    }

    companion object {
        /**
         * Wraps ContextCompat.getDrawable, which returns null when the resource cannot be loaded.
         */
        fun getDrawable(context: Context, drawableRes: Int): Drawable? {
            return ContextCompat.getDrawable(context, drawableRes)
        }
    }
}
