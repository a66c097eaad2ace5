/*
 * Edits or creates one user reminder: a free-text description, a date from ReminderDateHelper, a
 * time of day on a seek bar in 15-minute steps and a recurrence on a five-position seek bar.
 * onCreate reads an optional existing GenericReminder and a selected date from the intent extras,
 * seeds the shared calendar from the reminder's stored milliseconds, and only then sets up both
 * seek bars, because the time bar reads that calendar. The seek bar listeners keep writing into
 * calendar and recurringType, and the done button hands them to saveReminder. saveReminder merges
 * the chosen date with the calendar's time, updates or inserts the row through DatabaseHelper, and
 * queues a ReminderSyncTask on the serial executor.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.activity.CalendarActivity;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.commonviews.ReminderDateHelper;
import in.ralnolin.lovecyclesfree.tasks.reminder.ReminderSyncTask;
import in.ralnolin.lovecyclesfree.enums.ReminderRecurringEnum;
import in.ralnolin.lovecyclesfree.model.reminder.GenericReminder;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Listens both for button clicks and for touches on the description field.
 */
public class GenericReminderActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private CommonPassiveDialogView passiveDialogView;
    private LinearLayout reminderLayout;
    private EditText editText;
    private TextView timeText;
    private TextView recurringText;
    private SeekBar timeSeekBar;
    private SeekBar recurringSeekBar;
    private String recurringLabel;
    /**
     * Holds this activity so the anonymous seek bar listeners can format times with it.
     */
    private Context context;
    /**
     * Shared by the time seek bar, which sets its time of day, and by saveReminder, which sets its
     * date and stores its millisecond value.
     */
    private Calendar calendar;
    private String reminderDate;
    /**
     * Recurrence key from ReminderRecurringEnum, saved as the "Repeat" column; it starts as NEVER
     * unless the edited reminder has one.
     */
    private String recurringType;
    /**
     * Stays null when adding a new reminder; when non-null, its id selects an update instead of an
     * insert.
     */
    private GenericReminder reminder = null;
    private ReminderDateHelper dateHelper;
    /**
     * "Key_Intent" extra; when present, a successful save sets CalendarActivity.shouldRefresh.
     */
    private String intentKey;

    /**
     * Hides the soft keyboard from the focused view's window.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // With nothing focused, a new View is created so the hide call still has a view to take a
        // token from.
        if(view==null){
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Places the recurrence bar at 0, 25, 50, 75 or 100 for NEVER, DAILY, WEEKLY, MONTHLY or
     * YEARLY, and shows the matching label. It then installs a listener that maps those same
     * positions back to a type and label.
     */
    private void setupRecurringSeekBar() {
        recurringType = ReminderRecurringEnum.NEVER.getReminderRecurringType();
        recurringLabel = getResources().getString(R.string.Never);

        // The edited reminder's type wins over the NEVER default; the comparisons below ignore
        // case.
        if(reminder!=null && reminder.getRecurringType()!=null) {
            recurringType = reminder.getRecurringType();
        }

        if (recurringType.equalsIgnoreCase(ReminderRecurringEnum.NEVER.getReminderRecurringType())) {
            recurringLabel = getResources().getString(R.string.Never);
            recurringSeekBar.setProgress(0);
        } else if (recurringType.equalsIgnoreCase(ReminderRecurringEnum.DAILY.getReminderRecurringType())) {
            recurringLabel = getResources().getString(R.string.Daily);
            recurringSeekBar.setProgress(25);
        } else if (recurringType.equalsIgnoreCase(ReminderRecurringEnum.WEEKLY.getReminderRecurringType())) {
            recurringLabel = getResources().getString(R.string.Weekly);
            recurringSeekBar.setProgress(50);
        } else if (recurringType.equalsIgnoreCase(ReminderRecurringEnum.MONTHLY.getReminderRecurringType())) {
            recurringLabel = getResources().getString(R.string.Monthly);
            recurringSeekBar.setProgress(75);
        } else if (recurringType.equalsIgnoreCase(ReminderRecurringEnum.YEARLY.getReminderRecurringType())) {
            recurringLabel = getResources().getString(R.string.Annually);
            recurringSeekBar.setProgress(100);
        }
        recurringText.setText(String.format(" %s",recurringLabel));
        recurringSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moving a bar takes focusability away from the description field; onTouch gives
                // it back.
                editText.setFocusable(false);
                recurringText.setFocusable(true);
                // Snap to the nearest of the five recurrence steps
                int position = Math.round(progress / 25f) * 25;
                // For example, progress 37 gives 37/25 = 1.48, which rounds to 1 and so to
                // position 25 (Daily), while 38 gives 1.52, which rounds to 2 and so to position
                // 50 (Weekly). Only those five positions reach the switch.
                seekBar.setProgress(position);
                switch (position) {
                    case 0:
                        recurringLabel = getResources().getString(R.string.Never);
                        recurringType = ReminderRecurringEnum.NEVER.getReminderRecurringType();
                        break;
                    case 25:
                        recurringLabel = getResources().getString(R.string.Daily);
                        recurringType = ReminderRecurringEnum.DAILY.getReminderRecurringType();
                        break;
                    case 50:
                        recurringLabel = getResources().getString(R.string.Weekly);
                        recurringType = ReminderRecurringEnum.WEEKLY.getReminderRecurringType();
                        break;
                    case 75:
                        recurringLabel = getResources().getString(R.string.Monthly);
                        recurringType = ReminderRecurringEnum.MONTHLY.getReminderRecurringType();
                        break;
                    case 100:
                        recurringLabel = getResources().getString(R.string.Annually);
                        recurringType = ReminderRecurringEnum.YEARLY.getReminderRecurringType();
                        break;
                }
                // The label is refreshed on every change, even when the switch matched no case and
                // kept the previous values.
                recurringText.setText(String.format(" %s",recurringLabel));
            }
        });
    }

    /**
     * Shows the calendar's current time and puts the bar on the quarter-hour at or after it. Its
     * listener rebuilds the time of day from the bar's position and leaves the date fields alone.
     */
    private void setupTimeSeekBar() {
        reminderDate = AppUtils.getTimeFormat(this).format(calendar.getTime());
        timeText.setText(String.format(" %s",reminderDate));
        // Each step of the time bar is a quarter of an hour
        if (calendar.get(Calendar.MINUTE) == 0) {
            // Minutes round up to the next quarter: 9:20 falls in (15,30] and gives 9*4+2 = 38,
            // which the listener reads back as 38*15 = 570 minutes, or 9:30. Likewise 9:50 gives
            // 9*4+4 = 40, which is 10:00.
            timeSeekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4);
        } else if (calendar.get(Calendar.MINUTE) > 0 && calendar.get(Calendar.MINUTE) <= 15) {
            timeSeekBar.setProgress((calendar.get(Calendar.HOUR_OF_DAY) * 4) + 1);
        } else if (calendar.get(Calendar.MINUTE) > 15 && calendar.get(Calendar.MINUTE) <= 30) {
            timeSeekBar.setProgress((calendar.get(Calendar.HOUR_OF_DAY) * 4) + 2);
        } else if (calendar.get(Calendar.MINUTE) > 30 && calendar.get(Calendar.MINUTE) <= 45) {
            timeSeekBar.setProgress((calendar.get(Calendar.HOUR_OF_DAY) * 4) + 3);
        } else if (calendar.get(Calendar.MINUTE) > 45) {
            timeSeekBar.setProgress((calendar.get(Calendar.HOUR_OF_DAY) * 4) + 4);
        }

        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editText.setFocusable(false);
                timeText.setFocusable(true);
                // Clears hour, minute, second and millisecond before adding progress*15 minutes,
                // so the result depends only on the bar's position and not on the earlier time.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.add(Calendar.MINUTE, progress * 15);
                timeText.setText(String.format(" %s",AppUtils.getTimeFormat(context).format(calendar.getTime())));
            }
        });
    }

    /**
     * Returns false, shows a message and writes nothing when the description is empty. Otherwise
     * it writes the reminder for the active account and starts a sync, returning true. An
     * identifier of -1 means insert; any other value updates that row.
     */
    private boolean saveReminder(int identifier) {
        if(TextUtils.isEmpty(editText.getText())) {
            showToast(getString(R.string.AddReminderToast));
            return false;
        }
        String accountEmailId = PreferenceHelper.getString(this, "ActiveAccount", "");
        ContentValues contentValue = new ContentValues();
        contentValue.put("emailId", accountEmailId);
        contentValue.put("Title", getResources().getString(R.string.maya_text));
        contentValue.put("Description", editText.getText().toString());
        try {
            Date dateOfEntry = dateHelper.getSelectedDate();
            // The month name, month number, day and year are each pulled out of the selected date
            // as text.
            String monthText = String.valueOf(DateFormat.format("MMM", dateOfEntry));
            String monthDigit = String.valueOf(DateFormat.format("MM", dateOfEntry));
            String date = String.valueOf(DateFormat.format("dd", dateOfEntry));
            String year = String.valueOf(DateFormat.format("yyyy", dateOfEntry));
            // Copies only the year, month and day onto calendar, so the time chosen on the bar is
            // kept. The month is reduced by 1 because Calendar months start at 0.
            calendar.set(Integer.parseInt(year), Integer.parseInt(monthDigit) - 1, Integer.parseInt(date));
            reminderDate = calendar.getTime() + "";
            // The display string is the day, the short month name and the time, for example "05
            // Mar - " followed by the formatted time.
            date = date + " " + monthText + " - " + AppUtils.getTimeFormat(context).format(calendar.getTime());
            contentValue.put("ReminderDate", date);
        } catch (Exception e) {
            // If any of the parsing above throws, the raw string form of the selected date is
            // stored instead.
            contentValue.put("ReminderDate", dateHelper.getSelectedDate() + "");
            e.printStackTrace();
        }
        // The time and the next pop-up time both get the same epoch milliseconds, taken from the
        // calendar as set above.
        contentValue.put("ReminderTime", calendar.getTime().getTime());
        contentValue.put("ReminderNextpopUpTime", calendar.getTime().getTime());
        contentValue.put("Repeat", recurringType);
        contentValue.put("Status", "Added");
        contentValue.put("Tag", "User_Generated");
        int clickedId = -1;
        if(identifier != -1) {
            DatabaseHelper databaseHelper = new DatabaseHelper();
            databaseHelper.updateReminder(this, accountEmailId, identifier, contentValue);
        } else {
            DatabaseHelper databaseHelper = new DatabaseHelper();
            // The insert's long row id is narrowed to int so it can be passed to the sync task
            // below; only inserts log the analytics event.
            clickedId = (int) databaseHelper.insertReminder(this, contentValue);
            HashMap<String, Object> parameterHashMap = new HashMap<>();
            parameterHashMap.put("Generic", 1);
            AnalyticsTracker.logEvent(this, "Reminder", parameterHashMap);
        }
        // An edited reminder syncs by its own id, and a new one by the id returned from the
        // insert.
        if (reminder != null) {
            new ReminderSyncTask(this, reminder.getId())
                    .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
        }
        else {
            new ReminderSyncTask(this, clickedId)
                    .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
        }
        return true;
    }

    private void showToast(String message) {
        passiveDialogView.showMessage(message);
    }

    @Override
    public void onClick(View v) {
        // The left title button here just closes the screen, and the done button saves. A tap on
        // the background layout hides the keyboard.
        switch (v.getId()) {
            case R.id.activity_title_left_button:
                closeActivity();
                break;
            case R.id.activity_title_right_button:
                hideKeyboard();
                // An id of -1 tells saveReminder to insert a new row.
                int id = -1;
                if (reminder != null) {
                    id = reminder.getId();
                }
                boolean isAdded = saveReminder(id);
                // CalendarActivity is flagged for refresh only when the save succeeded and the
                // screen was opened with "Key_Intent".
                if (isAdded && intentKey != null) {
                    CalendarActivity.shouldRefresh = true;
                }
                break;
            case R.id.generic_reminder_layout:
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(reminderLayout.getWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * Binds the views and reads the extras, then loads state in a fixed order: the date helper,
     * the description text, the calendar, and finally the seek bars.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String selectedDate = null;
        setContentView(R.layout.activity_generic_reminder);
        Intent i=getIntent();
        intentKey=i.getStringExtra("Key_Intent");
        context = this;
        reminderLayout = (LinearLayout) findViewById(R.id.generic_reminder_layout);
        reminderLayout.setOnClickListener(this);

        ImageView doneImage = (ImageView) findViewById(R.id.activity_title_right_button);
        doneImage.setVisibility(View.VISIBLE);
        doneImage.setOnClickListener(this);

        ImageView closeImage = (ImageView) findViewById(R.id.activity_title_left_button);
        closeImage.setVisibility(View.VISIBLE);
        closeImage.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        // This lambda replaces the click listener on the close button, so closing goes straight to
        // closeActivity.
        closeImage.setOnClickListener( v -> closeActivity() );
        TextView calHeaderText = (TextView) findViewById(R.id.generic_reminder_title);
        calHeaderText.setTypeface(typeface);

        TextView calendarHeaderText = (TextView) findViewById(R.id.tx_cal_header);
        calendarHeaderText.setTypeface(typeface);

        TextView reminderDateText = (TextView) findViewById(R.id.txt_seek_bar);
        reminderDateText.setTypeface(typeface);

        TextView reminderRecurringSeekBarText = (TextView) findViewById(R.id.txt_generic_reminder_recurring);
        reminderRecurringSeekBarText.setTypeface(typeface);

        editText = (EditText) findViewById(R.id.generic_reminder_edit_text);
        editText.setTypeface(typeface);
        editText.setOnTouchListener(this);

        timeText = (TextView) findViewById(R.id.generic_reminder_time_seekbar_text);
        timeText.setTypeface(FontHelper.getTypeface(this, 2));
        timeSeekBar = (SeekBar) findViewById(R.id.generic_reminder_time_seekbar);

        recurringText = (TextView) findViewById(R.id.generic_reminder_recurring_seekbar_text);
        recurringText.setTypeface(typeface);
        recurringSeekBar = (SeekBar) findViewById(R.id.generic_reminder_recurring_seekbar);

        // Any exception while reading the extras is only logged and leaves reminder and
        // selectedDate null, which makes the screen behave as a new reminder.
        try {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                if(bundle.containsKey("Key_GenericReminder") && bundle.getSerializable("Key_GenericReminder") != null) {
                    reminder = (GenericReminder) bundle.getSerializable("Key_GenericReminder");
                }
                if(bundle.containsKey("Key_SelectedDate") && bundle.getString("Key_SelectedDate") != null) {
                    selectedDate = bundle.getString("Key_SelectedDate");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new reminder's date helper starts from the "Key_SelectedDate" string, which may be
        // null, and an edited one starts from the stored time string.
        if(reminder ==null)
            dateHelper = new ReminderDateHelper(this, selectedDate);
        else
            dateHelper = new ReminderDateHelper(this, reminder.getReminderTime());
        if(reminder!=null){
            if(!TextUtils.isEmpty(reminder.getDescription())) {
                editText.setText(reminder.getDescription());
            }
        }

        calendar = AppUtils.getCalendar();
        // The stored time is parsed as epoch milliseconds; if it is not numeric, the calendar
        // keeps the value AppUtils.getCalendar returned.
        try {
            if(reminder!=null) {
                String time = reminder.getReminderTime();
                long timeInMillis = Long .parseLong(time);
                calendar.setTimeInMillis(timeInMillis);
                timeText.setText(AppUtils.getTimeFormat(this).format(calendar.getTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must follow the calendar setup above, because setupTimeSeekBar formats and positions the
        // bar from the calendar.
        setupTimeSeekBar();
        setupRecurringSeekBar();

        passiveDialogView = (CommonPassiveDialogView) findViewById(R.id.common_passive_dialog_view);
    }

    /**
     * Sets the header text and image, then applies the slide-in transition after the base class
     * resumes.
     */
    @Override
    public void onResume() {
        TextView headerTextView = (TextView) findViewById(R.id.activity_header_text);
        headerTextView.setTypeface(headerTypeface);
        headerTextView.setText(getResources().getString(R.string.reminders_text));
        ImageView pageImage = (ImageView) findViewById(R.id.reminder_page_image_view);
        ImageViewHelper.updateImage(pageImage);
        super.onResume();
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
    }

    /**
     * Makes the description field editable and focused again after a seek bar turned its focus
     * off. Returning false lets the EditText still handle the touch itself.
     */
    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        return false;
    }
}
