/*
 * Shows the forum profile of the user whose id arrives in the intent, with five fixed section tabs
 * below it. loadProfile hands the id to the injected loader, which reports back through
 * onProfileLoaded or onProfileLoadFailed. A successful load first saves the profile for the active
 * account, then binds the header view and refills profileItems with the tabs. onActivityResult
 * reloads the profile after certain results for request 103.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ui.ProfileView
import app.database.DatabaseFacade
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile
import app.forum.item.ForumSectionItem
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtils
import app.forum.api.UserProfileLoadTask
import app.util.CycleAppUtils

class ForumUserMyProfileActivity : ForumUserMyProfileBaseActivity(), ProfileView {

    @Inject
    lateinit var forumUserProfilePresenter: UserProfileLoadTask

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)

        // Only request 103 is handled. Result 109 also passes 109 back to this activity's caller,
        // and other result codes do nothing.
        when (requestCode) {
            103 -> when (resultCode) {
                100, 104, 105, 106, 110, 115 -> {
                    loadProfile()
                }

                109 -> {
                    loadProfile()
                    setResult(109)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)

        binding?.forumTitleLayout?.forumTitleHeaderText?.text = resources.getString(R.string.ForumProfile)

        loadProfile()
    }

    /**
     * Without extras or without the user id, nothing is requested and no error is shown.
     */
    private fun loadProfile() {
        if (this.intent.extras != null) {
            val userId = this.intent.extras?.getString("ForumsUserIDIntentValue")
            if (userId != null) {
                forumUserProfilePresenter.init(this, userId)
                forumUserProfilePresenter.load()
            }
        }
    }

    /**
     * Each tab's number matches its position, 0 to 4, in the order added.
     */
    private fun buildProfileTabs(): List<ForumSectionItem> {
        val tabs = ArrayList<ForumSectionItem>()
        tabs.add(
            ForumSectionItem(
                resources.getString(
                    R.string.MyActivity
                ), R.drawable.icn_activity, 0
            )
        )
        tabs.add(
            ForumSectionItem(
                resources.getString(R.string.MyDraft),
                R.drawable.icn_drafts,
                1
            )
        )
        tabs.add(
            ForumSectionItem(
                resources.getString(
                    R.string.ForumMyBookmark
                ), R.drawable.icn_bookmark_pink, 2
            )
        )
        tabs.add(
            ForumSectionItem(
                resources.getString(
                    R.string.ForumSettingsText
                ), R.drawable.nav_icon_settings, 3
            )
        )
        tabs.add(
            ForumSectionItem(
                resources.getString(
                    R.string.ForumHelp
                ), R.drawable.nav_icon_help, 4
            )
        )
        return tabs
    }

    override fun onProfileLoaded(profile: ForumUserProfile?) {
        binding?.let {
            // Cleared first so a reload does not append a second set of tabs; with a null profile
            // the list stays empty.
            profileItems.clear()
            if (profile != null) {
                // The tab colour is set first and replaced by violet only for consulting profiles,
                // so each reload resets it.
                it.forumTitleLayout.forumTitleLayout.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.forum_tab_color)
                )
                if (profile.profile.isConsulting) {
                    it.forumTitleLayout.forumTitleLayout.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.color_violet)
                    )
                }
                // The view is filled only after saveForumUserProfile returns, and the coroutine is
                // cancelled when the activity's lifecycle ends.
                lifecycleScope.launch {
                    DatabaseFacade().saveForumUserProfile(
                        this@ForumUserMyProfileActivity,
                        PreferenceUtils.getValue(
                            this@ForumUserMyProfileActivity,
                            "ActiveAccount", ""
                        ), profile
                    )
                    // The UI changes run on the main thread wherever the save left the coroutine.
                    withContext(Dispatchers.Main) {
                        it.forumUserProfileCommonView.visibility = View.VISIBLE
                        it.forumUserProfileCommonView.bindProfile(profile.profile)
                        profileItems.addAll(buildProfileTabs())
                        mForumUserProfileAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                it.errorView.showServerError()
            }
        }
    }

    override fun showProfileProgress() {
        progressDialog = CycleAppUtils.createProgressDialog(this)
        progressDialog?.show()
    }

    override fun hideProfileProgress() {
        progressDialog?.dismiss()
    }

    override fun onProfileLoadFailed(status: MayaStatus) {
        binding?.errorView?.showServerError()
    }

    /**
     * Returns the application context, not this activity.
     */
    override fun getContext(): Context = applicationContext
}
