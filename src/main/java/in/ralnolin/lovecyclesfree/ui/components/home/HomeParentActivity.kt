package `in`.ralnolin.lovecyclesfree.ui.components.home

import android.app.Dialog
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.FirebasePerformance
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.Widget
import `in`.ralnolin.lovecyclesfree.applicationwidget.WidgetToday
import `in`.ralnolin.lovecyclesfree.data.remote.model.common.ServerTimeStampResponse
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.general.PredictionManager
import `in`.ralnolin.lovecyclesfree.general.ThemeManager
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.UserTier
import `in`.ralnolin.lovecyclesfree.enums.TierMessageEnum
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.BrateVelActivity
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.ThemeActivity
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment.AboutYouFragment
import `in`.ralnolin.lovecyclesfree.ui.components.applock.ApplockActivity
import `in`.ralnolin.lovecyclesfree.ui.components.cycletracker.NameBirthDetailActivity
import `in`.ralnolin.lovecyclesfree.ui.components.cycletracker.StartCycleActivity
import `in`.ralnolin.lovecyclesfree.ui.components.cycletracker.UserModeActivity
import `in`.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumCreateUserProfileActivity
import `in`.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumSearchActivity
import `in`.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserMyProfileActivity
import `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment.InsightsFragment
import `in`.ralnolin.lovecyclesfree.ui.components.reminders.RemindersFragment
import `in`.ralnolin.lovecyclesfree.ui.components.sigin.SignupLoginActivity
import app.community.ForumTabsFragment
import contract.HomeParentViewImpl
import app.ui.binding.ActivityHomeBinding
import app.ui.binding.HomeHelpBinding
import app.ui.setVisible
import app.account.ThemeImageLoader
import app.account.DeleteReminderHelper
import app.account.LocalDataMigrator
import app.account.AccountMigrationDialog
import app.analytics.ServerTimeStampTask
import app.analytics.UserSettingPresenter
import app.analytics.PurchaseVerifier
import app.analytics.AnalyticsEventLogger
import app.sync.ServerTimeStampViewImpl
import app.sync.ServerTimeStampView
import app.database.DatabaseFacade
import analytics.AnalyticsEvents
import analytics.ClevertapPushMigration
import analytics.FirebasePushMigration
import app.calendar2.ReminderUtils
import app.calendar2.ReminderInitializer
import location.LocationHelper
import prefs.PreferenceUtils
import scheduler.TierSyncScheduler
import app.util.CycleAppUtils
import app.util.DeepLinkNavigator
import app.util.IntPair
import app.util.NavigationIntents
import app.util.PregnancyHelper
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class HomeParentActivity : HomeParentActivityBase(), TabLayout.OnTabSelectedListener,
    HomeParentViewImpl,
    LocationHelper.LocationResultListener, ServerTimeStampView, View.OnClickListener {

    /**
     * Receives the server-time results and the non-downgrade errors that this activity forwards
     * from onServerTimeStampReceived and onError.
     */
    @Inject
    lateinit var serverTimeStampViewImpl: ServerTimeStampViewImpl
    /**
     * This ServerTimeStampTask is attached and fetched from onResume only once per activity
     * creation, through the isNotificationsEnabled gate set in onCreate.
     */
    @Inject
    lateinit var serverTimeStampPresenterResume: ServerTimeStampTask
    /**
     * A separate ServerTimeStampTask used only in onPause, and only when animationHandler.first is
     * still -1, meaning no child screen or route was started.
     */
    @Inject
    lateinit var serverTimeStampPresenterPause: ServerTimeStampTask
    /**
     * Passed to saveSettings in onLocation, and initialised with the active account and synced in
     * fetchFcmToken.
     */
    @Inject
    lateinit var userSettingPresenter: UserSettingPresenter
    /**
     * Only its first value is used here, as a marker of how the activity is being left: 3 when a
     * header action opened a child screen, 1 when routing started another screen, -1 after
     * onResume. Example: tapping the theme icon sets 3, so onPause skips the calendar and
     * server-time sync, and the next onResume plays slide_out_right before resetting to -1.
     */
    @Inject
    lateinit var animationHandler: IntPair
    /**
     * Given the theme's background file name in onResume, then asked for the bitmap on an IO
     * coroutine.
     */
    @Inject
    lateinit var bitmapLoaderTask: ThemeImageLoader
    /**
     * Started by handleLegacyData while the IsWriteFileToDBEnable preference reads true.
     */
    @Inject
    lateinit var fileDbTransferTask: LocalDataMigrator
    /**
     * Started by handleLegacyData only when the file transfer flag is false and
     * IsUpdateDBEmailEnable reads true.
     */
    @Inject
    lateinit var updateExistingDBTask: AccountMigrationDialog
    /**
     * Started by handleLegacyData while IsDeleteOldReminderEnable reads true, independently of the
     * two migrations.
     */
    @Inject
    lateinit var deleteExistingReminderTask: DeleteReminderHelper
    /**
     * connectBilling is called once per onCreate with the active account.
     */
    @Inject
    lateinit var paymentOwnerPresenter: PurchaseVerifier
    @Inject
    lateinit var logEventPresenter: AnalyticsEventLogger
    /**
     * These singletons are fetched in onCreate, and every later lifecycle method assumes onCreate
     * has already set them.
     */
    private lateinit var cycleManager: CycleTracker
    private lateinit var fontManager: TypefaceManager
    private lateinit var themeManager: ThemeManager
    private lateinit var helpManager: HelpManager
    private lateinit var predictionManager: PredictionManager
    /**
     * Created only when the user accepts the location popup; until then it is null, so the stop
     * calls in onPause and onStop do nothing.
     */
    private var locationHelper: LocationHelper? = null
    /**
     * Set only when the help dialog is actually shown, so dismissDialog can close it later.
     */
    private var homeHelpDialog: Dialog? = null
    /**
     * Created in onCreate before the launch intent is replayed, so an alarm intent can reach it;
     * the other tab fragments are created on first selection and then reused.
     */
    private var homeFragment: HomeFragment? = null
    private var insightsFragment: InsightsFragment? = null
    private var remindersFragment: RemindersFragment? = null
    private var aboutYouFragment: AboutYouFragment? = null
    private var forumsFragment: ForumTabsFragment? = null
    /**
     * Set whenever the Forums tab is shown; checkAppLock consumes it to skip the app lock once on
     * the next resume.
     */
    private var pendingForumNavigation: Boolean = false
    private var binding: ActivityHomeBinding? = null
    /**
     * Tag of the tab that onResume restores; it starts on Home and is updated on every tab change.
     */
    private var currentTab: String = "Home"
    /**
     * Read once in onCreate; a null or empty list suppresses the notification permission prompt
     * and ReminderInitializer, and can route the user to StartCycleActivity.
     */
    private var cycleStartDates: List<Date>? = emptyList()

    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * Returns the application context, which the PreferenceUtils calls written with context use.
     */
    override fun getContext(): Context = applicationContext

    /**
     * Selects the tab at index 2, which is Forums in the order onCreate builds (Home, Analysis,
     * Forums, Reminders, Profile) when forum channels are available, and shows it. An
     * AttributeType extra is copied as an int into the arguments of the forums fragment, which
     * selectTab has already created by then.
     */
    fun openForumsFromIntent(bundle: Bundle?) {
        try {
            val tab = binding?.tabLayout?.getTabAt(2)
            if (tab != null) {
                tab.select()
                currentTab = "Forums"
                selectTab("Forums")
                if (bundle != null && bundle.containsKey("AttributeType")) {
                    pendingForumNavigation = true
                    if (forumsFragment == null) {
                        forumsFragment = ForumTabsFragment()
                    }
                    // Keeps the incoming extras before the next line shadows the name bundle with
                    // the new arguments bundle.
                    val intentBundle: Bundle? = bundle
                    val bundle = Bundle()
                    if (intentBundle != null) {
                        // The value comes from the passed bundle and defaults to "0".
                        // toInt throws on a non-numeric string, and the surrounding catch swallows
                        // that.
                        val attribute = intentBundle.getString("AttributeType") ?: "0"
                        bundle.putInt("AttributeType", attribute.toInt())
                        bundle.putSerializable("AttributeType", attribute.toInt())
                    }
                    forumsFragment?.arguments = bundle
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the passive dialog with the localized selected-date label, a space and the given date
     * as its title, and the future-event text as its body.
     */
    fun showSelectedDate(selectedDate: String) {
        binding?.passiveDialog?.showDefaultDialog(
            getString(R.string.SelectedDateColon) + " " + selectedDate,
            getString(R.string.EventFutureDate)
        )
    }

    /**
     * Lets callers arm or clear the one-time app lock skip that checkAppLock reads.
     */
    fun setPendingForumNavigation(pending: Boolean) {
        pendingForumNavigation = pending
    }

    /**
     * Hides the downgrade overlay that onError may have shown, then passes the response, the
     * migration flag and this activity as both context and listener to serverTimeStampViewImpl.
     */
    override fun onServerTimeStampReceived(
        response: ServerTimeStampResponse,
        isMigrationRequired: Boolean
    ) {
        binding?.homeOverlayFullScreen?.setVisible(false)
        serverTimeStampViewImpl.onServerTimeStampReceived(
            response,
            this,
            isMigrationRequired,
            this
        )
    }

    /**
     * A null flag is treated as false, which always lets refreshHomeFragment re-read the tier.
     */
    override fun onRefreshRequested(b: Boolean?) {
        refreshHomeFragment(b ?: false)
    }

    fun showViewPostMessage() {
        binding?.passiveDialog?.showDefaultDialog(descText = getString(R.string.ViewPostText))
    }

    fun showUpgradeMessage(message: String) {
        binding?.passiveDialog?.showPremiumDialog(message, "upgrade_clicked_premium_support")
    }

    /**
     * Does nothing unless the home fragment is currently visible. It refreshes the cycle status at
     * once, then reads the tier from the database on an IO coroutine and hands it to
     * updateTierDowngradeUpgradeMessage on the main thread.
     */
    override fun refreshHomeFragment(z: Boolean) {
        if (homeFragment != null && homeFragment!!.isVisible) {
            val activeEmailID =
                PreferenceUtils.getString(this, "ActiveAccount", "")
            homeFragment?.refreshCycleStatus()
            // With the flag false the tier is always re-read; with it true, only when at least one
            // of the location, notification or exact-alarm permissions is no longer needed.
            // Example: with the flag true on API 30, isReminderPermissionNeeded is false, so the
            // tier is still read.
            if (!z || !isLocationPermissionNeeded || !isNotificationPermissionNeeded || !isReminderPermissionNeeded) {
                this.lifecycleScope.launch(Dispatchers.IO) {
                    val tier =
                        DatabaseFacade().getUserTier(
                            this@HomeParentActivity,
                            activeEmailID
                        )
                    withContext(Dispatchers.Main) {
                        updateTierDowngradeUpgradeMessage(tier)
                    }
                }
            }
        }
    }

    /**
     * Closes the help dialog if it was shown; while homeHelpDialog is null nothing happens.
     */
    override fun dismissDialog() {
        homeHelpDialog?.dismiss()
    }

    // What the syncers tell the home screen through CycleTracker.getProfile().
    override fun onCycleSynced() = refreshHomeFragment(false)

    /**
     * refreshSession and refreshData both only redraw the visible home screen through
     * refreshFragments.
     */
    override fun refreshSession() = refreshFragments()

    override fun refreshData() = refreshFragments()

    /**
     * The downgraded value is not read; the home fragment re-reads the status and the tier
     * instead.
     */
    override fun setTierDowngraded(downgraded: Boolean) = refreshHomeFragment(false)

    /**
     * Skipped when the home fragment is absent or hidden, so the other tabs are never refreshed
     * from here.
     */
    override fun refreshFragments() {
        if (homeFragment != null && homeFragment!!.isVisible) {
            homeFragment?.refreshHomeScreen()
        }
    }

    /**
     * Tints the selected icon white, maps the tab tag to its content through selectTab, records it
     * in currentTab and sends a Tab Transition event with the user-facing name, so Analysis is
     * logged as Insights and Profile as About You.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        var iconDrawable = tab.icon
        // mutate gives this tab its own drawable state, so the colour filter does not leak to
        // other users of the same resource; a tab without an icon is ignored entirely, with no
        // content switch and no event.
        iconDrawable = if (iconDrawable != null) {
            iconDrawable.mutate()
        } else return
        // While the account state calls for the About You badge, the clicked badge drawable
        // replaces the icon instead of a tint.
        if (tab.tag != null && tab.tag == "Profile" && isAboutYouNotificationNeeded) {
            iconDrawable = ContextCompat.getDrawable(
                this,
                R.drawable.nav_icon_about_you_notification_clicked
            )
        } else {
            iconDrawable?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        }
        tab.setIcon(iconDrawable)
        var eventName: String? = null
        when (tab.tag) {
            "Home" -> {
                selectTab("Home")
                currentTab = "Home"
                eventName = "Home"
            }

            "Analysis" -> {
                selectTab("Analysis")
                currentTab = "Analysis"
                eventName = "Insights"
            }

            "Reminders" -> {
                selectTab("Reminders")
                currentTab = "Reminders"
                eventName = "Reminders"
            }

            "Profile" -> {
                selectTab("Profile")
                currentTab = "Profile"
                eventName = "About You"
            }

            "Forums" -> {
                selectTab("Forums")
                currentTab = "Forums"
                eventName = "Forums"
            }
        }
        // An unknown tag leaves eventName null, and the event is still sent.
        trackTabTransition(eventName)
    }

    fun dismissPassiveDialog() {
        binding?.passiveDialog?.hideDefaultDialog()
    }

    /**
     * Only non-cancelled results are passed on, and only to the fragment that selectTab added with
     * the Forums tag; if that tab was never shown, the lookup returns null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // forward the result to the forums fragment
        if (resultCode != RESULT_CANCELED) {
            val forumFragment = supportFragmentManager.findFragmentByTag("Forums")
            forumFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back always closes the activity, so the back key never pops the transactions that
     * showFragment adds to the back stack.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Each header action sets first to 3, which makes onPause skip the sync work and the next
     * onResume use the slide-out-right transition, then starts the target through the
     * app-lock-aware starter.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.activityHomeBrateVelIv -> {
                animationHandler.first = 3
                val intent = Intent(this, BrateVelActivity::class.java)
                NavigationIntents.startIntentWithAppLock(this, intent, true)
            }

            R.id.activityHomeSearchEditTextLayout -> {
                animationHandler.first = 3
                val intent = Intent(this, ForumSearchActivity::class.java)
                NavigationIntents.startIntentWithAppLock(this, intent, true)
            }

            R.id.activityHomeThemeIv -> {
                animationHandler.first = 3
                val intent = Intent(this, ThemeActivity::class.java)
                NavigationIntents.startIntentWithAppLock(this, intent, true)
            }

            R.id.forumUserProfileImageCommonView -> {
                animationHandler.first = 3
                // Forum ids are stored per account: the @activeAccount placeholder in the key is
                // replaced with the active account's email.
                val activeEmailID =
                    PreferenceUtils.getString(
                        this,
                        "ActiveAccount",
                        ""
                    )
                var intent: Intent
                // A stored forum user id means a profile exists, so its page opens with that id,
                // an empty name and NavigateFromSearch false; otherwise the profile creation
                // screen opens, marked as triggered from Home.
                if (!TextUtils.isEmpty(
                        PreferenceUtils.getString(
                            this,
                            "@activeAccount_ForumUserID".replace(
                                "@activeAccount",
                                activeEmailID,
                                false
                            ),
                            ""
                        )
                    )
                ) {
                    intent =
                        Intent(this, ForumUserMyProfileActivity::class.java)
                    intent.putExtra(
                        "ForumsUserIDIntentValue",
                        PreferenceUtils.getString(
                            this,
                            "@activeAccount_ForumUserID".replace(
                                "@activeAccount",
                                activeEmailID,
                                false
                            ),
                            ""
                        )
                    )
                    intent.putExtra(
                        "ForumsUserNameIntentValue",
                        ""
                    )
                    intent.putExtra("NavigateFromSearch", false)
                } else {
                    intent =
                        Intent(this, ForumCreateUserProfileActivity::class.java)
                    intent.putExtra("ForumProfilePageTriggerFrom", "Home")
                }
                NavigationIntents.startIntentWithAppLock(this, intent, true)
            }
        }
    }

    /**
     * Runs inside a performance trace that stops at the end. The start dates are loaded before the
     * tabs are built because the permission getters and routeUserByState read cycleStartDates.
     */
    override fun onCreate(bundle: Bundle?) {
        val trace = FirebasePerformance.startTrace("onCreateCalendarActivityTrace")
        super.onCreate(bundle)
        binding = ActivityHomeBinding.inflate(layoutInflater).also { setContentView(it.root) }
        requestConsentInfo()
        pendingForumNavigation = false
        cycleManager = CycleTracker.getInstance(this)
        fontManager = TypefaceManager.getInstance()
        themeManager = ThemeManager.getInstance()
        helpManager = HelpManager.getInstance(this)
        predictionManager = PredictionManager.getInstance()
        val activeEmailID = PreferenceUtils.getString(this, "ActiveAccount", "")
        val startAndEndDates =
            cycleManager.getStartAndEndDates(this, activeEmailID)
        // The map's StartDate entry is cast unchecked to a list of dates; a missing entry gives
        // null.
        cycleStartDates = startAndEndDates["StartDate"] as List<Date>?

        val b = binding
        if (b != null) {
            // The downgrade overlay and the forum header start hidden, and the profile image stays
            // invisible until the Forums tab shows it.
            b.homeOverlayFullScreen.setVisible(false)
            b.header.rrActivityHomeForumHeader.visibility = View.GONE
            b.header.activityHomeSearchEditTextLayout.setOnClickListener(this)
            b.header.forumUserProfileImageCommonView.visibility = View.INVISIBLE
            b.header.forumUserProfileImageCommonView.setOnClickListener(this)
            b.header.activityHomeThemeIv.setOnClickListener(this)
            b.header.activityHomeBrateVelIv.setOnClickListener(this)
            // Tabs are added in a fixed order, and the tags set here are what onTabSelected,
            // selectTab and openProfileTab match on.
            b.tabLayout.addTab(
                b.tabLayout.newTab().setIcon(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.icn_home
                    )
                ).setTag("Home")
            )
            b.tabLayout.addTab(
                b.tabLayout.newTab().setIcon(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.nav_icon_graph
                    )
                ).setTag("Analysis")
            )
            // The Forums tab, and for non-premium users the TierSyncScheduler job, are added only
            // when CycleAppUtils reports forum channels; a scheduling failure is only printed.
            if (CycleAppUtils.hasForumChannelsInEnglish(this)) {
                b.tabLayout.addTab(
                    b.tabLayout.newTab().setIcon(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.icn_forum
                        )
                    ).setTag("Forums")
                )
                if (!cycleManager.isPremium) {
                    try {
                        val s = TierSyncScheduler.getInstance(applicationContext)
                        s.schedule(2, this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            b.tabLayout.addTab(
                b.tabLayout.newTab().setIcon(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.nav_icon_reminders
                    )
                ).setTag("Reminders")
            )
            // The Profile icon carries the notification badge when the account state is 2 or 3,
            // the same test as isAboutYouNotificationNeeded.
            if (isAboutYouNotificationNeeded) {
                b.tabLayout.addTab(
                    b.tabLayout.newTab().setIcon(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.nav_icon_about_you_notification
                        )
                    ).setTag("Profile")
                )
            } else {
                b.tabLayout.addTab(
                    b.tabLayout.newTab().setIcon(
                        ContextCompat.getDrawable(this, R.drawable.nav_icon_about_you)
                    ).setTag("Profile")
                )
            }
            b.tabLayout.addOnTabSelectedListener(this)
            // Arms the one-time server-time fetch that the first onResume performs and then
            // clears.
            helpManager.isNotificationsEnabled = true
            // Registers this activity with the cycle tracker; onPause unregisters it when no child
            // screen was opened, and onResume registers it again.
            cycleManager.setProfile(this)
            homeFragment = HomeFragment()
            // The launch intent is replayed through onNewIntent so alarm, deep link and ScreenName
            // extras are handled the same way for a fresh start as for a reused activity.
            onNewIntent(intent)
            // Starts the permission chain; on the first run this only schedules the help dialog.
            showStartupPermissions()
        }
        // The billing connection runs on the main thread but is queued through lifecycleScope, so
        // it is dispatched after this point rather than inline, and not at all if the lifecycle
        // ends first.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                paymentOwnerPresenter.connectBilling(this@HomeParentActivity, activeEmailID)
            }
        }
        trace.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Handles three independent cases: an alarm trigger resets the tab to Home and passes the
     * intent to the home fragment, a VIEW intent with data goes to DeepLinkNavigator, and a
     * ScreenName extra picks the Forums or Profile tab.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val action = intent.action
        val dataString = intent.dataString
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("TriggeredFrom")) {
                val triggerFrom = extras.getString("TriggeredFrom")
                // For alarm launches the help manager's start date is set to today, and the
                // AlarmType, when present, is logged as the trigger of a Screen Shown event.
                if (triggerFrom != null && triggerFrom == "TriggerFromAlarmPage") {
                    currentTab = "Home"
                    val date = CycleAppUtils.getTodayCalendar().time
                    helpManager.startDate = date
                    homeFragment?.setIntent(
                        intent
                    )
                    if (extras.containsKey("AlarmType")) {
                        trackScreenShown(extras.getString("AlarmType"))
                    }
                }
            }
        }
        if (Intent.ACTION_VIEW == action && dataString != null) {
            // IsOpenFromDeepLink stops routeUserByState from starting the login screen for this
            // launch when no auth token exists; routeUserByState resets it to false.
            PreferenceUtils.putBoolean(this, "IsOpenFromDeepLink", true)
            handleDeepLink(dataString)
        }
        if (extras != null && extras.containsKey("ScreenName")) {
            var screen: String? = null
            if (extras.getString("ScreenName") != null) {
                screen = extras.getString("ScreenName")
            }
            // Any other ScreenName value is ignored.
            if (screen != null && screen == "Forum") {
                openForumsFromIntent(extras)
            } else if (screen != null && screen == "Aboutyou") {
                openProfileTab()
            }
        }
    }

    /**
     * Sync work runs only while first is still -1, that is when the activity is not leaving for a
     * child screen or a route; settings are saved, widgets updated and location updates stopped on
     * every pause.
     */
    override fun onPause() {
        super.onPause()
        if (animationHandler.first == -1) {
            ReminderUtils.runCalendarSync(this)
            // Unregisters the profile so sync callbacks stop reaching this activity while it is in
            // the background.
            cycleManager.setProfile(null)
            serverTimeStampPresenterPause.attach(this, false)
            serverTimeStampPresenterPause.fetchServerTime()
            val date = CycleAppUtils.getTodayCalendar().time
            helpManager.startDate = date
        }
        cycleManager.saveUserSettings(
            this,
            PreferenceUtils.getString(
                this,
                "ActiveAccount",
                ""
            )
        )
        updateWidgets()
        locationHelper?.stopLocationUpdates()
    }

    /**
     * Code 100 is handled as the location answer and 1001 as the notification answer requested by
     * requestNotificationPermission. For both, when an app lock is set, ShowAppLock is cleared so
     * the resume that follows the system dialog does not open the lock screen; checkAppLock
     * re-arms it.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            if (!TextUtils.isEmpty(PreferenceUtils.getString(context, "AppLock", ""))) {
                PreferenceUtils.putBoolean(context, "ShowAppLock", false)
            }
            // Granted location fetches a position and moves on to the next permission in the
            // chain.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper?.requestLocation(true)
                checkNextPermission()
                trackLocationPermission("LocationAllowed")
            } else {
                // On a denial the chain continues only if LocationPermissionDenied was not already
                // stored; when the rationale check returns false the flag is stored, which makes
                // isLocationPermissionNeeded false from then on.
                if (permissions.isNotEmpty()) {
                    val permission =
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
                    if (!PreferenceUtils.getBoolean(this, "LocationPermissionDenied", false)) {
                        checkNextPermission()
                    }
                    if (!permission) {
                        PreferenceUtils.putBoolean(this, "LocationPermissionDenied", true)
                    }
                }
                trackLocationPermission("LocationDenied")
            }
        }
        if (requestCode == 1001) {
            if (!TextUtils.isEmpty(PreferenceUtils.getString(context, "AppLock", ""))) {
                PreferenceUtils.putBoolean(context, "ShowAppLock", false)
            }
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After notifications are granted, the exact-alarm popup follows if API 31 or
                // later still lacks that permission.
                if (isReminderPermissionNeeded) {
                    showReminderSettingPopup()
                }
            } else if (permissions.isNotEmpty()) {
                val permission =
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
                // On a denial the exact-alarm popup is still offered on API 31 or later unless
                // NotificationPermissionDenied was already stored; a false rationale result stores
                // it, which also makes isNotificationPermissionNeeded false.
                if (!PreferenceUtils.getBoolean(
                        this,
                        "NotificationPermissionDenied",
                        false
                    ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ) {
                    showReminderSettingPopup()
                }
                if (!permission) {
                    PreferenceUtils.putBoolean(this, "NotificationPermissionDenied", true)
                }
            }
        }
    }

    /**
     * Plays the transition chosen by first (1 slides out to the bottom, 3 to the right, anything
     * else slides in up) and resets it to -1 before routing can set it again.
     */
    override fun onResume() {
        super.onResume()
        when (animationHandler.first) {
            1 -> {
                overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
            }

            3 -> {
                overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
            }

            else -> {
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
            }
        }
        animationHandler.first = -1
        val manager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // All of the app's posted notifications are cleared whenever the home screen resumes.
        manager.cancelAll()
        val activeEmailID = PreferenceUtils.getString(this, "ActiveAccount", "")
        // Settings are loaded before setProfile and the theme, so the later reads in this method
        // see the active account's values.
        cycleManager.loadUserSettings(this, activeEmailID)
        cycleManager.setProfile(this)
        themeManager.loadTheme(this)
        bitmapLoaderTask.setThemeFileName(themeManager.backgroundImageName)
        // The background bitmap is decoded off the main thread and applied on it; the theme file
        // name must be set before this coroutine starts.
        this.lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = bitmapLoaderTask.loadThemeBitmap()
            withContext(Dispatchers.Main) {
                binding?.root?.background = BitmapDrawable(resources, bitmap)
            }
        }
        cycleManager.loadUserTier(this, activeEmailID)
        predictionManager.init(this)
        val activityVersion = PreferenceUtils.getInt(
            this,
            "WhatsNewDisplayVersionCode",
            0
        )
        val currentVersionCode = CycleAppUtils.getAppVersionCode(this)
        // Runs only when the app's version code is non-zero and above the stored
        // WhatsNewDisplayVersionCode, e.g. stored 0 and current 210; fetchFcmToken still receives
        // the value that was read before saveWhatsNewDisplayVersion ran.
        if (currentVersionCode != 0 && activityVersion < currentVersionCode) {
            logEventPresenter.logAuthTokenMissing(this)
            helpManager.saveWhatsNewDisplayVersion(this)
        }
        fetchFcmToken(activityVersion)
        if (cycleStartDates != null && cycleStartDates!!.isNotEmpty()) {
            // Constructed only for users with at least one cycle start date; the instance is not
            // kept.
            ReminderInitializer(this)
        }
        routeUserByState(activeEmailID, activityVersion, currentVersionCode)
        // A route that started another screen has set first away from -1, and the rest of the
        // resume (analytics, migrations, tab restore, sync) is then skipped.
        if (animationHandler.first != -1) {
            return
        }
        trackHomeShown()
        handleLegacyData()
        // Restores the last tab's content; for Home the first tab is also selected and its icon
        // tinted white, since TabLayout does not call onTabSelected again for a tab that is
        // already selected.
        selectTab(currentTab)
        if (currentTab == "Home") {
            val tab = binding?.tabLayout?.getTabAt(0)
            if (tab != null && tab.icon != null) {
                tab.select()
                tab.icon?.mutate()?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }
        }
        // isNotificationsEnabled is set true only in onCreate, so this server-time fetch runs once
        // per activity creation.
        if (helpManager.isNotificationsEnabled) {
            helpManager.isNotificationsEnabled = false
            serverTimeStampPresenterResume.attach(this, false)
            serverTimeStampPresenterResume.fetchServerTime()
        }
        val authToken =
            cycleManager.getAuthToken(this)
        val authTokenLogEventTime = PreferenceUtils.getLong(
            this,
            "@activeAccount_AuthTokenLogEventTime".replace(
                "@activeAccount",
                activeEmailID,
                false
            ), 0L
        )
        val milliseconds = System.currentTimeMillis()
        val elapsed = milliseconds - authTokenLogEventTime
        // log at most once a day
        if (elapsed >= 86400000L) {
            // The timestamp is stored only when the event was logged, so while a token is present
            // the daily check is repeated on every resume.
            if (authToken.isEmpty()) {
                logEventPresenter.logHistoryDates(this)
                PreferenceUtils.putLong(
                    this,
                    "@activeAccount_AuthTokenLogEventTime".replace(
                        "@activeAccount",
                        activeEmailID,
                        false
                    ),
                    milliseconds
                )
            }
        }
    }

    override fun onStop() {
        locationHelper?.stopLocationUpdates()
        super.onStop()
    }

    /**
     * Reverses onTabSelected: the Profile tab gets its badge icon back when the account state
     * needs it, and every other icon is tinted with the pink highlight colour.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        var iconDrawable = tab.icon
        if (tab.tag != null && tab.tag == "Profile" && isAboutYouNotificationNeeded) {
            iconDrawable = ContextCompat.getDrawable(
                this,
                R.drawable.nav_icon_about_you_notification
            )
        } else {
            iconDrawable?.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.pink_color_highlight
                ), PorterDuff.Mode.SRC_IN
            )
        }
        tab.setIcon(iconDrawable)
    }

    /**
     * A USER_DOWNGRADE status shows a clickable full-screen overlay with the sync-paused texts and
     * stops there; onServerTimeStampReceived hides it again. Every other status goes to
     * handleAuthError.
     */
    override fun onError(status: MayaStatus, errorJsonObject: JSONObject) {
        if (status.statusType == ErrorStatusType.USER_DOWNGRADE) {
            val b = binding ?: return
            b.homeOverlayFullScreen.setVisible(true)
            b.homeOverlayFullScreen.enableClickable()
            val title = getString(R.string.SyncPausedHeader)
            val message = getString(
                R.string.SyncPausedPartnerPrompt
            )
            b.homeOverlayFullScreen.setContent(title, message, false)
            return
        }
        serverTimeStampViewImpl.handleAuthError(status, errorJsonObject, this)
    }

    /**
     * Ignores a null or empty coordinate string. A present location object is logged, the
     * coordinates and the enabled flag go to the cycle tracker, and the settings row is written on
     * an IO coroutine.
     */
    override fun onLocation(coords: String?, location: Location?) {
        if (coords == null || coords.isEmpty()) {
            return
        }
        if (location != null) {
            AnalyticsEvents.logLocation(applicationContext, location)
        }
        cycleManager.setUserLocation(coords)
        cycleManager.setLocationEnabled(1)
        this.lifecycleScope.launch(Dispatchers.IO) {
            val database = DatabaseFacade()
            val email = PreferenceUtils.getString(context, "ActiveAccount", "")
            // location is not changed, do not save it again
            if (database.getUserSettings(context, email).getUserLocation() == coords) {
                return@launch
            }
            val values = ContentValues()
            values.put("EmailID", email)
            values.put("IsLocationEnabled", 1)
            values.put("UserLocation", coords)
            database.saveSettings(context, email, values, userSettingPresenter)
        }
    }

    /**
     * Checks in order, and the first match wins: no auth token, IsSignUpComplete set for the
     * account, tracking mode 3 without a current pregnancy, then missing cycle dates. Each match
     * starts another screen and sets first to 1; only the last branch can fall through to the app
     * lock check.
     */
    private fun routeUserByState(activeEmailID: String, activityVersion: Int, currentVersionCode: Int) {
        if (TextUtils.isEmpty(cycleManager.getAuthToken(this))) {
            // When opened from a deep link no login screen is started here; the flag is reset
            // either way and the activity still finishes.
            if (!PreferenceUtils.getBoolean(this, "IsOpenFromDeepLink", false)) {
                NavigationIntents.startIntentWithAppLock(
                    this,
                    Intent(this, SignupLoginActivity::class.java),
                    true
                )
            }
            PreferenceUtils.putBoolean(context, "IsOpenFromDeepLink", false)
            animationHandler.first = 1
            finish()
        } else if (PreferenceUtils.getBoolean(
                this,
                "@activeAccount_IsSignUpComplete".replace("@activeAccount", activeEmailID, false),
                false
            )
        ) {
            animationHandler.first = 1
            openNameBirthDetail()
        } else if (cycleManager.getTrackingMode() == 3) {
            if (PregnancyHelper.loadCurrentPregnancy(this) == null) {
                animationHandler.first = 1
                openUserMode()
            }
        } else {
            // Partner accounts are never sent to cycle setup; other accounts with no start dates
            // go to StartCycleActivity only once IsUpdateDBEmailEnable reads false.
            if (!helpManager.isPartnerAccount(this)) {
                val startDates = cycleStartDates
                if ((startDates == null || startDates.isEmpty()) &&
                    !PreferenceUtils.getBoolean(this, "IsUpdateDBEmailEnable", true)
                ) {
                    if (cycleManager.getTrackingMode() != 3) {
                        val bundle = Bundle()
                        bundle.putString("TriggeredFrom", "HomePage")
                        val intent = Intent(this, StartCycleActivity::class.java)
                        intent.putExtras(bundle)
                        NavigationIntents.startIntentWithAppLock(this, intent, true)
                        animationHandler.first = 1
                        finish()
                        return
                    }
                }
            }
            // The lock is considered only when an AppLock value is stored.
            if (!TextUtils.isEmpty(PreferenceUtils.getString(this, "AppLock", ""))) {
                checkAppLock()
            }
        }
    }

    /**
     * ShowAppLock acts as a one-shot gate. With it true and no pending forum navigation,
     * ApplockActivity opens and first becomes 1; with pending forum navigation the lock is skipped
     * and the pending flag cleared; whenever the gate was false it is re-armed for the next
     * resume.
     */
    private fun checkAppLock() {
        val showAppLock = PreferenceUtils.getBoolean(this, "ShowAppLock", false)
        val pending = pendingForumNavigation
        if (!pending && showAppLock) {
            NavigationIntents.startIntent(this, Intent(this, ApplockActivity::class.java))
            animationHandler.first = 1
        } else {
            if (pending) {
                pendingForumNavigation = false
            }
            if (!showAppLock) {
                PreferenceUtils.putBoolean(this, "ShowAppLock", true)
            }
        }
    }

    /**
     * The file-to-database transfer and the email update are exclusive, with the transfer taking
     * priority; old reminder deletion runs independently. Each runs on every resume while its
     * preference reads true, which is the default when unset. After a migration, its dialog is
     * closed and the home screen redrawn on the main thread.
     */
    private fun handleLegacyData() {
        if (PreferenceUtils.getBoolean(this, "IsWriteFileToDBEnable", true)) {
            fileDbTransferTask.initialize()
            this.lifecycleScope.launch(Dispatchers.IO) {
                fileDbTransferTask.migrateLocalData()
                withContext(Dispatchers.Main) {
                    fileDbTransferTask.dismissAndReset()
                    homeFragment?.refreshHomeScreen()
                }
            }
        } else if (PreferenceUtils.getBoolean(this, "IsUpdateDBEmailEnable", true)) {
            updateExistingDBTask.start()
            this.lifecycleScope.launch(Dispatchers.IO) {
                updateExistingDBTask.migrateAccountData()
                withContext(Dispatchers.Main) {
                    updateExistingDBTask.dismissHelp()
                    homeFragment?.refreshHomeScreen()
                }
            }
        }
        if (PreferenceUtils.getBoolean(this, "IsDeleteOldReminderEnable", true)) {
            deleteExistingReminderTask.init()
            this.lifecycleScope.launch(Dispatchers.IO) {
                deleteExistingReminderTask.deleteOldReminders()
            }
        }
    }

    /**
     * Only the downgrade message index triggers the Tier Updated event; any other value, or a null
     * tier, does nothing.
     */
    private fun updateTierDowngradeUpgradeMessage(tier: UserTier?) {
        this.lifecycleScope.launch(Dispatchers.IO) {
            if (tier != null && tier.showTierMessage == TierMessageEnum.SHOW_TIER_DOWNGRADE_MSG.tierMsgIndex) {
                trackTierUpdated()
            }
        }
    }

    /**
     * Each widget provider's onUpdate is called directly with its own ids, and only when at least
     * one instance of it exists on the home screen.
     */
    private fun updateWidgets() {
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(this, Widget::class.java))
        if (widgetIds.isNotEmpty()) {
            Widget().onUpdate(this, appWidgetManager, widgetIds)
        }
        val todayWidgetIds =
            appWidgetManager.getAppWidgetIds(ComponentName(this, WidgetToday::class.java))
        if (todayWidgetIds.isNotEmpty()) {
            WidgetToday().onUpdate(this, appWidgetManager, todayWidgetIds)
        }
    }

    /**
     * Account states 2 and 3 switch the Profile tab to its badge icons in onCreate, onTabSelected
     * and onTabUnselected.
     */
    private val isAboutYouNotificationNeeded: Boolean
        private get() {
            val accountState = cycleManager.getAccountState()
            return accountState == 2 || accountState == 3
        }

    /**
     * True while fine location is not granted and LocationPermissionDenied has not been stored.
     */
    private val isLocationPermissionNeeded: Boolean
        private get() = !PreferenceUtils.getBoolean(
            this,
            "LocationPermissionDenied",
            false
        ) && !helpManager.hasPermission(
            this,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )

    /**
     * Needs API 33 or later, no stored denial, at least one cycle start date and the permission
     * not yet granted.
     */
    private val isNotificationPermissionNeeded: Boolean
        private get() {
            val notificationPermissionDenied = PreferenceUtils.getBoolean(
                this,
                "NotificationPermissionDenied",
                false
            )
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationPermissionDenied && cycleStartDates != null && cycleStartDates!!.isNotEmpty() && !helpManager.hasPermission(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS
            )
        }

    /**
     * True on API 31 or later while exact alarms cannot be scheduled; always false below API 31.
     */
    private val isReminderPermissionNeeded: Boolean
        private get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !ReminderUtils.canScheduleExactAlarms(this)

    /**
     * Like openUserMode, it finishes this activity after starting the target and sets first to 1,
     * so the calling onResume returns early.
     */
    private fun openNameBirthDetail() {
        val intent = Intent(this, NameBirthDetailActivity::class.java)
        NavigationIntents.startIntentWithAppLock(this, intent, true)
        animationHandler.first = 1
        finish()
    }

    private fun openUserMode() {
        NavigationIntents.startIntentWithAppLock(
            this,
            Intent(this, UserModeActivity::class.java),
            true
        )
        animationHandler.first = 1
        finish()
    }

    /**
     * Moves one step down the chain after location: notifications, then exact alarms, and if
     * neither is needed the home screen is refreshed.
     */
    private fun checkNextPermission() {
        if (isNotificationPermissionNeeded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showAlarmPermissionPopup()
        } else if (isReminderPermissionNeeded) {
            showReminderSettingPopup()
        } else {
            refreshHomeFragment(false)
        }
    }

    /**
     * Sends EnableLocationClicked with the answer, LocationAllowed or LocationDenied, as its Type.
     */
    private fun trackLocationPermission(type: String) {
        val map = HashMap<String, String>()
        map["Type"] = type
        AnalyticsEvents.sendEventWithParams(this, "EnableLocationClicked", map)
    }

    private fun trackTabTransition(tabOpened: String?) {
        val clevertapEvent = HashMap<String?, String?>()
        clevertapEvent["Tab"] = tabOpened
        AnalyticsEvents.sendEventWithParams(this, "Tab Transition", clevertapEvent)
    }

    /**
     * The Signup events fire only when IsHomePageSeen is exactly 0; the unset default of -1 and
     * any other value skip them. The two push migrations run on every resume that gets past
     * routing.
     */
    private fun trackHomeShown() {
        val homePageSeen = PreferenceUtils.getInt(this, "IsHomePageSeen", -1)
        if (homePageSeen == 0) {
            val map = HashMap<String, String>()
            map["Type"] = "Home"
            AnalyticsEvents.logActivityEvent(this, "Signup", map)
            AnalyticsEvents.sendEventBundle(this, "Signup_Home_Shown", null)
        }
        ClevertapPushMigration.migrateClevertapPush(this)
        FirebasePushMigration.migrateFirebasePush(this)
    }

    /**
     * The AlarmType from the alarm intent, possibly null, is sent as the trigger, under the key
     * spelled "Triggerd From".
     */
    private fun trackScreenShown(triggerScreen: String?) {
        val eventParams = HashMap<String, String?>()
        eventParams["Type"] = "Home"
        eventParams["Triggerd From"] = triggerScreen
        AnalyticsEvents.sendEventWithParams(this, "Screen Shown", eventParams)
    }

    private fun trackTierUpdated() {
        val eventParams = HashMap<String, String>()
        eventParams["Change"] = "Downgraded"
        AnalyticsEvents.sendEventWithParams(this, "Tier Updated", eventParams)
    }

    /**
     * Fetches the latest FCM token and syncs it to the user settings when it differs from the
     * last stored value.
     */
    private fun fetchFcmToken(initializeCount: Int) {
        // A failed token task is dropped silently; otherwise the token is stored and a settings
        // sync is started for the active account. Example: with initializeCount 250 and a stored
        // token equal to the new one nothing happens, while with 150 the sync runs even when the
        // token is unchanged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String> ->
            if (!task.isSuccessful) return@addOnCompleteListener

            val token = task.result
            val previousToken = PreferenceUtils.getString(this, "Fcm_Token", "")

            // from 201 on, an unchanged stored token is not synced again
            if ((initializeCount < 201 || previousToken.isEmpty() || previousToken != token)) {
                PreferenceUtils.putString(this, "Fcm_Token", token)
                userSettingPresenter.init(
                    this,
                    PreferenceUtils.getString(this, "ActiveAccount", ""),
                    2,
                    true
                )
                userSettingPresenter.sync()
            }
        }
    }

    /**
     * Example on a first start: ShowHomeHelp defaults to true, so only the help dialog is
     * scheduled, and IsStartShowingLocationPermission is stored as true. When the help dialog
     * closes, this runs again with ShowHomeHelp false and the flag true, so the location popup
     * appears if location is still needed, else the notification or exact-alarm popup.
     */
    private fun showStartupPermissions() {
        val locationPermissionDenied =
            PreferenceUtils.getBoolean(this, "IsStartShowingLocationPermission", false)
        val isShowHomeHelp = PreferenceUtils.getBoolean(this, "ShowHomeHelp", true)
        if (isShowHomeHelp) {
            scheduleHomeHelp()
        } else if (locationPermissionDenied && isLocationPermissionNeeded) {
            binding?.permissionView?.showLocationPermission(
                { onLocationPopupAccepted(this@HomeParentActivity) },
                { onLocationPopupDeclined(this@HomeParentActivity) })
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isNotificationPermissionNeeded) {
            showAlarmPermissionPopup()
        } else if (isReminderPermissionNeeded) {
            showReminderSettingPopup()
        }
        // Set after the first call, so the location popup becomes eligible from the next call on.
        if (!locationPermissionDenied)
            PreferenceUtils.putBoolean(
                this,
                "IsStartShowingLocationPermission",
                true
            )
    }

    /**
     * Shows at most twice: the counter defaults to 1, a count of 1 shows and stores 2, a count of
     * 2 shows and stores 3, and from 3 on the popup is skipped.
     */
    private fun showAlarmPermissionPopup() {
        val cnt = PreferenceUtils.getInt(context, "AlarmPermissionPopUpCount", 1)
        if (cnt > 2) {
            return
        }
        PreferenceUtils.putInt(context, "AlarmPermissionPopUpCount", cnt + 1)
        binding?.permissionView?.showNotificationPermission(
            { requestNotificationPermission(this@HomeParentActivity) },
            { onAlarmPopupShown(this@HomeParentActivity) })
    }

    /**
     * Uses its own counter with the same at-most-twice rule; when the passive dialog view is
     * missing the popup is skipped after the counter has already been raised.
     */
    private fun showReminderSettingPopup() {
        val cnt = PreferenceUtils.getInt(context, "ReminderSettingPermissionPopUpCount", 1)
        if (cnt > 2) {
            return
        }
        PreferenceUtils.putInt(context, "ReminderSettingPermissionPopUpCount", cnt + 1)
        val passiveDialogView = binding?.passiveDialog ?: return
        val title = getResources().getString(R.string.PermissionRequired)
        val bodyText = getResources().getString(R.string.SpecialAlarmSettingsDesc)
        passiveDialogView.showLinkDialog(
            title,
            bodyText,
            { onReminderPopupAccepted(this@HomeParentActivity) },
            { onReminderPopupDeclined(this@HomeParentActivity) })
    }

    /**
     * Posted on the main looper with a one-second delay; the dialog builder checks isFinishing
     * before showing.
     */
    private fun scheduleHomeHelp() {
        Handler(Looper.getMainLooper()).postDelayed(
            { showHomeHelpDialog(this@HomeParentActivity) }, 1000L
        )
    }

    private fun openProfileTab() {
        try {
            // The tab tagged "Profile": its index depends on whether the Forums tab was added.
            val tab = binding?.tabLayout?.let { t -> (0 until t.tabCount).mapNotNull { t.getTabAt(it) }.find { it.tag == "Profile" } }
            // A failure while searching or selecting is printed and leaves the tab state as it
            // was.
            if (tab != null) {
                tab.select()
                currentTab = "Profile"
                selectTab("Profile")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each branch sets the header for its tab and shows that tab's fragment; an unknown name or a
     * missing binding does nothing.
     */
    private fun selectTab(tabSelected: String?) {
        val b = binding ?: return
        when (tabSelected) {
            "Reminders" -> {
                setContentMargins(getResources().getDimension(R.dimen.dp_size_phone_5_tablet_10).toInt())
                b.header.rrActivityHomeForumHeader.visibility = View.GONE
                b.header.activityHomeThemeIv.setVisible(false)
                b.header.activityHomeBrateVelIv.setVisible(false)
                b.header.activityHomeHeaderText.visibility = View.VISIBLE
                b.header.activityHomeHeaderText.setText(R.string.RemindersText)
                if (remindersFragment == null) remindersFragment = RemindersFragment()
                showFragment(remindersFragment, null)
            }

            "Analysis" -> {
                setContentMargins(getResources().getDimension(R.dimen.dp_size_phone_5_tablet_10).toInt())
                b.header.rrActivityHomeForumHeader.visibility = View.GONE
                b.header.activityHomeThemeIv.setVisible(false)
                b.header.activityHomeBrateVelIv.setVisible(false)
                b.header.activityHomeHeaderText.visibility = View.VISIBLE
                b.header.activityHomeHeaderText.setText(R.string.InsightsText)
                if (insightsFragment == null) {
                    insightsFragment = InsightsFragment()
                }
                showFragment(insightsFragment, null)
            }

            "Home" -> {
                setContentMargins(getResources().getDimension(R.dimen.dp_size_phone_5_tablet_10).toInt())
                b.header.rrActivityHomeForumHeader.visibility = View.GONE
                b.header.activityHomeHeaderText.visibility = View.VISIBLE
                // Home is the only tab that shows the theme and rating buttons; the other tabs
                // hide them.
                b.header.activityHomeThemeIv.setVisible(true)
                b.header.activityHomeBrateVelIv.setVisible(true)
                b.header.activityHomeHeaderText.text =
                    getResources().getString(R.string.HomeText)
                // short nick names replace the home title
                if (!TextUtils.isEmpty(cycleManager.getUserNickName())) {
                    // A 12-character nickname replaces the title, while one of 20 or more
                    // characters keeps the Home text.
                    if (cycleManager.getUserNickName().length < 20) {
                        b.header.activityHomeHeaderText.text =
                            cycleManager.getUserNickName()
                    }
                }
                showFragment(homeFragment, null)
            }

            "Profile" -> {
                setContentMargins(getResources().getDimension(R.dimen.dp_size_phone_5_tablet_10).toInt())
                b.header.rrActivityHomeForumHeader.visibility = View.GONE
                b.header.activityHomeThemeIv.setVisible(false)
                b.header.activityHomeBrateVelIv.setVisible(false)
                b.header.activityHomeHeaderText.visibility = View.VISIBLE
                b.header.activityHomeHeaderText.setText(R.string.AboutYouText)
                if (aboutYouFragment == null) aboutYouFragment = AboutYouFragment()
                showFragment(aboutYouFragment, null)
            }

            "Forums" -> {
                //Show forum screen
                setContentMargins(getResources().getDimension(R.dimen.dp_size_phone_5_tablet_10).toInt())
                b.header.activityHomeTitleLayout.setPadding(0, 0, 0, 0)
                b.header.rrActivityHomeForumHeader.visibility = View.VISIBLE
                b.header.activityHomeHeaderText.visibility = View.GONE
                b.header.activityHomeThemeIv.setVisible(false)
                b.header.activityHomeBrateVelIv.setVisible(false)
                // Partner accounts do not get the forum profile image.
                b.header.forumUserProfileImageCommonView.setVisible(
                    !helpManager.isPartnerAccount(this)
                )
                val activeEmailID =
                    PreferenceUtils.getString(this, "ActiveAccount", "")
                val profileID = PreferenceUtils.getString(
                    this,
                    "@activeAccount_ForumUserID".replace(
                        "@activeAccount",
                        activeEmailID,
                        false
                    ),
                    ""
                )
                // With a stored forum user id, the profile picture is read from the database on
                // the calling thread; without one, the image is reset.
                if (!TextUtils.isEmpty(profileID)) {
                    val forumsUserProfile = DatabaseFacade()
                        .getForumUserProfile(this, activeEmailID)
                    if (forumsUserProfile != null) {
                        b.header.forumUserProfileImageCommonView.loadUserImage(
                            forumsUserProfile.profile)
                    }
                } else {
                    b.header.forumUserProfileImageCommonView.resetImage()
                }
                // Arms the one-time app lock skip that checkAppLock consumes.
                pendingForumNavigation = true
                if (forumsFragment == null) forumsFragment = ForumTabsFragment()
                // The Forums tag is what onActivityResult looks up to forward results.
                showFragment(forumsFragment, "Forums")
            }
        }
    }

    /**
     * Replaces the container's content and adds the transaction to the back stack; a null fragment
     * is ignored.
     */
    private fun showFragment(fragment: Fragment?, tag: String?) {
        val manager = supportFragmentManager.beginTransaction()
        if (fragment == null) {
            return
        }
        manager.replace(R.id.home_fragment_container, fragment, tag).addToBackStack(null).commit()
    }

    /**
     * Replaces the title layout's parameters with new wrap-content ones that carry the given top
     * and bottom margin, dropping any earlier rules set on that layout.
     */
    private fun setContentMargins(margin: Int) {
        val params: ViewGroup.MarginLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, margin, 0, margin)
        binding?.header?.activityHomeTitleLayout?.layoutParams = params
    }

    /**
     * Requests the user's consent information and shows the consent form when required.
     */
    private fun requestConsentInfo() {
        // The request uses default parameters; once the consent information is updated,
        // onConsentInfoUpdated may show the form.
        val params = ConsentRequestParameters
            .Builder()
            .build()
        val consentInformation =
            UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            { onConsentInfoUpdated(this@HomeParentActivity) },
            { formError ->
                showConsentFormOnError(
                    formError
                )
            })
    }

    private fun handleDeepLink(link: String) {
        val navigator = DeepLinkNavigator(this)
        navigator.handleDeepLink(link)
    }

    /**
     * Static helpers that take the activity explicitly; the lambdas passed to the dialogs, the
     * permission views and the handler call these.
     */
    companion object {
        @JvmStatic
        private fun onAlarmPopupShown(activity: HomeParentActivity) {
            // Next step after the notification popup: the exact-alarm popup if still needed,
            // otherwise a home refresh.
            if (activity.isReminderPermissionNeeded) {
                activity.showReminderSettingPopup()
            } else {
                activity.refreshHomeFragment(false)
            }
        }

        /**
         * Builds a full-screen transparent dialog from HomeHelpBinding, only when the dialog has a
         * window. Its close button and its cancel both call showStartupPermissions, which
         * continues the permission chain. The add-button help is hidden for partner accounts, and
         * ShowHomeHelp becomes false only when the dialog is actually shown, so a finishing
         * activity leaves it for the next start.
         */
        @JvmStatic
        private fun showHomeHelpDialog(activity: HomeParentActivity) {
            val helpInfoDialog = Dialog(activity)
            if (helpInfoDialog.window != null) {
                helpInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                helpInfoDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val binding = HomeHelpBinding.inflate(
                    activity.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                )
                binding.titleLayout.activityHeaderText.text =
                    activity.getString(R.string.HelpText)
                binding.titleLayout.activityHeaderText.typeface =
                    TypefaceManager.getInstance().getTypefaceByCode(
                        activity,
                        1
                    )
                binding.titleLayout.activityTitleRightButton.visibility = View.VISIBLE
                binding.titleLayout.activityTitleRightButton.setBackgroundResource(R.drawable.but_date_picker_no_selector)
                binding.titleLayout.activityTitleRightButton.setOnClickListener { onHomeHelpDismissClick(activity, helpInfoDialog, it) }
                helpInfoDialog.setOnCancelListener { onHomeHelpCancelled(activity, it) }
                val isPartner =
                    activity.helpManager.isPartnerAccount(activity.context)
                binding.homeFloatingButton.setVisible(!isPartner)
                binding.addButtonArrow.setVisible(!isPartner)
                binding.homeAddButtonHelpText.setVisible(!isPartner)
                helpInfoDialog.setContentView(binding.root)
                helpInfoDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                helpInfoDialog.setCanceledOnTouchOutside(false)
                helpInfoDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                if (!activity.isFinishing) {
                    activity.homeHelpDialog = helpInfoDialog
                    helpInfoDialog.show()
                    PreferenceUtils.putBoolean(
                        activity,
                        "ShowHomeHelp",
                        false
                    )
                }
            }
        }

        private fun onConsentInfoUpdated(activity: HomeParentActivity) {
            // The consent form is loaded and shown only if the updated consent information says it
            // is required.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity
            ) { formError ->
                formError?.errorCode
                formError?.message
            }
        }

        private fun showConsentFormOnError(formError: FormError) {
            formError.errorCode
            formError.message
        }

        private fun onHomeHelpDismissClick(
            activity: HomeParentActivity,
            homeHelpInfoDialog: Dialog,
            v: View
        ) {
            // Continues the permission chain before closing the dialog.
            activity.showStartupPermissions()
            homeHelpInfoDialog.dismiss()
        }

        private fun onHomeHelpCancelled(activity: HomeParentActivity, dialog: DialogInterface?) {
            activity.showStartupPermissions()
        }

        private fun onLocationPopupAccepted(activity: HomeParentActivity) {
            // The activity is its own location listener, so the result arrives in onLocation.
            activity.locationHelper = LocationHelper(activity, true, activity)
            activity.locationHelper!!.requestLocation(false)
        }

        private fun onLocationPopupDeclined(activity: HomeParentActivity) {
            activity.checkNextPermission()
        }

        private fun requestNotificationPermission(activity: HomeParentActivity) {
            // The answer comes back to onRequestPermissionsResult under code 1001.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                1001
            )
        }

        private fun onReminderPopupAccepted(activity: HomeParentActivity) {
            // Only closes the link dialog and refreshes the home screen; no permission request is
            // made here.
            activity.binding?.passiveDialog?.dismissDialogOnly()
            activity.refreshHomeFragment(false)
        }

        private fun onReminderPopupDeclined(activity: HomeParentActivity) {
            activity.binding?.passiveDialog?.dismissDialogOnly()
            // Closes the link dialog, then ReminderUtils opens the request for exact alarms.
            ReminderUtils.requestExactAlarmPermission(activity)
        }
    }
}
