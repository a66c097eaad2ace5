/*
 * Shows another forum user's profile and their posts. onCreate reads the user id and name from the
 * intent and starts the profile load. onProfileLoaded stores the profile, colours the title bar
 * and then starts the post load, whose posts or error rows are added to the inherited profileItems
 * list. Posts are fetched only after the profile arrives. A child screen returning certain result
 * codes makes this screen reload, or close with the same result.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.forum.api.ForumTopicFetchPresenter
import app.forum.api.UserProfileLoadTask
import app.forum.item.ForumErrorItem
import app.forum.view.ForumTopicView
import ui.ProfileView
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumUser
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile
import javax.inject.Inject

@SuppressLint("NotifyDataSetChanged")
class ForumUserOtherProfileActivity : ForumUserOtherProfileBaseActivity(), ProfileView, ForumTopicView, View.OnClickListener {

    @Inject

    lateinit var forumUserActivityPresenter: ForumTopicFetchPresenter
    @Inject
    lateinit var forumUserProfilePresenter: UserProfileLoadTask
    /**
     * Set by onProfileLoaded. It stays null when the profile load fails, and in that case
     * onTopicsLoaded shows no empty-posts error.
     */
    private var userProfile: ForumUser? = null

    private var userId: String? = null

    /**
     * A failed post load appends an error row below whatever items the list already holds.
     */
    override fun onFailure(status: MayaStatus) {
        showError(getString(R.string.UserActivityError))
    }

    override fun hideProgress() {

    }

    override fun hideProfileProgress() {
        progressDialog?.dismiss()
    }

    override fun showProfileProgress() {
        // A new dialog is created on each call, and hideProfileProgress dismisses whichever one
        // was created last.
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
    }

    override fun onTopicsLoaded(topicList: ForumTopicList?) {
        // Posts are added to the list emptied by loadUserPosts. The header label appears only
        // when at least one post arrives.
        if (topicList?.topicList != null && topicList.topicList!!.size > 0) {
            binding?.latestPostText?.visibility = View.VISIBLE
            profileItems.addAll(topicList.topicList!!)
            mForumUserProfileAdapter.notifyDataSetChanged()
        } else {
            // A consulting user with no posts gets no error row, so their list simply stays empty.
            if (userProfile != null && !userProfile!!.isConsulting) {
                showError(getString(R.string.EmptyPostsForUser))
            }
        }
    }

    /**
     * Returns the application context, not the activity.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        // When request 103 returns 105, the profile is reloaded, which in turn clears and reloads
        // the posts. Result 135 from any request is passed on to the caller, and this screen
        // closes.
        if (requestCode == 103 && resultCode == 105) {
            loadUserProfile()
        } else if (resultCode == 135) {
            setResult(resultCode)
            finishActivity()
        }
    }

    private fun showError(msg: String) {
        profileItems.add(ForumErrorItem(msg, R.drawable.error_icon))
        mForumUserProfileAdapter.notifyDataSetChanged()
    }

    private fun loadUserPosts() {
        if (userId != null) {
            // Clearing first keeps a reload from appending a second copy of the posts.
            profileItems.clear()
            mForumUserProfileAdapter.notifyDataSetChanged()
            // The presenter is attached with the user id on every call, before fetchList.
            forumUserActivityPresenter.attach(this, userId!!, this)
            forumUserActivityPresenter.fetchList()
        }
    }

    private fun loadUserProfile() {
        forumUserProfilePresenter.init(this, userId)
        forumUserProfilePresenter.load()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.forum_title_left_button) {
            finishActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        if (intent.extras != null) {
            userId = intent.extras?.getString("ForumsUserIDIntentValue")
            // Without a user id nothing is loaded, and only the title may change.
            if (userId != null) {
                mForumUserProfileAdapter.setReadOnly(false)
                loadUserProfile()
            }
            // A non-empty name from the intent replaces the header text.
            if (!TextUtils.isEmpty(intent.extras?.getString("ForumsUserNameIntentValue"))) {
                binding?.forumTitleLayout?.forumTitleHeaderText?.text = intent.extras?.getString("ForumsUserNameIntentValue")
            }
        }
    }

    override fun onProfileLoaded(forumuserProfileResponse: ForumUserProfile?) {
        if (binding == null) return
        if (forumuserProfileResponse != null) {
            // The default title colour is forum_tab_color, and consulting profiles override it
            // with violet.
            binding!!.forumTitleLayout.forumTitleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.forum_tab_color))
            if (forumuserProfileResponse.profile.isConsulting) {
                binding!!.forumTitleLayout.forumTitleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_violet))
            }
            userProfile = forumuserProfileResponse.profile
            binding!!.forumUserProfileCommonView.visibility = View.VISIBLE
            binding!!.forumUserProfileCommonView.bindProfile(userProfile)
            // Posts load only after the profile is stored, because onTopicsLoaded checks
            // userProfile.isConsulting.
            loadUserPosts()
        } else {
            // A null response is handled like a failure: the progress dialog is closed and the
            // server error view is shown.
            progressDialog?.dismiss()
            binding!!.errorView.showServerError()
        }
    }

    override fun onProfileLoadFailed(status: MayaStatus) {
        progressDialog?.dismiss()
        binding?.errorView?.showServerError()
    }
}
