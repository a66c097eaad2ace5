/*
 * Shows a paged list of forum users, either followers or followed users, for one user whose id,
 * request URL and header come from the launching intent. Both loadFirstPage and loadNextPage
 * re-initialise the injected presenter with a URL and call load. The presenter answers through
 * onFollowersLoaded or onFailure, which append to the inherited profileItems and adapter or show
 * the error view. nextPage holds -1 before the first page and afterwards the cursor from the last
 * response. canLoadMore is false while a page request is outstanding, and ScrollEndListener checks
 * it before firing.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import `in`.ralnolin.lovecyclesfree.activity.forum.LoadMoreScrollListener
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import contract.FollowerListView
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumFollowerList
import javax.inject.Inject
import prefs.PreferenceUtils
import app.forum.api.ForumUserFollowersPresenter
import app.util.CycleAppUtils

class ForumUserFollowerActivity : ForumUserFollowerBaseActivity(), FollowerListView {

    /**
     * Cleared by loadNextPage and set back by either presenter callback.
     */
    private var canLoadMore = true
    /**
     * A cursor of 0 from the server stops further paging in loadNextPage.
     */
    private var nextPage = -1
    private var userId: String? = null
    private var requestUrl: String? = null

    @Inject
    lateinit var forumUserFollowersPresenter: ForumUserFollowersPresenter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)

        // Only the pair 113 and 105 refetches: the list is rebuilt from the first page and 105 is
        // passed on to this activity's caller.
        if (requestCode == 113 &&
            resultCode == 105) {

            // Cleared first because onFollowersLoaded appends to profileItems.
            profileItems.clear()
            loadFirstPage()
            setResult(105)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            resources.getDimension(R.dimen.dp_size_phone_15_tablet_20).toInt(),
            resources.getDimension(R.dimen.dp_size_phone_15_tablet_20).toInt(),
            resources.getDimension(R.dimen.dp_size_phone_15_tablet_20).toInt(),
            resources.getDimension(R.dimen.dp_size_phone_15_tablet_20).toInt()
        )
        params.addRule(RelativeLayout.BELOW, R.id.forum_title_include_layout)

        binding?.forumUserProfileScrollView?.setBackgroundResource(R.drawable.oval_shape_white)
        binding?.forumUserProfileScrollView?.setLayoutParams(params)

        binding?.forumUserProfileScrollView?.setOnScrollChangeListener(LoadMoreScrollListener(this))

        // Extras are read before loadFirstPage because the presenter is initialised with userId
        // and requestUrl; with no extras both stay null.
        if (this.intent.extras != null) {
            binding?.forumTitleLayout?.forumTitleHeaderText?.text = this.intent.extras?.getString("HeaderTitleIntentValue")
            userId = this.intent.extras?.getString("ForumsUserIDIntentValue")
            requestUrl = this.intent.extras?.getString("HttpUriIntentValue")
        }

        loadFirstPage()
    }

    private fun loadFirstPage() {
        // A reload starts again from the first page, so onFollowersLoaded can tell it apart.
        nextPage = -1
        forumUserFollowersPresenter.init(this, userId, requestUrl, this)
        forumUserFollowersPresenter.load()
    }

    /**
     * It clears canLoadMore first, so with a cursor of 0 no request is made and canLoadMore stays
     * false. Otherwise the cursor becomes a path segment: requestUrl "base" with nextPage 3
     * requests "base/3".
     */
    fun loadNextPage() {
        canLoadMore = false
        if (nextPage != 0) {
            val pgUrl = "$requestUrl/$nextPage"
            forumUserFollowersPresenter.init(this, userId, pgUrl, this)
            forumUserFollowersPresenter.load()
        }
    }

    override fun onFollowersLoaded(list: ForumFollowerList?) {
        canLoadMore = true
        // Read before nextPage is overwritten below, since afterwards it holds the new cursor; a
        // null list leaves nextPage unchanged.
        val isFirstPage = nextPage == -1
        if (list != null) {
            nextPage = list.cursor
        }
        if (list != null && list.followerList != null
            && list.followerList!!.isNotEmpty()
        ) {
            profileItems.addAll(list.followerList!!)
            mForumUserProfileAdapter.notifyDataSetChanged()
        } else if (isFirstPage) {
            // The forum user id is stored under a key built from the active account name, so the
            // checks below tell whether the list belongs to the signed-in user.
            val activeAccount =
                PreferenceUtils.getValue(this, "ActiveAccount", "")
            val activeAccUserId = PreferenceUtils.getValue(
                this,
                "@activeAccount_ForumUserID".replace(
                    "@activeAccount",
                    activeAccount
                ), ""
            )

            // A null requestUrl shows no message. Matching the fixed followers endpoint picks
            // follower wording, and any other URL picks following wording.
            if (requestUrl != null) if (requestUrl == "https://api.cycle-forum.example/v1/forums/users/@user_id/followers") {
                if (userId != null && userId == activeAccUserId) {
                    binding?.errorView?.showEmptyViewWithMessage(resources.getString(R.string.EmptyMessageForFollower))
                } else {
                    binding?.errorView?.showEmptyViewWithMessage(resources.getString(R.string.OtherUserFollowerEmptyMsg))
                }
            } else {
                if (userId != null && userId == activeAccUserId) {
                    binding?.errorView?.showEmptyViewWithMessage(resources.getString(R.string.EmptyMessageForFollowing))
                } else {
                    binding?.errorView?.showEmptyViewWithMessage(resources.getString(R.string.OtherUserFollowingEmptyMsg))
                }
            }
        }
    }

    override fun onFailure(status: MayaStatus) {
        // Re-enabled so a later scroll can retry.
        canLoadMore = true
        binding?.errorView?.showServerError()
    }

    override fun showProgress() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    abstract inner class ScrollEndListener : NestedScrollView.OnScrollChangeListener {

        /**
         * Example: a last child 2000 tall in a view 800 tall fires once y reaches 1200 while
         * scrolling down. Upward moves never fire.
         */
        override fun onScrollChange(scrollView: NestedScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
            // if diff is zero, then the bottom has been reached
            if (scrollView.getChildAt(scrollView.childCount - 1) != null) {
                if (canLoadMore && (y >= (scrollView.getChildAt(scrollView.childCount - 1)
                        .measuredHeight - scrollView.measuredHeight)) && (y > oldY)
                ) {
                    onReachedBottom()
                }
            }
        }

        abstract fun onReachedBottom()
    }
}
