/*
 * Runs startup work for the stored active account, then routes to home, signup or a server lookup.
 * onCreate migrates legacy data, loads settings and theme, counts opens, starts action, sync and
 * preload work, and ends by scheduling routeAfterSplash. The theme bitmap is decoded on the IO
 * dispatcher and applied on the main dispatcher. As a ForgotPasswordView it receives the user
 * fetch results. onDataReceived stores the returned account and id and opens home, while showError
 * opens login, but only for unexpected errors. activeAccount is read once in onCreate and shared
 * by the header, the fetches and routing.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.account.ThemeImageLoader
import analytics.ClevertapPushMigration
import app.billing.GraphShareDialog
import app.database.DatabaseFacade
import app.ui.binding.SplashActivityBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.data.remote.model.common.RegResponse
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.general.LegacyDataImporter
import `in`.ralnolin.lovecyclesfree.general.ThemeManager
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType
import `in`.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity
import `in`.ralnolin.lovecyclesfree.ui.components.sigin.LoginActivity
import `in`.ralnolin.lovecyclesfree.ui.components.sigin.SignupLoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtils
import app.analytics.ActionSyncPresenter
import app.analytics.DataFetchPresenter
import promo.ContentLoader
import promo.UserModeContentLoader
import app.sync.ForgotPasswordView
import task.DataSyncTask
import app.util.CycleAppUtils
import app.util.NavigationIntents
import javax.inject.Inject

@SuppressLint("CustomSplashScreen")
class SplashActivity : SplashBaseActivity(), ForgotPasswordView {
    @Inject
    lateinit var userPresenter: DataFetchPresenter
    @Inject
    lateinit var actionGetPresenter: ActionSyncPresenter
    @Inject
    lateinit var bitmapLoaderTask: ThemeImageLoader
    private lateinit var cycleManager: CycleTracker
    private lateinit var fontManager: TypefaceManager
    private lateinit var themeManager: ThemeManager
    private lateinit var appStateHelper: HelpManager
    /**
     * Empty string when no account is stored; assigned in onCreate before any other method reads
     * it.
     */
    private lateinit var activeAccount: String
    private var binding: SplashActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashActivityBinding.inflate(layoutInflater)
        setContentView(binding?.rootView)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        // A non-empty stored "AppLock" value makes the lock show on this launch.
        if (!TextUtils.isEmpty(PreferenceUtils.getString(this, "AppLock", ""))) {
            PreferenceUtils.setBoolean(this, "ShowAppLock", true)
        }

        cycleManager = CycleTracker.getInstance(this)
        fontManager = TypefaceManager.getInstance()
        themeManager = ThemeManager.getInstance()
        appStateHelper = HelpManager.getInstance(this)
        // One-time import guarded by a flag that is set only after importAll returns, so an import
        // that throws runs again next launch.
        if (!PreferenceUtils.getBoolean(this, "IsFilesMoveToSharedPreference", false)) {
            LegacyDataImporter.getInstance().importAll(this)
            PreferenceUtils.setBoolean(this, "IsFilesMoveToSharedPreference", true)
        }

        activeAccount = PreferenceUtils.getString(this, "ActiveAccount", "")
        // Both calls get activeAccount as stored, which may be the empty string.
        cycleManager.migrateLegacyFiles(this, activeAccount)
        cycleManager.loadUserSettings(this, activeAccount)
        themeManager.loadTheme(this)

        bitmapLoaderTask.setThemeFileName(themeManager.getBackgroundImageName())
        // Decode the theme background off the main thread, then apply it on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val decodedBitmap = bitmapLoaderTask.loadThemeBitmap()
            withContext(Dispatchers.Main) {
                themeManager.setBitmap(decodedBitmap)
                themeManager.applyBackground(binding?.splashPageImageView)
            }
        }

        binding?.websiteTextView?.text = "www.app.example"
        binding?.websiteTextView?.typeface = fontManager.getTypefaceByCode(this, 2)

        showActiveAccountHeader()

        // Opens are counted only once at least one start date is recorded; the cast is unchecked,
        // so a non-list value under "StartDate" would throw.
        val dateMap = cycleManager.getCycleDataList(this, activeAccount)
        val dates = dateMap["StartDate"] as List<*>?
        if (dates != null && dates.isNotEmpty()) {
            val count = PreferenceUtils.getInt(applicationContext, "AppOpenedCount", 0)
            PreferenceUtils.setInt(applicationContext, "AppOpenedCount", count + 1)
        }

        if (!TextUtils.isEmpty(activeAccount)) {
            fetchActionData(activeAccount)
        }

        val previousVersion = PreferenceUtils.getInt(this, "WhatsNewDisplayVersionCode", 0)
        // A stored 0 means no version was ever recorded and is skipped. A stored 150 runs a full,
        // notifying sync on the serial executor, and 161 or above runs nothing.
        if (previousVersion != 0 && previousVersion < 161) {
            val syncTask = DataSyncTask(this)
            syncTask.setFullSync(true)
            syncTask.setNotify(true)
            syncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        }

        if (!cycleManager.isPremium) {
            GraphShareDialog.setup(this, cycleManager.getUserMode())
            UserModeContentLoader.getInstance(this, cycleManager.getUserMode()).preload(1, this)
            ContentLoader.getInstance(this).preload(1, this)
        }
        // With nothing stored, previousVersion is 0, so the state is cleared whenever the current
        // version code is above 0.
        if (previousVersion < CycleAppUtils.getAppVersionCode(this)) {
            ClevertapPushMigration.clearLegacyState(this)
        }
        // Called last, so all the work above has been started before routing is scheduled.
        routeAfterSplash()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only userPresenter is detached here; actionGetPresenter gets no matching call.
        userPresenter.detach()
    }

    private fun fetchUserData() {
        // The view is attached before fetching so results can reach onDataReceived or showError.
        userPresenter.setView(this)
        userPresenter.fetchData()
    }

    private fun showActiveAccountHeader() {
        if (!TextUtils.isEmpty(activeAccount)) {
            val databaseImpl = DatabaseFacade()
            // The header is shown only for a non-empty account. decodeImage is called once to test
            // and again to set, and an OutOfMemoryError from decoding is caught so startup
            // continues.
            val userImage = databaseImpl.getSplash(this, activeAccount)
            try {
                binding?.partnershipLayout?.visibility = View.VISIBLE
                if (userImage?.url != null) {
                    binding?.partnershipText?.typeface = fontManager.getTypefaceByCode(this, 2)
                    binding?.partnershipText?.text = userImage.url
                }
                if (userImage?.decodeImage() != null) {
                    binding?.partnershipImage?.setImageBitmap(userImage.decodeImage())
                }
            } catch (oom: OutOfMemoryError) {
                oom.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun routeAfterSplash() {
        val splashLoadingThread: Thread = object : Thread() {
            override fun run() {
                try {
                    sleep(500)
                } catch (ex: InterruptedException) {
                } finally {
                    // Runs after the half-second pause even if interrupted; openNextScreen
                    // therefore executes on this background thread.
                    openNextScreen()
                }
            }
        }
        splashLoadingThread.start()
    }

    private fun openNextScreen() {
        // Pending tour goes to signup; finished tour with no token goes to signup; token plus
        // account plus stored id goes home; a token without both goes to a server fetch.
        val showProductTour = PreferenceUtils.getBoolean(this, "ShowProductTour", true)
        if (!showProductTour) {
            val token = cycleManager.getAuthToken(context)
            if (!TextUtils.isEmpty(token)) {
                val uid = PreferenceUtils.getInt(
                    this,
                    "@activeAccount_MayaUserID".replace("@activeAccount", activeAccount),
                    -1
                )
                // Goes home directly only with both an account and a stored id. Otherwise the
                // server fetch replies through onDataReceived or showError.
                if (!TextUtils.isEmpty(activeAccount) && uid != -1) {
                    openHomeScreen()
                } else {
                    fetchUserData()
                }
            } else {
                openSignupScreen()
            }
        } else {
            openSignupScreen()
            finish()
        }
    }

    private fun openHomeScreen() {
        val extras = intent.extras
        // All launch extras are copied to the home intent unchanged.
        val homePageIntent = Intent(this, HomeParentActivity::class.java)
        if (extras != null) {
            homePageIntent.putExtras(extras)
        }
        NavigationIntents.startIntent(this, homePageIntent)
        finish()
    }

    private fun openSignupScreen() {
        val databaseImpl = DatabaseFacade()
        // The active account is synced before the signup screen opens.
        databaseImpl.syncActiveAccount(this)
        val loginIntent = Intent(this, SignupLoginActivity::class.java)
        NavigationIntents.startIntent(this@SplashActivity, loginIntent)
        finish()
    }

    override fun getContext(): Context {
        // Callers get the application context, not this activity.
        return applicationContext
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun showError(status: MayaStatus) {
        // Other error types cause no navigation, so the splash stays open.
        if (status.statusType == ErrorStatusType.UNEXPECTED_ERROR) {
            val hashMap = Bundle()
            hashMap.putString("SelectedPage", "SplashScreenPage")
            val loginIntent = Intent(this, LoginActivity::class.java)
            loginIntent.putExtras(hashMap)
            NavigationIntents.startIntent(this, loginIntent)
            finish()
        }
    }

    private fun fetchActionData(mAccountName: String) {
        actionGetPresenter.init(this, mAccountName)
        actionGetPresenter.fetchActions()
    }

    override fun onDataReceived(IDataResponse: IDataResponse) {
        // Assumes a RegResponse; any other IDataResponse type throws ClassCastException here.
        val response = IDataResponse as RegResponse
        val accountName = response.email
        val userID = response.id
        PreferenceUtils.setString(this, "ActiveAccount", accountName)
        // Writes the same key format openNextScreen reads, so the next launch with a token and
        // this account goes straight home.
        PreferenceUtils.setInt(this, "@activeAccount_MayaUserID".replace("@activeAccount", accountName), userID)
        openHomeScreen()
    }
}
