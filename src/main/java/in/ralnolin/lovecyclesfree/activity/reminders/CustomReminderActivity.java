/*
 * Edits an existing custom reminder or creates a new one: its text, a day range within the cycle
 * and a time of day in 15-minute steps. onCreate binds the views, adds a RangeSeekBar in code,
 * reads an optional CustomReminder from the intent, and populateForm fills the form from it or
 * creates an empty one. User changes write the day range into reminder and the time into calendar,
 * and set dirty. saveReminder writes to the database only when dirty and text is present, then
 * reschedules alarms, refreshes reminders and starts a background save task on the serial
 * executor.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.commonviews.CustomEditText;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;
import in.ralnolin.lovecyclesfree.sync.reminder.ReminderSaveTask;
import in.ralnolin.lovecyclesfree.task.reminder.ReminderAlarmScheduler;
import in.ralnolin.lovecyclesfree.model.reminder.CustomReminder;
import in.ralnolin.lovecyclesfree.rangeseekbar.RangeSeekBar;
import in.ralnolin.lovecyclesfree.util.ReminderScheduler;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.AppUtils;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CustomReminderActivity extends BaseActivity implements RangeSeekBar.OnRangeChangedListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener
{
    /**
     * Set by a range change, a touch on the time seek bar or a touch on the text field, and
     * cleared by populateForm; while false, saving only navigates back.
     */
    private boolean dirty;
    /**
     * Today's date with the chosen time; the seek bar rewrites its time and saveReminder stores it
     * whole as date and time.
     */
    private Calendar calendar;
    /**
     * Reminder from the intent, or a new one made by populateForm; onRangeChanged writes the
     * selected days into it and saveReminder reads them from it.
     */
    private CustomReminder reminder;
    private RangeSeekBar<Integer> rangeSeekBar;
    @BindView(R.id.custom_reminder_page_image_view) ImageView mCustomReminderPageImageView;
    @BindView(R.id.activity_title_left_button) ImageView IvCloseButton;
    @BindView(R.id.activity_title_right_button) ImageView IvRightButton;
    @BindView(R.id.activity_header_text) TextView tvHeaderText;
    @BindView(R.id.custom_reminder_edit_text) CustomEditText mCustomReminderEditText;
    @BindView(R.id.range_seekbar_placeholder) LinearLayout mRangeSeekbarPlaceHolder;
    @BindView(R.id.start_end_duration_text) CustomTextView mStartEndDurationText;
    @BindView(R.id.custom_reminder_seek_bar_time_text) CustomTextView mCustomReminderSeekBarTimeText;
    @BindView(R.id.custom_reminder_seek_bar) SeekBar mCustomReminderSeekBar;

    private void populateForm()
    {
        dirty=false;
        // The day range runs from 1 to the cycle length; a 28-day cycle allows days 1 to 28.
        int phaseDuration=cycleManager.getCycleLength();

        rangeSeekBar.setRangeValues(1,
                phaseDuration);

        calendar=AppUtils.getTodayCalendar();
        if(reminder!=null)
        {
            if(!TextUtils.isEmpty(reminder.getReminderText()))
            {
                mCustomReminderEditText.setText(reminder.getReminderText());
            }

            rangeSeekBar.setSelectedMinValue(reminder.getStartDuration());
            // Only the end is clamped to the cycle: a stored end of 35 with a 28-day cycle shows
            // 28 on the bar. The start is set as stored.
            if(reminder.getEndDuration()<=phaseDuration)
                rangeSeekBar.setSelectedMaxValue(reminder.getEndDuration());
            else
                rangeSeekBar.setSelectedMaxValue(phaseDuration);
            // Only the hour and minute of the stored time are used; its date part is ignored in
            // favour of today.
            Date reminderDate=reminder.getReminderTime();
            Calendar cal=AppUtils.getCalendarInstance();
            cal.setTime(reminderDate);
            calendar.set(Calendar.HOUR_OF_DAY,cal.get(Calendar.HOUR_OF_DAY));
            calendar.add(Calendar.MINUTE,cal.get(Calendar.MINUTE));
            // Seconds and milliseconds are zeroed so the time is in whole minutes.
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.MILLISECOND,0);
        }
        else
            reminder=new CustomReminder();

        // Shows the label followed by the range, for example "<label> 1 - 28".
        mStartEndDurationText.setText(String.format("%s %s - %s",getResources().getString(R.string.range_seekbar_days_text)
            ,rangeSeekBar.getSelectedMinValue(),rangeSeekBar.getSelectedMaxValue()));

        updateTimeText(calendar.getTime());

        // Runs last so the seek bar matches calendar. If setProgress changes the value,
        // onProgressChanged runs and rewrites calendar to that step's time, without setting dirty.
        syncSeekBar();
    }

    private void saveReminder(int reminderId)
    {
        // Nothing changed, so leave without saving.
        if(reminder==null || !dirty)
        {
            navigateBack();
            return;
        }

        // Empty text is rejected with a toast and the screen stays open.
        if(TextUtils.isEmpty(mCustomReminderEditText.getText()))
        {
            Toast.makeText(this,getString(R.string.AddReminderToast),Toast.LENGTH_SHORT).show();
            return;
        }

        String emailId=PreferenceHelper.getString(this,"ActiveAccount","");
        ContentValues values = new ContentValues();
        values.put("emailId",emailId);
        values.put("ReminderText",mCustomReminderEditText.getText().toString());
        // Day range comes from reminder as updated by onRangeChanged, not from the seek bar
        // directly.
        values.put("StartDuration", reminder.getStartDuration());
        values.put("EndDuration",reminder.getEndDuration());
        values.put("Tag","Custom Reminder");

        // A fixed US locale keeps the stored "yyyy-MM-dd HH:mm" text in ASCII digits whatever the
        // app locale is.
        SimpleDateFormat sdf=AppUtils.getDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        values.put("ReminderTime", sdf.format(calendar.getTime()));

        DatabaseHelper databaseHelper = new DatabaseHelper();
        if(reminderId!=-1)
            databaseHelper.updateReminder(this, emailId, reminderId, values);
        else
        {
            // The new row id is a long narrowed to int, and it replaces -1 so the save task below
            // gets the new row; the analytics event is logged only for inserts.
            reminderId= (int) databaseHelper.insertReminder(this,values);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("Custom", 1);
            AnalyticsTracker.logEvent(CustomReminderActivity.this, "Reminder", params);
        }
        // The reminder timestamp is updated after both an update and an insert.
        databaseHelper.updateTimeStamp(this,emailId,"ReminderTS", AppUtils.getCurrentTimeStamp());

        // Alarm scheduling and the reminder refresh run after the database write.
        ReminderAlarmScheduler reminderAlarmScheduler = new ReminderAlarmScheduler(this, 2,emailId);
        reminderAlarmScheduler.scheduleAlarm();

        ReminderScheduler.refreshReminders(this);
        ReminderSaveTask saveTask = new ReminderSaveTask(this, reminderId);
        // The serial executor runs this after any earlier task on that executor; no URLs are
        // passed.
        saveTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
    }

    // Each seek bar step is a quarter of an hour.
    private void syncSeekBar()
    {
        // Minutes round up to the next quarter: 0 gives hour*4, 1-15 adds 1, 16-30 adds 2, 31-45
        // adds 3, 46-59 adds 4. For 9:50 this is 36+4 = 40, which is 10:00.
        if(calendar.get(Calendar.MINUTE)==0)
            mCustomReminderSeekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY)*4);
        else if(calendar.get(Calendar.MINUTE)>0 &&
                calendar.get(Calendar.MINUTE)<=15)
            mCustomReminderSeekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY)*4+1);
        else if(calendar.get(Calendar.MINUTE)>15 &&
                calendar.get(Calendar.MINUTE)<=30)
            mCustomReminderSeekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY)*4+2);
        else if(calendar.get(Calendar.MINUTE)>30 &&
                calendar.get(Calendar.MINUTE)<=45)
            mCustomReminderSeekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY)*4+3);
        else if(calendar.get(Calendar.MINUTE)>45)
            mCustomReminderSeekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY)*4+4);
    }

    private void updateTimeText(Date selectedTime)
    {
        // Prefix text followed by the time in the app's time format.
        mCustomReminderSeekBarTimeText.setText(String.format("%s %s",getString(R.string.seekbar_time_text),
                AppUtils.getTimeFormat(this).format(selectedTime)));
    }

    @Override
    public void onRangeChanged(String minValue, String maxValue)
    {
        // Marks the form changed and stores the parsed bounds in reminder, where saveReminder
        // reads them.
        dirty = true;
        mStartEndDurationText.setText(String.format("%s %s - %s",getResources().getString(R.string.range_seekbar_days_text)
                ,minValue,maxValue));
        reminder.setStartDuration(Integer.parseInt(minValue));
        reminder.setEndDuration(Integer.parseInt(maxValue));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.activity_title_left_button:
                navigateBack();
                break;
            case R.id.activity_title_right_button:
                // -1 makes saveReminder insert; otherwise the reminder's own id is passed, so
                // insert or update depends on that id.
                int reminderId=-1;
                if(reminder!=null)
                    reminderId=reminder.getReminderId();
                saveReminder(reminderId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_reminder);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        themeManager.applyPageImage(mCustomReminderPageImageView);

        tvHeaderText.setTypeface(typeface);
        tvHeaderText.setText(getResources().getString(R.string.theme12_name_text));

        IvCloseButton.setVisibility(View.VISIBLE);
        IvCloseButton.setBackgroundResource(R.drawable.but_prev_selector);
        IvCloseButton.setOnClickListener(this);
        IvRightButton.setVisibility(View.VISIBLE);
        IvRightButton.setOnClickListener(this);

        // Touching the text field marks the form dirty; onTouch returns false so the field still
        // handles the touch.
        mCustomReminderEditText.setOnTouchListener(this);

        // The range bar is made in code and placed in the layout placeholder; its listener is set
        // before populateForm fills it.
        rangeSeekBar = new RangeSeekBar<>(this);
        mRangeSeekbarPlaceHolder.addView(rangeSeekBar);
        rangeSeekBar.setChangeTextListener(this);
        mCustomReminderSeekBar.setOnSeekBarChangeListener(this);

        try
        {
            Intent intent=getIntent();
            // A missing extra leaves reminder null; a failure reading or casting it is logged and
            // also leaves reminder null, so populateForm starts a new reminder.
            if(intent.getSerializableExtra("Key_CustomReminder")!=null)
                reminder=(CustomReminder)intent.getSerializableExtra("Key_CustomReminder");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        populateForm();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Rebuilds the time from midnight of calendar's day plus progress*15 minutes; progress 37
        // gives 555 minutes, which is 09:15. It also runs for programmatic setProgress calls.
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        calendar.add(Calendar.MINUTE,progress*15);
        updateTimeText(calendar.getTime());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // dirty is set when a touch starts rather than in onProgressChanged, so setProgress from
        // syncSeekBar does not mark the form changed.
        dirty=true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if(v.getId()==R.id.custom_reminder_edit_text)
        {
            dirty = true;
        }
        // Returning false leaves the touch unconsumed so the edit text still gets focus and input.
        return false;
    }
}
