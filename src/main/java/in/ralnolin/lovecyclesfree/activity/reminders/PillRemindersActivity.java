/*
 * Screen for editing a single pill reminder: whether it is on, its text, a duration, an intake
 * date and a time of day picked on a quarter-hour SeekBar. onCreate binds views and routes every
 * click to onClick, then loadReminderState sets defaults and starts an asynchronous load whose
 * result arrives in onReminderSettingsLoaded, which fills the PillReminder model and the views.
 * After that, the checkbox, duration picker (onDurationSelected), date picker (onNewIntent) and
 * SeekBar (onProgressChanged) write straight into pillReminder and set changed. saveReminder
 * either just closes, or stores the reminder as JSON for the active account, reschedules alarms
 * and starts a sync.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.activity.DatePickerActivity;
import in.ralnolin.lovecyclesfree.asynctask.reminder.ReminderSyncTask2;
import in.ralnolin.lovecyclesfree.commonviews.CustomEditText;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;
import in.ralnolin.lovecyclesfree.fragment.reminder.DurationPickerFragment;
import in.ralnolin.lovecyclesfree.interfaces.reminder.ReminderCloseListener;
import in.ralnolin.lovecyclesfree.interfaces.reminder.ReminderSettingsListener;
import in.ralnolin.lovecyclesfree.model.reminder.PillReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.service.reminder.ReminderAlarmScheduler;
import in.ralnolin.lovecyclesfree.service.reminder.ReminderSettingsLoadTask;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.ReminderScheduler;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as the listener for its own views, the settings load task, the duration picker, the
 * SeekBar, the sync task and the close callback, so all these paths share the fields below.
 */
public class PillRemindersActivity extends BaseActivity implements View.OnClickListener, ReminderSettingsListener, SeekBar.OnSeekBarChangeListener, ReminderSyncTask2.SyncListener, ReminderCloseListener {

    /**
     * Filled by ButterKnife.bind in onCreate; none of these view fields can be used before that
     * call.
     */
    @BindView(R.id.pill_reminders_image_view)
    ImageView mPillReminderPageImageView;

    @BindView(R.id.activity_title_left_button)
    ImageView IvCloseButton;

    @BindView(R.id.activity_title_right_button)
    ImageView IvRightButton;

    @BindView(R.id.activity_header_text)
    TextView tvHeaderText;

    @BindView(R.id.pill_scroll_view)
    ScrollView mSvPillLayout;

    @BindView(R.id.checkbox_pill_reminder_layout)
    RelativeLayout pillReminderCheckboxLayout;

    @BindView(R.id.pill_reminders_checkbox)
    CheckBox mCbPillReminder;

    @BindView(R.id.reminder_text)
    CustomTextView mReminderText;

    @BindView(R.id.pill_reminder_edit_text)
    CustomEditText mPillReminderEditText;

    @BindView(R.id.pill_reminders_info)
    ImageView pillRemindersInfo;

    @BindView(R.id.pill_duration_layout)
    FrameLayout mPillDurationLayout;

    @BindView(R.id.pill_intake_date_layout)
    FrameLayout mPillIntakeLayout;

    @BindView(R.id.pill_intake_date)
    CustomTextView mPillIntakeDate;

    @BindView(R.id.pill_duration_header_text)
    CustomTextView mPillDurationHeaderText;

    @BindView(R.id.pill_duration_text)
    CustomTextView mPillDurationText;

    @BindView(R.id.pill_intake_date_header_text)
    CustomTextView mPillIntakeDateHeaderText;

    @BindView(R.id.pill_reminder_seek_bar_time_text)
    TextView mPillReminderSeekBarTimeText;

    @BindView(R.id.pill_reminder_seek_bar)
    SeekBar mSbTime;

