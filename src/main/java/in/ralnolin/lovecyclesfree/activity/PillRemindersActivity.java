/*
 * Shows and edits the pill reminder: a range bar picks which days of the cycle the reminder
 * covers, a seek bar picks the time of day in quarter-hour steps, and a checkbox row turns the
 * reminder on or off. refreshUi loads each value from cycleStore, filling defaults for unset ones
 * and clamping the end day to the cycle length, and then attaches the time listener. The listeners
 * write every change straight into cycleStore, and reportAndSave, reached through
 * onReminderChanged, persists them. A bottom dialog edits the reminder label, and the header
 * buttons close the screen, send feedback or open the info page.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.database.ReminderDbHelper;
import in.ralnolin.lovecyclesfree.general.ImageLoader;
import in.ralnolin.lovecyclesfree.listener.ReminderCallbacks;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.network.FeedbackTask;
import in.ralnolin.lovecyclesfree.rangeseekbar.RangeSeekBar;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.EventTracker;
import in.ralnolin.lovecyclesfree.util.PreferenceUtils;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PillRemindersActivity extends BaseActivity implements View.OnClickListener, ReminderCallbacks, RangeSeekBar.ChangeTextListener {

    private SeekBar seekBar;
    private RangeSeekBar<Integer> rangeSeekBar;
    private TextView seekBarText, daysText, seekTimeText;
    private TextView checkBoxText;
    private CheckBox checkBox;

    private ImageView pageImage;
    private ScrollView scrollView;

    private Calendar mCalendar;

    private boolean returningFromInfo = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pill_reminders);

        pageImage = (ImageView) findViewById(R.id.reminder_page_image_view);

        //ScrollViews
        scrollView = (ScrollView) findViewById(R.id.pill_scroll_view);

        //CheckBoxs
        checkBox = (CheckBox) findViewById(R.id.pCheckEnablePillReminder);
        // Grey used for the placeholder label here and, as the same hex value, for the disabled
        // text in disableFields.
        int color = Color.parseColor("#a5a5a5");

        //CheckBox layout
        LinearLayout checkBoxLayout = (LinearLayout) findViewById(R.id.pill_reminder_checkbox_layout);
        // The whole row is clickable, so a tap on the label toggles the reminder as well as a tap
        // on the box.
        checkBoxLayout.setOnClickListener(checkboxClickListener);

        //Text
        checkBoxText = (TextView) findViewById(R.id.pill_remider_checkBox_text);
        checkBoxText.setTypeface(FontProvider.getTypeface(this, 2));

        //ImageButton
        ImageView but = (ImageView) findViewById(R.id.but_edit_reminder);
        but.setOnClickListener(this);

        //Text
        seekBarText = (TextView) findViewById(R.id.txt_seek_bar);
        seekBarText.setTypeface(FontProvider.getTypeface(this, 2));

        //Text
        seekTimeText = (TextView) findViewById(R.id.txt_seek_time);
        seekTimeText.setTypeface(FontProvider.getTypeface(this, 2));

        //SeekBar
        seekBar = (SeekBar) findViewById(R.id.reminder_seek_bar);

        //Text
        daysText = (TextView) findViewById(R.id.txt_days);
        daysText.setTypeface(FontProvider.getTypeface(this, 2));

        //ImageButton
        ImageView butInfo = (ImageView) findViewById(R.id.home_info_button);
        butInfo.setOnClickListener(this);

        //Text
        TextView checkBoxText = (TextView) findViewById(R.id.placeholder_checkBox_text);
        // This local shadows the checkBoxText field, so only the placeholder label turns grey; the
        // field keeps showing the reminder text.
        checkBoxText.setTypeface(FontProvider.getTypeface(this, 2));
        checkBoxText.setTextColor(color);

        //Range seekbar is created in code and added to its placeholder
        rangeSeekBar = new RangeSeekBar<>(this);
        // The range bar is built in code, so it must be added to its placeholder before refreshUi
        // sets its range and selected values.
        LinearLayout layout = (LinearLayout) findViewById(R.id.seekbar_placeholder);
        layout.addView(rangeSeekBar);
        // Moving the thumbs calls updateDaysText, which keeps the days label in step while
        // dragging.
        rangeSeekBar.setChangeTextListener(this);

        //Listener to range seekbar
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            // Both ends go into cycleStore on every change; they reach storage only when
            // reportAndSave runs.
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                //Saves the minValue and max Value to CycleStore
                cycleStore.setPillStartDuration(minValue);
                cycleStore.setPillEndDuration(maxValue);
            }
        });

        //Method to update the UI with CylceStore data
        refreshUi();

        // The left header button closes the screen and the right one starts a feedback task; both
        // are routed through onClick.
        ImageView imageButton = (ImageView) findViewById(R.id.activity_title_left_button);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        imageButton.setOnClickListener(this);

        imageButton = (ImageView) findViewById(R.id.activity_title_right_button);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(this);

        TextView headerText = (TextView) findViewById(R.id.activity_header_text);
        headerText.setTypeface(headerTypeface);
        headerText.setText(getResources().getString(R.string.pill_text));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set when the info screen is opened, so coming back from it slides that
        // screen out downwards; every other resume slides this screen in from the left. Resetting
        // the flag keeps later resumes on the default animation.
        if (returningFromInfo) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        }
        returningFromInfo = false;
        ReminderImageAnimator.animate(pageImage);
    }

    public void refreshUi() {
        // The range always spans day 1 to the cycle length, so a cycle of 28 days gives 1 to 28.
        int totalDays = this.cycleStore.getCycleLength();

        //For programmically created seekbar
        rangeSeekBar.setRangeValues(1, totalDays);

        //MIN -value
        int startValue = this.cycleStore.getPillStartDuration();
        // A stored 0 means no start day was chosen; day 1 is shown and also written back to
        // cycleStore.
        if (startValue == 0) {
            rangeSeekBar.setSelectedMinValue(1);
            this.cycleStore.setPillStartDuration(1);
        } else {
            rangeSeekBar.setSelectedMinValue(startValue);
        }
        int endValue = this.cycleStore.getPillEndDuration();
        //MAX -value
        if (endValue == 0) {
            rangeSeekBar.setSelectedMaxValue(totalDays);
            this.cycleStore.setPillEndDuration(totalDays);
            String daysIntervalText = this.getResources().getString(R.string.range_seekbar_days_text) + " " + this.cycleStore.getPillStartDuration() + " - " +  totalDays;
            daysText.setText(daysIntervalText);
        }else {
            // The stored end can exceed the cycle if the cycle got shorter, for example 30 with a
            // 28-day cycle. It is clamped to 28 in cycleStore and in the reminder row of the
            // active account.
            if(endValue > totalDays){
                //updating CycleStore
                String accountName = PreferenceUtils.getString(this, "ActiveAccount", "");
                this.cycleStore.setPillEndDuration(totalDays);
                //updating DataBase
                ReminderDbHelper reminderDbHelper = new ReminderDbHelper(this);
                reminderDbHelper.open();
                ContentValues values = new ContentValues();
                values.put("userEmailID", accountName);
                values.put("pillEndDuration", Integer.valueOf(totalDays));
                reminderDbHelper.updateReminder(accountName, values);
                reminderDbHelper.close();
            }else {
                // totalDays is reused as the selected end, so the lines below serve both the
                // clamped and the stored value.
                totalDays = endValue;
            }
            rangeSeekBar.setSelectedMaxValue(totalDays);
            String daysIntervalText = this.getResources().getString(R.string.range_seekbar_days_text) + " " + this.cycleStore.getPillStartDuration() + " - " +  totalDays;
            daysText.setText(daysIntervalText);
        }

        //For Reminder Dialog Text
        String text = this.cycleStore.getPillReminderText();
        // When no custom label is stored, the default pill reminder text is shown.
        if (text.equals(""))
        {
            text = this.getResources().getString(R.string.pill_remider_text);
        }
        checkBoxText.setText(text);

        mCalendar = AppUtils.getCalendar();
        Date date= this.cycleStore.getPillReminderTime();
        // The stored time is compared with the default date in milliseconds; while it still equals
        // that default, the calendar keeps the value AppUtils.getCalendar returned.
        if(!(date.getTime() == AppUtils.getDefaultDate().getTime()))
        {
            mCalendar.setTime(date);
        }
        // The chosen time is written back, so a default time becomes the stored one.
        this.cycleStore.setPillReminderTime(mCalendar.getTime());
        seekTimeText.setText(this.getTimeFormat(PillRemindersActivity.this).format(mCalendar.getTime()));
        // Maps the time onto quarter-hour steps, hour * 4 plus the quarter. Minutes round up to
        // the next step, and 46 to 59 use the next hour. For example, 9:10 gives 9 * 4 + 1 = 37.
        if (mCalendar.get(Calendar.MINUTE) == 0) {
            seekBar.setProgress(mCalendar.get(Calendar.HOUR_OF_DAY) * 4);
        } else if (mCalendar.get(Calendar.MINUTE) > 0 && mCalendar.get(Calendar.MINUTE) <= 15) {
            seekBar.setProgress(mCalendar.get(Calendar.HOUR_OF_DAY) * 4 + 1);
        } else if (mCalendar.get(Calendar.MINUTE) > 15 && mCalendar.get(Calendar.MINUTE) <= 30) {
            seekBar.setProgress(mCalendar.get(Calendar.HOUR_OF_DAY) * 4 + 2);
        } else if (mCalendar.get(Calendar.MINUTE) > 30 && mCalendar.get(Calendar.MINUTE) <= 45) {
            seekBar.setProgress(mCalendar.get(Calendar.HOUR_OF_DAY) * 4 + 3);
        } else if (mCalendar.get(Calendar.MINUTE) > 45) {
            seekBar.setProgress(mCalendar.get(Calendar.HOUR_OF_DAY) * 4 + 4);
        }
        // The listener is attached after the initial setProgress, so on the first call the
        // rounding above is not written back; a stored 9:10 stays 9:10 until the bar moves.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress counts quarter hours from midnight, so 37 gives 555 minutes, which is
                // 9:15. The calendar is reset to midnight first so the minutes are not added to
                // the old time.
                int value = progress * 15;
                mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                mCalendar.set(Calendar.MINUTE, 0);
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MILLISECOND, 0);
                mCalendar.add(Calendar.MINUTE, value);
                seekTimeText.setText(getTimeFormat(PillRemindersActivity.this).format(mCalendar.getTime()));
                cycleStore.setPillReminderTime(mCalendar.getTime());
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }
        });

        //Reminder enabled state
        boolean alarmVal = cycleStore.getPillReminderState() == 1;
        // Only state 1 counts as on; any other value shows the reminder off with its fields
        // disabled.
        if (alarmVal)
        {
            checkBox.setChecked(true);
            enableFields();
        }
        else
        {
            checkBox.setChecked(false);
            disableFields();
        }
        // The page is scrolled to the top after every refresh.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }


    /**
     * This is inner class to set the checkbox property for all the fields
     * */
    View.OnClickListener checkboxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tap is logged before the state flips, whichever way it goes.
            EventTracker.logEvent("reminders_events", "checkbox_press", "ReminderPill", PillRemindersActivity.this);
            // The checkbox itself reflects the stored state, so its current value decides the new
            // one: checked becomes 0 and disabled, unchecked becomes 1 and enabled.
            if (checkBox.isChecked()) {
                cycleStore.setPillReminderState(0);
                checkBox.setChecked(false);
                disableFields();
            } else if (checkBox.isChecked() == false) {
                cycleStore.setPillReminderState(1);
                checkBox.setChecked(true);
                enableFields();
            }
        }
    };

    public void reportAndSave() {
        HashMap<String, Object> reportParams = new HashMap<>();
        // The reported value is the on/off state, 1 or 0, and the save that follows persists every
        // reminder value held in cycleStore.
        int pillVal = cycleStore.getPillReminderState();
        reportParams.put("Pill", pillVal);
        EventTracker.logEventWithParams(this, "Reminder", reportParams);
        this.cycleStore.saveReminders(this);
    }

    /**
     * Returns the time format chosen in the system settings
     */

    public SimpleDateFormat getTimeFormat(Context context) {
        SimpleDateFormat timeFormat;
        String strTimeFormat = android.provider.Settings.System.getString(context.getContentResolver(),
                Settings.System.TIME_12_24);
        // The setting can be null when the user never chose a format; that case and any value
        // other than "24" give the 12-hour form with AM/PM. Locale.US keeps the digits and markers
        // fixed whatever the device language.
        if (strTimeFormat != null) {
            if (strTimeFormat.equals("24"))
                timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
            else
                timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        } else {
            timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        }
        return timeFormat;
    }

    //To disable all fields
    public void disableFields() {
        // The range bar gets a low alpha and the text turns grey so the disabled fields look
        // inactive; enableFields restores them.
        rangeSeekBar.invalidate();
        rangeSeekBar.setEnabled(false);
        rangeSeekBar.setAlpha(50);
        daysText.setTextColor(Color.parseColor("#a5a5a5"));
        seekBarText.setTextColor(Color.parseColor("#a5a5a5"));
        seekTimeText.setTextColor(Color.parseColor("#a5a5a5"));
        seekBar.setEnabled(false);
    }

    //To enable all fields
    public void enableFields() {
        // Mirror of disableFields: full alpha, dark text and both bars enabled again.
        rangeSeekBar.invalidate();
        rangeSeekBar.setEnabled(true);
        rangeSeekBar.setAlpha(255);
        daysText.setTextColor(Color.parseColor("#121212"));
        seekBarText.setTextColor(Color.parseColor("#121212"));
        seekTimeText.setTextColor(Color.parseColor("#121212"));
        seekBar.setEnabled(true);
    }

    /**
     * ClickEvent handler for all views.
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_info_button:
                // Set before launching so onResume plays the slide-out animation on return.
                returningFromInfo = true;
                Intent intent = new Intent(PillRemindersActivity.this, ReminderInfoActivity.class);
                intent.putExtra("SelectedFragment", "PillFragment");
                ActivityNavigator.launchActivity(this, intent, true);
                break;
            case R.id.but_edit_reminder:
                // The dialog shows the default text as its description and is prefilled with the
                // label currently shown.
                showEditDialog(this.getResources().getString(R.string.pill_remider_text), checkBoxText.getText().toString());
                break;
            case R.id.activity_title_left_button:
                closeActivity();
                break;
            case R.id.activity_title_right_button:
                FeedbackTask feedbackTask = new FeedbackTask(this, this);
                // The feedback task runs on the serial executor and gets no URLs.
                feedbackTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[]{});
                break;
            default:
                break;
        }
    }

    /**
     * This is the method to display customised Edit dialogue screen
     */
    public void showEditDialog(String text, String editTextValue) {

        // Each call builds a new dialog; it is only dismissed by its two buttons, since outside
        // touches are ignored.
        final Dialog dialog = new Dialog(PillRemindersActivity.this);
        dialog.getWindow();

        // The title feature must be requested before setContentView, and the transparent
        // background lets the inflated layout draw its own shape.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(d);

        View dialogLayout;
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        dialogLayout = inflater.inflate(R.layout.reminder_edit_dialog, (ViewGroup) findViewById(R.id.layout_reminder_edit_dialog));

        ImageView image = (ImageView) dialogLayout.findViewById(R.id.reminder_edit_dialog_image_view);

        ImageLoader.getInstance().loadInto(image);

        //getting reference to TextView
        TextView titleText = (TextView) dialogLayout.findViewById(R.id.reminder_edit_dialog_title_text);
        titleText.setTypeface(FontProvider.getTypeface(PillRemindersActivity.this, 1));

        //getting reference to TextView
        TextView descText = (TextView) dialogLayout.findViewById(R.id.reminder_edit_dialog_desc_text);
        descText.setTypeface(FontProvider.getTypeface(PillRemindersActivity.this, 2));
        descText.setText(text);

        //getting reference to EditText
        final EditText editText = (EditText) dialogLayout.findViewById(R.id.reminder_edit_dialog_edit_text);
        editText.setTypeface(FontProvider.getTypeface(PillRemindersActivity.this, 2));
        editText.setText(editTextValue);
        //Always set the cursor postion at the end of string
        editText.setSelection(editText.getText().length());

        Button btnYes = (Button) dialogLayout.findViewById(R.id.reminder_edit_dialog_button_yes);
        btnYes.setTypeface(FontProvider.getTypeface(PillRemindersActivity.this, 2));

        Button btnNo = (Button) dialogLayout.findViewById(R.id.reminder_edit_dialog_button_no);
        btnNo.setTypeface(FontProvider.getTypeface(PillRemindersActivity.this, 2));

        dialog.setContentView(dialogLayout);
        // The window fills the width and sits at the bottom of the screen; these settings apply
        // after the content is set.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = editText.getText().toString();
                // Empty input falls back to the default text, so the label and the stored text are
                // never left blank.
                if (nickName.equals("")) {
                    checkBoxText.setText(PillRemindersActivity.this.getResources().getString(R.string.pill_remider_text));
                } else {
                    checkBoxText.setText(editText.getText().toString());
                }
                // The stored text is read back from the label, so it always matches what the
                // screen shows.
                cycleStore.setPillReminderText(checkBoxText.getText().toString());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the dialog goes away, on both the save and the
                // cancel path.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }

    //Sets the IntervalText below the seekBar
    @Override
    public void updateDaysText(String StringMin, String StringMax) {
        // Builds the same "days start - end" text as refreshUi, from the values the range bar
        // passes while moving.
        String daysIntervalText = PillRemindersActivity.this.getResources().getString(R.string.range_seekbar_days_text) + " " + StringMin + " - " +  StringMax;
        daysText.setText(daysIntervalText);
    }

    @Override
    public void onReminderChanged() {
        reportAndSave();
    }

}
