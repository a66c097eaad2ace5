/*
 * Edits the active account's vaginal ring reminder: an on/off alert, an intake date, and a text
 * plus a time of day for inserting and for removing the ring. initReminder resets defaults, reads
 * the stored reminder into the reminder field and starts ReminderFetchTask, whose load callback
 * fills the views from that field or creates an empty reminder. Checkbox, seek bar, date and
 * text-field actions write into reminder and set isEdited. The right header button then validates,
 * writes the database row, reschedules alarms and starts a sync task whose completion closes the
 * screen; with nothing edited, saving just closes.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.activity.DatePickerActivity;
import in.ralnolin.lovecyclesfree.commonviews.CustomCheckbox;
import in.ralnolin.lovecyclesfree.commonviews.CustomEditText;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;
import in.ralnolin.lovecyclesfree.listener.reminder.VaginalRingReminderLoadListener;
import in.ralnolin.lovecyclesfree.model.reminder.VaginalRingReminder;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.network.reminder.VaginalRingReminderSyncTask;
import in.ralnolin.lovecyclesfree.task.reminder.ReminderAlarmScheduler;
import in.ralnolin.lovecyclesfree.task.reminder.ReminderFetchTask;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class VaginalRingReminderActivity extends BaseActivity implements View.OnClickListener, VaginalRingReminderSyncTask.SyncListener, VaginalRingReminderLoadListener {
    @BindView
    ImageView IvCloseButton;
    @BindView
    TextView tvHeaderText;
    @BindView
    ImageView IvRightButton;
    @BindView
    CustomCheckbox mCbVaginalRing;
    @BindView
    SeekBar mSbInsertRing;
    @BindView
    SeekBar mSbRemoveRing;
    @BindView
    ImageView mVaginalRingInfo;
    @BindView
    ImageView mVaginalRingPageImageView;
    @BindView
    ScrollView mSvVaginalRingLayout;
    @BindView
    CustomTextView mVaginalRingDescText;
    @BindView
    CustomEditText mInsertRingEditText;
    @BindView
    CustomEditText mRemoveRingEditText;
    @BindView
    CustomTextView mRemoveRingTextView;
    @BindView
    CustomTextView mNewRingInsertionText;
    @BindView
    TextView mInsertRingSeekBarTimeText;
    @BindView
    TextView mRemoveRingSeekBarTimeText;
    @BindView
    CustomTextView mVaginalRingIntakeDateHeaderText;
    @BindView
    FrameLayout mVaginalRingIntakeDateLayout;
    @BindView
    CustomTextView mVaginalRingIntakeDateTextView;
    /**
     * Working copy of the stored reminder, read in initReminder; it can be null until
     * onVaginalRingReminderLoaded replaces a missing one with a new object, so every writer checks
     * for null and otherwise only updates the screen.
     */
    private VaginalRingReminder reminder;
    /**
     * String-resource defaults, replaced on load by the stored texts when those are not empty.
     */
    private String insertText;
    private String removeText;
    private Date intakeDate;
    /**
     * True once the user changed something since the last load; saveReminder writes nothing and
     * just closes while it is false.
     */
    private boolean isEdited;

    /**
     * Today's date carrying the chosen insert time of day; rebuilt by the seek bar listener on
     * each progress change.
     */
    private Calendar insertTime;

    private Calendar removeTime;

    /**
     * Called when VaginalRingReminderSyncTask finishes, so after a save the screen stays open
     * until the sync ends.
     */
    @Override
    public void onSyncComplete() {
        closeActivity();
    }

    /**
     * Greys the labels and disables the date row, both text fields and both seek bars while the
     * alert is off; the checkbox itself stays active so the alert can be turned back on.
     */
    public void disableInputs(){
        int mSeekBarTextColor=Color.parseColor("#a5a5a5");
        mVaginalRingIntakeDateHeaderText.setTextColor(mSeekBarTextColor);
        mVaginalRingIntakeDateLayout.setEnabled(false);
        mVaginalRingIntakeDateTextView.setEnabled(false);
        mVaginalRingDescText.setTextColor(mSeekBarTextColor);
        mNewRingInsertionText.setTextColor(mSeekBarTextColor);
        mInsertRingEditText.setEnabled(false);
        mInsertRingEditText.setTextColor(mSeekBarTextColor);
        mInsertRingSeekBarTimeText.setTextColor(mSeekBarTextColor);
        mSbInsertRing.setEnabled(false);
        mRemoveRingTextView.setTextColor(mSeekBarTextColor);
        mRemoveRingEditText.setEnabled(false);
        mRemoveRingEditText.setTextColor(mSeekBarTextColor);
        mRemoveRingSeekBarTimeText.setTextColor(mSeekBarTextColor);
        mSbRemoveRing.setEnabled(false);
    }

    /**
     * Reverses disableInputs with a dark text colour; both methods touch the same views and must
     * be changed together.
     */
    public void enableInputs(){
        int mSeekBarTextColor = Color.parseColor("#121212");
        mVaginalRingIntakeDateHeaderText.setTextColor(mSeekBarTextColor);
        mVaginalRingIntakeDateLayout.setEnabled(true);
        mVaginalRingIntakeDateTextView.setEnabled(true);
        mVaginalRingDescText.setTextColor(mSeekBarTextColor);
        mNewRingInsertionText.setTextColor(mSeekBarTextColor);
        mInsertRingEditText.setEnabled(true);
        mInsertRingEditText.setTextColor(mSeekBarTextColor);
        mInsertRingSeekBarTimeText.setTextColor(mSeekBarTextColor);
        mSbInsertRing.setEnabled(true);
        mRemoveRingTextView.setTextColor(mSeekBarTextColor);
        mRemoveRingEditText.setEnabled(true);
        mRemoveRingEditText.setTextColor(mSeekBarTextColor);
        mRemoveRingSeekBarTimeText.setTextColor(mSeekBarTextColor);
        mSbRemoveRing.setEnabled(true);
    }

    // Each seek bar step is 15 minutes
    private SeekBar.OnSeekBarChangeListener insertSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Time is counted from today's midnight: progress 38 gives 38 * 15 = 570 minutes, so
            // 09:30, with seconds and milliseconds cleared so the value sits exactly on the
            // quarter hour.
            insertTime = AppUtils.getTodayCalendar();
            insertTime.set(Calendar.HOUR_OF_DAY, 0);
            insertTime.add(Calendar.MINUTE, progress * 15);
            insertTime.set(Calendar.SECOND, 0);
            insertTime.set(Calendar.MILLISECOND, 0);
            showInsertTime(insertTime.getTime());
            // This also runs for setProgress calls made while loading, so the stored time follows
            // the quarter-hour value the bar shows; the load callback clears isEdited afterwards.
            if (reminder != null) {
                // The stored form is "yyyy-MM-dd HH:mm" in Locale.US, so it does not depend on the
                // device language, while the label uses the device time format.
                reminder.setInsertTime(AppUtils.getDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(insertTime.getTime()));
                isEdited = true;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private SeekBar.OnSeekBarChangeListener removeSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Same steps as the insert listener, for the removal time; a change to the step size
            // must be made in both listeners and in both set...SeekBarProgress methods.
            removeTime = AppUtils.getTodayCalendar();
            removeTime.set(Calendar.HOUR_OF_DAY, 0);
            removeTime.add(Calendar.MINUTE, progress * 15);
            removeTime.set(Calendar.SECOND, 0);
            removeTime.set(Calendar.MILLISECOND, 0);
            showRemoveTime(removeTime.getTime());
            if (reminder != null) {
                reminder.setRemoveTime(AppUtils.getDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(removeTime.getTime()));
                isEdited = true;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_title_left_button:
                handleBackNavigation();
                break;
            case R.id.activity_title_right_button:
                saveReminder();
                break;
            case R.id.vaginal_ring_checkbox:
                // With no reminder, the checkbox changes on screen only and nothing is stored or
                // marked as edited.
                if (reminder != null) {
                    if (mCbVaginalRing.isChecked()) {
                        // The alert is stored as 1 for on and 0 for off, the values the load
                        // callback compares against and saveReminder sends to analytics.
                        reminder.setVaginalRingAlert(1);
                        mCbVaginalRing.setChecked(true);
                        enableInputs();
                    } else {
                        reminder.setVaginalRingAlert(0);
                        mCbVaginalRing.setChecked(false);
                        disableInputs();
                    }
                    isEdited = true;
                }
                break;
            case R.id.vaginal_ring_info:
                Intent helpIntent = new Intent(this, VaginalRingReminderHelpActivity.class);
                ActivityNavigator.launchActivity(this, 0, helpIntent, true);
                break;
            case R.id.vaginal_ring_intake_date_layout:
                openDatePicker();
                break;
            // Tapping a text field shows its cursor, hidden in onCreate, and counts as an edit
            // even if the text stays the same, so a later save writes the record.
            case R.id.insert_new_ring_edit_text:
                mInsertRingEditText.setCursorVisible(true);
                isEdited = true;
                break;
            case R.id.remove_ring_edit_text:
                mRemoveRingEditText.setCursorVisible(true);
                isEdited = true;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaginal_ring_reminder);
        // Binding must follow setContentView and come before any bound view is used below.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        // Settings are loaded for the account stored under "ActiveAccount", an empty string when
        // none is set.
        String emailId = PreferenceHelper.getString(this, "ActiveAccount", "");
        cycleSettings.loadSettings(this, emailId);
        imageHelper.setPageImage(mVaginalRingPageImageView);
        IvCloseButton.setVisibility(View.VISIBLE);
        IvCloseButton.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        IvCloseButton.setOnClickListener(this);
        IvRightButton.setVisibility(View.VISIBLE);
        IvRightButton.setOnClickListener(this);
        tvHeaderText.setTypeface(headerTypeface);
        tvHeaderText.setText(getResources().getString(R.string.VaginalRingText));
        mCbVaginalRing.setOnClickListener(this);
        mVaginalRingInfo.setOnClickListener(this);
        mVaginalRingIntakeDateLayout.setOnClickListener(this);
        mInsertRingEditText.setCursorVisible(false);
        mInsertRingEditText.setOnClickListener(this);
        mRemoveRingEditText.setCursorVisible(false);
        mRemoveRingEditText.setOnClickListener(this);
        mSbInsertRing.setOnSeekBarChangeListener(insertSeekBarListener);
        mSbRemoveRing.setOnSeekBarChangeListener(removeSeekBarListener);
        // Runs last, after every listener is attached, so the load callback's setProgress calls
        // reach the seek bar listeners.
        initReminder();
    }

    private void initReminder() {
        // Also called from onNewIntent, so all state is reset to today and the default texts
        // before reloading.
        isEdited = false;
        intakeDate = AppUtils.getTodayDate();
        insertText = getResources().getString(R.string.InsertNewRing);
        insertTime = AppUtils.getTodayCalendar();
        removeText = getResources().getString(R.string.RemoveRing);
        removeTime = AppUtils.getTodayCalendar();
        // onVaginalRingReminderLoaded fills the views from the reminder field assigned below, not
        // from the value it receives.
        new ReminderFetchTask(this, this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        String emailId = PreferenceHelper.getString(this, "ActiveAccount", "");
        DatabaseHelper databaseHelper = new DatabaseHelper();
        reminder = databaseHelper.getVaginalRingReminder(this, emailId);
    }

    @Override
    public void onVaginalRingReminderLoaded(VaginalRingReminder result) {
        boolean isSet = false;
        if (reminder != null) {
            isSet = (reminder.getVaginalRingAlert() == 1);
            intakeDate = reminder.getIntakeDate();
            if (!TextUtils.isEmpty(reminder.getInsertText())) {
                insertText = reminder.getInsertText();
            }
            // Sets the stored hour on insertTime, which holds today's date, adds the stored
            // minutes, clears seconds, and writes the result back so the stored string carries
            // today's date.
            Date time = reminder.getInsertTimeAsDate();
            Calendar localCalendar = AppUtils.getCalendar();
            localCalendar.setTime(time);
            insertTime.set(Calendar.HOUR_OF_DAY, localCalendar.get(Calendar.HOUR_OF_DAY));
            insertTime.add(Calendar.MINUTE, localCalendar.get(Calendar.MINUTE));
            insertTime.set(Calendar.SECOND, 0);
            insertTime.set(Calendar.MILLISECOND, 0);
            reminder.setInsertTime(AppUtils.getDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(insertTime.getTime()));
            if (!TextUtils.isEmpty(reminder.getRemoveText())) {
                removeText = reminder.getRemoveText();
            }
            // This local Date has the same name as the field, so the Calendar field is reached
            // through this.removeTime.
            Date removeTime = reminder.getRemoveTimeAsDate();
            localCalendar = AppUtils.getCalendar();
            localCalendar.setTime(removeTime);
            this.removeTime.set(Calendar.HOUR_OF_DAY, localCalendar.get(Calendar.HOUR_OF_DAY));
            this.removeTime.add(Calendar.MINUTE, localCalendar.get(Calendar.MINUTE));
            this.removeTime.set(Calendar.SECOND, 0);
            this.removeTime.set(Calendar.MILLISECOND, 0);
            reminder.setRemoveTime(AppUtils.getDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(this.removeTime.getTime()));
        } else {
            reminder = new VaginalRingReminder();
        }
        mCbVaginalRing.setChecked(isSet);
        mVaginalRingIntakeDateTextView.setText(AppUtils.getDateFormat("dd-MMM-yyyy", localeHelper.getLocale(this)).format(intakeDate));
        mInsertRingEditText.setText(insertText);
        // Puts the cursor at the end of the loaded text.
        mInsertRingEditText.setSelection(mInsertRingEditText.getText().length());
        showInsertTime(insertTime.getTime());
        // Setting progress runs insertSeekBarListener when the value changes, which replaces
        // insertTime and the stored insert time with the bar's quarter-hour value.
        setInsertSeekBarProgress();
        mRemoveRingEditText.setText(removeText);
        mRemoveRingEditText.setSelection(mRemoveRingEditText.getText().length());
        showRemoveTime(removeTime.getTime());
        setRemoveSeekBarProgress();
        // Must come after the set...SeekBarProgress calls, whose listener callbacks set isEdited,
        // so opening the screen alone does not count as a change.
        isEdited = false;
        scrollToTop();
        if (isSet) {
            enableInputs();
        } else {
            disableInputs();
        }
    }

    private void scrollToTop() {
        // The scroll is posted with a 500 ms delay rather than run at once, so it happens after
        // the views just filled have been laid out.
        mSvVaginalRingLayout.postDelayed(() -> mSvVaginalRingLayout.fullScroll(ScrollView.FOCUS_UP), 500);
    }

    private void openDatePicker() {
        Intent dateSelectIntent = new Intent(this, DatePickerActivity.class);
        // The "DatePickerTriggerFrom" extra names this screen; a chosen date is handled in
        // onNewIntent under "selectedDate".
        dateSelectIntent.putExtra("DatePickerTriggerFrom", "VaginalRingReminders");
        ActivityNavigator.launchActivity(this, 0, dateSelectIntent, true);
    }

    private void setInsertSeekBarProgress() {
        // Maps the time to a seek bar step, rounding minutes up to the next quarter hour: 09:00
        // gives 36, 09:10 gives 37 (09:15), and 09:50 gives 40 (10:00).
        if (insertTime.get(Calendar.MINUTE) == 0) {
            mSbInsertRing.setProgress(insertTime.get(Calendar.HOUR_OF_DAY) * 4);
        } else if (insertTime.get(Calendar.MINUTE) > 0 && insertTime.get(Calendar.MINUTE) <= 15) {
            mSbInsertRing.setProgress(insertTime.get(Calendar.HOUR_OF_DAY) * 4 + 1);
        } else if (insertTime.get(Calendar.MINUTE) > 15 && insertTime.get(Calendar.MINUTE) <= 30) {
            mSbInsertRing.setProgress(insertTime.get(Calendar.HOUR_OF_DAY) * 4 + 2);
        } else if (insertTime.get(Calendar.MINUTE) > 30 && insertTime.get(Calendar.MINUTE) <= 45) {
            mSbInsertRing.setProgress(insertTime.get(Calendar.HOUR_OF_DAY) * 4 + 3);
        } else if (insertTime.get(Calendar.MINUTE) > 45) {
            mSbInsertRing.setProgress(insertTime.get(Calendar.HOUR_OF_DAY) * 4 + 4);
        }
    }

    private void showInsertTime(Date calendar) {
        // The label is the seekbar_time_text string followed by the time in the AppUtils time
        // format.
        mInsertRingSeekBarTimeText.setText(String.format("%s %s", getString(R.string.seekbar_time_text), AppUtils.getTimeFormat(this).format(calendar)));
    }

    /**
     * Same rounding as setInsertSeekBarProgress, applied to the removal time.
     */
    private void setRemoveSeekBarProgress() {
        if (removeTime.get(Calendar.MINUTE) == 0) {
            mSbRemoveRing.setProgress(removeTime.get(Calendar.HOUR_OF_DAY) * 4);
        } else if (removeTime.get(Calendar.MINUTE) > 0 && removeTime.get(Calendar.MINUTE) <= 15) {
            mSbRemoveRing.setProgress(removeTime.get(Calendar.HOUR_OF_DAY) * 4 + 1);
        } else if (removeTime.get(Calendar.MINUTE) > 15 && removeTime.get(Calendar.MINUTE) <= 30) {
            mSbRemoveRing.setProgress(removeTime.get(Calendar.HOUR_OF_DAY) * 4 + 2);
        } else if (removeTime.get(Calendar.MINUTE) > 30 && removeTime.get(Calendar.MINUTE) <= 45) {
            mSbRemoveRing.setProgress(removeTime.get(Calendar.HOUR_OF_DAY) * 4 + 3);
        } else if (removeTime.get(Calendar.MINUTE) > 45) {
            mSbRemoveRing.setProgress(removeTime.get(Calendar.HOUR_OF_DAY) * 4 + 4);
        }
    }

    private void showRemoveTime(Date calendar) {
        mRemoveRingSeekBarTimeText.setText(String.format("%s %s", getString(R.string.seekbar_time_text), AppUtils.getTimeFormat(this).format(calendar)));
    }

    public void saveReminder() {
        if (reminder != null && isEdited) {
            HashMap<String, Object> map = new HashMap<>();
            // Analytics are logged before the text checks, so they are sent even when an empty
            // field stops the save.
            map.put("VaginalRing", reminder.getVaginalRingAlert());
            AnalyticsTracker.logUserProperties(this, "Reminder", map);
            String mInsertText = mInsertRingEditText.getText().toString();
            // An empty field shows an error on that field and returns, leaving the screen open and
            // nothing written to the database.
            if (mInsertText.equals("")) {
                AppUtils.showFieldError(mInsertRingEditText, getString(R.string.empty_field_message), Color.BLACK);
                return;
            }
            reminder.setInsertText(mInsertText);

            String mRemovetext = mRemoveRingEditText.getText().toString();
            if (mRemovetext.equals("")) {
                AppUtils.showFieldError(mRemoveRingEditText, getString(R.string.empty_field_message), Color.BLACK);
                return;
            }
            reminder.setRemoveText(mRemovetext);

            // One row is written for the account's emailId: IntakeDate as the reminder's date
            // string and both times in the "yyyy-MM-dd HH:mm" form set by the listeners and the
            // loader.
            ContentValues values = new ContentValues();
            String emailId = PreferenceHelper.getString(this, "ActiveAccount", "");
            values.put("emailId", emailId);
            values.put("VaginalRingAlert", reminder.getVaginalRingAlert());
            values.put("IntakeDate", reminder.getIntakeDateString());
            values.put("InsertText", reminder.getInsertText());
            values.put("InsertTime", reminder.getInsertTime());
            values.put("RemoveText", reminder.getRemoveText());
            values.put("RemoveTime", reminder.getRemoveTime());
            DatabaseHelper databaseHelper = new DatabaseHelper();
            databaseHelper.updateVaginalRingReminder(this, emailId, values);
            // The account's "ReminderTS" timestamp is updated with the write.
            databaseHelper.updateTimestamp(this, emailId, "ReminderTS", AppUtils.getCurrentTimestamp());
            // Alarms are rescheduled right after the write, so they are built from the values just
            // saved.
            ReminderAlarmScheduler alarmScheduler = new ReminderAlarmScheduler(this, 2, emailId);
            alarmScheduler.scheduleAlarms();
            // The screen stays open until this task reports back through onSyncComplete.
            new VaginalRingReminderSyncTask(this, this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            closeActivity();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Two kinds of extras are handled; an intent with neither changes nothing.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("selectedDate")) {
                try {
                    // Any failure here, such as a value that is not a Date, is caught and printed,
                    // leaving the previous date shown and stored.
                    Date selectedDate = (Date) extras.getSerializable("selectedDate");
                    mVaginalRingIntakeDateTextView.setText(AppUtils.getDateFormat("dd-MMM-yyyy", localeHelper.getLocale(VaginalRingReminderActivity.this)).format(selectedDate));

                    if (reminder != null) {
                        // The intake date is stored as "yyyy-MM-dd" in Locale.US, while the label
                        // uses the app locale's "dd-MMM-yyyy".
                        reminder.setIntakeDate(AppUtils.getDateFormat("yyyy-MM-dd", Locale.US).format(selectedDate));
                        isEdited = true;
                    }
                } catch (Exception my_e) {
                    my_e.printStackTrace();
                }
            } else if (extras.containsKey("AlarmType")) {
                // An AlarmType extra logs the screen as shown from that alarm type, then
                // initReminder reloads the stored reminder and discards any unsaved edits.
                String alarmType = extras.getString("AlarmType");
                if (alarmType != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Type", "VaginalRing");
                    map.put("Triggerd From", alarmType);
                    AnalyticsTracker.logEvent(VaginalRingReminderActivity.this, "Screen Shown", map);
                }
                initReminder();
            }
        }
    }
}
