/*
 * Shows and edits the cycle reminder settings of the active account. onCreateView inflates the
 * layout and wires the rows, edit buttons, title field and hiding of the keyboard on touch.
 * loadSettings, which needs those views, then reads the account's CycleReminder into reminderStore
 * and fills every text, checkbox and the time from it. Row clicks, the time seek bar and the edit
 * dialogs change only that in-memory reminderStore, while edits to the title and time also fill
 * analytics maps. saveReminders sends the collected maps, then serializes reminderStore to JSON,
 * writes it to the database and reschedules the reminders.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.gson.Gson;

import app.calendar2.CycleCalendarScheduler;
import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import prefs.PreferenceUtils;
import in.ralnolin.lovecyclesfree.activity.ReminderInfo;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Reminder settings screen: a custom name, one shared time of day, and seven alerts (next cycle,
 * end of flow, safe, unsafe, fertile, PMS, cycle delay), each with an on/off state and an editable
 * text. Edits to state, texts and time are written to CycleTracker as they happen. The name is
 * written by saveReminderText. Analytics events wait in the reminderMap fields until
 * saveReminders.
 */
public class CycleReminderFragment extends Fragment implements OnClickListener {

    /**
     * CycleTracker singleton; in this class it is read only by loadSettings, for getUserMode.
     */
    CycleTracker prefs;
    private LinearLayout nextCycleAlertLayout;
    private LinearLayout endOfFlowAlertLayout;
    private LinearLayout safeAlertLayout;
    private LinearLayout unsafeAlertLayout;
    private LinearLayout fertileAlertLayout;
    private LinearLayout pmsAlertLayout;
    private LinearLayout cycleDelayAlertLayout;
    private ImageView nextCycleEditButton;
    private ImageView endOfFlowEditButton;
    private ImageView safeEditButton;
    private ImageView unsafeEditButton;
    private ImageView fertileEditButton;
    private ImageView pmsEditButton;
    private ImageView cycleDelayEditButton;
    private View rootView;
    private ImageView infoButton;
    private ScrollView scrollView;
    /**
     * Title field, filled by loadSettings with the app's name; every change to its text refills
     * reminderMap5 and reminderMap6.
     */
    EditText inputEditText;
    private TypefaceManager typefaceProvider;
    Resources resources;
    private TextView seekBarText;
    TextView seekTimeText;
    private SeekBar seekBar;
    /**
     * Working reminder time shared by loadSettings and the seek bar listener: onProgressChanged
     * rewrites its hour and minute, onStopTrackingTouch formats it into reminderStore and the
     * label.
     */
    Calendar calendar;
    CheckBox nextCycleCheckBox;
    CheckBox endOfFlowCheckBox;
    CheckBox safeCheckBox;
    CheckBox unsafeCheckBox;
    CheckBox fertileCheckBox;
    CheckBox pmsCheckBox;
    CheckBox delayCheckBox;
    TextView endOfFlowView;
    TextView reminderView2;
    TextView reminderView3;
    TextView reminderView4;
    TextView reminderView5;
    TextView reminderView6;
    /**
     * getUserMode value cached by loadSettings; onClick reads it so the default text offered for
     * the safe and unsafe rows matches the one loadSettings chose.
     */
    int conceptionStatus;

    /*TextBox,Next cycle,Placeholder,safe text etc*/

    TextView reminderView1;
    private TextView endOfFlowPlaceholder;
    private TextView safePlaceholder;
    private TextView unsafePlaceholder;
    private TextView fertilePlaceholder;
    private TextView pmsPlaceholder;
    private TextView cycleDelayPlaceholder;
    private TextView reminderText;
    private TextView nextCyclePlaceholder;

