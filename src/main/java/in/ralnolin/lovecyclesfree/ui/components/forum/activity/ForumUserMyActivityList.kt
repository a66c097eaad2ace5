/*
 * Lists the signed-in user's own forum topics read-only, fetched once from onCreate through the
 * injected presenter, which answers via onTopicsLoaded or onFailure. The activity registers itself
 * as the adapter's topic listener, so onTopicDeleted removes rows by index and shows the empty
 * view once none remain.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import listener.AdActionListener
import app.forum.view.ForumTopicView
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList
import javax.inject.Inject
import prefs.PreferenceUtils
import app.forum.api.ForumTopicFetchPresenter
import app.util.CycleAppUtils

@SuppressLint("NotifyDataSetChanged")
class ForumUserMyActivityList : ForumUserMyActivityBaseActivity(), ForumTopicView, AdActionListener {
    @Inject
    lateinit var forumUserActivityPresenter: ForumTopicFetchPresenter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding?.forumTitleLayout?.forumTitleHeaderText?.text = resources.getString(R.string.MyActivity)
        loadMyActivities()
    }

    private fun loadMyActivities() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
        // onTopicDeleted is this activity's AdActionListener callback, so the listener is set before
        // ads are turned on.
        mForumUserProfileAdapter.setTopicListener(this)
        mForumUserProfileAdapter.setReadOnly(true)
        val activeAccount = PreferenceUtils.getValue(
            this,
            "ActiveAccount", ""
        )
        // The forum user id is stored in preferences under a key built from the active account
        // name in place of the placeholder. If nothing is stored, an empty id is passed.
        val userId = PreferenceUtils.getValue(
            this,
            "@activeAccount_ForumUserID".replace(
                "@activeAccount",
                activeAccount
            ), ""
        )
        // This activity is passed as the view, so the results come back to onTopicsLoaded,
        // onFailure and hideProgress.
        forumUserActivityPresenter.attach(this, userId, this)
        forumUserActivityPresenter.fetchList()
    }

    override fun onTopicsLoaded(list: ForumTopicList?) {
        if (list != null && list.topicList != null
            && list.topicList!!.isNotEmpty()
        ) {
            // profileItems is not cleared here, because the list is fetched only once, from onCreate.
            profileItems.addAll(list.topicList!!)
            mForumUserProfileAdapter.notifyDataSetChanged()
        } else {
            // Shown both for a null list and for an empty one.
            binding?.errorView?.showEmptyViewWithMessage(resources.getString(R.string.EmptyMessageForMyActivity))
        }
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun onFailure(status: MayaStatus) {
        // Only the error view changes; items already shown stay.
        binding?.errorView?.showServerError()
    }

    /**
     * index must be valid for profileItems. Removing the last item shows the generic empty view.
     */
    override fun onTopicDeleted(index: Int) {
        profileItems.removeAt(index)
        mForumUserProfileAdapter.notifyDataSetChanged()
        if (profileItems.size == 0) {
            binding?.errorView?.showEmptyView()
        }
    }
}
