/*
 * Lists the user's bookmarked topics. In onCreate the adapter is wired to this activity and made
 * editable, then the injected task is initialized with this activity as view and listener and
 * asked to load. Results come back through callbacks that change the shared profileItems list and
 * refresh the adapter. An empty result shows the error view's empty state.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import android.annotation.SuppressLint
import android.os.Bundle
import app.forum.api.ForumTopicsLoadTask
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList
import listener.AdActionListener
import ui.ForumBookmarkView
import javax.inject.Inject

/**
 * Forum bookmarks: lists the topics the user has bookmarked.
 */
@SuppressLint("NotifyDataSetChanged")
class ForumMyBookmarkActivity : ForumMyBookmarkActivityBase(),
    ForumBookmarkView,
    AdActionListener {

    /**
     * Injection must have happened before onCreate calls initBookmarkList; otherwise this lateinit
     * access throws.
     */
    @Inject

    lateinit var forumMyBookmarkListPresenter: ForumTopicsLoadTask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.forumTitleLayout?.forumTitleHeaderText?.text =
            resources.getString(R.string.ForumMyBookmark)
        initBookmarkList()
    }

    /**
     * The listener and the read-only flag are set before load(), so rows bound from the loaded
     * topics already have their handlers.
     */
    private fun initBookmarkList() {
        mForumUserProfileAdapter.setTopicListener(this)
        mForumUserProfileAdapter.setReadOnly(false)
        forumMyBookmarkListPresenter.init(this, this)
        forumMyBookmarkListPresenter.load()
    }

    /**
     * A null list or a zero size shows the empty view. Otherwise topics are appended rather than
     * replaced, so loading 3 topics into 2 existing items gives 5.
     */
    override fun onTopicsLoaded(topicList: ForumTopicList?) {
        val list = topicList?.topicList
        if (list != null && list.size > 0) {
            profileItems.addAll(list)
            mForumUserProfileAdapter.notifyDataSetChanged()
        } else {
            binding?.errorView?.showEmptyView()
        }
    }

    /**
     * The position must be a valid index into profileItems. Each deletion sets result 115, and
     * removing the last item shows the empty view.
     */
    override fun onTopicDeleted(position: Int) {
        profileItems.removeAt(position)
        mForumUserProfileAdapter.notifyDataSetChanged()
        setResult(115)
        if (profileItems.size == 0) binding?.errorView?.showEmptyView()
    }

    override fun showError(status: MayaStatus) { binding?.errorView?.showServerError() }
    /**
     * Each call creates a new dialog and overwrites the reference, and hideProgress dismisses only
     * the most recent one.
     */
    override fun showProgress() { progressDialog = CycleAppUtils.createProgressDialog(this); progressDialog?.show() }
    override fun hideProgress() { progressDialog?.dismiss() }
}
