/*
 * Edits the daily insight reminder: checkboxes for daily tips, predicted mood and predicted
 * symptoms, plus a seek bar that picks a time of day in 15-minute steps. Each incoming intent
 * reloads the settings through ReminderSettingsLoadTask. Its onReminderSettingsLoaded callback
 * fills the checkboxes, the time and the seek bar, and in cycle mode 3 it switches the prediction
 * options off. User edits go into the DailyReminder held in reminder and set changed. The right
 * header button then writes the settings to the database, reschedules the alarms and runs
 * ReminderSaveTask, whose onReminderSaved callback closes the screen.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.commonviews.CustomCheckbox;
import in.ralnolin.lovecyclesfree.helper.notification.ReminderNotificationHelper;
import in.ralnolin.lovecyclesfree.service.reminder.ReminderSaveTask;
import in.ralnolin.lovecyclesfree.listener.reminder.ReminderCloseListener;
import in.ralnolin.lovecyclesfree.task.reminder.ReminderAlarmScheduler;
import in.ralnolin.lovecyclesfree.task.reminder.ReminderSettingsLoadTask;
import in.ralnolin.lovecyclesfree.model.reminder.DailyReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.ReminderScheduler;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class DailyReminderActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ReminderSaveTask.ReminderSaveListener, ReminderCloseListener {

    @BindView(R.id.daily_insight_page_image_view)
    ImageView dailyInsightPageImageView;
    @BindView(R.id.activity_title_left_button)
    ImageView IvCloseButton;
    @BindView(R.id.activity_title_right_button)
    ImageView IvRightButton;
    @BindView(R.id.activity_header_text)
    TextView tvHeaderText;
    @BindView(R.id.daily_tips_checkbox)
    CustomCheckbox mDailyTipsCheckbox;
    @BindView(R.id.predicted_mood_checkbox)
    CustomCheckbox mPredictedMoodCheckbox;
    @BindView(R.id.predicted_symptom_checkbox)
    CustomCheckbox mPredictedSymptomsCheckbox;
    @BindView(R.id.daily_insight_time_text)
    TextView mDailyInsightTimeText;
    @BindView(R.id.daily_insight_seek_bar)
    SeekBar mSBDailyInsight;

    /**
     * The reminder time being edited; the seek bar and the loaded settings write into it, and
     * updateTimeText reads it.
     */
    private Calendar calendar;
    /**
     * The settings being edited. It is null until the load finishes or until the user first
     * touches a control, and each of those paths creates it if it is missing.
     */
    private DailyReminder reminder;
    /**
     * Set by any user edit and cleared at the start of each load; saveReminder writes nothing
     * while it is false.
     */
    private boolean changed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_reminder);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        // Cycle data and settings for the active account are loaded before the screen is set up,
        // so syncPredictionOptions can read the cycle mode once the reminder settings arrive.
        String emailId = PreferenceHelper.getString(this, "ActiveAccount", "");
        mCycleManager.loadCycleData(this, emailId);
        mCycleManager.loadCycleSettings(this, emailId);
        mThemeHelper.applyPageBackground(dailyInsightPageImageView);
        IvCloseButton.setVisibility(View.VISIBLE);
        IvCloseButton.setBackgroundResource(R.drawable.but_prev_selector);
        IvCloseButton.setOnClickListener(this);
        IvRightButton.setVisibility(View.VISIBLE);
        IvRightButton.setOnClickListener(this);
        tvHeaderText.setTypeface(mHeaderTypeface);
        tvHeaderText.setText(getResources().getString(R.string.InsightsReminderSettingsOption));
        mDailyTipsCheckbox.setOnClickListener(this);
        // Both prediction checkboxes start enabled; syncPredictionOptions may disable them after
        // the settings load.
        mPredictedMoodCheckbox.setEnabled(true);
        mPredictedMoodCheckbox.setTextColor(ContextCompat.getColor(this, R.color.page_text_color));
        mPredictedMoodCheckbox.setOnClickListener(this);
        mPredictedSymptomsCheckbox.setEnabled(true);
        mPredictedSymptomsCheckbox.setTextColor(ContextCompat.getColor(this, R.color.page_text_color));
        mPredictedSymptomsCheckbox.setOnClickListener(this);

        mSBDailyInsight.setOnSeekBarChangeListener(this);
        // The first intent goes through the same path as later ones, so the analytics event and
        // the settings load are handled in one place.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // The screen-shown event is sent only when the intent carries TriggeredFrom and also a
        // non-null AlarmType string.
        if (bundle != null && bundle.containsKey("TriggeredFrom")) {
            String alarmType = null;
            if (bundle.containsKey("AlarmType"))
                alarmType = bundle.getString("AlarmType");

            if (alarmType != null) {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("Type", "Daily tips Settings");
                properties.put("TriggeredFrom", alarmType);
                AnalyticsTracker.trackEvent(this, "Screen Shown", properties);
            }
        }
        // Settings reload on every intent, which resets changed and drops any edits that were not
        // saved.
        loadReminderSettings();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_title_left_button:
                handleBackNavigation();
                break;
            case R.id.activity_title_right_button:
                // Saving needs a reminder object, so a tap before one exists does nothing.
                // saveReminder(true) either closes at once when nothing changed or closes once the
                // save task finishes.
                if (reminder != null) {
                    saveReminder(true);
                }
                break;
            case R.id.daily_tips_checkbox:
                // A tap that comes before the settings load creates an empty reminder to hold the
                // choice. Daily tips are stored as 1 or 0.
                if (reminder == null) {
                    reminder = new DailyReminder();
                }
                if (mDailyTipsCheckbox.isChecked()) {
                    reminder.setDailyTipReminder(1);
                    mDailyTipsCheckbox.setChecked(true);
                }
                else {
                    reminder.setDailyTipReminder(0);
                    mDailyTipsCheckbox.setChecked(false);
                }
                changed = true;
                break;
            case R.id.predicted_mood_checkbox:
                if (reminder == null) {
                    reminder = new DailyReminder();
                }
                if (mPredictedMoodCheckbox.isChecked()) {
                    reminder.setMoodReminder(1);
                    mPredictedMoodCheckbox.setChecked(true);
                }
                else {
                    reminder.setMoodReminder(0);
                    mPredictedMoodCheckbox.setChecked(false);
                }
                changed = true;
                break;
            case R.id.predicted_symptom_checkbox:
                if (reminder == null) {
                    reminder = new DailyReminder();
                }
                if (mPredictedSymptomsCheckbox.isChecked()) {
                    reminder.setSymptomReminder(1);
                    mPredictedSymptomsCheckbox.setChecked(true);
                }
                else {
                    reminder.setSymptomReminder(0);
                    mPredictedSymptomsCheckbox.setChecked(false);
                }
                changed = true;
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each seek bar step is 15 minutes from midnight
        calendar = AppUtils.getTodayCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.add(Calendar.MINUTE, progress * 15);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // This callback also runs when updateSeekBarProgress sets the progress in code. So a
        // loaded time is recomputed from its step, and reminder must exist before updateTimeText
        // writes to it.
        if (reminder == null)
            reminder = new DailyReminder();
        updateTimeText();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only a touch marks a change, so progress set in code after loading is not counted as an
        // edit.
        changed = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void loadReminderSettings() {
        // Cleared before loading so that the loaded values are not taken for edits. The calendar
        // restarts as today, and the loaded hour and minute are applied onto it.
        changed = false;
        calendar = AppUtils.getTodayCalendar();
        ReminderSettingsLoadTask settingsLoadTask = new ReminderSettingsLoadTask(this, this);
        settingsLoadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[]{});
    }

    private void syncPredictionOptions() {
        // In cycle mode 3 mood and symptom predictions are switched off
        if (mCycleManager.getCycleMode() == 3) {
            mPredictedMoodCheckbox.setEnabled(false);
            mPredictedMoodCheckbox.setTextColor(ContextCompat.getColor(this, R.color.widget_dash_color));
            mPredictedMoodCheckbox.setChecked(false);
            mPredictedSymptomsCheckbox.setEnabled(false);
            mPredictedSymptomsCheckbox.setTextColor(ContextCompat.getColor(this, R.color.widget_dash_color));
            mPredictedSymptomsCheckbox.setChecked(false);
            ReminderNotificationHelper notificationHelper = new ReminderNotificationHelper();
            boolean disabledSmthng = false;
            // Each prediction that was on has its notification cancelled and its flag cleared; one
            // left off needs no work.
            if (reminder.getMoodReminder() == 1) {
                disabledSmthng = true;
                notificationHelper.cancelNotification(this, 1002);
                reminder.setMoodReminder(0);
            }
            if (reminder.getSymptomReminder() == 1) {
                disabledSmthng = true;
                notificationHelper.cancelNotification(this, 1003);
                reminder.setSymptomReminder(0);
            }
            // Anything switched off here is saved at once without closing, so the forced change is
            // kept even if the user leaves without pressing save.
            if (disabledSmthng && null != reminder) {
                changed = true;
                saveReminder(false);
            }
        }
    }

    private void saveReminder(boolean close) {
        // With no edits the screen just closes, so pressing save without changes acts like the
        // back button.
        if (reminder == null || !changed) {
            closeActivity();
            return;
        }

        trackReminderSettings();

        String emailId = PreferenceHelper.getString(this, "ActiveAccount", "");
        Gson gson = new Gson();
        ContentValues values = new ContentValues();
        values.put("EmailID", emailId);
        // The whole reminder is stored as JSON for the account, and the ReminderTS timestamp is
        // set to now.
        values.put("DailyReminderJson", gson.toJson(reminder));

        DatabaseHelper instance = new DatabaseHelper();
        instance.updateReminderSettings(this, emailId, values);
        instance.updateTimestamp(this, emailId, "ReminderTS", AppUtils.getCurrentTimestamp());

        // Alarms are rescheduled from the new settings before the save task runs. When close is
        // true the screen closes in onReminderSaved.
        ReminderAlarmScheduler alarmScheduler = new ReminderAlarmScheduler(this, 2, emailId);
        alarmScheduler.scheduleAlarm();

        ReminderScheduler.scheduleReminders(this);

        // Only the closing variant registers this activity as listener, so only saveReminder(true)
        // leads to onReminderSaved and closeActivity.
        ReminderSaveTask reminderSaveTask = close ? new ReminderSaveTask(this, this) : new ReminderSaveTask(this);
        reminderSaveTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[]{});
    }

    @Override
    public void onReminderSettingsLoaded(ReminderSettings reminderSettings) {
        if (reminderSettings != null) {
            reminder = reminderSettings.getDailyReminder();
            if (reminder != null) {
                // Daily tips count as on for the value 1 or 2, while mood and symptoms count only
                // for 1.
                boolean enabled = reminder.getDailyTipReminder() == 1 || reminder.getDailyTipReminder() == 2;
                mDailyTipsCheckbox.setChecked(enabled);
                enabled = reminder.getMoodReminder() == 1;
                mPredictedMoodCheckbox.setChecked(enabled);
                enabled = reminder.getSymptomReminder() == 1;
                mPredictedSymptomsCheckbox.setChecked(enabled);

                Date time = reminder.getReminderDate();
                Calendar fromDb = AppUtils.getCalendar();
                fromDb.setTime(time);

                // The stored hour is set and its minutes are added onto today's calendar; for
                // example, a stored 21:40 gives hour 21 plus 40 minutes.
                calendar.set(Calendar.HOUR_OF_DAY, fromDb.get(Calendar.HOUR_OF_DAY));
                calendar.add(Calendar.MINUTE, fromDb.get(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            }
        }
        // Without stored settings the defaults are daily tips on and the time left at the calendar
        // prepared in loadReminderSettings.
        if (reminder == null) {
            reminder = new DailyReminder();
            mDailyTipsCheckbox.setChecked(true);
            reminder.setDailyTipReminder(1);
        }
        updateTimeText();
        updateSeekBarProgress();
        // This runs last because it reads the mood and symptom flags set above and may save at
        // once.
        syncPredictionOptions();
    }

    private void updateSeekBarProgress() {
        // Minutes are rounded up to the next quarter step: 21:00 gives 84, 21:10 gives 85, 21:40
        // gives 87, and 21:50 gives (21 + 1) × 4 = 88.
        if (calendar.get(Calendar.MINUTE) == 0) {
            mSBDailyInsight.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4);
        }
        else if (calendar.get(Calendar.MINUTE) > 0 && calendar.get(Calendar.MINUTE) <= 15) {
            mSBDailyInsight.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4 + 1);
        }
        else if (calendar.get(Calendar.MINUTE) > 15 && calendar.get(Calendar.MINUTE) <= 30) {
            mSBDailyInsight.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4 + 2);
        }
        else if (calendar.get(Calendar.MINUTE) > 30 && calendar.get(Calendar.MINUTE) <= 45) {
            mSBDailyInsight.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4 + 3);
        }
        else if (calendar.get(Calendar.MINUTE) > 45) {
            mSBDailyInsight.setProgress((calendar.get(Calendar.HOUR_OF_DAY) + 1) * 4);
        }
    }

    private void updateTimeText() {
        // The label uses the user's time format, while the stored value uses a fixed US-locale
        // "yyyy-MM-dd HH:mm" pattern so it does not change with the locale. reminder must be
        // non-null here.
        mDailyInsightTimeText.setText(String.format("%s %s", getString(R.string.seekbar_time_text), AppUtils.getTimeFormat(this).format(calendar.getTime())));
        reminder.setReminderTime(AppUtils.getDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(calendar.getTime()));
    }

    @Override
    public void onReminderSaved() {
        closeActivity();
    }


    /**
     * Logs the three flag values exactly as they are about to be saved.
     */
    private void trackReminderSettings() {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("DailyTip", reminder.getDailyTipReminder());
        properties.put("Moods", reminder.getMoodReminder());
        properties.put("Symptoms", reminder.getSymptomReminder());
        AnalyticsTracker.trackEvent(this, "Reminder", properties);
    }
}