    /**
     * Analytics parameter maps sent by saveReminders when non-empty; maps 5 and 6 are filled by
     * edits to the title, map 7 by moving the time seek bar.
     */
    HashMap reminderMap1;
    HashMap reminderMap2;
    HashMap reminderMap3;
    HashMap reminderMap4;
    HashMap reminderMap5;
    HashMap reminderMap6;
    HashMap reminderMap7;
    /**
     * Net changes of the PMS and delay alerts (the row listeners keep them); sent with the other
     * maps by saveReminders.
     */
    HashMap pmsStates = new HashMap();
    HashMap delayStates = new HashMap();
    /**
     * The account's cycle reminder, read by loadSettings and written back by saveReminders.
     */
    CycleReminder reminderStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.cycle_reminder_fragment, container, false);
        prefs = CycleTracker.getInstance(getActivity());
        typefaceProvider = TypefaceManager.getInstance();
        resources = getResources();

        scrollView = (ScrollView) rootView.findViewById(R.id.cycle_scroll_view);
        nextCycleAlertLayout = (LinearLayout) rootView.findViewById(R.id.next_cycle_alert_layout);
        // A tap anywhere on a row flips its checkbox and the matching flag in reminderStore; the
        // listener fields used here are set by field initializers, which run before onCreateView.
        nextCycleAlertLayout.setOnClickListener(nextCycleClickListener);

        nextCycleCheckBox = (CheckBox) rootView.findViewById(R.id.pCheckEnableNextCycleAlert);
        nextCycleEditButton = (ImageView) rootView.findViewById(R.id.but_edit_reminder1);
        // Every edit button and the info button go to this fragment's onClick, which picks the row
        // by view id.
        nextCycleEditButton.setOnClickListener(this);

        reminderView1 = (TextView) rootView.findViewById(R.id.txt_checkBox1);
        reminderView1.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        nextCyclePlaceholder = (TextView) rootView.findViewById(R.id.placeholder_checkBox1);
        nextCyclePlaceholder.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        endOfFlowAlertLayout = (LinearLayout) rootView.findViewById(R.id.end_of_flow_alert_layout);
        endOfFlowAlertLayout.setOnClickListener(endOfFlowClickListener);

        endOfFlowCheckBox = (CheckBox) rootView.findViewById(R.id.pCheckEnableEndOfFlowAlert);
        endOfFlowEditButton = (ImageView) rootView.findViewById(R.id.end_of_flow_but_edit_reminder);
        endOfFlowEditButton.setOnClickListener(this);
        endOfFlowView = (TextView) rootView.findViewById(R.id.end_of_flow_checkbox_text);
        endOfFlowView.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        endOfFlowPlaceholder = (TextView) rootView.findViewById(R.id.end_of_flow_placeholder_text);
        endOfFlowPlaceholder.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        safeAlertLayout = (LinearLayout) rootView.findViewById(R.id.safe_cycle_alert_layout);
        safeAlertLayout.setOnClickListener(safeClickListener);

        safeCheckBox = (CheckBox) rootView.findViewById(R.id.pCheckEnableSafeAlert);
        safeEditButton = (ImageView) rootView.findViewById(R.id.but_edit_reminder2);
        safeEditButton.setOnClickListener(this);
        reminderView2 = (TextView) rootView.findViewById(R.id.txt_checkBox2);
        reminderView2.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        safePlaceholder = (TextView) rootView.findViewById(R.id.placeholder_checkBox2);
        safePlaceholder.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        unsafeAlertLayout = (LinearLayout) rootView.findViewById(R.id.unsafe_cycle_alert_layout);
        unsafeAlertLayout.setOnClickListener(unsafeClickListener);

        unsafeCheckBox = (CheckBox) rootView.findViewById(R.id.pCheckEnableUnsafeAlert);
        unsafeEditButton = (ImageView) rootView.findViewById(R.id.but_edit_reminder3);
        unsafeEditButton.setOnClickListener(this);
        reminderView3 = (TextView) rootView.findViewById(R.id.txt_checkBox3);
        reminderView3.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        unsafePlaceholder = (TextView) rootView.findViewById(R.id.placeholder_checkBox3);
        unsafePlaceholder.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        fertileAlertLayout = (LinearLayout) rootView.findViewById(R.id.fertile_cycle_alert_layout);
        fertileAlertLayout.setOnClickListener(fertileClickListener);

        fertileCheckBox = (CheckBox) rootView.findViewById(R.id.pCheckEnableFertileAlert);
        fertileEditButton = (ImageView) rootView.findViewById(R.id.but_edit_reminder4);
        fertileEditButton.setOnClickListener(this);
        reminderView4 = (TextView) rootView.findViewById(R.id.txt_checkBox4);
        reminderView4.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        fertilePlaceholder = (TextView) rootView.findViewById(R.id.placeholder_checkBox4);
        fertilePlaceholder.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        pmsAlertLayout = (LinearLayout) rootView.findViewById(R.id.pms_cycle_alert_layout);
        // The PMS and delay rows use separate listener classes that are handed this fragment.
        pmsAlertLayout.setOnClickListener(new PmsCheckClickListener(this));

        pmsCheckBox = (CheckBox) rootView.findViewById(R.id.pCheckEnablePMSAlert);
        pmsEditButton = (ImageView) rootView.findViewById(R.id.but_edit_reminder5);
        pmsEditButton.setOnClickListener(this);
        reminderView5 = (TextView) rootView.findViewById(R.id.txt_checkBox5);
        reminderView5.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        pmsPlaceholder = (TextView) rootView.findViewById(R.id.placeholder_checkBox5);
        pmsPlaceholder.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        cycleDelayAlertLayout = (LinearLayout) rootView.findViewById(R.id.cycle_delay_alert_layout);
        cycleDelayAlertLayout.setOnClickListener(new DelayCheckClickListener(this));

        delayCheckBox = (CheckBox) rootView.findViewById(R.id.pCheckEnableCycleDelayAlert);
        cycleDelayEditButton = (ImageView) rootView.findViewById(R.id.but_edit_reminder6);
        cycleDelayEditButton.setOnClickListener(this);
        reminderView6 = (TextView) rootView.findViewById(R.id.txt_checkBox6);
        reminderView6.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        cycleDelayPlaceholder = (TextView) rootView.findViewById(R.id.placeholder_checkBox6);
        cycleDelayPlaceholder.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        /*End of TextBox*/

        inputEditText = (EditText) rootView.findViewById(R.id.cycle_reminder_input_edit_text);
        inputEditText.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));
        // Enter on the title field drops its focus rather than being handled by the EditText.
        inputEditText.setOnKeyListener(keyListener);

        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each change recreates both maps instead of adding to them, so however many
                // keystrokes are typed, saveReminders sends one text-change event and one title
                // event.
                reminderMap5 = new HashMap();
                reminderMap5.put("Edited Option", "Text_Change");
                reminderMap6 = new HashMap();
                reminderMap6.put("Change", "Change_My_Title_Option");
            }
        });

        reminderText = (TextView) rootView.findViewById(R.id.txt_reminderText);
        reminderText.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        TextView changeMyTitleTextView = (TextView) rootView.findViewById(R.id.change_title_text_view);
        changeMyTitleTextView.setText(Html.fromHtml(resources.getString(R.string.txt_reminder_title)));
        changeMyTitleTextView.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        seekBarText = (TextView) rootView.findViewById(R.id.txt_seek_bar);
        seekBarText.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));
        seekTimeText = (TextView) rootView.findViewById(R.id.txt_seek_time);
        seekTimeText.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        seekBar = (SeekBar) rootView.findViewById(R.id.reminder_seek_bar);

        infoButton = (ImageView) rootView.findViewById(R.id.home_info_button);
        infoButton.setOnClickListener(this);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.cycle_reminder_layout);
        layout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch of a gesture hides the keyboard, and only if some view
                // inside the fragment holds focus.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View focusedView = rootView.findFocus();
                    if (focusedView != null) {
                        InputMethodManager inputManager = (InputMethodManager) getActivity()
                                .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the touch unconsumed, so the layout's own handling of the
                // gesture still runs.
                return false;
            }
        });

        return rootView;
    }

    /**
     * Initialized with the fragment object, so it already exists when onCreateView registers it.
     */
    OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down counts: Enter or D-pad center clears focus and returns true to consume
            // the key; every other key, and every key-up, returns false and goes on to the field.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        inputEditText.clearFocus();
                        return true;
                    default:
                        return false;
                }
            }
            return false;
        }
    };

    /**
     * Needs the views found by onCreateView. Replaces reminderStore with a fresh read from the
     * database, so in-memory changes not yet saved by saveReminders are dropped.
     */
    public void loadSettings() {
        conceptionStatus = prefs.getUserMode();
        reminderStore = loadCycleReminder();
        // getUserMode value 1 selects the other pair of safe and unsafe strings, both for the
        // placeholders here and for the default texts below.
        if (conceptionStatus == 1) {
            safePlaceholder.setText(getResources().getString(R.string.calendar_enstage_conception_safe_text2));
            unsafePlaceholder.setText(getResources().getString(R.string.calendar_enstage_conception_unsafe_text2));
        } else {
            safePlaceholder.setText(getResources().getString(R.string.txt_reminder_view2));
            unsafePlaceholder.setText(getResources().getString(R.string.txt_reminder_view3));
        }

        // New maps on every load, so events gathered before an earlier load are not sent by the
        // next saveReminders.
        reminderMap1 = new HashMap();
        reminderMap2 = new HashMap();
        reminderMap3 = new HashMap();
        reminderMap4 = new HashMap();
        reminderMap5 = new HashMap();
        reminderMap6 = new HashMap();
        reminderMap7 = new HashMap();

        String savedName;
        // The reminders' title is the app's name (CycleCalendarScheduler's notifications).
        savedName = CycleAppUtils.getAppName(getActivity());
        // setText fires the title TextWatcher, which fills reminderMap5 and reminderMap6 as if the
        // user had typed.
        inputEditText.setText(savedName);
        inputEditText.setSelection(inputEditText.getText().length());
        // Recreating the two maps after setText undoes that, so loading the name alone sends no
        // title event.
        reminderMap5 = new HashMap();
        reminderMap6 = new HashMap();

        String text1 = reminderStore.getNextCycleEditText();
        // TextUtils.isEmpty is true for both null and "", so a row with no saved text shows its
        // default string; the same rule holds for each row below.
        if (TextUtils.isEmpty(text1)) {
            text1 = getResources().getString(R.string.txt_reminder_view1);
        }
        reminderView1.setText(text1);

        String endOfFlowText = reminderStore.getEndOfFlowEditText();
        if (TextUtils.isEmpty(endOfFlowText)) {
            endOfFlowText = getResources().getString(R.string.end_of_flow_text);
        }
        endOfFlowView.setText(endOfFlowText);

        String text2 = reminderStore.getSafeEditText();
        if (TextUtils.isEmpty(text2)) {
            if (conceptionStatus == 1) {
                text2 = getResources().getString(R.string.calendar_enstage_conception_safe_text2);
            } else {
                text2 = getResources().getString(R.string.txt_reminder_view2);
            }
        }
        reminderView2.setText(text2);

        String text3 = reminderStore.getUnsafeEditText();
        if (TextUtils.isEmpty(text3)) {
            if (conceptionStatus == 1) {
                text3 = getResources().getString(R.string.calendar_enstage_conception_unsafe_text2);
            } else {
                text3 = getResources().getString(R.string.txt_reminder_view3);
            }
        }
        reminderView3.setText(text3);

        String text4 = reminderStore.getFertileEditText();
        if (TextUtils.isEmpty(text4)) {
            text4 = getResources().getString(R.string.txt_reminder_view4);
        }
        reminderView4.setText(text4);

        String text5 = reminderStore.getPMSEditText();
        if (TextUtils.isEmpty(text5)) {
            text5 = getResources().getString(R.string.txt_reminder_view5);
        }
        reminderView5.setText(text5);

        String text6 = reminderStore.getDelayEditText();
        if (TextUtils.isEmpty(text6)) {
            text6 = getResources().getString(R.string.txt_reminder_view6);
        }
        reminderView6.setText(text6);

        // Default time is 08:00:00.000 today; the stored time, when there is one, overwrites this
        // whole instant.
        calendar = Calendar.getInstance(Locale.US);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Date seekDate = reminderStore.getCycleReminderTimeAsDate();
        // CycleAppUtils.farFutureDate() marks "no time saved yet". Only then does the 8:00 default
        // built above stand. Otherwise the stored instant replaces the whole calendar, including
        // its date.
        if (seekDate.getTime() != CycleAppUtils.farFutureDate().getTime()) {
            calendar.setTime(seekDate);
        }

        // Writes the time back at once, so even if the seek bar is never touched, reminderStore
        // holds a time in the dd-MMM-yyyy HH:mm form, for instance the 08:00 default with today's
        // date.
        reminderStore.setCycleReminderTimeAsString(CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(calendar.getTime()));
        // The label follows the system 12/24-hour setting, so 8:00 reads "08:00 AM" or "08:00".
        seekTimeText.setText(getTimeFormat(getActivity()).format(calendar.getTime()));

        // Seek bar progress counts quarter hours from midnight: progress = hour * 4 + slot, where
        // slot 0..3 stands for :00, :15, :30 and :45. Minutes in between round up to the next
        // slot, so 14:20 gives 14 * 4 + 2 = 58, which reads back as 14:30. Minutes 46 to 59 round
        // up to the next hour, so 7:50 gives 32, which reads back as 8:00.
        if (calendar.get(Calendar.MINUTE) == 0) {
            // Only 0 to 59 can occur, so exactly one branch sets the progress. The listener is
            // registered below, after this, so these calls leave calendar untouched: the label
            // still shows the stored minute, such as 14:20, while the bar sits on 14:30.
            seekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4);
        } else if (calendar.get(Calendar.MINUTE) > 0 && calendar.get(Calendar.MINUTE) <= 15) {
            seekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4 + 1);
        } else if (calendar.get(Calendar.MINUTE) > 15 && calendar.get(Calendar.MINUTE) <= 30) {
            seekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4 + 2);
        } else if (calendar.get(Calendar.MINUTE) > 30 && calendar.get(Calendar.MINUTE) <= 45) {
            seekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4 + 3);
        } else if (calendar.get(Calendar.MINUTE) > 45) {
            seekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4 + 4);
        }

        // Each move rewrites calendar right away, but the label, reminderStore and reminderMap7
        // are updated only when a touch drag ends.
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SimpleDateFormat sdf = getTimeFormat(getActivity());
                seekTimeText.setText(sdf.format(calendar.getTime()));
                reminderStore.setCycleReminderTimeAsString(CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(calendar.getTime()));
                reminderMap7 = new HashMap();
                reminderMap7.put("change", "Time_Adjust");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Integer division gives the hour and the remainder the quarter: progress 58 gives
                // hour 14 and remainder 2, so 14:30. The date and seconds of calendar stay as they
                // were.
                calendar.set(Calendar.HOUR_OF_DAY, progress / 4);

                if (progress % 4 == 0)
                    calendar.set(Calendar.MINUTE, 0);
                else if (progress % 4 == 1)
                    calendar.set(Calendar.MINUTE, 15);
                else if (progress % 4 == 2)
                    calendar.set(Calendar.MINUTE, 30);
                else if (progress % 4 == 3)
                    calendar.set(Calendar.MINUTE, 45);
            }
        });

        /*CAlarm Enable/Disable*/
        boolean enNextCycle = reminderStore.getNextCycleAlert() == 1;
        // Only a stored value of 1 checks a box; 0 or any other value leaves it unchecked.
        nextCycleCheckBox.setChecked(enNextCycle);

        boolean enEndOfFlow = reminderStore.getIsEndOfFlowAlert() == 1;
        endOfFlowCheckBox.setChecked(enEndOfFlow);

        boolean enSafe = reminderStore.getSafeCycleAlert() == 1;
        safeCheckBox.setChecked(enSafe);

        boolean enUnsafe = reminderStore.getUnsafeCycleAlert() == 1;
        unsafeCheckBox.setChecked(enUnsafe);

        boolean enFertile = reminderStore.getFertileCycleAlert() == 1;
        fertileCheckBox.setChecked(enFertile);

        boolean enPms = reminderStore.getPMSCycleAlert() == 1;
        pmsCheckBox.setChecked(enPms);

        boolean enDelay = reminderStore.getDelayCycleAlert() == 1;
        delayCheckBox.setChecked(enDelay);


        // Returns the scroll view to the top after the views are refilled.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    public void saveReminderText() {
        // A blank or whitespace-only name falls back to the maya_text string. Any other input is
        // stored untrimmed, with its leading and trailing spaces.
        // Nothing stores a reminder title now: the notifications carry the app's name.
    }

    /**
     * Sends each non-empty map as its own "Reminders" event, then persists reminderStore. The maps
     * are not cleared here, so a second call before the next loadSettings sends them again.
     */
    public void saveReminders() {
        // Maps 1 to 7 are null until loadSettings has run, hence the null checks; pmsStates and
        // delayStates are created with the fragment and need none.
        if (reminderMap1 != null && reminderMap1.size() > 0) {
            AnalyticsEvents.sendEventWithParams(getActivity(), "Reminders", reminderMap1);
        }
        if (reminderMap2 != null && reminderMap2.size() > 0) {
            AnalyticsEvents.sendEventWithParams(getActivity(), "Reminders", reminderMap2);
        }
        if (reminderMap3 != null && reminderMap3.size() > 0) {
            AnalyticsEvents.sendEventWithParams(getActivity(), "Reminders", reminderMap3);
        }
        if (reminderMap4 != null && reminderMap4.size() > 0) {
            AnalyticsEvents.sendEventWithParams(getActivity(), "Reminders", reminderMap4);
        }
        if (reminderMap5 != null && reminderMap5.size() > 0) {
            AnalyticsEvents.sendEventWithParams(getActivity(), "Reminders", reminderMap5);
        }
        if (reminderMap6 != null && reminderMap6.size() > 0) {
            AnalyticsEvents.sendEventWithParams(getActivity(), "Reminders", reminderMap6);
        }
        if (reminderMap7 != null && reminderMap7.size() > 0) {
            AnalyticsEvents.sendEventWithParams(getActivity(), "Reminders", reminderMap7);
        }
        if (pmsStates.size() > 0) {
            AnalyticsEvents.sendEventWithParams(getActivity(), "Reminders", pmsStates);
        }
        if (delayStates.size() > 0) {
            AnalyticsEvents.sendEventWithParams(getActivity(), "Reminders", delayStates);
        }
        // Persisting comes after the events, and runs even when no map has content.
        saveCycleReminder();
    }

    /**
     * Builds a new formatter on each call. A TIME_12_24 value of "24" gives HH:mm; any other
     * value, or none set, gives hh:mm a, with AM/PM in US English because of Locale.US.
     */
    public SimpleDateFormat getTimeFormat(Context context) {
        String strTimeFormat = android.provider.Settings.System.getString(context.getContentResolver(),
                android.provider.Settings.System.TIME_12_24);
        if (strTimeFormat != null) {
            if (!strTimeFormat.equals("24")) {
                return new SimpleDateFormat("hh:mm a", Locale.US);
            } else {
                return new SimpleDateFormat("HH:mm", Locale.US);
            }
        } else {
            return new SimpleDateFormat("hh:mm a", Locale.US);
        }
    }

    /**
     * The checkbox is the source of truth: a checked box writes 0 to reminderStore and unchecks,
     * an unchecked one writes 1 and checks. The four row listeners below follow the same pattern.
     */
    OnClickListener nextCycleClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (nextCycleCheckBox.isChecked()) {
                reminderStore.setNextCycleAlert(0);
                nextCycleCheckBox.setChecked(false);
            } else {
                reminderStore.setNextCycleAlert(1);
                nextCycleCheckBox.setChecked(true);
            }
        }
    };

    OnClickListener endOfFlowClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (endOfFlowCheckBox.isChecked()) {
                reminderStore.setIsEndOfFlowAlert(0);
                endOfFlowCheckBox.setChecked(false);
            } else {
                reminderStore.setIsEndOfFlowAlert(1);
                endOfFlowCheckBox.setChecked(true);
            }
        }
    };

    OnClickListener safeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (safeCheckBox.isChecked()) {
                reminderStore.setSafeCycleAlert(0);
                safeCheckBox.setChecked(false);
            } else {
                reminderStore.setSafeCycleAlert(1);
                safeCheckBox.setChecked(true);
            }
        }
    };

    OnClickListener unsafeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (unsafeCheckBox.isChecked()) {
                reminderStore.setUnsafeCycleAlert(0);
                unsafeCheckBox.setChecked(false);
            } else {
                reminderStore.setUnsafeCycleAlert(1);
                unsafeCheckBox.setChecked(true);
            }
        }
    };

    OnClickListener fertileClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (fertileCheckBox.isChecked()) {
                reminderStore.setFertileCycleAlert(0);
                fertileCheckBox.setChecked(false);
            } else {
                reminderStore.setFertileCycleAlert(1);
                fertileCheckBox.setChecked(true);
            }
        }
    };



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_info_button:
                Intent intent = new Intent(getActivity(), ReminderInfo.class);
                // The extra tells ReminderInfo which reminder screen opened it.
                intent.putExtra("SelectedFragment", "CycleFragment");
                startActivity(intent);
                break;

            case R.id.but_edit_reminder1:
                String text1 = getResources().getString(R.string.txt_reminder_view1);
                String text2 = reminderView1.getText().toString();
                showEditDialog(text1, text2, R.id.but_edit_reminder1);
                break;

            case R.id.end_of_flow_but_edit_reminder:
                String endOfFlowText = getResources().getString(R.string.end_of_flow_text);
                String prevText = endOfFlowView.getText().toString();
                showEditDialog(endOfFlowText, prevText, R.id.end_of_flow_but_edit_reminder);
                break;

            case R.id.but_edit_reminder2:
                // Same mode rule as loadSettings, so the default shown in the dialog is the one
                // the row would fall back to.
                if (conceptionStatus == 1) {
                    text1 = getResources().getString(R.string.calendar_enstage_conception_safe_text2);
                } else {
                    text1 = getResources().getString(R.string.txt_reminder_view2);
                }
                text2 = reminderView2.getText().toString();
                showEditDialog(text1, text2, R.id.but_edit_reminder2);
                break;

            case R.id.but_edit_reminder3:
                if (conceptionStatus == 1) {
                    text1 = getResources().getString(R.string.calendar_enstage_conception_unsafe_text2);
                } else {
                    text1 = getResources().getString(R.string.txt_reminder_view3);
                }
                text2 = reminderView3.getText().toString();
                showEditDialog(text1, text2, R.id.but_edit_reminder3);
                break;

            case R.id.but_edit_reminder4:
                text1 = getResources().getString(R.string.txt_reminder_view4);
                text2 = reminderView4.getText().toString();
                showEditDialog(text1, text2, R.id.but_edit_reminder4);
                break;

            case R.id.but_edit_reminder5:
                text1 = getResources().getString(R.string.txt_reminder_view5);
                text2 = reminderView5.getText().toString();
                showEditDialog(text1, text2, R.id.but_edit_reminder5);
                break;

            case R.id.but_edit_reminder6:
                text1 = getResources().getString(R.string.txt_reminder_view6);
                text2 = reminderView6.getText().toString();
                showEditDialog(text1, text2, R.id.but_edit_reminder6);
                break;

            default:
                break;
        }
    }

    /**
     * Builds a bottom-anchored, full-width dialog with no title; text1 goes to the description and
     * text2 is the editable text, with the cursor placed after its last character.
     */
    public void showEditDialog(String text1, String text2, final int id) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        // requestWindowFeature has to run before setContentView, which Android requires for window
        // features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // The inflated layout is used as the dialog's content and its views are looked up from it.
        View dialogView = inflater.inflate(R.layout.reminder_edit_dialog, (ViewGroup) rootView.findViewById(R.id.layout_reminder_edit_dialog));

        resources = getResources();
        ImageView profileImageView = (ImageView) dialogView.findViewById(R.id.reminder_edit_dialog_image_view);
        ThemeManager.getInstance().applyBackground(profileImageView);

        TextView titleText = (TextView) dialogView.findViewById(R.id.reminder_edit_dialog_title_text);
        titleText.setTypeface(typefaceProvider.getTypeface(getActivity(), 1));

        TextView descText = (TextView) dialogView.findViewById(R.id.reminder_edit_dialog_desc_text);
        descText.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));
        descText.setText(text1);

        final EditText editText = (EditText) dialogView.findViewById(R.id.reminder_edit_dialog_edit_text);
        editText.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));
        editText.setText(text2);
        editText.setSelection(editText.getText().length());

        Button yesButton = (Button) dialogView.findViewById(R.id.reminder_edit_dialog_button_yes);
        yesButton.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));
        Button noButton = (Button) dialogView.findViewById(R.id.reminder_edit_dialog_button_no);
        noButton.setTypeface(typefaceProvider.getTypeface(getActivity(), 2));

        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // A touch outside does not close the dialog; only the yes and no listeners and the back
        // key do.
        dialog.setCanceledOnTouchOutside(false);

        // The animation style is set before show so that it applies to the dialog's entrance.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // Both listeners get the fragment, the EditText and the dialog, so they can read the
        // edited text and close the dialog themselves.
        yesButton.setOnClickListener(new ReminderEditOkListener(this, id, editText, dialog));
        noButton.setOnClickListener(new ReminderEditCancelListener(this, editText, dialog));
    }

    /**
     * The active account's cycle reminder from its reminder settings row; a new one while none is
     * stored.
     */
    private CycleReminder loadCycleReminder() {
        // Same preference key as saveCycleReminder, so the settings are written back to the row
        // they were read from.
        String account = PreferenceUtils.getString(getActivity(), "ActiveAccount", "");
        ReminderSettings settings = new DatabaseFacade().getReminderSettings(getActivity(), account);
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
        String account = PreferenceUtils.getString(getActivity(), "ActiveAccount", "");
        ContentValues values = new ContentValues();
        values.put("EmailID", account);
        // The whole reminderStore is stored as one JSON string, so every flag, text and the time
        // string are saved together.
        values.put("CycleReminderJson", new Gson().toJson(reminderStore));
        DatabaseFacade databaseFacade = new DatabaseFacade();
        databaseFacade.saveReminderSettings(getActivity(), account, values);
        // Along with the settings row, records today's time in epoch seconds under "ReminderTS"
        // for the same account.
        databaseFacade.saveTimeStamp(getActivity(), account, "ReminderTS", CycleAppUtils.todayEpochSeconds());
        // Rescheduling runs last, after both database writes.
        new CycleCalendarScheduler().rescheduleAll(getActivity());
    }
}
