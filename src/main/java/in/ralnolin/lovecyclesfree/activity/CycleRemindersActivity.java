/*
 * Shows and edits one account's cycle reminder settings: seven on/off alerts, each with an
 * editable message, and one time of day picked on a quarter-hour seek bar. onCreate loads the
 * stored CycleReminder into settingsStore, finds the views and calls refreshReminders, which fills
 * the texts, checkboxes and seek bar from it and then attaches the seek bar listener. Row taps,
 * seek bar moves and the edit dialog's Yes button change settingsStore in memory only. It is
 * written to the database, logged to analytics and the reminders rescheduled when onReminderSaved
 * runs trackReminderSettings, which ends in saveCycleReminder.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.text.TextUtils;
import android.content.ContentValues;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;

import app.calendar2.CycleCalendarScheduler;
import app.database.DatabaseFacade;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.R;
import prefs.PreferenceUtils;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.ui.components.reminders.ReminderInfoActivity;
import in.ralnolin.lovecyclesfree.listener.ReminderCallbacks;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import app.util.CycleAppUtils;
import analytics.AnalyticsEvents;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.network.FeedbackTask;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * One screen handles every tap itself through onClick, switching on the view id, and takes the
 * ReminderCallbacks notification in onReminderSaved to persist what the user changed.
 */
public class CycleRemindersActivity extends BaseActivity implements View.OnClickListener,ReminderCallbacks {

    /**
     * Each checkbox mirrors one 0/1 alert flag in settingsStore; onClick always flips the flag and
     * the box together so the two stay in step.
     */
    private CheckBox nextCycleCheckBox,endOfFlowCheckBox,safeCheckBox,unsafeCheckBox,fertileCheckBox,pmsCheckBox,cycleDelayCheckBox;
    /**
     * The reminder being edited; loaded once in onCreate and changed in place by taps, the seek
     * bar and the dialog, and serialized as a whole by saveCycleReminder.
     */
    private CycleReminder settingsStore;
    private SeekBar timeSeekBar;
    private TypefaceManager fontProvider;
    /**
     * The safe and unsafe placeholders are kept as fields, unlike the other placeholders, because
     * refreshReminders rewrites their text according to the user mode.
     */
    private TextView timeText,nextCycleText,endOfFlowText,safeText,unsafeText,fertileText,pmsText,cycleDelayText,safePlaceholderText,unsafePlaceholderText;
    /**
     * Working calendar for the reminder time; only its hour and minute are changed by the seek
     * bar, the date part stays as loaded.
     */
    private Calendar reminderTime;
    /**
     * User mode read from cycleTracker in refreshReminders; it decides which default wording the
     * safe and unsafe rows use, both on screen and when a dialog entry is left empty.
     */
    private int cycleStatus;
    /**
     * Set only by the info button so the next onResume plays the closing animation of the info
     * screen instead of the entering one.
     */
    private boolean returningFromInfo = false;
    private ScrollView scrollView;
    private ImageView pageImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, and settingsStore must be loaded
        // before refreshReminders reads it at the end of this method.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycle_reminders);
        settingsStore = loadCycleReminder();
        fontProvider = TypefaceManager.getInstance();

        scrollView = (ScrollView)findViewById(R.id.cycle_scroll_view);

        pageImageView = (ImageView)findViewById(R.id.reminder_page_image_view);


        // Each alert row follows the same pattern: tapping the whole layout toggles its checkbox,
        // tapping the edit image opens showEditDialog for that row's message.
        LinearLayout nextCycleAlertLayout = (LinearLayout)findViewById(R.id.next_cycle_alert_layout);
        nextCycleAlertLayout.setOnClickListener(this);
        nextCycleCheckBox = (CheckBox) findViewById(R.id.pCheckEnableNextCycleAlert);
        ImageView editText = (ImageView) findViewById(R.id.but_edit_reminder1);
        editText.setOnClickListener(this);
        nextCycleText = (TextView)findViewById(R.id.txt_checkBox1);
        nextCycleText.setTypeface(fontProvider.getTypeface(this,2));
        TextView nextCyclePlaceholderText = (TextView)findViewById(R.id.placeholder_checkBox1);
        nextCyclePlaceholderText.setTypeface(fontProvider.getTypeface(this,2));

