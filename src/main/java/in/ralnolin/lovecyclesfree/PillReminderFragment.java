/*
 * Builds the pill reminder settings screen and writes each edit straight into the shared
 * CycleManager singleton. The reminder text is written on every keystroke, the duration on each
 * plus or minus click, the time on each seek bar move, the alert flag on each tap of the checkbox
 * row, and the notification line when the edit dialog is confirmed. onCreateView only inflates the
 * views and wires them up. refreshPillReminder must run after it to load the stored values into
 * those views and to attach the seek bar listener. enableViews and disableViews gray out or
 * restore the duration, time and title controls so they match the alert flag.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PillReminderFragment extends Fragment implements View.OnClickListener,Utilities{

    /**
     * Both singletons and every view field below are assigned in onCreateView, so they are null
     * until it has run.
     */
    private CycleManager m_CycleManagerInstance;
    private FontManager  m_FontManagerInstance;
    private View         m_View;

    private TextView     m_ChangeTitleTextView;
    private EditText     m_PillReminderInputEditText;
    private TextView     m_PillRemiderCheckBoxText;
    private LinearLayout m_PillReminderCheckboxLayout;
    private CheckBox     m_pCheckEnablePillReminder;
    private TextView     m_DurationTextView;
    private TextView     m_DurationInputText;
    private TextView     m_DurationDaysText;
    private ImageView    m_ButtonPlusDuration;
    private ImageView    m_ButtonMinusDuration;
    private ImageView    m_ButEditReminder;
    private TextView     m_SeekBarText;
    private TextView     m_SeekBarTimeText;
    private SeekBar      m_TimeSeekBar;
    private Resources    m_res;

    /**
     * Rebuilt on each refreshPillReminder; the seek bar listener changes only the hour and minute
     * of this same instance, so the date part stays whatever the refresh set.
     */
    private Calendar     m_AlarmDateTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, layout_* attributes on the XML root are not applied against any
        // container.
        m_View=inflater.inflate(R.layout.pill_reminder_fragment, null);

        m_CycleManagerInstance=CycleManager.getSingletonObject();
        m_FontManagerInstance = FontManager.getSingletonObject();
        m_res = getResources();

        m_pCheckEnablePillReminder=(CheckBox)m_View.findViewById(R.id.pCheckEnablePillReminder);
        m_PillReminderInputEditText=(EditText)m_View.findViewById(R.id.pill_reminder_input_edit_text);
        m_PillReminderInputEditText.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
        // The Enter key handler defined below replaces blank text with the default text.
        m_PillReminderInputEditText.setOnKeyListener(m_PillReminderInputEditTextOnKeyListener);

        m_PillReminderInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the setText in refreshPillReminder and an empty
                // field, so the stored text can briefly be empty until the Enter key handler or a
                // save method replaces it.
                m_CycleManagerInstance.setReminderText(m_PillReminderInputEditText.getText().toString());

            }
        });

        m_PillReminderCheckboxLayout=(LinearLayout)m_View.findViewById(R.id.pill_reminder_checkbox_layout);
        // Taps on the whole row toggle the alert; the listener reads the checkbox state, so the
        // checkbox acts only as a display.
        m_PillReminderCheckboxLayout.setOnClickListener(m_pCheckEnablePillReminderOnClickListener);

        m_ChangeTitleTextView = (TextView)m_View.findViewById(R.id.change_title_text_view);
        // The string resource is passed through Html.fromHtml so any markup in it is rendered, not
        // shown as raw text.
        m_ChangeTitleTextView.setText(Html.fromHtml(m_res.getString(R.string.txt_reminder_title)));
        m_ChangeTitleTextView.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

        m_PillRemiderCheckBoxText=(TextView)m_View.findViewById(R.id.pill_remider_checkBox_text);
        m_PillRemiderCheckBoxText.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

        m_DurationTextView = (TextView)m_View.findViewById(R.id.txt_duration_title);
        m_DurationTextView.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

        m_DurationInputText = (TextView)m_View.findViewById(R.id.duration_input_text);
        m_DurationInputText.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

        m_DurationDaysText = (TextView)m_View.findViewById(R.id.duration_days_text);
        m_DurationDaysText.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

        m_ButtonPlusDuration=(ImageView)m_View.findViewById(R.id.btn_plus_duration);
        m_ButtonPlusDuration.setOnClickListener(this);

        m_ButtonMinusDuration=(ImageView)m_View.findViewById(R.id.btn_minus_duration);
        m_ButtonMinusDuration.setOnClickListener(this);

        m_ButEditReminder=(ImageView)m_View.findViewById(R.id.but_edit_reminder);
        m_ButEditReminder.setOnClickListener(this);

        m_SeekBarText=(TextView)m_View.findViewById(R.id.txt_seek_bar);
        m_SeekBarText.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

        m_SeekBarTimeText=(TextView)m_View.findViewById(R.id.txt_seek_time);
        m_SeekBarTimeText.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

        m_TimeSeekBar=(SeekBar)m_View.findViewById(R.id.reminder_seek_bar);
        LinearLayout layoutReminder = (LinearLayout)m_View.findViewById(R.id.pill_reminder_layout);
        // A touch anywhere on the screen's layout hides the keyboard; returning false lets the
        // touch continue to other handlers.
        layoutReminder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = ( InputMethodManager ) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow(m_PillReminderInputEditText.getWindowToken(), 0);
                return false;
            }
        });
        return m_View;
    }

    /**
     * Copies the stored reminder state into the views and writes defaults back where nothing was
     * stored; it needs onCreateView to have run first, or the view fields are null.
     */
    public void refreshPillReminder(){

        int pillReminderDuration = m_CycleManagerInstance.getPillReminderDuration();
        // A duration of 0 counts as unset. With an average cycle of 28, the field shows 28 and 28
        // is stored, so the plus and minus buttons start from that value.
        if(pillReminderDuration==0) {
            m_DurationInputText.setText(((Integer)m_CycleManagerInstance.getAvgCycleTime()).toString());
            m_CycleManagerInstance.setPillReminderDuration(m_CycleManagerInstance.getAvgCycleTime());
        }
        else {
            m_DurationInputText.setText(((Integer)pillReminderDuration).toString());
        }
        String reminderText = m_CycleManagerInstance.getReminderText();
        // The default text is put into the field, and the TextWatcher then stores it, so the
        // default also becomes the stored text.
        if(reminderText.equals("")){
            reminderText = getResources().getString(R.string.input_edit_text);
        }
        m_PillReminderInputEditText.setText(reminderText);
        // Puts the cursor after the last character so typing appends.
        m_PillReminderInputEditText.setSelection(m_PillReminderInputEditText.getText().length());
        m_PillRemiderCheckBoxText.setText(m_CycleManagerInstance.getPillReminderEditText());

        // The starting time is 08:00:00.000 today, used when no time has been chosen.
        m_AlarmDateTime  = Calendar.getInstance(Locale.US);
        m_AlarmDateTime.set(Calendar.HOUR_OF_DAY, 8);
        m_AlarmDateTime.set(Calendar.MINUTE,0);
        m_AlarmDateTime.set(Calendar.SECOND,0);
        m_AlarmDateTime.set(Calendar.MILLISECOND,0);
        Date selectedDate = m_CycleManagerInstance.getPillReminderTime();
        // A stored time equal to CycleManager's default date counts as "never chosen" and keeps
        // 08:00; any other value replaces the whole date and time.
        if (selectedDate.getTime() != m_CycleManagerInstance.getDefaultDate().getTime()){
            m_AlarmDateTime.setTime(selectedDate);
        }
        // Writes the result back, so a first refresh stores 08:00 today.
        m_CycleManagerInstance.setPillReminderTime(m_AlarmDateTime.getTime());
        // The label uses the system 12/24-hour setting, e.g. "08:00 AM" or "08:00".
        m_SeekBarTimeText.setText(getTimeFormat(getActivity()).format(m_AlarmDateTime.getTime()));
        // Progress counts half-hour steps, so the hour is doubled: 08:00 gives 16. Only the hour
        // goes into the progress, so a stored 07:30 starts the bar at 14 while the label shows
        // 07:30. The listener is removed before this call and attached after it, so this initial
        // position does not rewrite the stored time.
        m_TimeSeekBar.setOnSeekBarChangeListener(null);
        m_TimeSeekBar.setProgress(m_AlarmDateTime.get(Calendar.HOUR_OF_DAY)*2);
        // The listener also fires for programmatic progress changes, because fromUser is not
        // checked.
        m_TimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each seek bar step is half an hour
                if(progress%2 == 0){
                    // An even progress gives a full hour: 16 becomes 08:00.
                    m_AlarmDateTime.set(Calendar.HOUR_OF_DAY,progress/2);
                    m_AlarmDateTime.set(Calendar.MINUTE,0);
                }
                else{
                    // An odd progress gives half past: 17 becomes (17-1)/2 = 8 with minute 30, so
                    // 08:30.
                    m_AlarmDateTime.set(Calendar.HOUR_OF_DAY,(progress-1)/2);
                    m_AlarmDateTime.set(Calendar.MINUTE,30);
                }
                m_SeekBarTimeText.setText(getTimeFormat(getActivity()).format(m_AlarmDateTime.getTime()));
                // Every step is stored at once, with no separate confirm.
                m_CycleManagerInstance.setPillReminderTime(m_AlarmDateTime.getTime());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // Calling setChecked directly does not go through the row's click listener, so the stored
        // flag is not toggled here.
        boolean pillReminderAlertVal = m_CycleManagerInstance.getPillReminderAlert();
        if(pillReminderAlertVal){
            m_pCheckEnablePillReminder.setChecked(pillReminderAlertVal);
            enableViews();
        }
        else{
            m_pCheckEnablePillReminder.setChecked(pillReminderAlertVal);
            disableViews();
        }
    }

    /**
     * Writes only when the field is blank or whitespace. Otherwise it leaves the stored text,
     * which the TextWatcher already keeps current.
     */
    public void savePillTitleText(){
        if (m_PillReminderInputEditText.getText().toString().trim().equals("")){
            m_CycleManagerInstance.setReminderText(m_res.getString(R.string.input_edit_text));
        }
    }

    /**
     * Like savePillTitleText, but it also writes a non-blank text as typed, including any
     * surrounding spaces.
     */
    public void savePillReminderTitleText(){
        if (m_PillReminderInputEditText.getText().toString().trim().equals("")){
            m_CycleManagerInstance.setReminderText(m_res.getString(R.string.input_edit_text));
        }
        else{
            m_CycleManagerInstance.setReminderText(m_PillReminderInputEditText.getText().toString());
        }
    }

    /**
     * Scheduling is delegated to CycleManager with the current activity as its context.
     */
    public void savePillReminder(){
        m_CycleManagerInstance.setPillReminderEvent(getActivity());
    }

    /**
     * On Enter key-down, blank text becomes the default text with the cursor at the end; the text
     * is stored in both cases. Returning false lets the EditText still handle the key.
     */
    View.OnKeyListener m_PillReminderInputEditTextOnKeyListener=new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                // Perform action on Enter key press
                if (m_PillReminderInputEditText.getText().toString().trim().equals("")){
                    m_PillReminderInputEditText.setText(m_res.getString(R.string.input_edit_text));
                    m_PillReminderInputEditText.setSelection(m_PillReminderInputEditText.getText().length());
                    m_CycleManagerInstance.setReminderText(m_PillReminderInputEditText.getText().toString());
                }
                else{
                    m_CycleManagerInstance.setReminderText(m_PillReminderInputEditText.getText().toString());
                }
            }
            return false;
        }
    };

    /**
     * Reads the system TIME_12_24 setting. Only "24" gives "HH:mm"; any other value, including
     * null when unset, gives "hh:mm a". For 20:30 that is "20:30" versus "08:30 PM". Locale.US
     * keeps the AM/PM markers in English, and a new formatter is built on each call.
     */
    public SimpleDateFormat getTimeFormat(Context context){
        SimpleDateFormat timeFormater;
        String time12Or24 = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if(time12Or24!=null){
            if(time12Or24.equals("24")){
                timeFormater =  new SimpleDateFormat("HH:mm",Locale.US);
            }
            else{
                timeFormater = new SimpleDateFormat("hh:mm a",Locale.US);
            }
        }
        else{
            timeFormater =  new SimpleDateFormat("hh:mm a",Locale.US);
        }
        return timeFormater;
    }

    /**
     * Flips the alert from the checkbox's current state: checked stores false, unchecks the box
     * and grays out the controls; unchecked does the reverse.
     */
    View.OnClickListener m_pCheckEnablePillReminderOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            if (m_pCheckEnablePillReminder.isChecked()){
                m_CycleManagerInstance.setPillReminderAlert(false);
                m_pCheckEnablePillReminder.setChecked(false);
                disableViews();
            }
            else if (!m_pCheckEnablePillReminder.isChecked()){
                m_CycleManagerInstance.setPillReminderAlert(true);
                m_pCheckEnablePillReminder.setChecked(true);
                enableViews();
            }
        }
    };

    /**
     * Grays out the controls and disables the duration buttons, seek bar and title field. The
     * edit-reminder button and the checkbox row stay active, so the alert can be turned back on.
     */
    public void disableViews(){

        m_DurationTextView.setTextColor(Color.parseColor("#a5a5a5"));
        m_DurationInputText.setTextColor(Color.parseColor("#a5a5a5"));
        m_DurationDaysText.setTextColor(Color.parseColor("#a5a5a5"));
        m_ButtonPlusDuration.setEnabled(false);
        m_ButtonMinusDuration.setEnabled(false);
        m_ButtonPlusDuration.setBackgroundResource(R.drawable.but_next_disabled);
        m_ButtonMinusDuration.setBackgroundResource(R.drawable.but_previous_disabled);
        m_SeekBarText.setTextColor(Color.parseColor("#a5a5a5"));
        m_SeekBarTimeText.setTextColor(Color.parseColor("#a5a5a5"));
        m_TimeSeekBar.setEnabled(false);
        m_ChangeTitleTextView.setTextColor(Color.parseColor("#a5a5a5"));
        m_PillReminderInputEditText.setTextColor(Color.parseColor("#a5a5a5"));
        m_PillReminderInputEditText.setEnabled(false);
    }

    /**
     * Mirrors disableViews, restoring the dark text, the enabled state and the selector drawables.
     */
    public void enableViews(){

        m_DurationTextView.setTextColor(Color.parseColor("#121212"));
        m_DurationInputText.setTextColor(Color.parseColor("#121212"));
        m_DurationDaysText.setTextColor(Color.parseColor("#121212"));
        m_ButtonPlusDuration.setEnabled(true);
        m_ButtonMinusDuration.setEnabled(true);
        m_ButtonPlusDuration.setBackgroundResource(R.drawable. but_next_selector);
        m_ButtonMinusDuration.setBackgroundResource(R.drawable.but_prev_selector);
        m_SeekBarText.setTextColor(Color.parseColor("#121212"));
        m_SeekBarTimeText.setTextColor(Color.parseColor("#121212"));
        m_TimeSeekBar.setEnabled(true);
        m_ChangeTitleTextView.setTextColor(Color.parseColor("#121212"));
        m_PillReminderInputEditText.setTextColor(Color.parseColor("#121212"));
        m_PillReminderInputEditText.setEnabled(true);
    }

    /**
     * One handler serves the plus, minus and edit buttons, told apart by view id.
     */
    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.btn_plus_duration:
                // Reads the value from the label, not from CycleManager, so the label must hold a
                // plain integer, which refreshPillReminder ensures. Plus stops at 45: 28 becomes
                // 29 and is stored, but 45 stays 45.
                int userAverageCycleLength = Integer.parseInt(m_DurationInputText.getText().toString());
                if(userAverageCycleLength < 45) {
                    userAverageCycleLength++;
                    m_DurationInputText.setText(Integer.toString(userAverageCycleLength));
                    m_CycleManagerInstance.setPillReminderDuration(userAverageCycleLength);
                }
                break;
            case R.id.btn_minus_duration:
                userAverageCycleLength = Integer.parseInt(m_DurationInputText.getText().toString());
                // Minus stops at 1, so the duration stays within 1 to 45 days.
                if(userAverageCycleLength > 1) {
                    userAverageCycleLength--;
                    m_DurationInputText.setText(Integer.toString(userAverageCycleLength));
                    m_CycleManagerInstance.setPillReminderDuration(userAverageCycleLength);
                }
                break;
            case R.id.but_edit_reminder:

                // The dialog is prefilled with the current notification line taken from the
                // checkbox label.
                openEditReminderDialog(getResources().getString(R.string.pill_remider_text),
                        m_PillRemiderCheckBoxText.getText().toString());
                break;
        }

    }

    /**
     * Shows a bottom-anchored, full-width dialog with no title to edit the notification line. The
     * button listeners are attached after show(), which works because clicks can only come later.
     */
    public void openEditReminderDialog(String textViewText, String inputEditText) {

        final Dialog reminderEditDialog = new Dialog(getActivity());
        reminderEditDialog.getWindow();
        // The no-title feature has to be requested before setContentView, which comes further
        // down.
        reminderEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reminderEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.reminder_edit_dialog, (ViewGroup) m_View.findViewById(
                R.id.layout_reminder_edit_dialog));
        m_res = getResources();

        TextView txt_dialog_title = (TextView) layout.findViewById(R.id.txt_reminder_edit_title);
        txt_dialog_title.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 1));

        TextView txt_dialog_desc = (TextView) layout.findViewById(R.id.txt_reminder_edit_desc);
        txt_dialog_desc.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
        txt_dialog_desc.setText(textViewText);

        final EditText inputEditReminderText = (EditText) layout.findViewById(R.id.input_edit_reminder_text);
        inputEditReminderText.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));
        inputEditReminderText.setText(inputEditText);
        inputEditReminderText.setSelection(inputEditReminderText.getText().length());

        Button buttonYes = (Button) layout.findViewById(R.id.btn_positive);
        buttonYes.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

        Button buttonNo = (Button) layout.findViewById(R.id.btn_negative);
        buttonNo.setTypeface(m_FontManagerInstance.getCustomFont(getActivity(), 2));

        reminderEditDialog.setContentView(layout);
        reminderEditDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reminderEditDialog.getWindow().setGravity(Gravity.BOTTOM);
        // A touch outside the dialog does not close it, so it ends through the two buttons.
        reminderEditDialog.setCanceledOnTouchOutside(false);

        reminderEditDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        reminderEditDialog.show();

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty field falls back to the default text; whitespace-only
                // input is kept as typed. The label's final text is what gets stored.
                if (inputEditReminderText.getText().toString().equals("")){
                    m_PillRemiderCheckBoxText.setText(getResources().getString(R.string.txt_reminder_view1));
                }else{
                    m_PillRemiderCheckBoxText.setText(inputEditReminderText.getText().toString());
                }
                m_CycleManagerInstance.setPillReminderEditText(m_PillRemiderCheckBoxText.getText().toString());
                // Hides the keyboard before dismissing, so it does not stay open over the screen.
                InputMethodManager imm = ( InputMethodManager ) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow(inputEditReminderText.getWindowToken(), 0);
                reminderEditDialog.dismiss();
            }
        });

        // Cancel leaves both the label and the stored notification line unchanged.
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = ( InputMethodManager ) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow(inputEditReminderText.getWindowToken(), 0);
                reminderEditDialog.dismiss();
            }
        });
    }
}