    /**
     * Defaults for a missing reminder are set in loadReminderState and replaced from the loaded
     * PillReminder when one exists.
     */
    private boolean reminderEnabled;
    /**
     * Text as loaded; saveReminder compares the edit field against it to tell whether the text was
     * edited.
     */
    private String reminderText;
    private String duration;
    private Date intakeDate;
    /**
     * Model that every control writes into. It stays null until onReminderSettingsLoaded runs, and
     * the handlers that check for null drop input made before then.
     */
    private PillReminder pillReminder;
    /**
     * Reminder time of day placed on today's date, with seconds and milliseconds cleared.
     */
    private Calendar selectedTime;
    /**
     * Set by any edit; when it is false and the text matches reminderText, saving just closes.
     */
    private boolean changed;

    /**
     * Opens the date picker tagged with the screen it was started from; onNewIntent reads the
     * chosen date from a "selectedDate" extra.
     */
    private void openIntakeDatePicker() {
        Intent intent = new Intent(this, DatePickerActivity.class);
        intent.putExtra("DatePickerTriggerFrom", "PillReminders");
        ActivityNavigator.startActivity(this, 0, intent, true);
    }

    // Each seek bar step is a quarter of an hour.
    private void setSeekBarFromTime() {
        // Minutes round up to the next quarter, so 9:20 gives 9 * 4 + 2 = 38 and 9:50 gives 9 * 4
        // + 4 = 40, the step for 10:00. A changed progress fires onProgressChanged, which rebuilds
        // selectedTime from the step.
        if (selectedTime.get(Calendar.MINUTE) == 0) {
            mSbTime.setProgress(selectedTime.get(Calendar.HOUR_OF_DAY) * 4);
        } else if ((selectedTime.get(Calendar.MINUTE) > 0) && (selectedTime.get(Calendar.MINUTE) <= 15)) {
            mSbTime.setProgress(selectedTime.get(Calendar.HOUR_OF_DAY) * 4 + 1);
        } else if ((selectedTime.get(Calendar.MINUTE) > 15) && (selectedTime.get(Calendar.MINUTE) <= 30)) {
            mSbTime.setProgress(selectedTime.get(Calendar.HOUR_OF_DAY) * 4 + 2);
        } else if ((selectedTime.get(Calendar.MINUTE) > 30) && (selectedTime.get(Calendar.MINUTE) <= 45)) {
            mSbTime.setProgress(selectedTime.get(Calendar.HOUR_OF_DAY) * 4 + 3);
        } else if (selectedTime.get(Calendar.MINUTE) > 45) {
            mSbTime.setProgress(selectedTime.get(Calendar.HOUR_OF_DAY) * 4 + 4);
        }
    }

    private void updateTimeLabel(Date dateTime) {
        // Called after each change of selectedTime so the label shows the time the reminder will
        // store, in the app's time format after the localized prefix.
        mPillReminderSeekBarTimeText.setText(String.format("%s %s", getString(R.string.seekbar_time_text), AppUtils.getTimeFormat(this).format(dateTime)));
    }

