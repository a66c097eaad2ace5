/*
 * Eleven static setters, each copying one dependency into a package-visible HomeParentActivity
 * field, with no null checks. Several parameter names do not match the field they fill, so the
 * body of each setter is the reference for where a value ends up.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

import app.account.AccountMigrationDialog;
import app.account.DeleteReminderHelper;
import app.account.LocalDataMigrator;
import app.account.ThemeImageLoader;
import app.analytics.AnalyticsEventLogger;
import app.analytics.PurchaseVerifier;
import app.analytics.ServerTimeStampTask;
import app.analytics.UserSettingPresenter;
import app.sync.ServerTimeStampViewImpl;
import app.util.IntPair;

public abstract class HomeParentActivityFieldInjector {
    public static void injectAppPreferences(HomeParentActivity homeParentActivity,
            IntPair appPreferences) {
        homeParentActivity.animationHandler = appPreferences;
    }

    /**
     * The ThemeImageLoader parameter is named adsManager but fills bitmapLoaderTask.
     */
    public static void injectAdsManager(HomeParentActivity homeParentActivity,
            ThemeImageLoader adsManager) {
        homeParentActivity.bitmapLoaderTask = adsManager;
    }

    /**
     * billingManager here is a DeleteReminderHelper that fills deleteExistingReminderTask.
     */
    public static void injectBillingManager(HomeParentActivity homeParentActivity,
            DeleteReminderHelper billingManager) {
        homeParentActivity.deleteExistingReminderTask = billingManager;
    }

    public static void injectSyncManager(HomeParentActivity homeParentActivity,
            LocalDataMigrator syncManager) {
        homeParentActivity.fileDbTransferTask = syncManager;
    }

    /**
     * reminderManager is an AnalyticsEventLogger bound to logEventPresenter.
     */
    public static void injectReminderManager(HomeParentActivity homeParentActivity,
            AnalyticsEventLogger reminderManager) {
        homeParentActivity.logEventPresenter = reminderManager;
    }

    public static void injectCalendarManager(HomeParentActivity homeParentActivity,
            PurchaseVerifier calendarManager) {
        homeParentActivity.paymentOwnerPresenter = calendarManager;
    }

    /**
     * This setter and the next both take a ServerTimeStampTask. This one writes only
     * serverTimeStampPresenterPause.
     */
    public static void injectNavigator(HomeParentActivity homeParentActivity,
            ServerTimeStampTask navigator) {
        homeParentActivity.serverTimeStampPresenterPause = navigator;
    }

    /**
     * Writes only serverTimeStampPresenterResume; the pause field is set by injectNavigator above.
     */
    public static void injectThemeManager(HomeParentActivity homeParentActivity,
            ServerTimeStampTask themeManager) {
        homeParentActivity.serverTimeStampPresenterResume = themeManager;
    }

    public static void injectLocaleManager(HomeParentActivity homeParentActivity,
            ServerTimeStampViewImpl localeManager) {
        homeParentActivity.serverTimeStampViewImpl = localeManager;
    }

    /**
     * storageManager is an AccountMigrationDialog stored in updateExistingDBTask.
     */
    public static void injectStorageManager(HomeParentActivity homeParentActivity,
            AccountMigrationDialog storageManager) {
        homeParentActivity.updateExistingDBTask = storageManager;
    }

    public static void injectSessionManager(HomeParentActivity homeParentActivity,
            UserSettingPresenter sessionManager) {
        homeParentActivity.userSettingPresenter = sessionManager;
    }
}
