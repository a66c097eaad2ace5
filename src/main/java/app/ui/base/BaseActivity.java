/*
 * Base screen that, on creation, fetches the shared theme, typeface, cycle and help helpers and
 * two typefaces, then copies them into the alias fields the screens read. On each resume it may
 * start the app lock screen, choosing from the stored pin and the ShowAppLock and isPageNavigated
 * flags. Its exit path clears the deep-link flags before finishing. The other finish methods all
 * call finishActivity, so changing that one method changes every exit.
 */
package app.ui.base;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.AppLogger;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.ui.components.applock.ApplockActivity;
import prefs.PreferenceUtils;

public abstract class BaseActivity extends FragmentActivity {

    protected TypefaceManager appUtils;
    protected CycleTracker preferences;
    protected ThemeManager networkUtils;
    protected HelpManager sharedPrefs;
    protected Typeface regularFont;
    protected Typeface boldFont;
    protected boolean isPageNavigated = false;
    // The same helpers under the names that the screens read them by.
    protected ThemeManager themeManager, themeManagerInstance, viewUtils, themeHelper, themeImageHelper;
    protected TypefaceManager fontUtils, fontManager, typefaceManager, fontHelper;
    protected CycleTracker cycleDataStore, cycleManager, cycleTracker;
    protected HelpManager appConfig;
    protected Typeface titleTypeface;

    public void finishActivity() {
        finish();
    }

    /** The screens' other names for {@link #finishActivity()}. */
    public void navigateBack() {
        finishActivity();
    }

    public void closeActivity() {
        finishActivity();
    }

    public void finishWithAnimation() {
        finishActivity();
    }

    public void exitApplication() {
        // The home screen is started only when this activity is the root of its task; otherwise
        // finishing just returns to the activity below.
        if (isTaskRoot()) NavigationIntents.startHome(this);
        clearDeepLinkFlags();
        finishActivity();
    }

    public void replaceFragment(int containerId, Fragment fragment, String tag) {
        // The tag both names the fragment and labels the back-stack entry, so a back press undoes
        // this replace.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commit();
    }

    @Override
    public void onBackPressed() {
        // exitApplication runs first, so the deep-link flags are cleared and the activity is
        // finishing before the default back handling.
        exitApplication();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.preferences = CycleTracker.getInstance(this);
        this.appUtils = TypefaceManager.getInstance();
        this.networkUtils = ThemeManager.getInstance();
        this.sharedPrefs = HelpManager.getInstance(this);
        // Codes 1 and 2 select the typefaces kept as regularFont and boldFont.
        this.regularFont = appUtils.getTypefaceByCode(this, 1);
        this.boldFont = appUtils.getTypefaceByCode(this, 2);
        // The aliases are set only after the helpers above are fetched, because each chained
        // assignment copies the current reference; set any earlier, they would stay null.
        themeManager = themeManagerInstance = viewUtils = themeHelper = themeImageHelper = networkUtils;
        fontUtils = fontManager = typefaceManager = fontHelper = appUtils;
        cycleDataStore = cycleManager = cycleTracker = preferences;
        appConfig = sharedPrefs;
        titleTypeface = regularFont;
        // Cleared so that the first resume of a new screen does not skip the app lock check.
        isPageNavigated = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleAppLock();
    }

    /**
     * Setting this to true makes the next handleAppLock skip the lock once and clear the flag
     * again.
     */
    public void setPageNavigated(boolean isPageNavigated) {
        this.isPageNavigated = isPageNavigated;
    }

    protected void handleAppLock() {
        // With no stored AppLock pin nothing happens. Otherwise the lock screen starts only when
        // ShowAppLock is true and the page was not marked as navigated. In the else branch the
        // navigated flag is used up and ShowAppLock is turned back on, so a later resume can lock.
        // Example: pin set, ShowAppLock false, isPageNavigated false gives no lock now, and
        // ShowAppLock becomes true.
        String applockPin = PreferenceUtils.getString(this, "AppLock", "");
        if (!TextUtils.isEmpty(applockPin)) {
            boolean isShowAppLock = PreferenceUtils.getBoolean(this, "ShowAppLock", false);
            AppLogger.logInfo("BASE", "handleAppLock onResume isShowAppLock = " + isShowAppLock);
            AppLogger.logInfo("BASE", "handleAppLock onResume isPageNavigated = " + isPageNavigated);
            if (!isPageNavigated && isShowAppLock) {
                Intent intent = new Intent(this, ApplockActivity.class);
                NavigationIntents.startIntent(this, intent);
            } else {
                if (isPageNavigated) isPageNavigated = false;
                if (!isShowAppLock) PreferenceUtils.setBoolean(this, "ShowAppLock", true);
            }
        }
    }

    public void clearDeepLinkFlags(){
        // After a deep-link open both flags are cleared, so the next handleAppLock does not start
        // the lock screen and instead sets ShowAppLock back to true.
        boolean isOpenFromDeeplink = PreferenceUtils.getBoolean(this, "IsOpenFromDeepLink", false);
        if(isOpenFromDeeplink){
            PreferenceUtils.setBoolean(this,"ShowAppLock",false);
            PreferenceUtils.setBoolean(this,"IsOpenFromDeepLink",false);
        }
    }
}