        LinearLayout endOfFlowLayout = (LinearLayout)findViewById(R.id.end_of_flow_alert_layout);
        endOfFlowLayout.setOnClickListener(this);
        endOfFlowCheckBox = (CheckBox)findViewById(R.id.pCheckEnableEndOfFlowAlert);
        ImageView endOfFlowEditText = (ImageView)findViewById(R.id.end_of_flow_but_edit_reminder);
        endOfFlowEditText.setOnClickListener(this);
        endOfFlowText = (TextView)findViewById(R.id.end_of_flow_checkbox_text);
        endOfFlowText.setTypeface(fontProvider.getTypeface(this,2));
        TextView endOfFlowPlaceholderText = (TextView)findViewById(R.id.end_of_flow_placeholder_text);
        endOfFlowPlaceholderText.setTypeface(fontProvider.getTypeface(this,2));

        LinearLayout safeCycleAlertLayout = (LinearLayout)findViewById(R.id.safe_cycle_alert_layout);
        safeCycleAlertLayout.setOnClickListener(this);
        safeCheckBox = (CheckBox) findViewById(R.id.pCheckEnableSafeAlert);
        ImageView editText2 = (ImageView) findViewById(R.id.but_edit_reminder2);
        editText2.setOnClickListener(this);
        safeText = (TextView)findViewById(R.id.txt_checkBox2);
        safeText.setTypeface(fontProvider.getTypeface(this,2));
        safePlaceholderText = (TextView)findViewById(R.id.placeholder_checkBox2);
        safePlaceholderText.setTypeface(fontProvider.getTypeface(this,2));

        LinearLayout unsafeCycleAlertLayout = (LinearLayout)findViewById(R.id.unsafe_cycle_alert_layout);
        unsafeCycleAlertLayout.setOnClickListener(this);
        unsafeCheckBox = (CheckBox) findViewById(R.id.pCheckEnableUnsafeAlert);
        ImageView editText3 = (ImageView) findViewById(R.id.but_edit_reminder3);
        editText3.setOnClickListener(this);
        unsafeText = (TextView)findViewById(R.id.txt_checkBox3);
        unsafeText.setTypeface(fontProvider.getTypeface(this,2));
        unsafePlaceholderText = (TextView)findViewById(R.id.placeholder_checkBox3);
        unsafePlaceholderText.setTypeface(fontProvider.getTypeface(this,2));

        LinearLayout fertileCycleAlertLayout = (LinearLayout)findViewById(R.id.fertile_cycle_alert_layout);
        fertileCycleAlertLayout.setOnClickListener(this);
        fertileCheckBox = (CheckBox) findViewById(R.id.pCheckEnableFertileAlert);
        ImageView editText4 = (ImageView) findViewById(R.id.but_edit_reminder4);
        editText4.setOnClickListener(this);
        fertileText = (TextView)findViewById(R.id.txt_checkBox4);
        fertileText.setTypeface(fontProvider.getTypeface(this,2));
        TextView fertilePlaceholderPlaceholder = (TextView)findViewById(R.id.placeholder_checkBox4);
        fertilePlaceholderPlaceholder.setTypeface(fontProvider.getTypeface(this,2));

        LinearLayout pmsCycleAlertLayout = (LinearLayout)findViewById(R.id.pms_cycle_alert_layout);
        pmsCycleAlertLayout.setOnClickListener(this);
        pmsCheckBox = (CheckBox) findViewById(R.id.pCheckEnablePMSAlert);
        ImageView editText5 = (ImageView) findViewById(R.id.but_edit_reminder5);
        editText5.setOnClickListener(this);
        pmsText = (TextView)findViewById(R.id.txt_checkBox5);
        pmsText.setTypeface(fontProvider.getTypeface(this,2));
        TextView pmsPlaceholderText = (TextView)findViewById(R.id.placeholder_checkBox5);
        pmsPlaceholderText.setTypeface(fontProvider.getTypeface(this,2));

        LinearLayout cycleDelayAlertLayout = (LinearLayout)findViewById(R.id.cycle_delay_alert_layout);
        cycleDelayAlertLayout.setOnClickListener(this);
        cycleDelayCheckBox = (CheckBox) findViewById(R.id.pCheckEnableCycleDelayAlert);
        ImageView editText6 = (ImageView) findViewById(R.id.but_edit_reminder6);
        editText6.setOnClickListener(this);
        cycleDelayText = (TextView)findViewById(R.id.txt_checkBox6);
        cycleDelayText.setTypeface(fontProvider.getTypeface(this,2));
        TextView cycleDelayPlaceholderText = (TextView)findViewById(R.id.placeholder_checkBox6);
        cycleDelayPlaceholderText.setTypeface(fontProvider.getTypeface(this,2));

