/*
 * Shows the active account's saved forum drafts in the list inherited from ForumUserBaseActivity.
 * Returning from request 108 reloads the list and forwards result 109 or 110 to this screen's
 * caller.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import app.database.DatabaseFacade
import app.forum.draft.DraftListCallback
import `in`.ralnolin.lovecyclesfree.R
import prefs.PreferenceUtils

@SuppressLint("NotifyDataSetChanged")
class ForumUserDraftActivity : ForumUserBaseActivity(), DraftListCallback {
    /**
     * Shows the empty view only when no items remain. It is called after each load and removal.
     */
    private fun updateEmptyState() {
        if (profileItems.size == 0) binding?.errorView?.showEmptyView()
    }

    private fun loadDrafts() {
        mForumUserProfileAdapter.setDraftListener(this)
        profileItems.clear()
        // Drafts are read from the local database for the account stored under "ActiveAccount".
        profileItems.addAll(DatabaseFacade().getForumDraftTopics(this, PreferenceUtils.getString(this, "ActiveAccount", "")) as List<Any>)
        mForumUserProfileAdapter.notifyDataSetChanged()
        updateEmptyState()
    }

    override fun removeItem(position: Int) {
        profileItems.removeAt(position)
        mForumUserProfileAdapter.notifyDataSetChanged()
        updateEmptyState()
    }

    override fun onTagSelected(position: Int, tagID: String, tagName: String) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        // Any result from request 108 reloads the list, because the draft may have been posted,
        // saved or deleted.
        if (requestCode == 108) {
            when (resultCode) {
                109 -> {
                    setResult(109)
                }
                110 -> {
                    setResult(110)
                }
            }
            loadDrafts()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.forumTitleLayout?.forumTitleHeaderText?.text = resources.getString(R.string.DraftsText)
        loadDrafts()
    }
}
