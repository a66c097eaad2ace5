/*
 * Edits the active account's pill reminder: an on/off checkbox, the name shown as the reminder
 * text, a range of cycle days for taking the pill, and a time of day. loadSettings reads the saved
 * PillReminder into reminderStore and sets every control from it, so it must run after
 * onCreateView has found the views. Listener objects built with this fragment are attached to the
 * controls. saveSettings sends any collected analytics entries, then stores the reminder as JSON
 * and reschedules the pill alarms. The day range is kept as an intake date counted from the latest
 * cycle start, plus a duration in days.
 */
package in.ralnolin.lovecyclesfree.fragment;

import prefs.PreferenceUtils;
import android.text.TextUtils;
import android.content.ContentValues;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;

import app.calendar2.PillReminderScheduler;
import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.reminder.PillReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.activity.ReminderInfo;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.rangeseekbar.RangeSeekBar;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;

public class PillReminderFragment extends Fragment implements View.OnClickListener, RangeSeekBar.RangeSeekBarChangeListener {

    /**
     * Both listeners are built at field initialisation with this fragment, before any view exists,
     * and are attached in onCreateView. checkboxListener goes on the whole checkbox row, not on
     * the CheckBox itself.
     */
    View.OnKeyListener keyListener = new PillNoteEnterKeyListener(this);
    View.OnClickListener checkboxListener = new PillCheckListener(this);

    /**
     * Analytics parameters for the Reminders event. loadSettings replaces this with an empty map,
     * and saveSettings sends it only when it holds entries; nothing in this class adds to it.
     */
    HashMap pendingNotifications;
    /**
     * Reminder time of day. loadSettings sets it to the stored time or to 08:00 today and writes
     * it back into reminderStore.
     */
    Calendar time;