        TextView  topTitle=(TextView)findViewById(R.id.txt_seek_bar);
        topTitle.setTypeface(fontProvider.getTypeface(this, 2));
        timeText = (TextView)findViewById(R.id.txt_seek_time);
        timeText.setTypeface(fontProvider.getTypeface(this, 2));

        // The seek bar's progress and listener are set in refreshReminders, not here.
        timeSeekBar = (SeekBar)findViewById(R.id.reminder_seek_bar);

        // Opens the reminder info screen through onClick's home_info_button case.
        ImageView leftButton = (ImageView)findViewById(R.id.home_info_button);
        leftButton.setOnClickListener(this);

        // Runs last because it writes into every view looked up above.
        refreshReminders();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sliding out downward is used when coming back from the info screen, otherwise the screen
        // slides in from the left.
        if (returningFromInfo)
            this.overridePendingTransition(R.anim.stay,R.anim.slide_out_bottom);
        else
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        // Cleared at once so a later resume from anywhere else gets the normal animation.
        returningFromInfo = false;

        themeManager.applyBackground(pageImageView);
    }

    /**
     * Rebuilds the whole screen from settingsStore and the current user mode: message texts with
     * defaults, the reminder time and seek bar position, the seven checkboxes and the header
     * buttons.
     */
    public void refreshReminders(){
        boolean checkBoxStatus;
        cycleStatus = cycleTracker.getUserMode();
        // Modes 0 and 1 both show the conception wording in the two placeholders; any other mode
        // shows the general wording.
        if(cycleStatus ==1 || cycleStatus == 0) {
            safePlaceholderText.setText(getResources().getString(R.string.calendar_enstage_conception_safe_text2));
            unsafePlaceholderText.setText(getResources().getString(R.string.calendar_enstage_conception_unsafe_text2));
        } else {
            safePlaceholderText.setText(getResources().getString(R.string.txt_reminder_view2));
            unsafePlaceholderText.setText(getResources().getString(R.string.txt_reminder_view3));
        }

        // A null or empty stored message falls back to the row's default string resource, so the
        // text view never stays blank.
        String reminderText = settingsStore.getNextCycleEditText();
        if(TextUtils.isEmpty(reminderText))
            reminderText = getResources().getString(R.string.txt_reminder_view1);
        nextCycleText.setText(reminderText);

        reminderText = settingsStore.getEndOfFlowEditText();
        if(TextUtils.isEmpty(reminderText)) {
            reminderText = getResources().getString(R.string.end_of_flow_text);
        }
        endOfFlowText.setText(reminderText);

        // For the safe message only mode 1 picks the conception default, while the placeholder
        // above and the unsafe message below use it for both modes 0 and 1.
        reminderText = settingsStore.getSafeEditText();
        if(TextUtils.isEmpty(reminderText)) {
            if(cycleStatus == 1)
                reminderText = getResources().getString(R.string.calendar_enstage_conception_safe_text2);
            else
                reminderText = getResources().getString(R.string.txt_reminder_view2);
        } 
        safeText.setText(reminderText);
        
        reminderText= settingsStore.getUnsafeEditText();
        if(TextUtils.isEmpty(reminderText)) {
            if(cycleStatus ==1 || cycleStatus == 0)
                reminderText = getResources().getString(R.string.calendar_enstage_conception_unsafe_text2);
            else
                reminderText = getResources().getString(R.string.txt_reminder_view3);
        }
        unsafeText.setText(reminderText);
        
        reminderText = settingsStore.getFertileEditText();
        if(TextUtils.isEmpty(reminderText)) 
            reminderText = getResources().getString(R.string.txt_reminder_view4);
            
        fertileText.setText(reminderText);
        reminderText = settingsStore.getPMSEditText();
        if(TextUtils.isEmpty(reminderText)) 
            reminderText = getResources().getString(R.string.txt_reminder_view5);
            
        pmsText.setText(reminderText);
        
        reminderText = settingsStore.getDelayEditText();
        if(TextUtils.isEmpty(reminderText)) 
            reminderText = getResources().getString(R.string.txt_reminder_view6);
            
        cycleDelayText.setText(reminderText);
        // Starts from the calendar given by CycleAppUtils.eightAmCalendar(); a stored date whose
        // time equals CycleAppUtils.farFutureDate() is treated as not set and leaves that starting
        // value.
        reminderTime = CycleAppUtils.eightAmCalendar();
        Date date = settingsStore.getCycleReminderTimeAsDate();
        if(date.getTime()!=CycleAppUtils.farFutureDate().getTime())
            reminderTime.setTime(date);
        // Writes the resolved time back as "dd-MMM-yyyy HH:mm" in US format, so settingsStore
        // holds an explicit time even if the user never moves the seek bar.
        settingsStore.setCycleReminderTimeAsString(CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(reminderTime.getTime()));
        // Shown in the device's 12 or 24 hour style from getTimeFormat; the progress set next
        // rounds minutes up to the next quarter, e.g. 08:20 gives 8*4+2 = 34 and 08:50 gives 8*4+4
        // = 36, the step for 09:00.
        timeText.setText(getTimeFormat(this).format(reminderTime.getTime()));
        // Each seek bar step is a quarter of an hour.
        if(reminderTime.get(Calendar.MINUTE)==0)
            timeSeekBar.setProgress(reminderTime.get(Calendar.HOUR_OF_DAY)*4);
        else if(reminderTime.get(Calendar.MINUTE)>0&&reminderTime.get(Calendar.MINUTE)<=15)
            timeSeekBar.setProgress((reminderTime.get(Calendar.HOUR_OF_DAY)*4)+1);
        else if(reminderTime.get(Calendar.MINUTE)>15&&reminderTime.get(Calendar.MINUTE)<=30)
            timeSeekBar.setProgress((reminderTime.get(Calendar.HOUR_OF_DAY)*4)+2);
        else if(reminderTime.get(Calendar.MINUTE)>30&&reminderTime.get(Calendar.MINUTE)<=45)
            timeSeekBar.setProgress((reminderTime.get(Calendar.HOUR_OF_DAY)*4)+3);
        else if(reminderTime.get(Calendar.MINUTE)>45)
            timeSeekBar.setProgress((reminderTime.get(Calendar.HOUR_OF_DAY)*4)+4);
        // Attached after setProgress above, so on the first call that setProgress runs while no
        // listener is set and does not rewrite the time.
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clears the time of day to midnight and adds progress quarters, e.g. progress 34
                // adds 510 minutes giving 08:30; the fromUser flag is not checked, so programmatic
                // changes after this point also update the time.
                reminderTime.set(Calendar.HOUR_OF_DAY, 0);
                reminderTime.set(Calendar.MINUTE, 0);
                reminderTime.set(Calendar.SECOND, 0);
                reminderTime.set(Calendar.MILLISECOND, 0);
                reminderTime.add(Calendar.MINUTE, progress*15);
                timeText.setText(getTimeFormat(CycleRemindersActivity.this).format(reminderTime.getTime()));
                // Stores the new time in the same "dd-MMM-yyyy HH:mm" form on every change, in
                // memory only until saveCycleReminder runs.
                settingsStore.setCycleReminderTimeAsString(CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(reminderTime.getTime()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                
            }
            
        });
        // Only the value 1 checks a box; 0 or any other stored value leaves it unchecked.
        int checkStatus =settingsStore.getNextCycleAlert();
        if(checkStatus==1)
            checkBoxStatus=true;
        else
            checkBoxStatus=false;
        nextCycleCheckBox.setChecked(checkBoxStatus);


        checkStatus =settingsStore.getIsEndOfFlowAlert();
        if(checkStatus==1)
            checkBoxStatus=true;
        else
            checkBoxStatus=false;
        endOfFlowCheckBox.setChecked(checkBoxStatus);

        checkStatus =settingsStore.getSafeCycleAlert();
        if(checkStatus==1)
            checkBoxStatus=true;
        else
            checkBoxStatus=false;
        safeCheckBox.setChecked(checkBoxStatus);
        
        checkStatus =settingsStore.getUnsafeCycleAlert();
        if(checkStatus==1)
            checkBoxStatus=true;
        else
            checkBoxStatus=false;
        unsafeCheckBox.setChecked(checkBoxStatus);
        
        checkStatus =settingsStore.getFertileCycleAlert();
        if(checkStatus==1)
            checkBoxStatus=true;
        else
            checkBoxStatus=false;
        fertileCheckBox.setChecked(checkBoxStatus);
        
        checkStatus =settingsStore.getPMSCycleAlert();
        if(checkStatus==1)
            checkBoxStatus=true;
        else
            checkBoxStatus=false;
        pmsCheckBox.setChecked(checkBoxStatus);
        
        checkStatus =settingsStore.getDelayCycleAlert();
        if(checkStatus==1)
            checkBoxStatus=true;
        else
            checkBoxStatus=false;
        cycleDelayCheckBox.setChecked(checkBoxStatus);

        // Returns the scroll view to the top after all content is filled.
        scrollView.fullScroll(ScrollView.FOCUS_UP);


        //Set header.
        TextView activityTitleTextView = (TextView)findViewById(R.id.activity_header_text);
        // titleTypeface is not declared in this class.
        activityTitleTextView.setTypeface(titleTypeface);
        String activityTitle = this.getResources().getString(R.string.GraphTextCycle);
        activityTitleTextView.setText(activityTitle);

        // The left header button closes the screen and the right one starts a FeedbackTask, both
        // through onClick.
        ImageView leftButton = (ImageView)findViewById(R.id.activity_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        leftButton.setOnClickListener(this);

        ImageView rightButton = (ImageView)findViewById(R.id.activity_title_right_button);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

    }

    /**
     * Sends the seven current alert flags, as stored in settingsStore, in one "Reminder" analytics
     * event and then persists everything with saveCycleReminder; it is reached from
     * onReminderSaved.
     */
    public void trackReminderSettings(){
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("NextCycle",settingsStore.getNextCycleAlert());
        eventParams.put("EndOfFlow", settingsStore.getIsEndOfFlowAlert());
        eventParams.put("Safe",settingsStore.getSafeCycleAlert());
        eventParams.put("Unsafe",settingsStore.getUnsafeCycleAlert());
        eventParams.put("Fertile",settingsStore.getFertileCycleAlert());
        eventParams.put("PMS",settingsStore.getPMSCycleAlert());
        eventParams.put("Delay",settingsStore.getDelayCycleAlert());
        AnalyticsEvents.sendEventWithParams(this, "Reminder", eventParams);
        saveCycleReminder();
    }


    /**
     * Builds a new formatter each call from the system TIME_12_24 setting: "24" gives "HH:mm", any
     * other value or no value gives "hh:mm a"; with Locale.US, 14:30 shows as "02:30 PM" in the 12
     * hour form.
     */
    public SimpleDateFormat getTimeFormat(Context context)
    {
        SimpleDateFormat sdf = null;
        String timeFormat = android.provider.Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);

        // The first else binds to the inner equals check and the second to the null check, so both
        // non-"24" and null fall to the 12 hour pattern.
        if(timeFormat != null)
            if(timeFormat.equals("24"))
            sdf = new SimpleDateFormat("HH:mm", Locale.US);
        else
            sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        else
            sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        return sdf;
    }

    @Override
    public void onClick(View v) {
        // Row layouts toggle alerts, edit images open the message dialog, and the header and info
        // buttons navigate or start the feedback task.
        switch (v.getId()){
            // Logs the press, then flips the stored flag and the checkbox by reading the
            // checkbox's current state, so the two change together.
            case R.id.next_cycle_alert_layout:
                AnalyticsEvents.sendEvent("reminders_events", "checkbox_press", "ReminderNextCycle", this);
                if(nextCycleCheckBox.isChecked()) {
                    settingsStore.setNextCycleAlert(0);
                    nextCycleCheckBox.setChecked(false);
                } else {
                    settingsStore.setNextCycleAlert(1);
                    nextCycleCheckBox.setChecked(true);
                }
                break;
            // The row's default message is passed as the dialog title and the current on-screen
            // text as its prefilled value; the button id tells the dialog which row to update.
            case R.id.but_edit_reminder1:
                showEditDialog(getResources().getString(R.string.txt_reminder_view1),nextCycleText.getText().toString(),R.id.but_edit_reminder1);
                break;
            // The flag is set before launching so onResume plays the closing animation when this
            // screen comes back; the extra names the fragment the info screen should show.
            case R.id.home_info_button:
                this.returningFromInfo = true;
                Intent i = new Intent(this,ReminderInfoActivity.class);
                i.putExtra("SelectedFragment","CycleFragment");
                NavigationIntents.startIntentWithAppLock(this,i,true);
                break;
            case R.id.end_of_flow_alert_layout:

                AnalyticsEvents.sendEvent("reminders_events", "checkbox_press", "ReminderEndOfFLow", this);
                if(endOfFlowCheckBox.isChecked()) {
                    settingsStore.setIsEndOfFlowAlert(0);
                    endOfFlowCheckBox.setChecked(false);
                } else {
                    settingsStore.setIsEndOfFlowAlert(1);
                    endOfFlowCheckBox.setChecked(true);
                }
                break;
            case R.id.end_of_flow_but_edit_reminder:
                showEditDialog(getResources().getString(R.string.end_of_flow_text),endOfFlowText.getText().toString(),R.id.end_of_flow_but_edit_reminder);
                break;
            case R.id.safe_cycle_alert_layout:
                AnalyticsEvents.sendEvent("reminders_events", "checkbox_press", "ReminderSafe", this);
                if(safeCheckBox.isChecked()) {
                    settingsStore.setSafeCycleAlert(0);
                    safeCheckBox.setChecked(false);
                } else {
                    settingsStore.setSafeCycleAlert(1);
                    safeCheckBox.setChecked(true);
                }
                break;
            case R.id.but_edit_reminder2:
                // Uses the same mode rule for the default text as refreshReminders: mode 1 only
                // for the safe row, modes 0 and 1 for the unsafe row.
                if(cycleStatus ==1)
                    showEditDialog(getResources().getString(R.string.calendar_enstage_conception_safe_text2),safeText.getText().toString(),R.id.but_edit_reminder2);
                else
                    showEditDialog(getResources().getString(R.string.txt_reminder_view2),safeText.getText().toString(),R.id.but_edit_reminder2);
                break;
            case R.id.unsafe_cycle_alert_layout:
                AnalyticsEvents.sendEvent("reminders_events", "checkbox_press", "ReminderUnsafe", this);
                if(unsafeCheckBox.isChecked()) {
                    settingsStore.setUnsafeCycleAlert(0);
                    unsafeCheckBox.setChecked(false);
                } else {
                    settingsStore.setUnsafeCycleAlert(1);
                    unsafeCheckBox.setChecked(true);
                }
                break;
            case R.id.but_edit_reminder3:
                if(cycleStatus ==1 || cycleStatus == 0)
                    showEditDialog(getResources().getString(R.string.calendar_enstage_conception_unsafe_text2),unsafeText.getText().toString(),R.id.but_edit_reminder3);
                else
                    showEditDialog(getResources().getString(R.string.txt_reminder_view3),unsafeText.getText().toString(),R.id.but_edit_reminder3);
                break;
            case R.id.fertile_cycle_alert_layout:
                AnalyticsEvents.sendEvent("reminders_events", "checkbox_press", "ReminderFertile", this);
                if(fertileCheckBox.isChecked()) {
                    settingsStore.setFertileCycleAlert(0);
                    fertileCheckBox.setChecked(false);
                } else {
                    settingsStore.setFertileCycleAlert(1);
                    fertileCheckBox.setChecked(true);
                }
                break;
            case R.id.but_edit_reminder4:
                showEditDialog(getResources().getString(R.string.txt_reminder_view4),fertileText.getText().toString(),R.id.but_edit_reminder4);
                break;
            case R.id.pms_cycle_alert_layout:
                AnalyticsEvents.sendEvent("reminders_events", "checkbox_press", "ReminderPMS", this);
                if(pmsCheckBox.isChecked()) {
                    settingsStore.setPMSCycleAlert(0);
                    pmsCheckBox.setChecked(false);
                } else {
                    settingsStore.setPMSCycleAlert(1);
                    pmsCheckBox.setChecked(true);
                }
                break;
            case R.id.but_edit_reminder5:
                showEditDialog(getResources().getString(R.string.txt_reminder_view5),pmsText.getText().toString(),R.id.but_edit_reminder5);
                break;
            case R.id.cycle_delay_alert_layout:
                AnalyticsEvents.sendEvent("reminders_events", "checkbox_press", "ReminderDelay", this);
                if(cycleDelayCheckBox.isChecked()) {
                    settingsStore.setDelayCycleAlert(0);
                    cycleDelayCheckBox.setChecked(false);
                } else {
                    settingsStore.setDelayCycleAlert(1);
                    cycleDelayCheckBox.setChecked(true);
                }
                break;
            case R.id.but_edit_reminder6:
                showEditDialog(getResources().getString(R.string.txt_reminder_view6),cycleDelayText.getText().toString(),R.id.but_edit_reminder6);
                break;
            case R.id.activity_title_right_button:
                // The activity is passed for both constructor arguments, and the task is run on
                // AsyncTask's serial executor with an empty URL array.
                FeedbackTask feedbackTask = new FeedbackTask(this,this);
                feedbackTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[]{});
                break;
            case R.id.activity_title_left_button:
                // Leaves the screen through closeActivity; nothing here saves settingsStore on the
                // way out.
                closeActivity();
                break;
        }
    }
    
    /**
     * Opens a bottom sheet style dialog for one row's message; title is shown in the description
     * view, desc prefills the input, and buttonId picks which text view and settingsStore field
     * Yes updates.
     */
    public void showEditDialog(String title,String desc,final int buttonId) {
         final Dialog dialog = new Dialog(this);
         dialog.getWindow();
         // The no-title feature must be requested before setContentView below, as Android requires
         // for window features.
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
       Color.TRANSPARENT));

         LayoutInflater li = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View v = li.inflate(R.layout.reminder_edit_dialog, (ViewGroup)findViewById(R.id.layout_reminder_edit_dialog));

         ImageView imageView = (ImageView)v.findViewById(R.id.reminder_edit_dialog_image_view);
         // The dialog background uses the same theme background as the page.
         ThemeManager.getInstance().applyBackground(imageView);

         TextView titleText = (TextView)v.findViewById(R.id.reminder_edit_dialog_title_text);
         // titleText only has its typeface set here; the title argument goes into descText.
         titleText.setTypeface(fontProvider.getTypeface(this,1));

         TextView descText = (TextView)v.findViewById(R.id.reminder_edit_dialog_desc_text);
         descText.setTypeface(fontProvider.getTypeface(this,2));
         descText.setText(title);

         final EditText editText = (EditText)v.findViewById(R.id.reminder_edit_dialog_edit_text);
         editText.setTypeface(fontProvider.getTypeface(this,2));
         editText.setText(desc);
         // Puts the cursor after the prefilled text so typing continues at the end.
         editText.setSelection(editText.getText().length());

         Button dialogButtonYes = (Button) v.findViewById(R.id.reminder_edit_dialog_button_yes);
         dialogButtonYes.setTypeface(fontProvider.getTypeface(this,2));

         Button dialogButtonNo = (Button) v.findViewById(R.id.reminder_edit_dialog_button_no);
         dialogButtonNo.setTypeface(fontProvider.getTypeface(this,2));

         dialog.setContentView(v);

         // Full screen width, height wrapping the content, pinned to the bottom; taps outside do
         // not close it, so the Yes and No buttons are the way out by touch.
         dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
         dialog.getWindow().setGravity(Gravity.BOTTOM);
         dialog.setCanceledOnTouchOutside(false);
         dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
         dialog.show();

      // The listeners are attached after show, which works because they only run on later clicks
      // and capture editText, dialog and buttonId.
      dialogButtonYes.setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View v) {
                  // Empty input puts the row's default message back, otherwise the entered text;
                  // the stored text is then read from the text view, so a cleared field stores the
                  // default string explicitly, e.g. clearing the PMS row stores
                  // txt_reminder_view5.
                  switch(buttonId){
                  case R.id.but_edit_reminder1:
                      if(editText.getText().toString().equals(""))
                          nextCycleText.setText(getResources().getString(R.string.txt_reminder_view1));
                      else
                          nextCycleText.setText(editText.getText().toString());
                      settingsStore.setNextCycleEditText(nextCycleText.getText().toString());
                      break;
                  case R.id.end_of_flow_but_edit_reminder:
                      if(editText.getText().toString().equals(""))
                          endOfFlowText.setText(getResources().getString(R.string.end_of_flow_text));
                      else
                          endOfFlowText.setText(editText.getText().toString());
                      settingsStore.setEndOfFlowEditText(endOfFlowText.getText().toString());
                      break;
                  case R.id.but_edit_reminder2:
                      // The empty-input default follows the same mode rule as refreshReminders,
                      // mode 1 only here and modes 0 or 1 for the unsafe row below.
                      if(editText.getText().toString().equals("")) {
                          if (cycleStatus == 1)
                              safeText.setText(getResources().getString(R.string.calendar_enstage_conception_safe_text2));
                          else
                              safeText.setText(getResources().getString(R.string.txt_reminder_view2));
                      } else {
                          safeText.setText(editText.getText().toString());
                      }
                      settingsStore.setSafeEditText(safeText.getText().toString());
                      break;
                  case R.id.but_edit_reminder3:
                      if(editText.getText().toString().equals("")) {
                          if (cycleStatus == 1 || cycleStatus == 0)
                              unsafeText.setText(getResources().getString(R.string.calendar_enstage_conception_unsafe_text2));
                          else
                              unsafeText.setText(getResources().getString(R.string.txt_reminder_view3));
                      }else{
                          unsafeText.setText(editText.getText().toString());
                      }
                      settingsStore.setUnsafeEditText(unsafeText.getText().toString());
                      break;
                  case R.id.but_edit_reminder4:
                      if(editText.getText().toString().equals(""))
                          fertileText.setText(getResources().getString(R.string.txt_reminder_view4));
                      else
                          fertileText.setText(editText.getText().toString());
                      settingsStore.setFertileEditText(fertileText.getText().toString());
                      break;
                  case R.id.but_edit_reminder5:
                      if(editText.getText().toString().equals(""))
                          pmsText.setText(getResources().getString(R.string.txt_reminder_view5));
                      else
                          pmsText.setText(editText.getText().toString());
                      settingsStore.setPMSEditText(pmsText.getText().toString());
                      break;
                  case R.id.but_edit_reminder6:
                      if(editText.getText().toString().equals(""))
                          cycleDelayText.setText(getResources().getString(R.string.txt_reminder_view6));
                      else
                          cycleDelayText.setText(editText.getText().toString());
                      settingsStore.setDelayEditText(cycleDelayText.getText().toString());
                      break;
                  }
                  // Hides the keyboard using the input's window token before the dialog goes away.
                  InputMethodManager imm=(InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                  imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dialog.dismiss();
             }
         });
            // Discards the edit: nothing in the text views or settingsStore changes.
            dialogButtonNo.setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View v) {
                    InputMethodManager imm=(InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                  imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dialog.dismiss();
             }
         });
    }

    @Override
    public void onReminderSaved() {
        // The only shown path that persists the edited reminder.
        trackReminderSettings();
    }

    /**
     * The active account's cycle reminder from its reminder settings row; a new one while none is
     * stored.
     */
    private CycleReminder loadCycleReminder() {
        // The active account id comes from the "ActiveAccount" preference and keys the reminder
        // settings row that is read.
        String account = PreferenceUtils.getString(this, "ActiveAccount", "");
        ReminderSettings settings = new DatabaseFacade().getReminderSettings(this, account);
        // A missing row or a row without a cycle reminder gives a new CycleReminder, so the screen
        // still has an object to read and edit.
        if (settings != null && settings.getCycleReminder() != null) {
            return settings.getCycleReminder();
        }
        return new CycleReminder();
    }

    /**
     * Writes the cycle reminder back as the reminder screens do and sets its alarms and calendar
     * events again.
     */
    private void saveCycleReminder() {
        String account = PreferenceUtils.getString(this, "ActiveAccount", "");
        // The row carries the account id and the whole settingsStore serialized by Gson, including
        // flags, message texts and the time string.
        ContentValues values = new ContentValues();
        values.put("EmailID", account);
        values.put("CycleReminderJson", new Gson().toJson(settingsStore));
        DatabaseFacade databaseFacade = new DatabaseFacade();
        databaseFacade.saveReminderSettings(this, account, values);
        // Records today's time in epoch seconds under "ReminderTS" for the same account.
        databaseFacade.saveTimeStamp(this, account, "ReminderTS", CycleAppUtils.todayEpochSeconds());
        // Runs only after the row and timestamp have been written.
        new CycleCalendarScheduler().rescheduleAll(this);
    }
}
