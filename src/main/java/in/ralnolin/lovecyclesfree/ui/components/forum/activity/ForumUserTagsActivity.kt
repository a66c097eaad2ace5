/*
 * Lists the forum tags of the user whose id comes in the intent. onCreate restyles the shared
 * scroll view as a card below the title and starts the load. onUserTagsLoaded replaces
 * profileItems with the tags. When there are none, it shows an empty message that depends on
 * whether the tags belong to the signed-in user. When a child screen answers request 113 with 105,
 * the tags reload and 105 is passed back to the caller.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.forum.api.ForumUserTagsLoadTask
import ui.ForumUserTagsView
import app.util.CycleAppUtils
import prefs.PreferenceUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumUserTagList
import javax.inject.Inject

class ForumUserTagsActivity : ForumUserTagsBaseActivity(), ForumUserTagsView {
    @Inject
    lateinit var forumUserTagPresenter: ForumUserTagsLoadTask
    /**
     * Reread from the intent on each load, and compared with the signed-in user's stored forum id
     * when the list is empty.
     */
    private var userId: String? = null

    override fun showUserTagsProgress() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
    }

    override fun hideUserTagsProgress() {
        progressDialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        if (requestCode == 113 && resultCode == 105) {
            loadTags()
            // Setting 105 here passes the same result code on to this screen's caller.
            setResult(105)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val relativeParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The same margin is applied on all four sides, taken from a dimension resource and
        // truncated to whole pixels.
        val margin = resources.getDimension(R.dimen.dp_size_phone_15_tablet_20).toInt()
        relativeParams.setMargins(margin, margin, margin, margin)
        // Keeps the card below the included title bar layout.
        relativeParams.addRule(RelativeLayout.BELOW, R.id.forum_title_include_layout)
        if (binding != null) {
            binding!!.forumUserProfileScrollView.setBackgroundResource(R.drawable.oval_shape_white)
            binding!!.forumUserProfileScrollView.layoutParams = relativeParams
            binding!!.forumTitleLayout.forumTitleHeaderText.text = resources.getString(R.string.TagsText)
        }
        loadTags()
    }

    private fun loadTags() {
        // Without intent extras no load starts, and the list stays empty.
        if (intent?.extras != null) {
            userId = intent.extras?.getString("ForumsUserIDIntentValue")
            forumUserTagPresenter.init(this, userId, this)
            forumUserTagPresenter.load()
        }
    }

    override fun onUserTagsLoaded(forumUserTagList: ForumUserTagList) {
        if (forumUserTagList.tagsList != null && forumUserTagList.tagsList!!.size > 0) {
            // The list is replaced rather than appended to, so a reload after the child screen
            // returns shows each tag once.
            profileItems.clear()
            profileItems.addAll(forumUserTagList.tagsList!!)
            mForumUserProfileAdapter.notifyDataSetChanged()
        } else {
            profileItems.clear()
            mForumUserProfileAdapter.notifyDataSetChanged()
            val currentActiveAccount = PreferenceUtils.getValue(
                this, "ActiveAccount", ""
            )
            // The stored forum user id is kept per account. For an active account "acc1", the key
            // becomes "acc1_ForumUserID".
            val forumUserIdKey = "@activeAccount_ForumUserID".replace(
                "@activeAccount", currentActiveAccount
            )

            // The empty message differs when the tags belong to the signed-in user
            val forumUserId = PreferenceUtils.getValue(this, forumUserIdKey, "")
            // A null userId always gets the other-user message.
            if (userId != null && (userId == forumUserId)) {
                binding?.errorView?.showEmptyViewWithMessage(resources.getString(R.string.EmptyMessageForTags))
            } else {
                binding?.errorView?.showEmptyViewWithMessage(resources.getString(R.string.OtherUserTagEmptyMsg))
            }
        }
    }

    /**
     * A failure shows the server error and leaves the current list as it is.
     */
    override fun onUserTagsLoadFailed(status: MayaStatus) {
        binding?.errorView?.showServerError()
    }
}
