/*
 * Lets the user create a new reminder, or edit one passed in the intent, by choosing a date with
 * DatePickerView, a time of day with a quarter-hour seek bar and a repeat interval with a
 * five-step seek bar. onCreate fills the views from the intent extras, then runs the three setup
 * methods. The shared calendar field carries the time chosen on the seek bar into saveReminder.
 * saveReminder merges that time with the picker's date, writes the row through ReminderDatabase
 * and queues ReminderUpdateTask. An empty description blocks saving and shows an inline message
 * panel instead.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.ContentValues;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.task.ReminderUpdateTask;
import in.ralnolin.lovecyclesfree.commonviews.DatePickerView;
import in.ralnolin.lovecyclesfree.enums.ReminderRecurringEnum;
import in.ralnolin.lovecyclesfree.model.Reminder;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.ReminderDatabase;
import in.ralnolin.lovecyclesfree.util.EventTracker;
import in.ralnolin.lovecyclesfree.util.Logger;
import in.ralnolin.lovecyclesfree.util.PreferenceUtils;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Handles its own clicks (title buttons, background tap, dialog close) and touches on the
 * description field; those touches restore the focusability that the seek bar listeners take away.
 */
public class GenericReminderActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

  /**
   * Non-null when editing an existing reminder. Its id makes saveReminder update instead of
   * insert, and its time and repeat value seed the two seek bars.
   */
  Reminder reminder = null;
  String formattedDate;
  private Context context;
  /**
   * Only checked for null: when present, a successful save also sets
   * CalendarActivity.returningFromAdd.
   */
  private String intentKey;
  private LinearLayout reminderLayout;
  private EditText descriptionEditText;
  private TextView timeText, recurringText;
  private SeekBar timeSeekBar, recurringSeekBar;
  private TextView passiveDialogMessage;
  private RelativeLayout passiveDialogLayout;
  /**
   * Holds the chosen time of day and, once saveReminder runs, the chosen date too. Both the time
   * seek bar listener and saveReminder mutate it.
   */
  private Calendar calendar;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_generic_reminder);

    intentKey = getIntent().getStringExtra("Key_Intent");
    context = this;

    reminderLayout = (LinearLayout) findViewById(R.id.generic_reminder_layout);
    reminderLayout.setOnClickListener(this);

    ImageView rightButtonImageView = (ImageView) findViewById(R.id.activity_title_right_button);
    rightButtonImageView.setVisibility(View.VISIBLE);
    rightButtonImageView.setOnClickListener(this);

    ImageView leftButtonImageView = (ImageView) findViewById(R.id.activity_title_left_button);
    leftButtonImageView.setVisibility(View.VISIBLE);
    leftButtonImageView.setBackgroundResource(R.drawable.but_date_picker_no_selector);
    leftButtonImageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        goBack();
      }
    });

    TextView title = (TextView) findViewById(R.id.generic_reminder_title);
    title.setTypeface(typeface);

    TextView timeTitle = (TextView) findViewById(R.id.tx_cal_header);
    timeTitle.setTypeface(typeface);

    TextView recurringTitle = (TextView) findViewById(R.id.txt_seek_bar);
    recurringTitle.setTypeface(typeface);

    TextView recurringIdentifier = (TextView) findViewById(R.id.txt_generic_reminder_recurring);
    recurringIdentifier.setTypeface(typeface);

    descriptionEditText = (EditText) findViewById(R.id.generic_reminder_edit_text);
    descriptionEditText.setTypeface(typeface);
    descriptionEditText.setOnTouchListener(this);

    timeText = (TextView) findViewById(R.id.generic_reminder_time_seekbar_text);
    timeText.setTypeface(FontProvider.getTypeface(this, 2));

    timeSeekBar = (SeekBar) findViewById(R.id.generic_reminder_time_seekbar);

    recurringText = (TextView) findViewById(R.id.generic_reminder_recurring_seekbar_text);
    recurringText.setTypeface(typeface);

    recurringSeekBar = (SeekBar) findViewById(R.id.generic_reminder_recurring_seekbar);

    String date = null;
    try {
      Bundle bundle = getIntent().getExtras();
      // Extras are read inside a try; any exception while reading them leaves date null.
      if ((bundle != null) && bundle.containsKey("REMINDER") && (bundle.getSerializable("REMINDER") != null)) {
        reminder = (Reminder) bundle.getSerializable("REMINDER");
      }
      if ((bundle != null) && bundle.containsKey("Key_SelectedDate") && (bundle.getString("Key_SelectedDate") != null)) {
        date = bundle.getString("Key_SelectedDate");
      }
    } catch (Exception e) {
      e.printStackTrace();
      date = null;
    }
    // When editing, the reminder's stored time string replaces any Key_SelectedDate, so the picker
    // is built from the reminder's own value.
    if (reminder != null) {
      date = reminder.getReminderTime();
    }
    datePicker = new DatePickerView(this, date);

    if ((reminder != null) && !TextUtils.isEmpty(reminder.getDescription())) {
      descriptionEditText.setText(reminder.getDescription());
    }

    calendar = AppUtils.getCalendar();

    try {
      if (reminder != null) {
        // ReminderTime is parsed as epoch milliseconds. If it isn't a number, the exception is
        // swallowed and calendar keeps the value from AppUtils.getCalendar().
        long millis = Long.parseLong(reminder.getReminderTime());
        calendar.setTimeInMillis(millis);
        timeText.setText(AppUtils.getDateFormat(this).format(calendar.getTime()));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // setupTimeSeekBar must run after calendar is filled above, because it derives the starting
    // progress from it.
    setupTimeSeekBar();
    setupRecurringSeekBar();
    setupPassiveDialog();
  }

  /**
   * Builds the hidden inline message panel that showPassiveDialog reveals. It inflates the shared
   * content layout into its container and keeps a reference to the message text.
   */
  private void setupPassiveDialog() {
    passiveDialogLayout = (RelativeLayout) findViewById(R.id.passive_dialog_layout);
    passiveDialogLayout.setVisibility(View.GONE);

    ImageView closeButton = (ImageView) findViewById(R.id.passive_dialog_close_button);
    closeButton.setOnClickListener(this);

    RelativeLayout passiveDialogContainer = (RelativeLayout) findViewById(R.id.passive_dialog_container);
    View contentView = AppUtils.inflateView(this, R.layout.common_passive_dialog_content, R.id.common_passive_dialog_layout);
    passiveDialogMessage = (TextView) contentView.findViewById(R.id.common_passive_dialog_bottom_message);
    passiveDialogMessage.setTypeface(FontProvider.getTypeface(this, 2));
    passiveDialogContainer.addView(contentView);
  }

  @Override public void onClick(View view) {
    int viewId = view.getId();
    switch (viewId) {
    // Tapping the background dismisses the soft keyboard.
    case R.id.generic_reminder_layout:
      ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(reminderLayout.getWindowToken(),
          0);
      break;
    case R.id.activity_title_left_button:
      goBack();
      break;
    // Saving: an id of -1 tells saveReminder to insert a new row; any other id updates the
    // existing reminder.
    case R.id.activity_title_right_button:
      hideKeyboard();
      int id = -1;
      if (reminder != null) {
        id = reminder.getId();
      }
      // CalendarActivity's flag is raised only when the save went through and the screen was
      // opened with Key_Intent.
      if (saveReminder(id) && intentKey != null) {
        CalendarActivity.returningFromAdd = true;
      }
      break;
    // Falls through to the empty default, so only the hide runs.
    case R.id.passive_dialog_close_button:
      AppUtils.hideView(this, passiveDialogLayout);
    default:
      break;
    }
  }

  private void setupTimeSeekBar() {
    formattedDate = AppUtils.getDateFormat(this).format(calendar.getTime());
    timeText.setText(String.format(" %s", formattedDate));
    // Each seek bar step is a quarter of an hour
    if (calendar.get(Calendar.MINUTE) == 0) {
      // Example: 14:20 falls in the 15–30 range, so progress is 14*4+2 = 58, with minutes rounded
      // up to the next quarter. The progress is set before the listener is attached, so calendar
      // keeps its exact minutes until the user moves the bar.
      timeSeekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4);
    } else if ((calendar.get(Calendar.MINUTE) > 0) && (calendar.get(Calendar.MINUTE) <= 15)) {
      timeSeekBar.setProgress((calendar.get(Calendar.HOUR_OF_DAY) * 4) + 1);
    } else if ((calendar.get(Calendar.MINUTE) > 15) && (calendar.get(Calendar.MINUTE) <= 30)) {
      timeSeekBar.setProgress((calendar.get(Calendar.HOUR_OF_DAY) * 4) + 2);
    } else if ((calendar.get(Calendar.MINUTE) > 30) && (calendar.get(Calendar.MINUTE) <= 45)) {
      timeSeekBar.setProgress((calendar.get(Calendar.HOUR_OF_DAY) * 4) + 3);
    } else if (calendar.get(Calendar.MINUTE) > 45) {
      // Minutes after 45 move into the next hour's first step, e.g. 23:50 gives 23*4+4 = 96.
      timeSeekBar.setProgress((calendar.get(Calendar.HOUR_OF_DAY) * 4) + 4);
    }

    timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Moving the bar takes focus away from the description field; onTouch restores it when the
        // field is touched again.
        descriptionEditText.setFocusable(false);
        timeText.setFocusable(true);
        // The calendar's date is kept and only its time is rebuilt from midnight. For example,
        // progress 58 adds 870 minutes for 14:30, so a moved bar always lands on an exact quarter
        // hour.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MINUTE, progress * 15);
        timeText.setText(String.format(" %s", AppUtils.getDateFormat(context).format(calendar.getTime())));
      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {

      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  private void setupRecurringSeekBar() {
    // recurringType is the string later stored as Repeat, and recurringLabel is the text shown.
    // Both start at Never, and a reminder's own repeat value overrides the type.
    recurringType = ReminderRecurringEnum.NEVER.getReminderRecurringType();
    recurringLabel = getResources().getString(R.string.Never);
    if ((reminder != null) && (reminder.getRepeat() != null)) {
      recurringType = reminder.getRepeat();
    }
    // Stored values are matched case-insensitively and mapped to positions 0, 25, 50, 75 and 100.
    // A value matching none of them leaves the bar where it is and the label at Never, while
    // recurringType keeps the stored string.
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
    recurringText.setText(String.format(" %s", recurringLabel));

    recurringSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        descriptionEditText.setFocusable(false);
        recurringText.setFocusable(true);
        // Snapping example: 37 gives round(1.48)*25 = 25, and 38 gives round(1.52)*25 = 50.
        Logger.log("Reminder", "Progress = " + progress);
        // Snap the progress to a multiple of 25
        progress = Math.round(progress / 25f) * 25;
        // Setting the snapped value fires this listener again, but that nested call rounds to the
        // same number and changes nothing further.
        seekBar.setProgress(progress);
        Logger.log("Reminder", "Progress = " + progress);
        // Each snapped position picks both the label to show and the enum's type string kept for
        // saving.
        switch (progress) {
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
        default:
          break;
        }
        recurringText.setText(String.format(" %s", recurringLabel));
      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {

      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  /**
   * When the description is empty, this writes nothing, shows the message panel and returns false.
   * Otherwise it saves and returns true whatever the database calls do.
   */
  private boolean saveReminder(int id) {
    boolean isAdded = true;
    if (TextUtils.isEmpty(descriptionEditText.getText())) {
      showPassiveDialog(getString(R.string.AddReminderToast));
      isAdded = false;
    } else {
      // Rows are keyed by the active account's email from preferences, or an empty string when
      // none is stored.
      String emailId = PreferenceUtils.getString(this, "ActiveAccount", "");
      ContentValues contentValues = new ContentValues();
      contentValues.put("emailId", emailId);
      contentValues.put("Title", getResources().getString(R.string.maya_text));
      contentValues.put("Description", descriptionEditText.getText().toString());

      try {
        // The picker's date is split into year, month and day text and written into calendar, and
        // set(year, month, day) leaves the seek bar's hour and minute in place. MM text is 1-based
        // but Calendar months are 0-based, hence the -1: MM 03 becomes 2 for March.
        Date date = datePicker.getSelectedDate();
        String monthText = (String) DateFormat.format("MMM", date);
        String monthNum = (String) DateFormat.format("MM", date);
        String dayText = (String) DateFormat.format("dd", date);
        String yearText = (String) DateFormat.format("yyyy", date);
        calendar.set(Integer.parseInt(yearText + ""), Integer.parseInt(monthNum + "") - 1, Integer.parseInt(dayText + ""));
        formattedDate = calendar.getTime() + "";
        // ReminderDate is display text: day, short month name, then the formatted time.
        contentValues.put("ReminderDate",
            dayText + " " + monthText + " - " + AppUtils.getDateFormat(context).format(calendar.getTime()));
      } catch (Exception e) {
        // If any step fails, the Date's toString is stored instead, and calendar keeps whatever
        // date it already had.
        contentValues.put("ReminderDate", datePicker.getSelectedDate() + "");
        e.printStackTrace();
      }

      // The reminder time and its next pop-up time both start at the same epoch milliseconds from
      // calendar.
      contentValues.put("ReminderTime", calendar.getTime().getTime());
      contentValues.put("ReminderNextpopUpTime", calendar.getTime().getTime());
      contentValues.put("Repeat", recurringType);

      contentValues.put("Status", "Added");
      // The User_Generated tag is what GenericRemindersListActivity filters on when it loads
      // reminders.
      contentValues.put("Tag", "User_Generated");

      int reminderId = -1;
      if (id != -1) {
        new ReminderDatabase().updateReminder(this, emailId, id, contentValues);
      } else {
        // Only new reminders are tracked as events, under a key built from the inserted id.
        reminderId = (int) new ReminderDatabase().insertReminder(this, emailId, contentValues);
        Logger.log("GenericReminderActivity", "id inserted = " + reminderId);
        HashMap<String, Object> eventMap = new HashMap<String, Object>();
        eventMap.put("General_" + reminderId, 1);
        EventTracker.trackEvent(this, "Reminders", eventMap);
      }
      // ReminderUpdateTask is queued on the serial executor with the edited reminder's id, or with
      // the newly inserted id when adding.
      if (reminder != null) {
        new ReminderUpdateTask(this, reminder.getId()).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[] {});
      } else {
        new ReminderUpdateTask(this, reminderId).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[] {});
      }
    }
    return isAdded;
  }

  @SuppressWarnings({ "ResourceType", "deprecation" }) private void showPassiveDialog(String message) {
    passiveDialogMessage.setText(message);
    AppUtils.showView(this, passiveDialogLayout);
  }

  /**
   * Makes the description field focusable and enabled again, undoing the seek bar listeners, then
   * returns false so the EditText still handles the touch itself.
   */
  @Override public boolean onTouch(View view, MotionEvent event) {
    descriptionEditText.requestFocus();
    descriptionEditText.setFocusable(true);
    descriptionEditText.setEnabled(true);
    descriptionEditText.setFocusableInTouchMode(true);
    return false;
  }

  @Override public void onResume() {
    TextView titleText = (TextView) findViewById(R.id.activity_header_text);
    titleText.setTypeface(headerTypeface);
    String textToDisplay = getResources().getString(R.string.reminders_text);
    titleText.setText(textToDisplay);
    ImageView headerImage = (ImageView) findViewById(R.id.reminder_page_image_view);
    // Header text and animation are reset on every resume; the slide-in transition is applied
    // after super.onResume.
    ReminderImageAnimator.animate(headerImage);
    super.onResume();
    overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
  }

  private void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    // With nothing focused, a fresh View stands in so there is a view to take a window token from.
    View view = getCurrentFocus();
    if (view == null) {
      view = new View(this);
    }
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * Repeat value saved with the reminder. It is set from the stored reminder and changed by the
   * recurring seek bar.
   */
  String recurringType;

  String recurringLabel;
  /**
   * Created in onCreate from the reminder's time or Key_SelectedDate; saveReminder reads its
   * selected date.
   */
  DatePickerView datePicker;
}
