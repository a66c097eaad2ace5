/*
 * Hosts three fragments declared in the layout (cycle reminders, pill reminders and calendar
 * selection) and shows one at a time through tab icons. The visible tab is tracked in selectedTab
 * as 1001, 1002 or 1003. selectTab shows one fragment, hides the other two, highlights the
 * matching icon and refreshes the shown fragment; the calendar tab first reconciles the stored
 * write-to-calendar flag with the WRITE_CALENDAR permission. The yes button passes the current tab
 * and both reminder fragments to SignOutTask, while the no button and back both go through
 * close(). onPause follows the same ShowAppLock rule as ReminderInfo, but it finishes whenever an
 * "AppLock" value is stored, with no bypass flag.
 */
package in.ralnolin.lovecyclesfree.activity;

import prefs.PreferenceUtils;
import android.provider.CalendarContract;
import android.content.ContentValues;
import android.Manifest;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.calendar2.CycleCalendarScheduler;
import app.calendar2.ReminderUtils;
import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.task.SignOutTask;
import in.ralnolin.lovecyclesfree.fragment.CalendarSelectionFragment;
import in.ralnolin.lovecyclesfree.fragment.CycleReminderFragment;
import in.ralnolin.lovecyclesfree.fragment.PillReminderFragment;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import analytics.AnalyticsEvents;

import java.net.URL;

public class RemindersActivity extends Activity implements View.OnClickListener
{
    /* Access to the user data */
    private CycleTracker userData;

    /* Inbuilt function for accessing the font types */
    private TypefaceManager fontManager;

    /* Inbuilt function for accessing the theme related job */
    private ThemeManager themeManager;

    /* Manager for acceesing the shared data of the application */
    private HelpManager appSettings;

    /* Page image for applying theme*/
    private ImageView pageImage;

    /* No button for closing the page*/
    private Button noButton;

    /* Yes button for starting the task for the selected tab*/
    private Button yesButton;

    /* Imageview for settings cycle reminder*/
    private ImageView cycleIcon;

    /* Imageview for settings pill reminder*/
    private ImageView pillIcon;

    /* Imageview for settings calendar selection*/
    private ImageView calendarIcon;

    /*Cycle Reminder Settings Fragment Object*/
    private CycleReminderFragment cycleFragment;

    /*Pill Reminder Settings Fragment Object*/
    private PillReminderFragment pillFragment;

    /*Calendar Selection Settings Fragment Object*/
    private CalendarSelectionFragment calenderFragment;

    /*Fragment Tranaction Object*/
    private FragmentTransaction ft;

