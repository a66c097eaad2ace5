package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import android.annotation.SuppressLint
import android.os.Bundle
import app.forum.api.ForumTopicsLoadTask
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList
import listeners.AdActionListener
import listeners.ForumBookmarkView

/**
 * Forum bookmarks: lists the topics the user has bookmarked.
 */
@SuppressLint("NotifyDataSetChanged")
class ForumMyBookmarkActivity : ForumMyBookmarkActivityBase(),
    ForumBookmarkView,
    AdActionListener {

    lateinit var forumMyBookmarkListPresenter: ForumTopicsLoadTask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getActivityBinding()?.forumTitleLayout?.forumTitleHeaderText?.text =
            resources.getString(R.string.ForumMyBookmark)
        initBookmarkList()
    }

    private fun initBookmarkList() {
        getTopicAdapter().setListener(this)
        // Paging is off, so the single load() supplies the whole bookmark list.
        getTopicAdapter().setLoadMoreEnabled(false)
        // init must run before load so the results are delivered to this activity's callbacks.
        forumMyBookmarkListPresenter.init(this, this)
        forumMyBookmarkListPresenter.load()
    }

    /**
     * A null response, a null list and an empty list all end in the empty view. addAll appends, so
     * a repeat call would add duplicates.
     */
    override fun onTopicsLoaded(topicList: ForumTopicList?) {
        val list = topicList?.topicList
        if (list != null && list.size > 0) {
            getTopicList().addAll(list)
            getTopicAdapter().refreshList()
        } else {
            getActivityBinding()?.errorView?.showEmptyView()
        }
    }

    override fun onItemRemoved(position: Int) {
        getTopicList().removeAt(position)
        getTopicAdapter().refreshList()
        // Set on every removal, so the caller gets 115 if at least one bookmark was removed.
        setResult(115)
        if (getTopicList().size == 0) getActivityBinding()?.errorView?.showEmptyView()
    }

    /**
     * Every status shows the same server-error view.
     */
    override fun showError(status: MayaStatus) { getActivityBinding()?.errorView?.showServerError() }
    override fun showProgress() { setProgressDialog(CycleAppUtils.createProgressDialog(this)); getProgressDialog()?.show() }
    override fun hideProgress() { getProgressDialog()?.dismiss() }
}
