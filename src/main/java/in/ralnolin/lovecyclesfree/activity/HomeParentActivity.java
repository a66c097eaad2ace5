/*
 * Hosts the app's main tabbed screen. onCreate builds the tab bar (Home, Analysis, Forums when
 * enabled, Reminders, Profile), and each tab selection goes through showTab, which sets up the
 * title bar and swaps that tab's fragment into one container. onResume resets the shared
 * ActivityTransition type to -1 and then calls routeToNextScreen, which may send the user to
 * sign-in, user mode, what's-new, start-cycle or app-lock screens. Those redirects set the type to
 * 1, and the home work (background tasks, sync, showing the current tab) runs only while the type
 * is still -1. onPause reads the same type to decide whether to flush pending content and sync.
 * The activity also receives location, Maya status, image download and home page callbacks.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.Widget;
import in.ralnolin.lovecyclesfree.activity.forum.ForumCreateUserProfileActivity;
import in.ralnolin.lovecyclesfree.activity.forum.ForumSearchActivity;
import in.ralnolin.lovecyclesfree.activity.forum.ForumUserMyProfileActivity;
import in.ralnolin.lovecyclesfree.applicationwidget.WidgetToday;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.commonviews.forum.ForumUserProfileImageCommonView;
import in.ralnolin.lovecyclesfree.enums.TierEnum;
import in.ralnolin.lovecyclesfree.enums.TierMessageEnum;
import in.ralnolin.lovecyclesfree.forum.ForumRequestManager;
import in.ralnolin.lovecyclesfree.fragment.AboutYouFragment;
import in.ralnolin.lovecyclesfree.fragment.AnalysisFragment;
import in.ralnolin.lovecyclesfree.fragment.HomeFragment;
import in.ralnolin.lovecyclesfree.fragment.ReminderFragment;
import in.ralnolin.lovecyclesfree.fragment.forum.ForumsFragment;
import in.ralnolin.lovecyclesfree.general.AppSettings;
import in.ralnolin.lovecyclesfree.general.AppStateManager;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ImageLoader;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.helper.ActivityNavigator;
import in.ralnolin.lovecyclesfree.helper.LinkOpener;
import in.ralnolin.lovecyclesfree.helper.PregnancyEventLogger;
import in.ralnolin.lovecyclesfree.helper.cycle.CycleDataInitializer;
import in.ralnolin.lovecyclesfree.listener.home.HomePageListener;
import in.ralnolin.lovecyclesfree.listener.home.ImageDownloadListener;
import in.ralnolin.lovecyclesfree.maya.MayaHelper;
import in.ralnolin.lovecyclesfree.maya.MayaStatusListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.UserTier;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.sync.service.DataSyncService;
import in.ralnolin.lovecyclesfree.task.ImageDownloadTask;
import in.ralnolin.lovecyclesfree.task.UpdateDbEmailTask;
import in.ralnolin.lovecyclesfree.task.WriteFileToDbTask;
import in.ralnolin.lovecyclesfree.task.reminder.DeleteOldRemindersTask;
import in.ralnolin.lovecyclesfree.util.ActivityTransition;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.LocationHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.ReminderScheduler;
import in.ralnolin.lovecyclesfree.util.ShowUserInteractionPopup;
import in.ralnolin.lovecyclesfree.util.UserPropertyTracker;
import in.ralnolin.lovecyclesfree.util.content.ContentInserter;

import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeParentActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, HomePageListener, LocationHelper.LocationCallback, MayaStatusListener, View.OnClickListener, ImageDownloadListener
{
    /**
     * Name of the tab that routeToNextScreen shows through showTab. It defaults to "Home" and is
     * changed by tab selection, alarm intents and openForumsFromExtras.
     */
    private String currentTab = "Home";
    private RelativeLayout titleLayout;
    private TextView headerText;
    private RelativeLayout searchLayout;
    /**
     * Requests location in onCreate and again once permission is granted. Updates are stopped in
     * both onPause and onStop.
     */
    private LocationHelper permissionHelper;
    private Dialog progressDialog;
    private HomeFragment homeFragment;
    private AnalysisFragment analysisFragment;
    private ReminderFragment reminderFragment;
    private AboutYouFragment aboutYouFragment;
    private ForumsFragment forumsFragment;
    private ForumUserProfileImageCommonView profileImageView;
    protected AppSettings userStore;
    protected ImageLoader avatarManager;
    /**
     * Holds an AppStateManager. Here it supplies the selected date, the sync-pending flag, the
     * saved state and the what's-new items.
     */
    protected AppStateManager alarmManager;
    private PredictionManager predictionManager;
    private ImageView homeImageView;
    /**
     * Shared ActivityTransition singleton. The value -1 means no redirect or in-app navigation is
     * pending. The values 1 and 3 choose the exit animation in onResume, and 1 also stops
     * routeToNextScreen from doing its home work.
     */
    private ActivityTransition transitionState;
    private FrameLayout rightLayout;
    private TabLayout tabLayout;
    /**
     * One-shot flag set by setSkipAppLock. checkAppLock reads it, lets one pass go by without the
     * lock screen and then clears it.
     */
    private boolean skipAppLock = false;
    private CommonPassiveDialogView passiveDialogView;

    /**
     * Sends a one-entry property map keyed by type. For example, sendTrackEvent("Tab", "Insights",
     * "Tab Transition") sends event "Tab Transition" with {"Tab": "Insights"}.
     */
    private void sendTrackEvent(String type, String triggerdFrom, String eventName)
    {
        HashMap<String, Object> eventDetails = new HashMap<>();
        eventDetails.put(type, triggerdFrom);
        AnalyticsTracker.trackEvent(this, eventName, eventDetails);
    }

    /**
     * Logs a "Screen Shown" event for Home. onNewIntent calls it for alarm intents and passes the
     * alarm type as the trigger value.
     */
    private void trackHomeShown(String triggerdFrom)
    {
        HashMap<String, Object> eventDetails = new HashMap<>();
        eventDetails.put("Type", "Home");
        eventDetails.put("Triggerd From", triggerdFrom);
        AnalyticsTracker.trackEvent(this,
                           "Screen Shown",
                           eventDetails);
    }

    /**
     * Called from checkTierStatus only after the downgrade message has been shown.
     */
    private void trackTierDowngraded()
    {
        HashMap<String, Object> eventDetails = new HashMap<>();
        eventDetails.put("Change", "Downgraded");
        AnalyticsTracker.trackEvent(this, "Tier Updated", eventDetails);
    }

    /**
     * Sets up the title bar for the named tab and replaces the fragment container. A name that
     * matches no case changes nothing. The Analysis, Profile, Reminders and Forums fragments are
     * created on their first visit and reused after that. The Home fragment is created in
     * onCreate, so the Home case depends on onCreate having run.
     */
    private void showTab(final String tabName)
    {
        switch (tabName)
        {
            case "Home":
                this.setTitleMargin((int) getResources().getDimension(R.dimen.dp_size_phone_5_tablet_10));
                searchLayout.setVisibility(View.GONE);
                profileImageView.setVisibility(View.INVISIBLE);
                headerText.setVisibility(View.VISIBLE);
                headerText.setText(getResources().getString(R.string.home_title_text));
                // The user's name replaces the default title only when it is non-empty and shorter
                // than 20 characters. A 25-character name keeps the default home title string.
                if (!TextUtils.isEmpty(this.userStore.getUserName()) && this.userStore.getUserName().length() < 20)
                    headerText.setText(this.userStore.getUserName());
                replaceFragment(R.id.home_fragment_container, this.homeFragment, null);
                break;

            case "Analysis":
                this.setTitleMargin((int) getResources().getDimension(R.dimen.dp_size_phone_5_tablet_10));
                searchLayout.setVisibility(View.GONE);
                profileImageView.setVisibility(View.INVISIBLE);
                headerText.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.INVISIBLE);
                headerText.setText(R.string.AnalysisText);
                if (this.analysisFragment == null) this.analysisFragment = new AnalysisFragment();
                replaceFragment(R.id.home_fragment_container, this.analysisFragment, null);
                break;

            case "Profile":
                this.setTitleMargin((int) getResources().getDimension(R.dimen.dp_size_phone_5_tablet_10));
                searchLayout.setVisibility(View.GONE);
                profileImageView.setVisibility(View.INVISIBLE);
                rightLayout.setVisibility(View.INVISIBLE);
                headerText.setVisibility(View.VISIBLE);
                headerText.setText(R.string.AboutYouText);
                if (aboutYouFragment == null)
                    this.aboutYouFragment = new AboutYouFragment();
                replaceFragment(R.id.home_fragment_container, this.aboutYouFragment, null);
                break;

            case "Reminders":
                this.setTitleMargin((int) getResources().getDimension(R.dimen.dp_size_phone_5_tablet_10));
                searchLayout.setVisibility(View.GONE);
                profileImageView.setVisibility(View.INVISIBLE);
                rightLayout.setVisibility(View.INVISIBLE);
                headerText.setVisibility(View.VISIBLE);
                headerText.setText(R.string.reminders_text);
                if (reminderFragment == null)
                    this.reminderFragment = new ReminderFragment();
                replaceFragment(R.id.home_fragment_container, this.reminderFragment, null);
                break;

            case "Forums":
                this.setTitleMargin((int) getResources().getDimension(R.dimen.dp_size_phone_5_tablet_10));
                // Forums is the only tab that clears the title padding and shows the search box
                // and forum avatar in place of the header text.
                titleLayout.setPadding(0, 0, 0, 0);
                searchLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.VISIBLE);
                headerText.setVisibility(View.INVISIBLE);
                profileImageView.setVisibility(View.VISIBLE);
                String currectUserEmail = PreferenceHelper.getString(this, "ActiveAccount", "");
                String forumUserId = PreferenceHelper.getString(this, "@activeAccount_ForumUserID".replace("@activeAccount", currectUserEmail), "");
                // With a forum id, the avatar is loaded from the locally stored forum profile, and
                // it is left as it is when no profile row exists. Without an id, the avatar is
                // reset.
                if (forumUserId != null && !TextUtils.isEmpty(forumUserId))
                {
                    DatabaseHelper databaseHelper = new DatabaseHelper();
                    ForumUserProfile forumUserProfile = databaseHelper.getForumUserProfile(this, currectUserEmail);
                    if (forumUserProfile != null)
                        profileImageView.loadUserImage(forumUserProfile.getProfileImage());
                }
                else
                    profileImageView.resetImage();
                if (forumsFragment == null)
                    forumsFragment = new ForumsFragment();
                // Only the Forums fragment gets the tag "Forums". onActivityResult uses that tag
                // to find it.
                replaceFragment(R.id.home_fragment_container, forumsFragment, "Forums");
                break;
        }
    }

    /**
     * Gives titleLayout new wrap-content layout params with the same margin on top and bottom. Any
     * rules the earlier params carried are replaced.
     */
    private void setTitleMargin(int resource)
    {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, resource, 0, resource);
        titleLayout.setLayoutParams(layoutParams);
    }

    /**
     * Checks each of the two widget providers in turn. It calls onUpdate directly with the ids of
     * the placed instances, and only when at least one instance exists. Called from onPause so
     * widgets reflect data changed on this screen.
     */
    private void updateWidgets()
    {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(this, Widget.class));
        if (widgetIds.length > 0)
        {
            Widget myWidget = new Widget();
            myWidget.onUpdate(this, widgetManager, widgetIds);
        }
        widgetIds = widgetManager.getAppWidgetIds(new ComponentName(this, WidgetToday.class));
        if (widgetIds.length > 0)
        {
            WidgetToday myWidget = new WidgetToday();
            myWidget.onUpdate(this, widgetManager, widgetIds);
        }
    }

    /**
     * routeToNextScreen calls this only when a non-empty "AppLock" string is saved. The lock
     * screen opens when the skip flag is off and ShowAppLock is true, and type 1 keeps
     * routeToNextScreen from going on. Otherwise the skip flag is consumed and ShowAppLock is set
     * to true so the next resume locks. Trace: ShowAppLock missing (read as false) means no lock
     * on this pass, it becomes true, and the next pass opens the lock.
     */
    private void checkAppLock()
    {
        if (!skipAppLock && PreferenceHelper.getBoolean(this, "ShowAppLock", false))
        {
            Intent appLockIntent = new Intent(this, ApplockActivity.class);
            ActivityNavigator.launch(this, appLockIntent);
            transitionState.setType(1);
        }
        else
        {
            if (skipAppLock)
                skipAppLock = false;
            if (!PreferenceHelper.getBoolean(this, "ShowAppLock", false))
                PreferenceHelper.putBoolean(this, "ShowAppLock", true);
        }
    }

    /**
     * Opens the data string of an ACTION_VIEW intent received in onNewIntent.
     */
    private void handleViewUrl(String url)
    {
        LinkOpener linkOpener = new LinkOpener(this);
        linkOpener.open(url);
    }

    /**
     * Runs only while ShowHomeHelp is unset or true. It posts the help dialog one second later on
     * the Handler made on the current (UI) thread. The flag is cleared only inside
     * showHomeHelpDialog once the dialog is shown, so a resume while finishing tries again next
     * time.
     */
    private void showHomeHelpDelayed()
    {
        if (PreferenceHelper.getBoolean(HomeParentActivity.this, "ShowHomeHelp", true))
        {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    HomeParentActivity.this.showHomeHelpDialog();
                }
            }, 1000L);
        }
    }

    /**
     * Tier types 2 and 3 count as premium. This decides which Profile tab icon is used in onCreate
     * and in the tab select and unselect handlers.
     */
    private boolean isPremiumTier()
    {
        int tierType = userStore.getUserTierType();
        return (tierType == 2) || (tierType == 3);
    }

    /**
     * Opens UserModeActivity with the trigger name and closes this screen. Type 1 makes the next
     * onResume play the slide-out-bottom animation.
     */
    private void openUserMode(String triggeredFrom)
    {
        Intent userModeIntent = new Intent(this, UserModeActivity.class);
        userModeIntent.putExtra("userModeTriggeredFrom", triggeredFrom);
        ActivityNavigator.startActivity(this, userModeIntent, true);
        transitionState.setType(1);
        finish();
    }

    /**
     * Refreshes only when the home fragment is currently visible. On other tabs the call does
     * nothing.
     */
    @Override
    public void refreshHomePage()
    {
        if (homeFragment.isVisible())
            homeFragment.refreshView();
    }

    /**
     * Restores an unselected tab's icon. For a premium user's Profile tab it swaps in a fresh
     * notification drawable. Any other icon that is present gets tinted with the highlight pink,
     * undoing the white tint onTabSelected applied.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tabLayout)
    {
        Drawable drawableWrap = tabLayout.getIcon();
        // Compares the string from i() with the tab names set in onCreate.
        if (tabLayout.i() != null && tabLayout.i().equals("Profile") && isPremiumTier())
        {
            drawableWrap = ContextCompat.getDrawable(this, R.drawable.nav_icon_about_you_notification);
        }
        else if (drawableWrap != null)
        {
            drawableWrap.setColorFilter(ContextCompat.getColor(this, R.color.pink_color_highlight),
                                        PorterDuff.Mode.SRC_IN);
        }

        tabLayout.setIcon(drawableWrap);
    }

    /**
     * Each switch is added to the back stack. onBackPressed finishes the activity, so the back key
     * closes the screen rather than stepping back through tabs.
     */
    public void replaceFragment(int container, Fragment fragmentToAdd, String tag)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(container, fragmentToAdd, tag);
        transaction.addToBackStack(null);
        transaction.h();
    }

    /**
     * Selects the Forums tab at index 2. That index holds Forums only when forums are enabled;
     * otherwise it holds Reminders, and the name check stops the switch. AttributeType is read
     * from the activity's launch intent and parsed as an integer. A missing or non-numeric value
     * throws, and the catch only logs it, so the arguments are left unset.
     */
    public void openForumsFromExtras(Bundle extras)
    {
        try
        {
            TabLayout.Tab forumsTab = tabLayout.getTabAt(2);
            if (forumsTab != null && "Forums".equals(forumsTab.i()))
            {
                forumsTab.select();
                currentTab = "Forums";
                showTab("Forums");
                if (extras != null && extras.containsKey("AttributeType"))
                {
                    if (forumsFragment == null) forumsFragment = new ForumsFragment();
                    Bundle bundle = new Bundle();
                    if (getIntent().getExtras() != null)
                    {
                        bundle.putInt("AttributeType",
                                      Integer.parseInt(getIntent().getExtras().getString("AttributeType")));
                        bundle.putSerializable("AttributeType",
                                               Integer.parseInt(getIntent().getExtras().getString("AttributeType")));
                    }
                    forumsFragment.setArguments(bundle);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lets another screen suppress the lock screen for the next checkAppLock pass.
     */
    public void setSkipAppLock(boolean skip)
    {
        skipAppLock = skip;
    }

    /**
     * Builds the message as the selected-date label, the date, a line holding one space, and the
     * future-date text.
     */
    public void showSelectedDateMessage(String date)
    {
        passiveDialogView.showMessage((this.getString(R.string.selected_date_text)) +
                " " + date + "\n" + " " + "\n" + this.getString(R.string.EventFutureDate));
    }

    public void showViewPostMessage()
    {
        passiveDialogView.showMessage(this.getString(R.string.ViewPostText));
    }

    /**
     * Builds a full-screen, untitled dialog with a transparent background from the home_help
     * layout. The title-bar button closes it, and touches outside do not. requestWindowFeature
     * runs before setContentView because the platform rejects it once content is set. The dialog
     * is shown and ShowHomeHelp cleared only when the activity is not finishing, so the help
     * appears once.
     */
    public void showHomeHelpDialog()
    {
        final Dialog helpDialog = new Dialog(this);
        if (helpDialog.getWindow() != null)
        {
            helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            helpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflaterService = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflaterService != null)
            {
                // With a non-null root, inflate attaches the layout to that root and returns the
                // root. With a null root, it returns the inflated layout itself.
                View helpView = inflaterService.inflate(R.layout.home_help, (ViewGroup) findViewById(R.id.home_help_info));

                TextView activityHeaderText = (TextView) helpView.findViewById(R.id.activity_header_text);
                activityHeaderText.setText(this.getString(R.string.help_header_text));
                activityHeaderText.setTypeface(FontManager.getInstance().getTypeface(this, 1));

                ImageView activityTitleRightButton = (ImageView) helpView.findViewById(R.id.activity_title_right_button);
                activityTitleRightButton.setVisibility(View.VISIBLE);
                activityTitleRightButton.setBackgroundResource(R.drawable.but_date_picker_no_selector);
                activityTitleRightButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        helpDialog.dismiss();
                    }
                });

                helpDialog.setContentView(helpView);
                helpDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                helpDialog.setCanceledOnTouchOutside(false);
                helpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                if (!HomeParentActivity.this.isFinishing())
                {
                    helpDialog.show();
                    PreferenceHelper.putBoolean(HomeParentActivity.this, "ShowHomeHelp", false);
                }
            }
        }
    }

    public void showPassiveMessage(String message)
    {
        passiveDialogView.showLinkMessage(message, "Home");
    }

    /**
     * Reads the stored tier of the active account, and does nothing when no row exists. The
     * showTierMessage value picks the points message or the downgrade message. The downgrade path
     * also resets reminders, sets the Tier user property to Basic and logs the change. The flag is
     * then always written back as hidden, so either message shows at most once per change.
     */
    public void checkTierStatus()
    {
        String curentUser = PreferenceHelper.getString(this, "ActiveAccount", "");
        DatabaseHelper databaseHelper = new DatabaseHelper();
        UserTier userTier = databaseHelper.getUserTier(this, curentUser);
        if (userTier != null)
        {
            // The points message ends with the point count, for example "<earn text> 150" for a
            // user with 150 points.
            if (userTier.getShowTierMessage() == TierMessageEnum.SHOW_TIER_POINT_MSG.getTierMsgIndex())
                passiveDialogView.showLinkMessage(getResources().getString(R.string.ReferTextPointsEarn1) + "\n" + getResources().getString(R.string.ReferTextPointsEarn) + " " + userTier.getPoints(), "Home");
            else if (userTier.getShowTierMessage() == TierMessageEnum.SHOW_TIER_DOWNGRADE_MSG.getTierMsgIndex())
            {
                passiveDialogView.showLinkMessage(getResources().getString(R.string.ReferSilverEndText1), "Home");
                ReminderScheduler.reset(this);
                UserPropertyTracker.setProperty(this, "Tier", TierEnum.BASIC.getName());
                trackTierDowngraded();
            }

            // Rewrites the row keyed by its own tier email with the hide value, whichever message,
            // if any, was just shown.
            ContentValues contentValues = new ContentValues();
            contentValues.put("tierEmailId", userTier.getTierEmailId());
            contentValues.put("showTierMessage", TierMessageEnum.HIDE_TIER_MSG.getTierMsgIndex());
            new DatabaseHelper().updateUserTier(this, userTier.getTierEmailId(), contentValues);
        }
    }

    /**
     * Stores the email whether or not it is empty. The location is sent to analytics only when the
     * email is non-empty.
     */
    @Override
    public void onLocationFetched(String emailId, Location location)
    {
        userStore.setUserLocation(emailId);
        if (!TextUtils.isEmpty(emailId))
            AnalyticsTracker.trackLocation(this.getApplicationContext(), location);
    }

    /**
     * Passes this activity as both context and listener. The result comes back through
     * onMayaStatus, which hands it to a new MayaHelper.
     */
    @Override
    public void syncUserData(String emailId, boolean fromTopView)
    {
        MayaHelper UserDataSync = new MayaHelper();
        UserDataSync.fetchMayaStatus(emailId, this, fromTopView, this);
    }

    @Override
    public void dismissProgressDialog()
    {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Callback of the ImageDownloadTask started in routeToNextScreen. It stores the bitmap in the
     * shared loader and then draws it into the home image view.
     */
    @Override
    public void onProfileImageReady(Bitmap avatar)
    {
        avatarManager.setImage(avatar);
        avatarManager.displayImage(HomeParentActivity.this.homeImageView);
    }

    @Override
    public Context getContext()
    {
        return this.getApplicationContext();
    }

    /**
     * Checks tier messages only while the home fragment is visible. On other tabs, onResume picks
     * them up later.
     */
    @Override
    public void onTierUpdated()
    {
        if (homeFragment.isVisible())
            checkTierStatus();
    }

    /**
     * Forwards only results that were not cancelled, and only to the fragment tagged "Forums". It
     * is skipped when that fragment was never added.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED)
        {
            Fragment fragmentById = this.getSupportFragmentManager().findFragmentByTag("Forums");
            if (fragmentById != null)
                fragmentById.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Closes the screen directly and ignores the fragment back stack built by replaceFragment.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }

    /**
     * The search box opens ForumSearchActivity. The avatar opens the user's own forum profile when
     * a forum id is stored, or profile creation when it is not. Both set type 3, so onResume on
     * return plays slide-out-right.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.activityHomeSearchEditTextLayout:
                ActivityTransition.getInstance().setType(3);
                Intent i = new Intent(this, ForumSearchActivity.class);
                ActivityNavigator.startActivity(this, i, true);
                break;
            case R.id.forum_user_profile_image_common_view:
                ActivityTransition.getInstance().setType(3);
                Intent iv;
                String currectUserEmail = PreferenceHelper.getString(this, "ActiveAccount", "");
                String forumUserId = PreferenceHelper.getString(this, "@activeAccount_ForumUserID".replace("@activeAccount", currectUserEmail), "");
                if (!TextUtils.isEmpty(forumUserId))
                {
                    iv = new Intent(this, ForumUserMyProfileActivity.class);
                    iv.putExtra("ForumsUserIDIntentValue", PreferenceHelper.getString(this, "@activeAccount_ForumUserID".replace("@activeAccount", currectUserEmail), ""));
                    iv.putExtra("ForumsUserNameIntentValue", "");
                    iv.putExtra("NavigateFromSearch", false);
                }
                else
                {
                    iv = new Intent(this, ForumCreateUserProfileActivity.class);
                    iv.putExtra("ForumProfilePageTriggerFrom", "Home");
                }
                ActivityNavigator.startActivity(this, iv, true);
                break;
        }
    }

    /**
     * Firebase Performance times the whole setup. Tab order is Home, Analysis, Forums (only when
     * enabled), Reminders and Profile, so tab positions shift with the forum setting.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Trace onCreateCalendarActivityTrace = FirebasePerformance.startTrace("onCreateCalendarActivityTrace");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_parent);
        transitionState = ActivityTransition.getInstance();
        skipAppLock = false;
        userStore = AppSettings.getInstance(this);
        FontManager.getInstance();
        avatarManager = ImageLoader.getInstance();
        alarmManager = AppStateManager.getInstance(this);
        predictionManager = PredictionManager.getInstance();
        titleLayout = (RelativeLayout) findViewById(R.id.activityHomeTitleLayout);
        headerText = (TextView) findViewById(R.id.activityHomeHeaderText);
        searchLayout = (RelativeLayout) findViewById(R.id.activityHomeSearchEditTextLayout);
        searchLayout.setVisibility(View.GONE);
        searchLayout.setOnClickListener(this);
        rightLayout = (FrameLayout) findViewById(R.id.home_right_layout);
        profileImageView = (ForumUserProfileImageCommonView) findViewById(R.id.forum_user_profile_image_common_view);
        profileImageView.setVisibility(View.INVISIBLE);
        profileImageView.setOnClickListener(this);
        homeImageView = (ImageView) findViewById(R.id.home_page_image_view);
        passiveDialogView = (CommonPassiveDialogView) findViewById(R.id.common_passive_dialog_view);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        TabLayout.Tab homeTab = tabLayout.newTab();
        Drawable homeIcon = ContextCompat.getDrawable(this, R.drawable.icn_home);
        homeTab.setIcon(homeIcon);
        homeTab.s("Home");
        tabLayout.addTab(homeTab);
        TabLayout.Tab calendarTab = tabLayout.newTab();
        Drawable CalendarIcon = ContextCompat.getDrawable(this, R.drawable.nav_icon_graph);
        calendarTab.setIcon(CalendarIcon);
        calendarTab.s("Analysis");
        tabLayout.addTab(calendarTab);
        // Forums is added third only when enabled. Without it, index 2 is Reminders, which
        // openForumsFromExtras checks for.
        if (AppUtils.isForumEnabled(this))
        {
            TabLayout.Tab forumsTab = tabLayout.newTab();
            Drawable forumsIcon = ContextCompat.getDrawable(this, R.drawable.icn_forum);
            forumsTab.setIcon(forumsIcon);
            forumsTab.s("Forums");
            tabLayout.addTab(forumsTab);
            // Sends forum request 2 when the user has no forum registration. A failure is only
            // logged, and the tabs are built as usual.
            if (!userStore.isForumRegistered())
            {
                try
                {
                    ForumRequestManager.getInstance(getApplicationContext()).sendRequest(2, this);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        TabLayout.Tab reminderTab = tabLayout.newTab();
        Drawable reminderIcon = ContextCompat.getDrawable(this, R.drawable.nav_icon_reminders);
        reminderTab.setIcon(reminderIcon);
        reminderTab.s("Reminders");
        tabLayout.addTab(reminderTab);
        // Both branches add a tab named "Profile". Only the icon differs, with premium tiers
        // getting the notification variant.
        if (isPremiumTier())
        {
            TabLayout.Tab aboutYouTab = tabLayout.newTab();
            Drawable aboutYouIcon = ContextCompat.getDrawable(this, R.drawable.nav_icon_about_you_notification);
            aboutYouTab.setIcon(aboutYouIcon);
            aboutYouTab.s("Profile");
            tabLayout.addTab(aboutYouTab);
        }
        else
        {
            TabLayout.Tab aboutYouTab = tabLayout.newTab();
            Drawable aboutYouIcon = ContextCompat.getDrawable(this, R.drawable.nav_icon_about_you);
            aboutYouTab.setIcon(aboutYouIcon);
            aboutYouTab.s("Profile");
            tabLayout.addTab(aboutYouTab);
        }
        tabLayout.d(this);

        // Marks a sync as pending so the first routeToNextScreen that reaches the home work runs
        // one sync.
        alarmManager.setSyncPending(true);
        userStore.setCurrentContext(this);
        permissionHelper = new LocationHelper(this, false, this);
        permissionHelper.requestLocation(false);
        // Asks the popup helper to consider the KARMA and PROFILE popups for the home page.
        ShowUserInteractionPopup.PopupType[] popupTypeArray = new ShowUserInteractionPopup.PopupType[2];
        popupTypeArray[0] = ShowUserInteractionPopup.PopupType.KARMA;
        popupTypeArray[1] = ShowUserInteractionPopup.PopupType.PROFILE;
        ShowUserInteractionPopup showUserInteractionPopup = new ShowUserInteractionPopup(this);
        showUserInteractionPopup.showPopups(ShowUserInteractionPopup.PageName.HOME, popupTypeArray);
        // Created before onNewIntent so an alarm intent at launch can be passed to
        // homeFragment.handleAlarmIntent.
        homeFragment = new HomeFragment();
        // Sends the launch intent through the same handler used for later intents.
        onNewIntent(getIntent());
        if (getIntent().getExtras() != null)
        {
            Bundle extras = getIntent().getExtras();
            // Only the ScreenName value "Forum" opens the forum tab at launch. Other values are
            // handled in onNewIntent or ignored.
            if (extras.containsKey("ScreenName") && extras.getString("ScreenName") != null)
            {
                final String screenName = extras.getString("ScreenName");
                if (screenName != null && screenName.equals("Forum"))
                {
                    openForumsFromExtras(extras);
                }
            }
        }
        onCreateCalendarActivityTrace.stop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Handles the launch intent and later intents the same way. The new intent is not stored with
     * setIntent, so getIntent() still returns the launch intent. This matters because
     * openForumsFromExtras reads AttributeType from it.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        final String action = intent.getAction();
        final String type = intent.getDataString();
        final Bundle extras = intent.getExtras();
        if (extras != null)
        {
            String screenName = extras.getString("ScreenName");
            if (extras.containsKey("TriggeredFrom"))
            {
                final String triggerdFrom = intent.getExtras().getString("TriggeredFrom");
                // An alarm intent forces the Home tab and sets the selected date to today, and the
                // next routeToNextScreen shows that tab. The AlarmType extra, when present, is
                // logged as the trigger.
                if (triggerdFrom != null && triggerdFrom.equals("TriggerFromAlarmPage"))
                {
                    currentTab = "Home";
                    Date selectedDate = AppUtils.getTodayCalendar().getTime();
                    alarmManager.setSelectedDate(selectedDate);
                    if (homeFragment != null)
                        homeFragment.handleAlarmIntent(intent);
                    if (intent.getExtras().containsKey("AlarmType"))
                        trackHomeShown(intent.getExtras().getString("AlarmType"));
                }
            }
            // Opens the BodyWiseURL extra as a new activity after logging the shop visit.
            if (screenName != null && screenName.equals("BodyWiseShop"))
            {
                AnalyticsTracker.trackBodyWiseShopOpened(this);
                Intent shopIntent = ActivityNavigator.getUrlIntent(this, extras.getString("BodyWiseURL"));
                ActivityNavigator.startActivity(this, shopIntent, true);
            }
        }
        // A VIEW intent with a data string is opened as a link. Without data it is ignored.
        if (Intent.ACTION_VIEW.equals(action))
        {
            if (type != null)
            {
                handleViewUrl(type);
            }
        }
    }

    /**
     * Type -1 means no in-app screen change was requested, so the screen is being left. Pending
     * content is written, the context is cleared, data is synced and the selected date goes back
     * to today. Account data, widgets and stopping location updates happen on every pause.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (transitionState.getType() == -1)
        {
            ContentInserter.insertPendingContent(this);
            userStore.setCurrentContext(null);
            DataSyncService service = new DataSyncService(this, false);
            service.syncData();
            alarmManager.setSelectedDate(AppUtils.getTodayCalendar().getTime());
        }

        String currentUser = PreferenceHelper.getString(this, "ActiveAccount", "");
        userStore.saveAccountData(this, currentUser);
        updateWidgets();
        permissionHelper.stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            // Location permission: retry the location request once granted
            case 100:
                // Retries the location request only when the first result is granted and the
                // helper exists.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && permissionHelper != null)
                    permissionHelper.requestLocation(false);
                break;
        }
    }

    /**
     * The transition type picks the animation: 1 slides out to the bottom, 3 slides out to the
     * right, and anything else slides in up. It is reset to -1 before routeToNextScreen, so only
     * redirects made there can change it. Tier messages and the delayed help dialog come after
     * routing.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (transitionState.getType() == 1)
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        else if (transitionState.getType() == 3)
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        else
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        transitionState.setType(-1);
        routeToNextScreen();
        checkTierStatus();
        showHomeHelpDelayed();
    }

    @Override
    public void onStop()
    {
        // Stops updates before the superclass call, in addition to the stop in onPause.
        permissionHelper.stopLocationUpdates();
        super.onStop();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tabLayout)
    {

    }

    /**
     * Does nothing when the tab has no icon. The icon is mutated before tinting so the white
     * filter stays off other drawables loaded from the same resource. A premium Profile tab gets
     * the clicked notification drawable instead. The tab name picks the fragment and an analytics
     * label, for example Analysis maps to "Insights" and Profile to "About You". An unknown name
     * still sends the event, with a null label.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tabLayout)
    {
        if (tabLayout.getIcon() != null)
        {
            Drawable drawableWrap = tabLayout.getIcon().mutate();
            if (tabLayout.i() != null && tabLayout.i().equals("Profile") && isPremiumTier())
            {
                drawableWrap = ContextCompat.getDrawable(this, R.drawable.nav_icon_about_you_notification_clicked);
            }
            else
            {
                drawableWrap.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
            tabLayout.setIcon(drawableWrap);
            String label = null;
            if (tabLayout.i() != null && tabLayout.i().equals("Home"))
            {
                this.showTab("Home");
                label = "Home";
                this.currentTab = "Home";
            }
            else if (tabLayout.i() != null && tabLayout.i().equals("Analysis"))
            {
                this.showTab("Analysis");
                label = "Insights";
                this.currentTab = "Analysis";
            }
            else if (tabLayout.i() != null && tabLayout.i().equals("Reminders"))
            {
                this.showTab("Reminders");
                label = "Reminders";
                this.currentTab = "Reminders";
            }
            else if (tabLayout.i() != null && tabLayout.i().equals("Profile"))
            {
                this.showTab("Profile");
                label = "About You";
                this.currentTab = "Profile";
            }
            else if (tabLayout.i() != null && tabLayout.i().equals("Forums"))
            {
                this.showTab("Forums");
                label = "Forums";
                this.currentTab = "Forums";
            }
            sendTrackEvent("Tab", label, "Tab Transition");
        }
    }

    /**
     * Delegates handling of the status and its JSON payload to a new MayaHelper.
     */
    @Override
    public void onMayaStatus(MayaStatus status, JSONObject jsonObject)
    {
        final MayaHelper UserDataSync = new MayaHelper();
        UserDataSync.handleMayaStatus(status, jsonObject, this);
    }

    /**
     * First loads saved state, account settings, cycle history and predictions, and starts the
     * avatar download, whose result arrives in onProfileImageReady. It then checks the redirects
     * in order: no active email, unfinished signup, new version, pregnancy mode without an active
     * event, no cycles, app lock. At most one of them applies. The home work at the end runs only
     * if no redirect set a transition type.
     */
    public void routeToNextScreen()
    {
        String currectUserEmail = PreferenceHelper.getString(this, "ActiveAccount", "");
        alarmManager.applySavedState(this, alarmManager.readSavedState(this));
        userStore.loadAccountSettings(this, currectUserEmail);
        avatarManager.init(this);
        final ImageDownloadTask profileImageLoader = new ImageDownloadTask(this,
                                                             avatarManager.getImageUrl(),
                                                             this);
        profileImageLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
        userStore.loadCycleHistory(this, currectUserEmail);
        predictionManager.updatePredictions(this);
        // The app's version code is compared with the version whose what's-new items were last
        // shown.
        final int forumEndpointVersion = AppUtils.getVersionCode(this);
        final int savedVersion = PreferenceHelper.getInt(this, "WhatsNewDisplayVersionCode", 0);

        @SuppressWarnings("unchecked")
        final
        List<Date> startDateArray = (List<Date>) userStore.getCycleData(this, currectUserEmail).get("StartDate");
        // Builds a CycleDataInitializer only when at least one cycle start date exists.
        if (startDateArray.size() > 0)
            new CycleDataInitializer(this);
        if (TextUtils.isEmpty(userStore.getActiveEmail()))
        {
            Intent signUpLoginIntent = new Intent(this, SignupLoginActivity.class);
            ActivityNavigator.startActivity(this, signUpLoginIntent, true);
            transitionState.setType(1);
            finish();
        }
        else if (PreferenceHelper.getBoolean(this, "@activeAccount_IsSignUpComplete".replace("@activeAccount", currectUserEmail), false))
        {
            transitionState.setType(1);
            openUserMode("signUpFlow");
        }
        else if (forumEndpointVersion != 0 && savedVersion < forumEndpointVersion)
        {
            if (alarmManager.getWhatsNewItems(savedVersion, forumEndpointVersion, this).size() > 0)
            {
                Bundle bundle = new Bundle();
                bundle.putString("SelectedPage", "CalendarPage");
                bundle.putInt("OldVersionCode", savedVersion);
                Intent intent = new Intent(this, WhatsNewNotifyActivity.class);
                intent.putExtras(bundle);
                ActivityNavigator.startActivity(this, intent, true);
                transitionState.setType(1);
                this.finish();
            }
            alarmManager.updateDisplayedVersion(this);
        }
        else if (userStore.getUserMode() == 3)
        {
            if (PregnancyEventLogger.getActiveEvent(this) == null)
            {
                transitionState.setType(1);
                openUserMode("profileFlow");
            }
        }
        else if (startDateArray.size() == 0 && !PreferenceHelper.getBoolean(this, "IsUpdateDBEmailEnable", true) && userStore.getUserMode() != 3)
        {
            final Bundle exisitngUserBundle = new Bundle();
            exisitngUserBundle.putString("TriggeredFrom", "HomePage");
            final Intent startCycleIntent = new Intent(this, StartCycleActivity.class);
            startCycleIntent.putExtras(exisitngUserBundle);
            ActivityNavigator.startActivity(HomeParentActivity.this, startCycleIntent, true);
            transitionState.setType(1);
            finish();
        }
        else if (!TextUtils.isEmpty(PreferenceHelper.getString(this, "AppLock", "")))
        {
            checkAppLock();
        }
        // Still -1 means no redirect, so this screen stays and does its home work.
        if (transitionState.getType() == -1)
        {
            // IsHomePageSeen equal to 0 marks the first home view after signup, and two signup
            // events are logged.
            if (PreferenceHelper.getInt(this, "IsHomePageSeen", -1) == 0)
            {
                HashMap<String, Object> eventDetails = new HashMap<>();
                eventDetails.put("Type", "Home");
                AnalyticsTracker.trackUserEvent(this, "Signup", eventDetails);
                AnalyticsTracker.trackSimpleEvent(this, "Signup_Home_Shown", null);
            }
            // At most one of the write-file and email-update tasks starts per pass, write-file
            // first. The serial executor runs them one after another with the reminder cleanup
            // task.
            if (PreferenceHelper.getBoolean(this, "IsWriteFileToDBEnable", true))
            {
                final WriteFileToDbTask writeToDBService = new WriteFileToDbTask(this);
                writeToDBService.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
            }
            else if (PreferenceHelper.getBoolean(this, "IsUpdateDBEmailEnable", true))
            {
                final UpdateDbEmailTask updateDBService = new UpdateDbEmailTask(this);
                updateDBService.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
            }
            if (PreferenceHelper.getBoolean(this, "IsDeleteOldReminderEnable", true))
            {
                final DeleteOldRemindersTask deleteReminderDB = new DeleteOldRemindersTask(this);
                deleteReminderDB.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
            }
            // Syncs only when pending, and clears the flag first. onCreate sets it, so this runs
            // once per activity creation.
            if (alarmManager.isSyncPending() == true)
            {
                alarmManager.setSyncPending(false);
                DataSyncService service = new DataSyncService(this, false);
                service.syncData();
            }

            ReminderScheduler.refresh(this);
            UserPropertyTracker.syncProperties(this);

            // When Home is the current tab, the first tab is selected and its icon tinted white so
            // the bar matches the shown fragment.
            showTab(currentTab);

            if (currentTab.equals("Home"))
            {
                TabLayout.Tab homeTab = tabLayout.getTabAt(0);
                if (homeTab != null)
                {
                    if (homeTab.getIcon() != null)
                    {
                        homeTab.select();
                        Drawable tabIcon = homeTab.getIcon().mutate();
                        tabIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }
    }
}
