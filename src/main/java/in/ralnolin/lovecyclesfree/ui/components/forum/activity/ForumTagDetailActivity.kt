/*
 * Shows one forum tag and a paged list of its posts. onCreate reads the "TagId" extra, binds the
 * RecyclerView adapter to the shared posts list and calls loadTagPosts, which asks ForumTagTask
 * for the tag details. When onTagLoaded receives the tag, it fills the header and requests the
 * first page with an empty cursor. After each non-empty page, onTopicsLoaded appends the topics
 * and installs a scroll listener that requests the next page, using the page's leastTimestamp as
 * the cursor; loadingPosts blocks overlapping requests. The Follow button flips the tag's follow
 * state through the follow presenter and sets result code 105 for the caller.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import forum.adapter.ForumTopicAdapter
import analytics.AnalyticsEvents
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import ui.ForumTagView
import app.ui.binding.ForumTagDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import app.image.MayaImageLoader
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumTag
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList
import app.forum.item.ForumErrorItem
import javax.inject.Inject
import app.forum.api.ForumCommentLikePresenter
import app.forum.api.ForumGetTagActivityPresenter
import app.forum.api.ForumTagTask
import app.sync.TopicListView
import app.ui.setVisible
import app.util.CycleAppUtils

@AndroidEntryPoint
@SuppressLint("NotifyDataSetChanged")
class ForumTagDetailActivity : ForumTagDetailInjectActivity(), ForumTagView, TopicListView,
    View.OnClickListener {
    @Inject
    lateinit var forumTagsFollowPresenter: ForumCommentLikePresenter

    @Inject
    lateinit var forumGetTagActivityPresenter: ForumGetTagActivityPresenter

    @Inject
    lateinit var forumGetTagDetailPresenter: ForumTagTask
    /**
     * Holds a reference to the posts list itself, so changes to that list show after
     * notifyDataSetChanged.
     */
    private var postsAdapter: ForumTopicAdapter? = null
    private var tagId: String? = null
    private var progressDialog: Dialog? = null
    private var tag: ForumTag? = null
    /**
     * Holds the leastTimestamp of the last page received. It is passed to loadMorePosts as the
     * cursor for the next page.
     */
    private var nextCursor: String? = null
    /**
     * True from loadMorePosts until onTopicsLoaded or onTopicsError, so scroll events in between
     * do not start a second request.
     */
    private var loadingPosts = false
    private var binding: ForumTagDetailBinding? = null
    /**
     * Typed Any because it holds both topic entries and ForumErrorItem rows.
     */
    private val posts = ArrayList<Any>()

    /** Clears the posts list and requests the details of the current tag id. */
    private fun loadTagPosts() {
        posts.clear()
        forumGetTagDetailPresenter.init(this, this, tagId)
        forumGetTagDetailPresenter.load()
    }

    /** Appends a topics page and starts listening for "load more" scrolls. */
    private fun showTopicList(forumTopicList: ForumTopicList?) {
        if (forumTopicList?.topicList != null) {
            nextCursor = forumTopicList.leastTimestamp
            posts.addAll(forumTopicList.topicList)
            if (postsAdapter != null) postsAdapter?.notifyDataSetChanged()
            // The listener is installed only once a page with a topic list arrives, and each later
            // page replaces it, so paging by scroll cannot start before content exists.
            binding?.tagNestedView?.setOnScrollChangeListener {v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                this.onScrolledToBottom(this, v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        }
    }

    /** Loads the next page when the user scrolls to the end of the list. */
    private fun onScrolledToBottom(
        activity: ForumTagDetailActivity,
        v: NestedScrollView,
        scrollX: Int, scrollY: Int,
        oldScrollX: Int, oldScrollY: Int,
    ) {
        // Bottom is reached when scrollY equals the child's height minus the viewport height. For
        // example, with a 3000 px child and a 1200 px viewport, it fires at scrollY 1800. The
        // scrollY > 0 check stops it from firing while the list sits at the very top.
        if (scrollY > 0) if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight && !activity.loadingPosts) {
            activity.loadMorePosts(activity.nextCursor)
        }
    }

    /** Fills the tag header: name, description, image and the Follow/UnFollow button state. */
    private fun bindTagHeader(tag: ForumTag?) {
        if (binding == null) return
        binding?.forumTitleLayout?.forumTitleHeaderText?.text = String.format("%s%s", "#", tag?.tagName)
        binding?.forumTagDetailViewHolder?.textTagDesc?.text = tag?.description
        // The image request carries the user's auth token. A null image name is passed as an empty
        // string.
        val authToken = CycleTracker.getInstance(this).getAuthToken(this)
        MayaImageLoader.loadImageWithToken(
            tag?.imageName ?: "", binding?.forumTagDetailViewHolder?.imgTag, authToken
        )
        // The Follow button is hidden for partner accounts, as reported by appConfig through
        // getContext().
        binding?.forumTagDetailViewHolder?.buttonFollow?.setVisible(!appConfig.isPartnerAccount(getContext()))
        if (tag?.isFollowing == true) {
            binding?.forumTagDetailViewHolder?.buttonFollow?.text =
                getString(R.string.UnFollowText)
        } else {
            binding?.forumTagDetailViewHolder?.buttonFollow?.text =
                getString(R.string.FollowText)
        }
    }

    /** Displays an empty/error message row in the posts list. */
    private fun addErrorItem(errorMessage: String) {
        posts.add(ForumErrorItem(errorMessage, R.drawable.error_icon))
        if (postsAdapter != null) {
            postsAdapter?.notifyDataSetChanged()
        }
    }

    /** Toggles the Follow state of the current tag and hands the change to the follow presenter. */
    private fun toggleFollow() {
        // Does nothing until onTagLoaded has stored a tag.
        val forumTags = this.tag ?: return
        // Analytics receives the tag before its isFollowing flag is flipped below.
        AnalyticsEvents.setTagFollowed(this, forumTags)
        if (forumTags.isFollowing) {
            binding?.forumTagDetailViewHolder?.buttonFollow?.text =
                getString(R.string.FollowText)
            // 3: unfollow request
            forumTagsFollowPresenter.init(this, forumTags.tagId, 3)
            forumTagsFollowPresenter.execute()
            // The local flag flips as soon as the request is started, without waiting for a server
            // reply, so the next tap sends the opposite request.
            forumTags.isFollowing = false
        } else {
            binding?.forumTagDetailViewHolder?.buttonFollow?.text =
                getString(R.string.UnFollowText)
            // 2: follow request
            forumTagsFollowPresenter.init(this, forumTags.tagId, 2)
            forumTagsFollowPresenter.execute()
            forumTags.isFollowing = true
        }
        // Tells the caller that the tag's follow state changed
        this.setResult(105, intent)
    }

    /** Fetches the next page of posts using the cursor from the previous page. */
    private fun loadMorePosts(cursor: String?) {
        // Set before the request starts, so the scroll handler ignores bottom hits until a
        // response arrives.
        loadingPosts = true
        forumGetTagActivityPresenter.init(this, this, tagId, cursor)
        forumGetTagActivityPresenter.load()
    }

    override fun onTopicsLoaded(forumTopicList: ForumTopicList?, isRefreshed: Boolean) {
        loadingPosts = false
        // Only a non-empty page hides the error view and appends to the list. An empty page adds
        // the "no posts" row only when nothing has been shown yet; otherwise it ends paging
        // silently.
        if (forumTopicList?.topicList != null && forumTopicList.topicList?.size!! > 0) {
            binding?.errorView?.hide()
            showTopicList(forumTopicList)
        } else if (posts.isEmpty()) {
            val errorMessage = getString(R.string.EmptyPostsForTag)
            addErrorItem(errorMessage)
        }
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Appends an error row even when posts are already shown, and clears loadingPosts so that a
     * later scroll can retry.
     */
    override fun onTopicsError(mayaStatus: MayaStatus) {
        loadingPosts = false
        val errorMessage = getString(R.string.UserActivityError)
        addErrorItem(errorMessage)
    }

    /**
     * A failed tag request replaces the screen content with the server-error view.
     */
    override fun onTagError(mayaStatus: MayaStatus) {
        progressDialog?.dismiss()
        binding?.errorView?.showServerError()
    }

    /**
     * Returns the application context rather than the activity; this is what the partner-account
     * check in bindTagHeader uses.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    override fun onTagRefreshed() {}
    override fun onTagLoaded(forumTag: ForumTag?) {
        // The tag is not stored if the view is gone, so toggleFollow stays inert in that case.
        if (binding == null) return
        tag = forumTag
        if (forumTag != null) {
            binding?.forumTitleLayout?.forumTitleHeaderText?.text =
                String.format("%s%s", "#", forumTag.tagName)
            binding?.detailViewLayout?.visibility = View.VISIBLE
            bindTagHeader(tag)
            // An empty cursor requests the first page of posts.
            loadMorePosts("")
        } else {
            progressDialog?.dismiss()
            binding?.errorView?.showServerError()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.forum_title_left_button -> finishActivity()
            R.id.buttonFollow -> {
                // The network check runs first, so offline taps only show a toast.
                if (!CycleAppUtils.isNetworkAvailable(this)) {
                    CycleAppUtils.showNoInternetToast(this)
                    return
                }
                // toggleFollow runs only when this call returns false.
                if (!CycleAppUtils.openForumProfileIfMissing(this, "Follow")) {
                    toggleFollow()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ForumTagDetailBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        val extras = intent.extras
        tagId = extras?.getString("TagId")
        if (binding != null) {
            CycleAppUtils.setTintedBackground(
                this,
                binding!!.forumTitleLayout.forumTitleRightButton,
                R.drawable.but_date_picker_yes_selector,
                Color.WHITE
            )
            binding!!.forumTitleLayout.forumTitleLeftButton.visibility = View.VISIBLE
            CycleAppUtils.setTintedBackground(
                this,
                binding!!.forumTitleLayout.forumTitleLeftButton,
                R.drawable.but_prev_selector,
                Color.WHITE
            )
            binding!!.forumTitleLayout.forumTitleLeftButton.setOnClickListener(this)
            // Nested scrolling is disabled so that the outer NestedScrollView does the scrolling.
            // Its scroll listener is what triggers paging.
            binding!!.tagRecyclerView.isNestedScrollingEnabled = false
            binding!!.tagRecyclerView.setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(applicationContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            binding!!.tagRecyclerView.layoutManager = layoutManager
            postsAdapter = ForumTopicAdapter(posts, this)
            binding!!.tagRecyclerView.adapter = postsAdapter
            binding!!.forumTagDetailViewHolder.buttonFollow.setOnClickListener(
                this
            )
            // The error view stays hidden until a tag or server failure shows it.
            binding!!.errorView.visibility = View.GONE
            loadTagPosts()
        }
    }

    /** Re-applies the theme background whenever the screen returns to the foreground. */
    override fun onResume() {
        super.onResume()
        networkUtils.applyBackground(binding?.tagImageView)
    }

    /**
     * Each call creates a new dialog and replaces the field. Only the most recent dialog is
     * dismissed by hideProgress, onTagError or a null tag in onTagLoaded.
     */
    override fun showProgress() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
    }
}
