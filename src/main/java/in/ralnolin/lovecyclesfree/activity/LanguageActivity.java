/*
 * Lets the user pick the app language from a list. Save stores the selected code, applies the
 * locale, reloads the account's reminders, sends the new locale to analytics and syncs the push
 * profile. Cancel and back only leave the screen. As on other screens, onCreate clears flag E,
 * exitPage sets it before finishing, and onPause sets flag D to its opposite.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.MayaApplication;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.CleverTapUtils;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.util.HashMap;

public class LanguageActivity extends Activity implements View.OnClickListener {
    private CycleCalculator cycleCalculator;
    private AppHelper appHelper;
    FontManager fontManager;
    private ThemeManager themeManager;

    private ListView languageList;
    LanguageAdapter languageAdapter;
    /**
     * Starts as the current language from onCreate; Save stores whatever this field holds at that
     * moment under "SelectedLanguageKey".
     */
    String selectedLanguage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.language_activity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        cycleCalculator = CycleCalculator.getInstance(this);
        fontManager = FontManager.getInstance();
        themeManager = ThemeManager.getInstance();
        appHelper = AppHelper.getInstance(this);
        // Cleared so that only a leave through exitPage counts when onPause checks it.
        appHelper.setFlagE(false);

        ImageView languagePage = (ImageView) findViewById(R.id.language_page_image_view);
        themeManager.applyBackground(languagePage);

        TextView chooseLanguage = (TextView) this.findViewById(R.id.language_page_header_text);
        chooseLanguage.setTypeface(fontManager.loadTypeface(this, 1));

        ImageView saveButton = (ImageView) findViewById(R.id.language_but_yes);
        saveButton.setOnClickListener(this);
        ImageView cancelButton = (ImageView) findViewById(R.id.language_but_no);
        cancelButton.setOnClickListener(this);

        selectedLanguage = appHelper.getSelectedLanguage(this);
        languageList = (ListView) this.findViewById(R.id.language_list_view);
        // The adapter is given this activity along with the parallel lists of language names and
        // codes.
        languageAdapter = new LanguageAdapter(this, this, appHelper.getLanguageNames(), appHelper.getLanguageCodes());
        languageList.setAdapter(languageAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.language_but_yes:
                // The key is written before the locale is applied from
                // appHelper.getSelectedLanguage, and before reminders are reloaded for the active
                // account.
                SharedPrefs.putString(this,"SelectedLanguageKey",selectedLanguage);
                appHelper.setLocale(this,appHelper.getSelectedLanguage(this));
                String activeAccount = SharedPrefs.getString(this,"ActiveAccount","");
                cycleCalculator.loadReminders(this,activeAccount);
                cycleCalculator.syncAnalytics(this,0);

                com.clevertap.android.sdk.d cleverTapInstance = ((MayaApplication)getApplication()).getCleverTapInstance();
                HashMap<String, Object> propertyMap = new HashMap<String, Object>();
                // The locale string is recorded under "UserLanguage".
                propertyMap.put("UserLanguage", appHelper.getLocale(this).toString());
                cleverTapInstance.f.a("Settings", propertyMap);

                CleverTapUtils.syncPushProfile(this);
                // Save and cancel both end through exitPage, so the pause that follows sets flag D
                // to false.
                exitPage();
                break;

            case R.id.language_but_no:
                exitPage();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flag D becomes false after exitPage and true for any other pause, such as the user
        // switching apps.
        if (appHelper.getFlagE())
            appHelper.setFlagD(false);
        else
            appHelper.setFlagD(true);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Sets flag E before finishing so that onPause can tell this exit apart from other pauses.
     */
    public void exitPage()
    {
        appHelper.setFlagE(true);
        finish();
    }
}
