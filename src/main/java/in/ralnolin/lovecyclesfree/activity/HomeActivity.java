/*
 * Shows the home screen. It sets up the side drawer and the credit message panel. On every resume
 * it reloads the active account's settings, theme and tier, then either sends the user to another
 * screen or stays and runs the sync tasks and refreshes the summary card. The field transitionType
 * links the lifecycle methods: the navigation handlers and onRefreshed set it, onResume uses it to
 * pick an animation and then resets it, and onPause reads it to tell leaving the app apart from
 * opening one of its screens. The tracker holds this activity as its profile while it is in the
 * foreground, and its callbacks refresh the credits message and the summary.
 */
package in.ralnolin.lovecyclesfree.activity;

import prefs.PreferenceUtils;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.Widget;
import in.ralnolin.lovecyclesfree.adapter.DrawerAdapter;
import in.ralnolin.lovecyclesfree.applicationwidget.WidgetToday;
import in.ralnolin.lovecyclesfree.task.CleanupTask;
import in.ralnolin.lovecyclesfree.task.SyncDataTask;
import in.ralnolin.lovecyclesfree.task.SyncDatabaseTask;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import analytics.ClevertapPushMigration;
import android.location.Location;
import app.account.ThemeImageLoader;
import app.calendar2.CycleCalendarScheduler;
import app.calendar2.PillReminderScheduler;
import app.calendar2.ReminderInitializer;
import in.ralnolin.lovecyclesfree.general.WhatsNew;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.GoPremiumActivity;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.HelpActivity;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.ProfileActivity;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.SettingsActivity;
import in.ralnolin.lovecyclesfree.ui.components.applock.ApplockActivity;
import in.ralnolin.lovecyclesfree.ui.components.cycletracker.StartCycleActivity;
import in.ralnolin.lovecyclesfree.ui.components.misc.activity.WhatsNewNotifyActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.AccountActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.SignupLoginActivity;
import in.ralnolin.lovecyclesfree.StatisticsActivity;
import location.LocationHelper;
import profile.UserProfile;
import in.ralnolin.lovecyclesfree.model.HomeSummaryCard;
import in.ralnolin.lovecyclesfree.util.ActivityLogger;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.util.RefreshListener;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;
import in.ralnolin.lovecyclesfree.util.ShowUserInteractionPopup;
import androidx.fragment.app.FragmentActivity;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for its own clicks and drawer row clicks, and receives the tracker's profile callbacks,
 * location results and the refresh callback.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, UserProfile, LocationHelper.LocationResultListener, RefreshListener {
    private CycleTracker cycleCalculator;
    private TypefaceManager fontManager;
    private ThemeManager themeManager;
    private HelpManager appHelper;
    private PredictionManager predictionManager;

    private ImageView homePageImage;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private RelativeLayout drawerListLayout;
    private ListView drawerList;
    private DrawerAdapter drawerAdapter;
    /**
     * Labels are rebuilt on every resume in the order that navigateTo's positions 0 to 5 expect,
     * so adding or reordering a label means changing that switch too.
     */
    private String[] menuItems;
    /**
     * Read from the "ActiveAccount" preference on each resume, with an empty default; an empty
     * value sends the user to sign up or log in.
     */
    private String activeAccount;
    private TextView nickNameText;
    ImageView navDrawerButton;
    private ImageView infoButton;
    /**
     * onClick opens or closes the drawer depending on this flag, and onBackPressed closes the
     * drawers and sets it back to false.
     */
    boolean drawerOpen;

    private TextView activeAccountText;
    private TextView reviewText;
    RelativeLayout passiveDialogLayout;
    private TextView passiveDialogMessage;
    private ImageView passiveDialogClose;

    // -1: no transition pending, 0: slide out to the bottom, 1: slide out to the right
    private int transitionType = -1;
    private ActivityLogger activityLogger;
    private LocationHelper locationHelper;
    /**
     * Set on creation so that only the first resume after it fetches the user's tier.
     */
    private boolean firstResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);

        drawerOpen = false;
        cycleCalculator = CycleTracker.getInstance(this);
        fontManager = TypefaceManager.getInstance();
        themeManager = ThemeManager.getInstance();
        appHelper = HelpManager.getInstance(this);
        predictionManager = PredictionManager.getInstance();
        // The data-changed flag is cleared on every creation; onPause updates cycle and pill reminders only if
        // something set it true since.
        appHelper.setDataLoaded(false);

        activeAccountText = (TextView) this.findViewById(R.id.active_act_text_view);
        activeAccountText.setTypeface(fontManager.getTypeface(this, 2));
        reviewText = (TextView) this.findViewById(R.id.sliding_menu_review_text);
        reviewText.setTypeface(fontManager.getTypeface(this, 2));
        reviewText.setOnClickListener(this);
        drawerListLayout = (RelativeLayout) this.findViewById(R.id.drawer_list_layout);
        drawerListLayout.setBackgroundResource(R.drawable.black_background_image);
        drawerList = (ListView) this.findViewById(R.id.left_drawer);
        drawerList.setOnItemClickListener(this);

        drawerLayout = (DrawerLayout) this.findViewById(R.id.nav_drawer_layout);
        // A scrim color of 0 is fully transparent, so the content is not dimmed while the drawer
        // is open.
        drawerLayout.setScrimColor(0);

        //Adding a reference for theme
        homePageImage = (ImageView) this.findViewById(R.id.home_page_image_view);
        //Adding a reference for side menu
        navDrawerButton = (ImageView) this.findViewById(R.id.nav_drawer_button);
        navDrawerButton.setOnClickListener(this);
        nickNameText = (TextView) this.findViewById(R.id.home_nick_name_text);
        nickNameText.setTypeface(fontManager.getTypeface(this, 1));
        infoButton = (ImageView) this.findViewById(R.id.home_info_button);
        infoButton.setOnClickListener(this);
        // The toggle is registered as the drawer listener; onPostCreate syncs its state and
        // onConfigurationChanged forwards changes to it.
        drawerToggle = new HomeDrawerToggle(this, this, drawerLayout,
                R.drawable.icon_alarm_notification, R.string.image_description_text, R.string.image_description_text);
        drawerLayout.setDrawerListener(drawerToggle);
        passiveDialogLayout = (RelativeLayout) this.findViewById(R.id.passive_dialog_layout);
        // Stays hidden until showCreditDialog finds the account's credit flag set.
        passiveDialogLayout.setVisibility(View.GONE);
        passiveDialogClose = (ImageView) this.findViewById(R.id.passive_dialog_close_button);
        passiveDialogClose.setOnClickListener(this);
        RelativeLayout passiveDialogContainer = (RelativeLayout) this.findViewById(R.id.passive_dialog_container);
        // The shared dialog content is inflated and placed in the panel's container, and its
        // message view is kept for showCreditDialog to fill.
        View passiveDialogView = LayoutInflater.from(this).inflate(R.layout.common_passive_dialog_content, (ViewGroup) findViewById(R.id.common_passive_dialog_layout));
        passiveDialogMessage = (TextView) passiveDialogView.findViewById(R.id.common_passive_dialog_bottom_message);
        passiveDialogMessage.setTypeface(fontManager.getTypeface(this, 2));
        passiveDialogContainer.addView(passiveDialogView);

        activityLogger = new ActivityLogger(this);

        // firstResume makes onResume fetch the tier only on the first resume after creation;
        // onResume clears it at once.
        firstResume = true;
        // Attaches this activity as the tracker's profile; onPause detaches it with null when the
        // user leaves the app, and onResume attaches it again.
        cycleCalculator.setProfile(this);

        // This activity is the location listener, so onLocation is where results arrive.
        locationHelper = new LocationHelper(this, false,this);
        // Displaying the profile pop up
        new ShowUserInteractionPopup(this).showPopups(ShowUserInteractionPopup.PageName.HOME,
                new ShowUserInteractionPopup.PopupType[]{ShowUserInteractionPopup.PopupType.PROFILE});


    }


    @Override
    public void onStart() {
        super.onStart();
        AnalyticsEvents.sendScreenView("HomePage",this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The value set when this screen opened another one chooses the animation on return: 0
        // slides the closed screen out to the bottom, 1 slides it out to the right, and anything
        // else, such as the first launch or a return from outside the app, slides home in from
        // below.
        if (transitionType == 0) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        } else if (transitionType == 1) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        } else {
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
        // Reset so that onPause treats the next pause as leaving the app unless a navigation
        // handler sets it again.
        transitionType = -1;

        activeAccount = SharedPrefs.getString(HomeActivity.this, "ActiveAccount", "");
        appHelper.setAppLocale(appHelper.getSelectedLanguage(this));

        cycleCalculator.migrateLegacyFiles(this, activeAccount);
        cycleCalculator.loadUserSettings(this, activeAccount);
        cycleCalculator.setProfile(this);
        cycleCalculator.loadUserTier(this, activeAccount);
        // The theme is loaded before its background image name is read and its bitmap set, and
        // before applyBackground uses it further down.
        themeManager.loadTheme(this);
        ThemeImageLoader themeImageLoader = new ThemeImageLoader(this);
        themeImageLoader.setThemeFileName(themeManager.getBackgroundImageName());
        themeManager.setBitmap(themeImageLoader.loadThemeBitmap());
        cycleCalculator.loadSettings(this, activeAccount);

        menuItems = new String[]{ getResources().getString(R.string.profile_text), getResources().getString(R.string.account_text), getResources().getString(R.string.go_premium_text), getResources().getString(R.string.statistics_title_text),getResources().getString(R.string.settings_text), getResources().getString(R.string.help_header_text) };
        drawerAdapter = new DrawerAdapter(this, menuItems);
        drawerList.setAdapter(drawerAdapter);
        reviewText.setText(CycleAppUtils.underlineText(getResources().getString(R.string.review_rate_text)));

        //applying theme to the background
        themeManager.applyBackground(homePageImage);

        appHelper.setInternalNavigation(false);

        // Stays 0 when the package info can't be read, and 0 skips the what's-new check below.
        int pkgCode = 0;
        try {
            pkgCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            pkgCode = 0;
        }

        // The "StartDate" list holds the account's logged cycle starts; when it has at least one
        // entry, reminders are initialized.
        List dateList = (List) cycleCalculator.getStartAndEndDates(this, activeAccount).get("StartDate");
        if (dateList.size() > 0) {
            new ReminderInitializer(this);
        }

        // The redirects are checked in order: no account opens sign up or login; no start dates
        // with IsUpdateDBEmailEnable false opens the start cycle screen; a stored lock with
        // ShowAppLock true opens the lock screen; otherwise a newer version may open what's new.
        // Each redirect sets transitionType to 0 and finishes, which skips the block below and
        // makes onPause store ShowAppLock false.
        if (!TextUtils.isEmpty(activeAccount)) {
            if (dateList.size() == 0 && !SharedPrefs.getBoolean(this, "IsUpdateDBEmailEnable", true)) {
                Bundle homeBundle = new Bundle();
                homeBundle.putString("SelectedPage", "HomePage");
                Intent startIntent = new Intent(this, StartCycleActivity.class);
                startIntent.putExtras(homeBundle);
                startActivity(startIntent);
                transitionType = 0;
                finish();
            } else if (!TextUtils.isEmpty(SharedPrefs.getString(this, "AppLock", "")) && PreferenceUtils.getBoolean(this, "ShowAppLock", false)) {
                startActivity(new Intent(this, ApplockActivity.class));
                transitionType = 0;
                finish();
            } else if (pkgCode != 0) {
                int dialogDisplayCode = SharedPrefs.getInt(this, "WhatsNewDisplayVersionCode", 0);

                // For example, a stored code of 0 (the default) and a package code of 42 collect
                // every entry the helper returns for that range, each followed by two line breaks.
                if (dialogDisplayCode < pkgCode) {
                    String newNotifyMessage = "";
                    for (WhatsNew whatsNew : appHelper.getWhatsNewEntityList(dialogDisplayCode, pkgCode, this)) {
                        newNotifyMessage = newNotifyMessage + whatsNew.getWhatsNewString() + "<br><br>";
                    }
                    // Called before the empty-message check, so it runs whether or not anything is
                    // shown; if the message is empty, home stays open.
                    appHelper.saveWhatsNewDisplayVersion(this);
                    if (newNotifyMessage.length() != 0) {
                        Bundle homeBundle = new Bundle();
                        homeBundle.putString("SelectedPage", "CalendarPage");
                        homeBundle.putString("WhatsNewText", newNotifyMessage);
                        homeBundle.putInt("OldVersionCode", dialogDisplayCode);
                        Intent whatsNewIntent = new Intent(this, WhatsNewNotifyActivity.class);
                        whatsNewIntent.putExtras(homeBundle);
                        startActivity(whatsNewIntent);
                        transitionType = 0;
                        finish();
                    }
                }
            }
        } else {
            startActivity(new Intent(this, SignupLoginActivity.class));
            transitionType = 0;
            finish();
        }

        // Still -1 only when none of the redirects above fired.
        if (transitionType == -1) {
            showCreditDialog();
            activeAccountText.setText(activeAccount);
            // At most one of the two sync tasks runs, and the file-to-database sync takes
            // priority. The cleanup task is independent. All of them go on AsyncTask's serial
            // executor, which runs them one at a time in the order they were submitted.
            if (SharedPrefs.getBoolean(this, "IsWriteFileToDBEnable", true)) {
                new SyncDataTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
            } else if (SharedPrefs.getBoolean(this, "IsUpdateDBEmailEnable", true)) {
                new SyncDatabaseTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
            }

            if (SharedPrefs.getBoolean(this, "IsDeleteOldReminderEnable", true)) {
                new CleanupTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
            }

            //Refresh user status
            if (firstResume) {
                firstResume = false;
                cycleCalculator.loadUserTier(this, activeAccount);
            }
            activityLogger.start();
            predictionManager.init(this);

            ClevertapPushMigration.migrateClevertapPush(this);
            // Runs after the tracker has reloaded its settings above, so the card reflects the
            // current account.
            refreshSummary();
        }
    }

    /**
     * Shows the default title unless the tracker has a non-empty nickname shorter than 20
     * characters; a 25-character nickname, for example, keeps the default title. Cycle stats are
     * recalculated before the card for today's date is built and all of its sections are updated.
     */
    private void refreshSummary() {
            nickNameText.setText(getResources().getString(R.string.home_title_text));
            if (!TextUtils.isEmpty(cycleCalculator.getNickName())) {
                if (cycleCalculator.getNickName().length() < 20) {
                    nickNameText.setText(cycleCalculator.getNickName());
                }
            }

        cycleCalculator.calculateCycleStats(this, activeAccount);
        HomeSummaryCard card = new HomeSummaryCard(this, CycleAppUtils.getTodayCalendar().getTime(), this);
        card.updateCycleStatus(true);
        card.updateNotesSummary(true);
        card.updateSymptomsAndMoods(true);
        card.updateTips(true);
        card.updateIcons();
    }

    /**
     * Runs only when the account's "_ShowCreditsMessage" value is 1 and then stores 0, so each
     * time the flag is set the panel appears once. The message is assembled with HTML line breaks,
     * converted to plain text through Html.fromHtml, and shown with the account's credit points.
     * The close button's listener is replaced by HomeShareClickListener.
     */
    public void showCreditDialog() {
        if (PreferenceUtils.getInt(this, activeAccount + "_ShowCreditsMessage", 0) == 1) {
            StringBuffer message = new StringBuffer();
            message.append(getResources().getString(R.string.credit_passive_message) + "<br><br>"
                    + getResources().getString(R.string.credit_point_text)+" "+PreferenceUtils.getInt(this, activeAccount + "_UserCreditPoints", 0)+"<br><br>"
                    + getResources().getString(R.string.go_premium_text) + " >> " +
                    getResources().getString(R.string.credit_text));

            passiveDialogMessage.setText(Html.fromHtml(message.toString()).toString());
            passiveDialogLayout.setVisibility(View.VISIBLE);
            passiveDialogLayout.startAnimation(CycleAppUtils.getSlideAnimation(this, true));
            passiveDialogClose.setOnClickListener(new HomeShareClickListener(this));
            PreferenceUtils.putInt(this, activeAccount + "_ShowCreditsMessage", 0);
        }

    }

    /**
     * Each widget provider's onUpdate is called directly, with all of its placed ids, and only
     * when at least one instance of it is placed.
     */
    private void updateWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        int[] calendarWidget = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget.class));
        if (calendarWidget.length > 0) {
            new Widget().onUpdate(this, appWidgetManager, calendarWidget);
        }

        int[] todayWidget = appWidgetManager.getAppWidgetIds(new ComponentName(this, WidgetToday.class));
        if (todayWidget.length > 0) {
            new WidgetToday().onUpdate(this, appWidgetManager, todayWidget);
        }
    }

    /**
     * Each position opens one screen and sets transitionType to 0, so the pause that follows
     * counts as in-app navigation. Any other position opens nothing, but the row is still marked
     * as checked.
     */
    private void navigateTo(int position) {
        switch (position) {
            case 0:
                startActivity(new Intent(this, ProfileActivity.class));
                transitionType = 0;
                break;

            case 1:
                startActivity(new Intent(this, AccountActivity.class));
                transitionType = 0;
                break;

            case 2:
                startActivity(new Intent(this, GoPremiumActivity.class));
                transitionType = 0;
                break;

            case 3:
                startActivity(new Intent(this, StatisticsActivity.class));
                transitionType = 0;
                break;

            case 4:
                startActivity(new Intent(this, SettingsActivity.class));
                transitionType = 0;
                break;

            case 5:
                startActivity(new Intent(this, HelpActivity.class));
                transitionType = 0;
                break;

            default:
                break;
        }
        drawerList.setItemChecked(position, true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Chooses the action from drawerOpen, not from the drawer's own state.
        if (id == R.id.nav_drawer_button) {
            if (!drawerOpen) {
                drawerLayout.openDrawer(drawerListLayout);
            } else {
                drawerLayout.closeDrawer(drawerListLayout);
            }
        } else if (id == R.id.home_info_button) {
            startActivity(new Intent(this, HomeInfoActivity.class));
            transitionType = 0;
        } else if (id == R.id.sliding_menu_review_text) {
            try {
                // If no app can handle the store link, the error is only logged; the rating
                // preferences and the event below are still recorded.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
            } catch (Exception ex) {
                Log.e("Review Link Crash", "Missing Play Store");
            }

            SharedPrefs.putLong(this, "AppRateDate", CycleAppUtils.todayMidnight().getTime());
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("Trigger", "User");
            properties.put("Action", "");
            properties.put("Rating", "");
            AnalyticsEvents.sendEventWithParams(this,"Rating Shown",properties);

            SharedPrefs.putBoolean(this, "IsRateLaterClicked", false);
            SharedPrefs.putBoolean(this, "IsRateNowClicked", true);
            SharedPrefs.putInt(this, "AppRatingValue", 4);

            // Also set when the store is opened, so that pause stores ShowAppLock as false.
            transitionType = 0;
        }
    }

    /**
     * Shared by every profile callback below.
     */
    public void refreshCreditsAndSummary() {
        showCreditDialog();
        refreshSummary();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 is the only one handled: a first result that was granted requests a
        // location, and anything else, including an empty result, stops location updates.
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    locationHelper.requestLocation(false);
                else
                    locationHelper.stopLocationUpdates();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // -1 here means the user is leaving the app rather than opening one of its screens. ShowAppLock
        // then becomes true, which makes the next onResume show the lock screen when a lock is
        // set.
        if (transitionType == -1) {
            // Reminders are rescheduled only if something set the data-changed flag after onCreate
            // cleared it.
            if (appHelper.isDataLoaded()) {
                new CycleCalendarScheduler().rescheduleAll(this);
                new PillReminderScheduler().scheduleAllPills(this);
            }
            // Detaches the profile so that tracker callbacks don't reach this screen while the app
            // is in the background.
            cycleCalculator.setProfile(null);
            cycleCalculator.loadUserTier(this, activeAccount);
            PreferenceUtils.putBoolean(this, "ShowAppLock", true);
        } else {
            PreferenceUtils.putBoolean(this, "ShowAppLock", false);
        }

        // Settings are saved and widgets updated on every pause, whichever branch ran above.
        cycleCalculator.saveUserSettings(this, activeAccount);
        updateWidgets();
    }


    @Override
    protected void onStop() {
        // Location updates stop whenever the screen is no longer visible.
        locationHelper.stopLocationUpdates();
        super.onStop();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a second back finishes the activity.
        if (drawerOpen == true) {
            drawerLayout.closeDrawers();
            drawerOpen = false;
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityLogger.stop();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        navigateTo(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance to handle the item.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Updates stop after the first result, and the location string is handed to the tracker.
     */
    public void onLocationReceived(String location) {
        if (locationHelper != null)
            locationHelper.stopLocationUpdates();
        cycleCalculator.setUserLocation(location);
    }

    @Override
    public void onLocation(String coords, Location lastLocation) {
        onLocationReceived(coords);
    }

    /**
     * The tracker's profile callbacks: each refreshes the credits message and the summary.
     */
    @Override
    public void onCycleSynced() {
        refreshCreditsAndSummary();
    }

    @Override
    public void refreshSession() {
        refreshCreditsAndSummary();
    }

    @Override
    public void refreshData() {
        refreshCreditsAndSummary();
    }

    @Override
    public void setTierDowngraded(boolean downgraded) {
        refreshCreditsAndSummary();
    }

    /**
     * Value 1 makes the next onResume slide the closed screen out to the right, and makes onPause
     * count the pause as in-app navigation.
     */
    @Override
    public void onRefreshed() {
        transitionType = 1;
    }
}