    TextView reminderText;
    EditText reminderName;
    CheckBox checkBoxEnable;
    RangeSeekBar rangeSeekBar;
    private ScrollView scrollView;
    private TextView titleReminderName;
    private TextView titleDescription;
    private TextView placeholderText;
    private ImageView infoButton;
    TextView pillReminderText;
    private ImageView reminderEditButton;
    private TextView titleStartEndDates;
    private TextView dateRange;
    TextView timeRange;
    private SeekBar timeSeekBar;
    private LinearLayout checkBoxLayout;
    private CycleTracker prefs;
    private View mainView;
    /**
     * Resources of the fragment, set in onCreateView and fetched again in showEditDialog.
     */
    Resources res;
    /**
     * The account's pill reminder, read by loadSettings and written back by saveSettings.
     */
    PillReminder reminderStore;
    private TypefaceManager fontManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once here. loadSettings and the enable and disable methods use them,
        // so they need this method to have run first.
        mainView = inflater.inflate(R.layout.pill_reminder_fragment, container, false);
        prefs = CycleTracker.getInstance(getActivity());
        fontManager = TypefaceManager.getInstance();
        res = getResources();
        scrollView = (ScrollView) mainView.findViewById(R.id.pill_scroll_view);
        checkBoxEnable = (CheckBox) mainView.findViewById(R.id.pCheckEnablePillReminder);
        reminderName = (EditText) mainView.findViewById(R.id.pill_reminder_input_edit_text);
        reminderName.setTypeface(fontManager.getTypeface(getActivity(), 2));
        reminderName.setOnKeyListener(keyListener);
        reminderName.addTextChangedListener(new PillNameTextWatcher(this));
        final int textColor = Color.parseColor("#a5a5a5");
        checkBoxLayout = (LinearLayout) mainView.findViewById(R.id.pill_reminder_checkbox_layout);
        checkBoxLayout.setOnClickListener(checkboxListener);
        titleReminderName = (TextView) mainView.findViewById(R.id.txt_reminderText);
        titleReminderName.setTypeface(fontManager.getTypeface(getActivity(), 2));
        titleDescription = (TextView) mainView.findViewById(R.id.change_title_text_view);
        titleDescription.setText(Html.fromHtml(res.getString(R.string.txt_reminder_title)));
        titleDescription.setTypeface(fontManager.getTypeface(getActivity(), 2));
        pillReminderText = (TextView) mainView.findViewById(R.id.pill_remider_checkBox_text);
        pillReminderText.setTypeface(fontManager.getTypeface(getActivity(), 2));
        reminderEditButton = (ImageView) mainView.findViewById(R.id.but_edit_reminder);
        reminderEditButton.setOnClickListener(this);
        titleStartEndDates = (TextView) mainView.findViewById(R.id.txt_seek_bar);
        titleStartEndDates.setTypeface(fontManager.getTypeface(getActivity(), 2));
        timeRange = (TextView) mainView.findViewById(R.id.txt_seek_time);
        timeRange.setTypeface(fontManager.getTypeface(getActivity(), 2));
        timeSeekBar = (SeekBar) mainView.findViewById(R.id.reminder_seek_bar);
        dateRange = (TextView) mainView.findViewById(R.id.txt_days);
        dateRange.setTypeface(fontManager.getTypeface(getActivity(), 2));
        infoButton = (ImageView) mainView.findViewById(R.id.home_info_button);
        infoButton.setOnClickListener(this);
        placeholderText = (TextView) mainView.findViewById(R.id.placeholder_checkBox_text);
        placeholderText.setTypeface(fontManager.getTypeface(getActivity(), 2));
        placeholderText.setTextColor(textColor);
        // The range seek bar is built in code and added to the placeholder layout, not inflated
        // with the rest of the screen.
        rangeSeekBar = new RangeSeekBar(getActivity());
        LinearLayout seekBarLayout = (LinearLayout) mainView.findViewById(R.id.seekbar_placeholder);
        seekBarLayout.addView(rangeSeekBar);
        rangeSeekBar.setChangeTextListener(new PillTimeRangeListener(this));
        LinearLayout reminderLayout = (LinearLayout) mainView.findViewById(R.id.pill_reminder_layout);
        reminderLayout.setOnTouchListener(new PillKeyboardHideTouchListener(this));
        return mainView;
    }

    /**
     * Also resets pendingNotifications, so entries collected before a reload are dropped.
     */
    public void loadSettings() {
        pendingNotifications = new HashMap();
        reminderStore = loadPillReminder();
        // The selectable range runs from day 1 to the average cycle length, for example 1 to 28.
        int age = prefs.getAverageCycleLength();
        rangeSeekBar.setRange(1, age);
        int startDay = getPillStartDay();
        // A start day of 0 puts the minimum at day 1 and stores the intake date on the latest
        // cycle start. This is kept only in reminderStore until a later save.
        if (startDay == 0) {
            rangeSeekBar.setSelectedMinValue(Integer.valueOf(1));
            setPillStartDay(1);
        } else {
            rangeSeekBar.setSelectedMinValue(Integer.valueOf(startDay));
        }
        // With no duration stored, the end becomes the average length and is written to
        // reminderStore without saving. A stored end past the average is cut to it and saved at
        // once; for example, a stored 35 with an average of 28 stores 28, and the label reads
        // start - 28.
        int endDay = getPillEndDay();
        if (endDay == 0) {
            rangeSeekBar.setSelectedMaxValue(Integer.valueOf(age));
            reminderStore.setPillDurationAsString(String.valueOf(age));
            // getPillStartDay is read again here, so the label reflects any reset made above.
            dateRange.setText(this.getResources().getString(R.string.range_seekbar_days_text) + " " + getPillStartDay() + " - " + age);
        } else if (endDay > age) {
            reminderStore.setPillDurationAsString(String.valueOf(age));
            savePillReminder();
            rangeSeekBar.setSelectedMaxValue(Integer.valueOf(age));
            dateRange.setText(this.getResources().getString(R.string.range_seekbar_days_text) + " " + getPillStartDay() + " - " + age);
        } else {
            rangeSeekBar.setSelectedMaxValue(Integer.valueOf(endDay));
            dateRange.setText(this.getResources().getString(R.string.range_seekbar_days_text) + " " + getPillStartDay() + " - " + endDay);
        }
        String placeHolder = reminderStore.getPillEditText();
        // The cursor is put after the loaded text so typing appends to it.
        reminderName.setText(placeHolder);
        reminderName.setSelection(reminderName.getText().length());
        String cr = reminderStore.getPillEditText();
        // TextUtils.isEmpty also covers null, so a reminder with no saved name shows the default
        // pill text.
        if (TextUtils.isEmpty(cr)) {
            cr = getResources().getString(R.string.pill_remider_text);
        }
        pillReminderText.setText(cr);
        // The default time is 08:00:00.000 today. The stored time replaces it unless it equals
        // CycleAppUtils.farFutureDate().
        time = Calendar.getInstance(Locale.US);
        time.set(Calendar.HOUR_OF_DAY, 8);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        Date pT = reminderStore.getPillReminderTimeAsDate();
        if (pT.getTime() != CycleAppUtils.farFutureDate().getTime()) {
            time.setTime(pT);
        }
        // The time is written back as dd-MMM-yyyy HH:mm, so a default 08:00 is stored on the next
        // save.
        reminderStore.setPillReminderTimeAsString(CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(time.getTime()));
        SimpleDateFormat format = getTimeFormat(getActivity());
        timeRange.setText(format.format(time.getTime()));
        // The seek bar has four steps per hour: hour * 4 plus the quarter. Example: 07:20 gives 7
        // * 4 + 2 = 30. Minutes past 45 round up to the next hour, so 07:50 gives 32.
        if (time.get(Calendar.MINUTE) == 0) {
            timeSeekBar.setProgress(time.get(Calendar.HOUR_OF_DAY) * 4);
        } else if ((time.get(Calendar.MINUTE) > 0) && (time.get(Calendar.MINUTE) <= 15)) {
            timeSeekBar.setProgress(time.get(Calendar.HOUR_OF_DAY) * 4 + 1);
        } else if ((time.get(Calendar.MINUTE) > 15) && (time.get(Calendar.MINUTE) <= 30)) {
            timeSeekBar.setProgress(time.get(Calendar.HOUR_OF_DAY) * 4 + 2);
        } else if ((time.get(Calendar.MINUTE) > 30) && (time.get(Calendar.MINUTE) <= 45)) {
            timeSeekBar.setProgress(time.get(Calendar.HOUR_OF_DAY) * 4 + 3);
        } else if (time.get(Calendar.MINUTE) > 45) {
            timeSeekBar.setProgress(time.get(Calendar.HOUR_OF_DAY) * 4 + 4);
        }
        // The seek listener is attached only after setProgress, so placing the loaded time does
        // not reach it.
        timeSeekBar.setOnSeekBarChangeListener(new PillTimeSeekListener(this));
        // Only an alert value of 1 counts as on. Any other value shows the reminder as off, with
        // its controls disabled.
        if (reminderStore.getPillReminderAlert() == 1) {
            checkBoxEnable.setChecked(true);
            enableControls();
        } else {
            checkBoxEnable.setChecked(false);
            disableControls();
        }
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * A name that is empty or only whitespace is replaced by the maya_text string; any other name
     * is stored untrimmed. Only reminderStore changes here, and saveSettings persists it.
     */
    public void saveReminderText() {
        String rn = reminderName.getText().toString();
        if (rn.trim().equals("")) {
            reminderStore.setPillEditText(res.getString(R.string.maya_text));
        } else {
            reminderStore.setPillEditText(reminderName.getText().toString());
        }
    }

    /**
     * Analytics go out only when the map holds entries, but the reminder is saved on every call,
     * changed or not.
     */
    public void saveSettings() {
        if (pendingNotifications != null && pendingNotifications.size() > 0) {
            AnalyticsEvents.sendEventWithParams(getActivity(), "Reminders", pendingNotifications);
        }
        savePillReminder();
    }

    /**
     * Follows the device's 12/24-hour setting. Only the value "24" gives HH:mm, for example 20:15.
     * A missing or other value gives hh:mm a, for example 08:15 PM, and Locale.US keeps the AM/PM
     * marker in English.
     */
    public SimpleDateFormat getTimeFormat(Context context) {
        String strTimeFormat = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.TIME_12_24);
        SimpleDateFormat format;
        if (strTimeFormat != null) {
            if (strTimeFormat.equals("24")) {
                format = new SimpleDateFormat("HH:mm", Locale.US);
            } else {
                format = new SimpleDateFormat("hh:mm a", Locale.US);
            }
        } else {
            format = new SimpleDateFormat("hh:mm a", Locale.US);
        }
        return format;
    }

    /**
     * Greys the range label, its title, the time, the description and the name field with #a5a5a5,
     * and disables both seek bars and the name field. The checkbox row is not touched.
     */
    public void disableControls() {
        rangeSeekBar.invalidate();
        rangeSeekBar.setEnabled(false);
        rangeSeekBar.setAlpha(50);
        dateRange.setTextColor(Color.parseColor("#a5a5a5"));
        titleStartEndDates.setTextColor(Color.parseColor("#a5a5a5"));
        timeRange.setTextColor(Color.parseColor("#a5a5a5"));
        timeSeekBar.setEnabled(false);
        titleDescription.setTextColor(Color.parseColor("#a5a5a5"));
        reminderName.setTextColor(Color.parseColor("#a5a5a5"));
        reminderName.setEnabled(false);
    }

    /**
     * Undoes the colours and enabled states set by disableControls for the same views, using
     * #121212 for text.
     */
    public void enableControls() {
        rangeSeekBar.invalidate();
        rangeSeekBar.setEnabled(true);
        dateRange.setTextColor(Color.parseColor("#121212"));
        titleStartEndDates.setTextColor(Color.parseColor("#121212"));
        timeRange.setTextColor(Color.parseColor("#121212"));
        timeSeekBar.setEnabled(true);
        titleDescription.setTextColor(Color.parseColor("#121212"));
        reminderName.setTextColor(Color.parseColor("#121212"));
        reminderName.setEnabled(true);
    }

    /**
     * The edit button opens the name dialog prefilled with the text now shown. The info button
     * opens ReminderInfo with SelectedFragment set to PillFragment. Other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_edit_reminder:
                this.showEditDialog(this.getResources().getString(R.string.pill_remider_text), this.pillReminderText.getText().toString());
                break;
            case R.id.home_info_button:
                Intent i = new Intent(getActivity(), ReminderInfo.class);
                i.putExtra("SelectedFragment", "PillFragment");
                startActivity(i);
                break;
        }
    }

    /**
     * Builds a full-width dialog anchored at the bottom, with a transparent window background and
     * the theme's background image. Touches outside do not close it, so only its two buttons end
     * it; their listeners receive the input field and the dialog.
     */
    public void showEditDialog(String title, String input) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        // requestWindowFeature must come before setContentView below, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View inlayout = inflater.inflate(R.layout.reminder_edit_dialog,
                (ViewGroup) mainView.findViewById(R.id.layout_reminder_edit_dialog));
        res = this.getResources();
        ThemeManager themeManager = ThemeManager.getInstance();
        ImageView bg = (ImageView) inlayout.findViewById(R.id.reminder_edit_dialog_image_view);
        themeManager.applyBackground(bg);
        TextView diaTitle = (TextView) inlayout.findViewById(R.id.reminder_edit_dialog_title_text);
        diaTitle.setTypeface(fontManager.getTypeface(getActivity(), 1));
        TextView diaDesc = (TextView) inlayout.findViewById(R.id.reminder_edit_dialog_desc_text);
        diaDesc.setTypeface(fontManager.getTypeface(getActivity(), 2));
        // The title argument goes into the description view; the title view keeps its layout text.
        diaDesc.setText(title);
        EditText edtInput = (EditText) inlayout.findViewById(R.id.reminder_edit_dialog_edit_text);
        edtInput.setTypeface(fontManager.getTypeface(getActivity(), 2));
        edtInput.setText(input);
        edtInput.setSelection(edtInput.getText().length());
        Button btnOk = (Button) inlayout.findViewById(R.id.reminder_edit_dialog_button_yes);
        btnOk.setTypeface(fontManager.getTypeface(getActivity(), 2));
        Button btnCancel = (Button) inlayout.findViewById(R.id.reminder_edit_dialog_button_no);
        btnCancel.setTypeface(fontManager.getTypeface(getActivity(), 2));
        dialog.setContentView(inlayout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        btnOk.setOnClickListener(new PillNameConfirmClickListener(this, edtInput, dialog));
        btnCancel.setOnClickListener(new PillNameCancelClickListener(this, edtInput, dialog));
    }

    /**
     * Only updates the days label from the bar's values; reminderStore is not changed here.
     */
    @Override
    public void onRangeChanged(String minDays, String maxDays) {
        dateRange.setText(this.getResources().getString(R.string.range_seekbar_days_text) + " " + minDays + " - " + maxDays);
    }

    /**
     * The first day of the pill range, counted from the latest cycle start: the day of that cycle
     * on which the stored intake date falls (today while none is stored).
     */
    int getPillStartDay() {
        return (int) CycleAppUtils.daysBetween(reminderStore.getPillIntakeDate(), latestCycleStart()) + 1;
    }

    /**
     * Stores the intake date as the latest cycle start plus day - 1 days, in yyyy-MM-dd. For
     * example, day 5 with start S gives S plus 4 days, and day 1 gives S itself.
     */
    void setPillStartDay(int day) {
        reminderStore.setPillIntakeDateAsString(CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US)
                .format(CycleAppUtils.addDays(latestCycleStart(), day - 1)));
    }

    /**
     * The last day of the pill range: the stored duration (0 while none is stored).
     */
    int getPillEndDay() {
        // A stored value that is not a number makes parseInt throw NumberFormatException.
        String duration = reminderStore.getPillDurationAsString();
        return TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration);
    }

    /**
     * Returns the first entry of the account's StartDate list. A null or empty list falls back to
     * today at midnight, so day 1 is then today.
     */
    private Date latestCycleStart() {
        List<Date> starts = (List<Date>) prefs.getStartAndEndDates(getActivity(),
                PreferenceUtils.getString(getActivity(), "ActiveAccount", "")).get("StartDate");
        return starts == null || starts.isEmpty() ? CycleAppUtils.todayMidnight() : starts.get(0);
    }

    /**
     * Reads the account's reminder settings. When there are none, or they hold no pill reminder, a
     * new PillReminder is returned, so this method never returns null.
     */
    private PillReminder loadPillReminder() {
        ReminderSettings settings = new DatabaseFacade().getReminderSettings(getActivity(),
                PreferenceUtils.getString(getActivity(), "ActiveAccount", ""));
        if (settings != null && settings.getPillReminder() != null) {
            return settings.getPillReminder();
        }
        return new PillReminder();
    }

    /**
     * Writes the pill reminder back as the pill reminder screen does and sets its alarms again.
     */
    void savePillReminder() {
        // The active account is read again on each save, so it is written under whatever account
        // is active at that moment.
        String account = PreferenceUtils.getString(getActivity(), "ActiveAccount", "");
        ContentValues values = new ContentValues();
        values.put("EmailID", account);
        // The whole reminderStore is serialised with Gson and stored under PillReminderJson, keyed
        // by EmailID.
        values.put("PillReminderJson", new Gson().toJson(reminderStore));
        DatabaseFacade databaseFacade = new DatabaseFacade();
        databaseFacade.saveReminderSettings(getActivity(), account, values);
        databaseFacade.saveTimeStamp(getActivity(), account, "ReminderTS", CycleAppUtils.todayEpochSeconds());
        new PillReminderScheduler().scheduleAllPills(getActivity());
    }
}
