/*
 * Switches the active account and then refreshes that account's data. switchAccount must run
 * first. It stores the context, saves the old and new emails, writes the new email as
 * ActiveAccount, resets settings, migrates files and finishes the Activity. clearUserData then
 * removes the old account's alarms, reschedules the new account's reminders, requests the server
 * time and loads the forum profile. Results come back through the view callbacks: server time and
 * auth errors go to ServerTimeStampViewImpl, and a loaded profile is saved under the current
 * ActiveAccount.
 */
package app.account

import app.analytics.ServerTimeStampTask
import android.app.Activity
import android.content.Context
import app.calendar2.ReminderUtils
import app.database.DatabaseFacade
import app.forum.api.UserProfileLoadTask
import `in`.ralnolin.lovecyclesfree.data.remote.model.common.ServerTimeStampResponse
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile
import org.json.JSONObject
import prefs.PreferenceUtils
import ui.ProfileView
import javax.inject.Inject
import app.sync.ServerTimeStampView
import app.sync.ServerTimeStampViewImpl

class ServerTimeStampPresenter @Inject constructor(
    private val serverTimeStampViewImpl: ServerTimeStampViewImpl,
    private val serverTimeStampPresenter: ServerTimeStampTask,
    private val forumUserProfilePresenter: UserProfileLoadTask
) :
    ServerTimeStampView,
    ProfileView {
    /**
     * Set only by switchAccount: switchedEmail is the account being moved to, and activeEmail is
     * the one that was active before.
     */
    private var switchedEmail: String? = null
    private var activeEmail: String? = null
    /**
     * Initialised in switchAccount, so calling clearUserData before it throws for an uninitialised
     * lateinit property.
     */
    private lateinit var cycleManagerInstance: CycleTracker
    private var context: Context? = null

    override fun getContext(): Context? = context

    override fun onProfileLoadFailed(mayaStatus: MayaStatus?) {
    }

    override fun showProfileProgress() {
    }

    override fun hideProfileProgress() {
    }

    override fun onFailure() {

    }

    override fun onServerTimeStampReceived(
        response: ServerTimeStampResponse,
        isAccountSwitched: Boolean
    ) {
        // The context is cast to Activity here, so it must be the Activity given to switchAccount.
        serverTimeStampViewImpl.onServerTimeStampReceived(
            response,
            this,
            isAccountSwitched,
            context as Activity
        )
    }

    override fun onProfileLoaded(profile: ForumUserProfile?) {
        val databaseFacade = DatabaseFacade()
        // Reads ActiveAccount at save time, which after switchAccount is the new email.
        databaseFacade.saveForumUserProfile(
            context,
            PreferenceUtils.getString(context, "ActiveAccount", ""),
            profile
        )
    }

    override fun onError(mayaStatus: MayaStatus?, jsonObject: JSONObject?) {
        serverTimeStampViewImpl.handleAuthError(mayaStatus, jsonObject, context)
    }

    fun clearUserData() {
        // Generic and custom alarms are deleted for the previous account before reminders are
        // rescheduled for the switched one.
        ReminderUtils.deleteGenericReminderAlarms(context, activeEmail)
        ReminderUtils.deleteCustomReminderAlarms(context, activeEmail)
        cycleManagerInstance.resetProfile()
        ReminderUtils.rescheduleAllReminders(context, switchedEmail, true)
        // The presenter attaches itself with true, which comes back through
        // onServerTimeStampReceived as isAccountSwitched.
        serverTimeStampPresenter.attach(this, true)
        serverTimeStampPresenter.fetchServerTime()
        forumUserProfilePresenter.init(this, "")
        forumUserProfilePresenter.load()
    }

    fun switchAccount(context: Context, switchedEmailID: String) {
        this.context = context
        cycleManagerInstance = CycleTracker.getInstance(context)
        switchedEmail = switchedEmailID
        // The old value must be read before the putString below overwrites it.
        activeEmail = PreferenceUtils.getString(
            context,
            "ActiveAccount",
            ""
        )
        PreferenceUtils.putString(
            context,
            "ActiveAccount",
            switchedEmailID
        )
        cycleManagerInstance.setUserSettings(null)
        // Migration runs with the new email before the Activity is finished.
        cycleManagerInstance.migrateLegacyFiles(context, switchedEmailID)
        (context as Activity).finish()
    }
}
