/*
 * Settings menu that links to the app lock, themes, language, calendar and forum settings pages.
 * Each link sets `returningFromSubpage` before navigating, so the next onResume plays the return
 * animation and then clears the flag. Texts, typefaces, the selected language name and the forum
 * row's visibility are all reapplied on every resume, so values read at that time are current
 * after returning from a subpage.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.forum.ForumSettingsActivity;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

public class SettingsActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView pageView, forumDivider;
    private TextView headerText,appLockText, themesText, languageText, selectedLanguageText, calendarText, forumText;
    private boolean returningFromSubpage = false;

    /**
     * Passes ResetAppLock as true when a PIN is already stored. That lets SetAppLockActivity clear
     * the lock when both fields are left blank.
     */
    private void openAppLock()
    {
        Bundle bundle=new Bundle();
        String appLock= PreferenceHelper.getString(this, "AppLock", "");
        if(appLock.equals("")){
            bundle.putBoolean("ResetAppLock",false);
        }
        else{
            bundle.putBoolean("ResetAppLock",true);
        }
        Intent intent=new Intent(this,SetAppLockActivity.class);
        intent.putExtras(bundle);
        ActivityNavigator.navigateTo(this, intent, true);
        setBackTransitionEnabled(true);
    }

    private void openThemes(){
        ActivityNavigator.navigateTo(this, new Intent(this, ThemeActivity.class), true);
    }

    private void openLanguage()
    {
        ActivityNavigator.navigateTo(this, new Intent(this, LanguageActivity.class), true);
    }

    private void openCalendarSettings()
    {
        ActivityNavigator.navigateTo(this, new Intent(this,CalendarSettingsActivity.class), true);
    }

    private void openForumSettings()
    {
        ActivityNavigator.navigateTo(this, new Intent(this,ForumSettingsActivity.class), true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textview_app_lock:
                returningFromSubpage = true;
                openAppLock();
                break;

            case R.id.textview_themes:
                returningFromSubpage = true;
                openThemes();
                break;

            case R.id.textview_language:
                returningFromSubpage = true;
                openLanguage();
                break;

            // Back does not set the flag, because this page itself is closing.
            case R.id.activity_title_left_button:
                finishWithTransition();
                break;

            case R.id.textview_calendar:
                returningFromSubpage = true;
                openCalendarSettings();
                break;

            case R.id.textview_forum:
                returningFromSubpage = true;
                openForumSettings();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        headerText = (TextView) findViewById(R.id.activity_header_text);
        pageView = (ImageView) findViewById(R.id.settings_page_view);
        ImageView backButton = (ImageView) findViewById(R.id.activity_title_left_button);
        appLockText = (TextView) findViewById(R.id.textview_app_lock);
        themesText = (TextView) findViewById(R.id.textview_themes);
        languageText = (TextView) findViewById(R.id.textview_language);
        selectedLanguageText = (TextView) findViewById(R.id.textview_selected_language);
        calendarText = (TextView) findViewById(R.id.textview_calendar);
        forumDivider = (ImageView) findViewById(R.id.forum_divider);
        forumText = (TextView) findViewById(R.id.textview_forum);

        backButton.setVisibility(View.VISIBLE);

        languageText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        appLockText.setOnClickListener(this);
        themesText.setOnClickListener(this);
        calendarText.setOnClickListener(this);
        forumText.setOnClickListener(this);
     }

    @Override
    public void onResume()
    {
        super.onResume();

        if(returningFromSubpage)
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        else
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        // Cleared after use, so a resume that does not follow a subpage launch plays the entry
        // animation.
        returningFromSubpage = false;
        ViewUtils.loadImage(pageView);
        appLockText.setTypeface(bodyTypeface);
        themesText.setTypeface(bodyTypeface);
        languageText.setTypeface(bodyTypeface);
        selectedLanguageText.setTypeface(bodyTypeface);
        calendarText.setTypeface(bodyTypeface);
        headerText.setTypeface(headerTypeface);
        forumText.setTypeface(bodyTypeface);

        headerText.setText(getResources().getString(R.string.settings_text));
        appLockText.setText(getResources().getString(R.string.app_lock_title_text));
        themesText.setText(getResources().getString(R.string.theme_text));
        languageText.setText(getResources().getString(R.string.language_page_header_text));
        calendarText.setText(getResources().getString(R.string.CalendarText));
        forumText.setText(getString(R.string.Forums));
        // The language name is read again on every resume, so a change made on the language page
        // shows up when the user returns.
        selectedLanguageText.setText(LanguageHelper.getLanguageName(this));

        // The forum row and its divider are shown or hidden together, based on
        // AppUtils.isForumEnabled at resume time.
        if(AppUtils.isForumEnabled(this))
        {
            forumDivider.setVisibility(View.VISIBLE);
            forumText.setVisibility(View.VISIBLE);
        }
        else
        {
            forumDivider.setVisibility(View.GONE);
            forumText.setVisibility(View.GONE);
        }
    }
}