    // A 28-day duration has no intake date.
    private void updateIntakeDate(String duration, Date intakeDate) {
        // Requires a non-null pillReminder and duration; the else branch also needs a non-null
        // intakeDate. The model keeps the date as yyyy-MM-dd in the US locale, independent of the
        // display format used in the views.
        if (duration.equals("28")) {
            pillReminder.setIntakeDate("");
            mPillIntakeDateHeaderText.setVisibility(View.GONE);
            mPillIntakeLayout.setVisibility(View.GONE);
        } else {
            pillReminder.setIntakeDate(AppUtils.getDateFormat("yyyy-MM-dd", Locale.US).format(intakeDate));
            mPillIntakeDateHeaderText.setVisibility(View.VISIBLE);
            mPillIntakeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDurationSelected(String duration) {
        // Picking any duration resets the intake date to today, both in the model and in the
        // displayed date; with no model yet, only the text and the changed flag are updated.
        if (pillReminder != null && duration != null) {
            pillReminder.setDuration(duration);
            Date today = AppUtils.getTodayDate();
            updateIntakeDate(duration, today);
            mPillIntakeDate.setText(AppUtils.getDateFormat("dd-MMM-yyyy", LocaleHelper.getLocale(this)).format(today));
        }

        // Runs even when duration is null, and changed is set even if the same duration was picked
        // again.
        mPillDurationText.setText(duration);
        changed = true;
    }

    /**
     * Leaves the checkbox itself enabled so the reminder can be switched back on; the set of views
     * touched here must match enableReminderFields.
     */
    public void disableReminderFields() {
        mReminderText.setTextColor(Color.parseColor("#a5a5a5"));
        mPillReminderEditText.setEnabled(false);
        mPillDurationHeaderText.setTextColor(Color.parseColor("#a5a5a5"));
        mPillIntakeDateHeaderText.setTextColor(Color.parseColor("#a5a5a5"));
        mPillReminderSeekBarTimeText.setTextColor(Color.parseColor("#a5a5a5"));
        mPillDurationLayout.setEnabled(false);
        mPillIntakeLayout.setEnabled(false);
        mPillIntakeDate.setEnabled(false);
        mSbTime.setEnabled(false);
    }

    public void enableReminderFields() {
        // Touches the same views as disableReminderFields, restoring the darker text colour and
        // enabling them.
        mReminderText.setTextColor(Color.parseColor("#121212"));
        mPillReminderEditText.setEnabled(true);
        mPillDurationHeaderText.setTextColor(Color.parseColor("#121212"));
        mPillIntakeDateHeaderText.setTextColor(Color.parseColor("#121212"));
        mPillReminderSeekBarTimeText.setTextColor(Color.parseColor("#121212"));
        mPillDurationLayout.setEnabled(true);
        mPillIntakeLayout.setEnabled(true);
        mPillIntakeDate.setEnabled(true);
        mSbTime.setEnabled(true);
    }

    public void loadReminderState() {
        // Defaults are set before the load starts because onReminderSettingsLoaded keeps them when
        // no pill reminder exists. It also adjusts selectedTime in place, so that field must
        // already hold a calendar.
        changed = false;
        reminderEnabled = false;
        reminderText = getResources().getString(R.string.pill_remider_text);
        duration = "21";
        intakeDate = AppUtils.getTodayDate();
        selectedTime = AppUtils.getTodayCalendar();

        // Shows the top of the form before the loaded values arrive.
        mSvPillLayout.fullScroll(ScrollView.FOCUS_UP);
        // The load finishes asynchronously on the serial executor and reports back through
        // onReminderSettingsLoaded, with this activity passed as the listener.
        new ReminderSettingsLoadTask(this, this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public void saveReminder() {
        // There is nothing to save when no model exists, or when no control was touched and the
        // text equals the loaded one; the screen just closes.
        if (pillReminder == null || (!changed && mPillReminderEditText.getText().toString().equals(this.reminderText))) {
            closeActivity();
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The tracked value is the reminder status, 1 for on and 0 for off, as set by the
        // checkbox.
        params.put("Pill", pillReminder.getReminderStatus());
        AnalyticsTracker.trackEvent(this, "Reminder", params);

        // This local shadows the reminderText field, which keeps the loaded text; an empty entry
        // falls back to the default string.
        String reminderText = mPillReminderEditText.getText().toString();
        if (reminderText.equals("")) {
            reminderText = getResources().getString(R.string.pill_remider_text);
        }

        pillReminder.setReminderText(reminderText);
        // Reminders are stored per active account. The whole PillReminder is serialized with Gson
        // into one column, and the reminder timestamp is bumped after the row update.
        String emailID = PreferenceHelper.getString(this, "ActiveAccount", "");
        Gson gson = new Gson();
        DatabaseHelper databaseHelper = new DatabaseHelper();

        ContentValues contentValues = new ContentValues();
        contentValues.put("EmailID", emailID);
        contentValues.put("PillReminderJson", gson.toJson(pillReminder));
        databaseHelper.updateReminderSettings(this, emailID, contentValues);
        databaseHelper.updateTimeStamp(this, emailID, "ReminderTS", AppUtils.getTimeStamp());

        // After the row is written, alarms are rebuilt, reminders are refreshed and a sync is
        // started with this activity as its listener; the screen is not closed in this method.
        new ReminderAlarmScheduler(this, 2, emailID).scheduleAlarms();
        ReminderScheduler.refreshReminders(this);
        new ReminderSyncTask2(this, this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public void onReminderSettingsLoaded(ReminderSettings recentReminderSettings) {
        if (recentReminderSettings != null) {
            // Values below are taken from the stored reminder; an empty text is replaced by the
            // default string.
            pillReminder = recentReminderSettings.getPillReminder();
            if (pillReminder != null) {
                reminderEnabled = pillReminder.getReminderStatus() == 1;
                reminderText = pillReminder.getReminderText();
                if (reminderText.equals("")) {
                    reminderText = getResources().getString(R.string.pill_remider_text);
                }
                duration = pillReminder.getDuration();
                intakeDate = pillReminder.getIntakeDate();
                // Moves the stored time of day onto today's date in selectedTime: the hour is set,
                // the stored minutes are added, then seconds and milliseconds are cleared. For a
                // stored 08:30 on a calendar whose minute is 0, this gives today at 08:30.
                Date time = pillReminder.getReminderTime();
                Calendar calendar = AppUtils.getCalendar();
                calendar.setTime(time);
                selectedTime.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                selectedTime.add(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                selectedTime.set(Calendar.SECOND, 0);
                selectedTime.set(Calendar.MILLISECOND, 0);
                // Written back in dd-MMM-yyyy HH:mm with the US locale, so a reminder saved
                // without touching the SeekBar carries today's date.
                String timeString = AppUtils.getDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(selectedTime.getTime());
                pillReminder.setReminderTime(timeString);
            }
        }

        if (pillReminder == null) {
            // A fresh model is created when nothing was stored; the defaults from
            // loadReminderState then fill it and the views.
            pillReminder = new PillReminder();
        }

        // Enabling of the fields follows the loaded status; the status itself stays as stored in
        // the model.
        mCbPillReminder.setChecked(reminderEnabled);
        if (reminderEnabled) {
            enableReminderFields();
        } else {
            disableReminderFields();
        }

        mPillReminderEditText.setText(reminderText);
        // Puts the cursor after the loaded text.
        mPillReminderEditText.setSelection(mPillReminderEditText.getText().length());
        mPillDurationText.setText(duration);
        // Duration is copied back into the model so a new PillReminder gets the default "21".
        pillReminder.setDuration(duration);
        mPillIntakeDate.setText(AppUtils.getDateFormat("dd-MMM-yyyy", LocaleHelper.getLocale(this)).format(intakeDate));

        // Hides the intake date row for a 28-day duration and writes the intake date into the
        // model. The SeekBar is set last because setSeekBarFromTime can rebuild selectedTime and
        // the label through onProgressChanged.
        updateIntakeDate(duration, intakeDate);
        updateTimeLabel(selectedTime.getTime());
        setSeekBarFromTime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets the transition animation for the return from an activity started here.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        FragmentTransaction fragmentTransaction;
        switch (view.getId()) {
            // Closing through the left button discards edits; only the right button saves.
            case R.id.activity_title_left_button:
                closeActivity();
                break;
            case R.id.activity_title_right_button:
                saveReminder();
                break;
            // The CheckBox has already toggled itself, or was toggled here for a row tap, when
            // onClick runs, so isChecked is the new state. Clicks before the settings load are ignored.
            case R.id.checkbox_pill_reminder_layout:
                mCbPillReminder.toggle();
            case R.id.pill_reminders_checkbox:
                AnalyticsTracker.trackAction("reminders_events", "checkbox_press", "ReminderPill", this);
                if (pillReminder != null) {
                    if (mCbPillReminder.isChecked()) {
                        pillReminder.setReminderStatus(1);
                        mCbPillReminder.setChecked(true);
                        enableReminderFields();
                    } else {
                        pillReminder.setReminderStatus(0);
                        mCbPillReminder.setChecked(false);
                        disableReminderFields();
                    }
                    changed = true;
                }
                break;
            case R.id.pill_reminders_info:
                Intent intent = new Intent(this, PillRemindersHelpActivity.class);
                ActivityNavigator.startActivity(this, 0, intent, true);
                break;
            // Passes the current duration, or "21" when there is no model, so the picker can show
            // the selection; the result comes back through onDurationSelected.
            case R.id.pill_duration_layout:
                DurationPickerFragment durationPickerFragment = new DurationPickerFragment();
                fragmentTransaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                if (pillReminder != null) {
                    bundle.putString("duration", pillReminder.getDuration());
                } else {
                    bundle.putString("duration", "21");
                }
                durationPickerFragment.setArguments(bundle);
                fragmentTransaction.add(durationPickerFragment, "dialog");
                fragmentTransaction.addToBackStack(null);
                // The commit is carried out later on the main thread, so the listener set just
                // after is in place when the fragment appears. commitAllowingStateLoss avoids the
                // exception a plain commit throws after state has been saved.
                fragmentTransaction.commitAllowingStateLoss();
                durationPickerFragment.setListener(this);
                break;
            case R.id.pill_intake_date_layout:
                openIntakeDatePicker();
                break;
            // Tapping the text field counts as a change; typing alone does not, but saveReminder
            // also compares the text.
            case R.id.pill_reminder_edit_text:
                changed = true;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pill_reminders_activity);
        // Views must be bound before any listener or text is set below.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        ImageViewHelper.setBackgroundImage(mPillReminderPageImageView);

        IvCloseButton.setVisibility(View.VISIBLE);
        IvCloseButton.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        IvCloseButton.setOnClickListener(this);

        IvRightButton.setVisibility(View.VISIBLE);
        IvRightButton.setOnClickListener(this);

        tvHeaderText.setTypeface(headerTypeface);
        tvHeaderText.setText(getResources().getString(R.string.pill_text));

        pillReminderCheckboxLayout.setOnClickListener(this);
        mCbPillReminder.setOnClickListener(this);
        mCbPillReminder.setTypeface(textTypeface);
        pillRemindersInfo.setOnClickListener(this);
        mPillDurationLayout.setOnClickListener(this);
        mPillIntakeLayout.setOnClickListener(this);

        mPillReminderSeekBarTimeText.setTypeface(FontHelper.getTypeface(this, 2));
        // The SeekBar listener is attached before loadReminderState, so progress set from the
        // loaded time also passes through onProgressChanged.
        mSbTime.setOnSeekBarChangeListener(this);
        mPillReminderEditText.setOnClickListener(this);

        // Started last, once every listener is in place.
        loadReminderState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // The date arrives as a Serializable Date under "selectedDate"; a failed cast or format is
        // printed and skipped.
        if (bundle != null && bundle.containsKey("selectedDate")) {
            try {
                Date selectedDate = (Date)bundle.getSerializable("selectedDate");
                // Shown as dd-MMM-yyyy in the app locale, stored as yyyy-MM-dd in the US locale.
                mPillIntakeDate.setText(AppUtils.getDateFormat("dd-MMM-yyyy", LocaleHelper.getLocale(this)).format(selectedDate));
                if (pillReminder != null) {
                    pillReminder.setIntakeDate(AppUtils.getDateFormat("yyyy-MM-dd", Locale.US).format(selectedDate));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any new intent marks the form changed, even one without a date.
        changed = true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The time is today with hour 0 plus progress * 15 minutes; progress 38 adds 570 minutes,
        // which is 9:30 on a calendar starting at minute 0. This also runs for programmatic
        // progress, so it updates the model but leaves changed alone.
        selectedTime = AppUtils.getTodayCalendar();
        selectedTime.set(Calendar.HOUR_OF_DAY, 0);
        selectedTime.add(Calendar.MINUTE, progress * 15);
        selectedTime.set(Calendar.SECOND, 0);
        selectedTime.set(Calendar.MILLISECOND, 0);
        updateTimeLabel(selectedTime.getTime());
        if (pillReminder != null) {
            String timeString = AppUtils.getDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(selectedTime.getTime());
            pillReminder.setReminderTime(timeString);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only a user drag marks the form changed, even if it ends on the same step.
        changed = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Leaves without saving.
     */
    @Override
    public void onCancel() {
        closeActivity();
    }
}
