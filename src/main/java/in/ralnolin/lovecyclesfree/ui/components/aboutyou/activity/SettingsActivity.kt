/*
 * Shows the settings hub, where each row opens one settings screen and the back key or title
 * button closes the hub. onCreate inflates the binding and routes every row's clicks to onClick.
 * onResume picks the transition animation, applies the theme background and fonts, and reloads all
 * labels. onClick sets the navigating flag before starting a child screen through
 * NavigationIntents.startIntentWithAppLock. The next onResume reads that flag to choose the return
 * animation and then clears it.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.SettingsBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.applock.SetAppLockActivity
import `in`.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumSettingsActivity
import prefs.PreferenceUtils
import app.ui.setVisible
import util.AppUtils
import app.util.CycleAppUtils
import app.util.NavigationIntents

class SettingsActivity : SettingsBaseActivity(), View.OnClickListener {
    /**
     * Set by onClick just before a child screen starts. onResume reads it to choose between the
     * return animation and the entry animation, then resets it.
     */
    private var navigating = false
    private var binding: SettingsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // binding was assigned just above, so this return is not taken in practice. The local
        // non-null copy saves null checks on the lines below.
        val settingsBinding = binding ?: return
        settingsBinding.activityTitleLayout.activityTitleLeftButton.setVisibility(View.VISIBLE)
        settingsBinding.textviewLanguage.setOnClickListener(this)
        settingsBinding.activityTitleLayout.activityTitleLeftButton.setOnClickListener(this)
        settingsBinding.textviewAppLock.setOnClickListener(this)
        settingsBinding.textviewThemes.setOnClickListener(this)
        settingsBinding.textviewCalendar.setOnClickListener(this)
        settingsBinding.textviewForum.setOnClickListener(this)

        // Hides the forum row and its divider when hasForumChannelsInEnglish is true. onResume
        // runs after onCreate and sets both views again from AppUtils.isForumEnabled, so that
        // later value is what the user sees.
        val hasForumChannels = CycleAppUtils.hasForumChannelsInEnglish(this)
        settingsBinding.textviewForum.setVisible(!hasForumChannels)
        settingsBinding.forumDivider.setVisible(!hasForumChannels)
    }

    override fun onResume() {
        super.onResume()
        // navigating true means the user is coming back from a child screen, so the
        // stay/slide_out_right pair plays. Otherwise the screen slides in from the left.
        if (navigating)
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
        else
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        navigating = false
        val settingsBinding = binding ?: return
        themeImageHelper.applyBackground(settingsBinding.settingsPageView)
        settingsBinding.textviewAppLock.typeface = boldFont
        settingsBinding.textviewThemes.typeface = boldFont
        settingsBinding.textviewLanguage.typeface = boldFont
        settingsBinding.textviewSelectedLanguage.typeface = boldFont
        settingsBinding.textviewCalendar.typeface = boldFont
        settingsBinding.activityTitleLayout.activityHeaderText.typeface = regularFont
        settingsBinding.textviewForum.typeface = boldFont

        // Labels and the selected language name are read again on every resume, so they match the
        // resources in effect at that moment rather than those seen at creation.
        settingsBinding.activityTitleLayout.activityHeaderText.text = resources.getString(R.string.SettingsText)
        settingsBinding.textviewAppLock.text = resources.getString(R.string.AppLockText)
        settingsBinding.textviewThemes.text = resources.getString(R.string.ThemeText)
        settingsBinding.textviewLanguage.text = resources.getString(R.string.LanguageText)
        settingsBinding.textviewCalendar.text = resources.getString(R.string.CalendarText)
        settingsBinding.textviewForum.text = getString(R.string.ForumsText)
        settingsBinding.textviewSelectedLanguage.text = CycleAppUtils.getLanguageName(this)
        // Overrides the visibility set in onCreate on every resume.
        if (AppUtils.isForumEnabled(this)) {
            settingsBinding.forumDivider.visibility = View.VISIBLE
            settingsBinding.textviewForum.visibility = View.VISIBLE
        } else {
            settingsBinding.forumDivider.visibility = View.GONE
            settingsBinding.textviewForum.visibility = View.GONE
        }
    }


    private fun openLanguageSettings() {
        val languageSettingsIntent = Intent(this, LanguageActivity::class.java)
        NavigationIntents.startIntentWithAppLock(this, languageSettingsIntent, true)
    }

    private fun openThemeSettings() {
        val themeSettingsIntent = Intent(this, ThemeActivity::class.java)
        NavigationIntents.startIntentWithAppLock(this, themeSettingsIntent, true)
    }

    private fun closeSettings() {
        // The back key and the title's left button both come here. The preference is cleared
        // before finishActivity runs.
        PreferenceUtils.setValue(this, "ShowAppLock", false)
        finishActivity()
    }

    private fun openAppLockSettings() {
        val appLockIntent = Bundle()
        val appLockStatus =
            PreferenceUtils.getValue(this, "AppLock", "")
        // ResetAppLock is true only when the stored AppLock value is non-empty. An unset lock
        // reads back as the empty default and gives false.
        appLockIntent.putBoolean("ResetAppLock", appLockStatus != "")
        val goAppLockIntent = Intent(this, SetAppLockActivity::class.java)
        goAppLockIntent.putExtras(appLockIntent)
        NavigationIntents.startIntentWithAppLock(this, goAppLockIntent, true)
        // Only the app-lock path calls setPageNavigated, on top of the navigating flag that
        // onClick has already set.
        setPageNavigated(true)
    }

    private fun openCalendarSettings() {
        val intent = Intent(this, CalendarSettingsActivity::class.java)
        NavigationIntents.startIntentWithAppLock(this, intent, true)
    }

    private fun openForumSettings() {
        val intent = Intent(this, ForumSettingsActivity::class.java)
        NavigationIntents.startIntentWithAppLock(this, intent, true)
    }

    override fun onBackPressed() {
        closeSettings()
    }

    /**
     * Each navigation row sets navigating before opening its screen. The title button only closes
     * the hub, so onResume keeps the entry animation.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.textview_language -> {
                navigating = true
                openLanguageSettings()
            }

            R.id.textview_app_lock -> {
                navigating = true
                openAppLockSettings()
            }

            R.id.textview_calendar -> {
                navigating = true
                openCalendarSettings()
            }

            R.id.textview_forum -> {
                navigating = true
                openForumSettings()
            }

            R.id.textview_themes -> {
                navigating = true
                openThemeSettings()
            }

            R.id.activity_title_left_button -> {
                closeSettings()
            }
        }
    }
}