    /*Currently Selected Settings tab*/
    private int selectedTab=1001;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminders_activity);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        userData = CycleTracker.getInstance(this);
        fontManager = TypefaceManager.getInstance();
        themeManager = ThemeManager.getInstance();
        appSettings = HelpManager.getInstance(this);
        appSettings.setInternalNavigation(false);
        // Loads the tier for the account stored under "ActiveAccount", passing an empty string
        // when none is stored.
        userData.loadUserTier(this, PreferenceUtils.getString(this, "ActiveAccount", ""));
        pageImage = (ImageView) findViewById(R.id.reminder_page_image_view);
        TextView header = (TextView) findViewById(R.id.txt_reminder_header);
        header.setTypeface(fontManager.getTypeface(this, 1));
        noButton = (Button) findViewById(R.id.but_no);
        noButton.setOnClickListener(this);
        yesButton = (Button) findViewById(R.id.but_yes);
        yesButton.setOnClickListener(this);
        cycleIcon = (ImageView)findViewById(R.id.cycle_reminder_button);
        cycleIcon.setOnClickListener(this);
        pillIcon = (ImageView) findViewById(R.id.pill_reminder_button);
        pillIcon.setOnClickListener(this);
        calendarIcon = (ImageView) findViewById(R.id.cal_selection_button);
        calendarIcon.setOnClickListener(this);
        // The fragments come from the layout, so these lookups return existing instances.
        // selectTab calls show, hide and load methods on them without null checks.
        cycleFragment = (CycleReminderFragment)getFragmentManager().findFragmentById(R.id.cycle_reminder_fragment);
        pillFragment = (PillReminderFragment)getFragmentManager().findFragmentById(R.id.pill_reminder_fragment);
        calenderFragment =(CalendarSelectionFragment)getFragmentManager().findFragmentById(R.id.cal_selection_fragment);
        // selectedTab starts at 1001, so the cycle tab is shown and its settings are loaded on
        // every create.
        selectTab(selectedTab);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Overrides the transition again on each resume, and reapplies the theme background in
        // case it changed while away.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        themeManager.applyBackground(pageImage);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    private void selectTab(int tabId)
    {
        // Stored even for an unknown id, in which case an empty transaction is committed and no
        // icon changes.
        selectedTab=tabId;
        ft = getFragmentManager().beginTransaction();
        if(selectedTab==1001)
        {
            ft.show(cycleFragment);
            ft.hide(pillFragment);
            ft.hide(calenderFragment);

            AnalyticsEvents.sendEvent("ui_general", "button_press", "CycleReminder", this);
            cycleIcon.setBackgroundResource(R.drawable.tab_icon_cycle_clicked);
            pillIcon.setBackgroundResource(R.drawable.tab_icon_pill);
            calendarIcon.setBackgroundResource(R.drawable.tab_icon_calendar);
            // Reloaded on every selection so the fragment reflects stored settings rather than
            // stale UI state.
            cycleFragment.loadSettings();
        }
        else if(selectedTab==1002)
        {
            ft.show(pillFragment);
            ft.hide(cycleFragment);
            ft.hide(calenderFragment);

            AnalyticsEvents.sendEvent("ui_general", "button_press", "PillReminder", this);
            pillIcon.setBackgroundResource(R.drawable.tab_icon_pill_clicked);
            cycleIcon.setBackgroundResource(R.drawable.tab_icon_cycle);
            calendarIcon.setBackgroundResource(R.drawable.tab_icon_calendar);
            pillFragment.loadSettings();
        }
        else if(selectedTab==1003)
        {
            ft.show(calenderFragment);
            ft.hide(cycleFragment);
            ft.hide(pillFragment);

            AnalyticsEvents.sendEvent("ui_general", "button_press", "CalSelection", this);
            calendarIcon.setBackgroundResource(R.drawable.tab_icon_calendar_clicked);
            cycleIcon.setBackgroundResource(R.drawable.tab_icon_cycle);
            pillIcon.setBackgroundResource(R.drawable.tab_icon_pill);

            String account = PreferenceUtils.getString(this, "ActiveAccount", "");
            ReminderSettings reminderSettings = new DatabaseFacade().getReminderSettings(this, account);
            // Example: stored flag 1 while WRITE_CALENDAR is not granted. The flag is saved as 0
            // for the account, events whose URIs the scheduler loads are deleted from the calendar
            // provider, and the scheduler state is saved. A null settings row or flag 0 skips all
            // of this.
            if(reminderSettings != null && reminderSettings.getIsFlagWriteToDeviceCalendar() == 1 && !appSettings.hasPermission(RemindersActivity.this, Manifest.permission.WRITE_CALENDAR)) {
                ContentValues values = new ContentValues();
                values.put("EmailID", account);
                values.put("FlagWriteToDeviceCalendar", 0);
                new DatabaseFacade().saveReminderSettings(this, account, values);
                CycleCalendarScheduler scheduler = new CycleCalendarScheduler();
                ReminderUtils.deleteCalendarEvents(this, CalendarContract.Events.CONTENT_URI, scheduler.loadEventUris(this));
                scheduler.saveState(this);
            }

            // Runs after the block above, so any flag change has already been saved when the
            // checkboxes are restored.
            calenderFragment.restoreCheckboxState();
        }

        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once
        // instance state has been saved.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.but_yes:
                // SERIAL_EXECUTOR runs this task only after earlier tasks queued on that executor
                // finish. The empty URL array supplies no parameters; the task gets the tab id and
                // both reminder fragments through its constructor.
                new SignOutTask(this, selectedTab, cycleFragment, pillFragment).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
                break;
            case R.id.but_no:
                close();
                break;
            case R.id.cycle_reminder_button:
                // The tab ids are fixed: 1001 is cycle, 1002 is pill and 1003 is calendar
                // selection. selectTab branches on these same values.
                selectTab(1001);
                break;
            case R.id.pill_reminder_button:
                selectTab(1002);
                break;
            case R.id.cal_selection_button:
                selectTab(1003);
               break;
            default:
                break;

        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The same rule as ReminderInfo: ShowAppLock is false only when close() set the internal
        // flag.
        if(appSettings.isInternalNavigation())
        {
            PreferenceUtils.putBoolean(this, "ShowAppLock", false);
        }
        else
        {
            PreferenceUtils.putBoolean(this, "ShowAppLock", true);
        }

        // Unlike ReminderInfo there is no bypass check, so any pause while an app-lock value
        // exists ends this activity.
        if(!TextUtils.isEmpty(PreferenceUtils.getString(this, "AppLock", "")))
        {
            finish();
        }
    }


    @Override
    public void onBackPressed()
    {
        close();
    }

    /*
    This method will close the current activity and return
    to the parent activity
     */
    public void close()
    {
        // Set before finish() so the resulting onPause stores ShowAppLock false.
        appSettings.setInternalNavigation(true);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode) {
            // Only request code 102 is handled here, and it returns without calling super. Its
            // result drives the calendar selection fragment.
            case 102: {

                // An empty grantResults array, which is what a cancelled request returns, falls to
                // the denied branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calendars are loaded before sync is enabled, in that order.
                    calenderFragment.loadCalendars();
                    calenderFragment.enableCalendarSync();
                } else {

                    // When a permission was denied and Android reports no rationale should be
                    // shown, which is the case after the user chose not to be asked again, a
                    // dialog with the grant message is shown. An empty permissions array skips the
                    // dialog.
                    if(permissions.length>0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
                    {
                        calenderFragment.showPassiveDialog(getResources().getString(R.string.calendar_permission_grant_message));
                    }

                }
                return;
            }

        }

        // Request codes other than 102 reach the superclass unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
