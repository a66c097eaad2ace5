/*
 * Starts the app. On creation it runs a one-time migration of legacy files into preferences, loads
 * the active account's data and theme, and draws the splash background. It counts an app open only
 * when the account already has period start dates. It then starts a SplashThread that is given
 * this activity. goToHome, goToSignupLogin and fetchUsers are package-visible navigation and fetch
 * steps, and goToSignupLogin resets account data before showing the sign-up/login screen.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.FileMigrationManager;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.SettingsManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.general.UserDataManager;
import in.ralnolin.lovecyclesfree.util.AccountResetUtil;
import in.ralnolin.lovecyclesfree.util.LogUtil;
import in.ralnolin.lovecyclesfree.util.PreferenceUtil;
import in.ralnolin.lovecyclesfree.webservice.UserFetchTask;

import java.net.URL;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {

    private FontManager fontManager;

    private ThemeManager imageManager;
    UserDataManager userStore;
    SettingsManager settingsManager;

    private ImageView splashImageView;

    String activeAccount;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        userStore = UserDataManager.getInstance(this);
        settingsManager = SettingsManager.getInstance(this);
        fontManager = FontManager.getInstance();
        imageManager = ThemeManager.getInstance();
        // One-time migration of file-based data into shared preferences
        if(!PreferenceUtil.getBoolean2(this, "IsFilesMoveToSharedPreference", false))
        {
            FileMigrationManager.getInstance().loadLegacyFiles(this);

            // The week start setting is applied for the stored active account, which may be empty
            // at this point.
            FileMigrationManager.getInstance().applyWeekStartSetting(this, PreferenceUtil.getString2(this, "ActiveAccount", ""));

            // The flag is written only after both migration calls return, so an exception in them
            // leaves it unset and the migration runs again on the next launch.
            PreferenceUtil.putBoolean(this, "IsFilesMoveToSharedPreference", true);
        }

        activeAccount = PreferenceUtil.getString2(this, "ActiveAccount", "");
        userStore.loadAllData(this,activeAccount);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        imageManager.loadThemeIndex(this);
        // The file name is read after loadThemeIndex has run, so the bitmap corresponds to the
        // index just loaded.
        imageManager.loadThemeBitmap(this, imageManager.getThemeFileName());

        splashImageView = (ImageView) findViewById(R.id.splash_page_image_view);
        imageManager.applyBackground(splashImageView);

        TextView websiteTextView = (TextView) findViewById(R.id.website_text_view);
        websiteTextView.setText("www.periodapp.example");
        websiteTextView.setTypeface(fontManager.getTypeface(this, 2));
        Map<String, ?> periodDateMap = userStore.getPeriodDates(this, activeAccount);
        List<?> startDateValues = (List<?>) periodDateMap.get("StartDate");
        // Counts only launches where at least one period start date exists; for example, a stored
        // count of 3 becomes 4, and 4 is logged.
        if(startDateValues.size() > 0) {
            int currentOpenedAppCount = PreferenceUtil.getInt2(getApplicationContext(), "AppOpenedCount" , 0);
            PreferenceUtil.putInt(getApplicationContext(), "AppOpenedCount", ++currentOpenedAppCount);
            LogUtil.log("SplashActivity", "App Open Count = " + currentOpenedAppCount);
        }
        scheduleNavigation();

    }

    public void scheduleNavigation()
    {
        // Navigation is left to a separate thread started here, and onCreate returns without
        // waiting for it.
        SplashThread t = new SplashThread(this);
        t.start();
    }

    final void goToHome()
    {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing keeps the splash screen out of the back stack.
        finish();
    }

    final void goToSignupLogin()
    {

        // Account data is reset before leaving for the sign-up/login screen.
        AccountResetUtil cal = new AccountResetUtil();
        cal.clearAccountData(this);

        Intent intent = new Intent(this, SignupLoginActivity.class);
        startActivity(intent);
        finish();
    }

    final void fetchUsers(){

        // Builds headers with true, unlike SignupActivity's false, and runs on the serial executor
        // behind any queued task.
        UserFetchTask service1 = new UserFetchTask(this, "https://203.0.113.10/users", userStore.buildHeaders(true), false);
        service1.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
    }
}
