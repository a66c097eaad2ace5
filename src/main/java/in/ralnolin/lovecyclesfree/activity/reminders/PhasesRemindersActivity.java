/*
 * Shows and edits reminder settings for cycle phases: seven rows, each with a checkbox toggle and
 * editable message text, plus a seek bar that picks a time of day in 15-minute steps. onCreate
 * binds views, registers this activity as the listener for every row, and calls loadReminderData,
 * which fills default texts and starts an asynchronous load whose result onSettingsLoaded copies
 * into the shared CycleReminder model and the widgets. Clicks, dialog edits and seek bar moves all
 * write into that one model and set settingsChanged. saveReminder stores the model as JSON for the
 * active account, schedules alarms and starts a sync, or just closes the screen when nothing
 * changed.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;
import in.ralnolin.lovecyclesfree.commonviews.WriteDeviceCalendarView;
import in.ralnolin.lovecyclesfree.sync.reminder.DataSyncTask;
import in.ralnolin.lovecyclesfree.fragment.EditReminderDialogFragment;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.listeners.reminder.ReminderCloseListener;
import in.ralnolin.lovecyclesfree.tasks.reminder.ReminderAlarmScheduler;
import in.ralnolin.lovecyclesfree.tasks.reminder.ReminderSettingsLoadTask;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.ReminderScheduler;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PhasesRemindersActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        EditReminderDialogFragment.EditDialogListener, DataSyncTask.ReminderSettingsCallback, ReminderCloseListener
{
    @BindView(R.id.activity_title_header_text) TextView tvHeaderText;

    @BindView(R.id.activity_title_left_button) ImageView IvCloseButton;
    @BindView(R.id.activity_title_right_button) ImageView IvRightButton;
    @BindView(R.id.phase_reminder_page_image_view) ImageView mPhaseReminderPageImageView;
    @BindView(R.id.phase_seek_bar) SeekBar mPhaseSeekBar;
    @BindView(R.id.phase_seek_bar_time_text) CustomTextView mPhaseSeekBarTimeText;
    @BindView(R.id.phase_reminder_info_but) ImageView mPhaseReminderInfoBut;
    @BindView(R.id.phase_reminder_scroll_view) ScrollView mPhaseReminderScrollView;
    @BindView(R.id.next_cycle_alert_layout) LinearLayout mNextCycleAlertLayout;
    @BindView(R.id.end_of_flow_alert_layout) LinearLayout mEndOfFlowAlertLayout;
    @BindView(R.id.delay_alert_layout) LinearLayout mDelayAlertLayout;
    @BindView(R.id.safe_alert_layout) LinearLayout mSafeAlertLayout;
    @BindView(R.id.unsafe_alert_layout) LinearLayout mUnsafeAlertLayout;
    @BindView(R.id.fertile_alert_layout) LinearLayout mFertileAlertLayout;
    @BindView(R.id.pms_alert_layout) LinearLayout mPMSAlertLayout;
    @BindView(R.id.cb_next_cycle_alert) CheckBox mCBNextCycleAlert;
    @BindView(R.id.cb_end_of_flow_alert) CheckBox mCBEndOfFlowAlert;
    @BindView(R.id.cb_delay_alert) CheckBox mCBDelayAlert;
    @BindView(R.id.cb_safe_alert) CheckBox mCBSafeAlert;
    @BindView(R.id.cb_unsafe_alert) CheckBox mCBUnsafeAlert;
    @BindView(R.id.cb_fertile_alert)CheckBox mCBFertileAlert;
    @BindView(R.id.cb_pms_alert)CheckBox mCBPMSAlert;
    @BindView(R.id.cb_text_next_cycle) CustomTextView mNextCycleCBText;
    @BindView(R.id.cb_text_end_of_flow) CustomTextView mEndOfFlowCBText;
    @BindView(R.id.cb_text_delay) CustomTextView mDelayCBText;
    @BindView(R.id.cb_text_safe) CustomTextView mSafeCBText;
    @BindView(R.id.cb_text_unsafe) CustomTextView mUnsafeCBText;
    @BindView(R.id.cb_text_fertile) CustomTextView mFertileCBText;
    @BindView(R.id.cb_text_pms)CustomTextView mPMSCBText;
    @BindView(R.id.next_cycle_edit_but) ImageView mNextCycleEditBut;
    @BindView(R.id.end_of_flow_edit_but) ImageView mEndOfFlowEditBut;
    @BindView(R.id.unsafe_edit_but) ImageView mUnsafeEditBut;
    @BindView(R.id.safe_edit_but) ImageView mSafeEditBut;
    @BindView(R.id.delay_edit_but) ImageView mDelayEditBut;
    @BindView(R.id.fertile_edit_but) ImageView mFertileEditBut;
    @BindView(R.id.pms_edit_but) ImageView mPMSEditBut;
    @BindView(R.id.cb_placeholder_next_cycle) CustomTextView nextCyclePlaceholder;
    @BindView(R.id.cb_placeholder_end_of_flow) CustomTextView endOfFlowPlaceholder;
    @BindView(R.id.cb_placeholder_delay) CustomTextView delayPlaceholder;
    @BindView(R.id.cb_placeholder_safe) CustomTextView m_safePlaceholder;
    @BindView(R.id.cb_placeholder_unsafe) CustomTextView m_unsafePlaceholder;
    @BindView(R.id.cb_placeholder_fertile) CustomTextView fertilePlaceholder;
    @BindView(R.id.cb_placeholder_pms) CustomTextView PMSPlaceholder;
    @BindView(R.id.calendar_view_synch) WriteDeviceCalendarView mWriteDeviceCalendarView;
    @BindView(R.id.common_passive_dialog_view) CommonPassiveDialogView mCommonPassiveDialogView;
    /**
     * Holds the chosen reminder moment, with today's date and a time set by onSettingsLoaded or
     * the seek bar; it must be set by loadReminderData before the seek bar fires
     * onProgressChanged.
     */
    private Calendar calendar;
    /**
     * The model being edited; each edit path creates it if the load has not yet supplied one, so
     * it may be null only before the first load or edit.
     */
    private CycleReminder cycleReminder;
    /**
     * True once the user has edited anything; it stops onSettingsLoaded from overwriting those
     * edits and decides whether saveReminder writes anything or just closes.
     */
    private boolean settingsChanged;
    /**
     * Remembers which edit button opened the text dialog, so onTextEdited knows which row the
     * submitted text belongs to.
     */
    private int editButtonId;
    /**
     * Cycle modes 0 and 1 switch the safe and unsafe rows to the conception wording.
     */
    private int cycleMode;

    /**
     * Closes the screen when this callback fires, just as the close button does.
     */
    @Override
    public void onDismissed()
    {
        closeActivity();
    }

    @Override
    public void onClick(View view)
    {
        // Each reminder row answers two view ids: its edit button opens the text dialog seeded
        // with the row's current text, and its whole layout toggles the checkbox and writes 1 or 0
        // into the model.
        switch(view.getId())
        {
            case R.id.next_cycle_edit_but:
                String dialogTextInput = mNextCycleCBText.getText().toString();
                showEditDialog(getResources().getString(R.string.txt_reminder_view1),
                        dialogTextInput);
                // Recorded after the dialog is shown; the text comes back later through
                // onTextEdited, which reads this id.
                editButtonId = R.id.next_cycle_edit_but;
                break;
            case R.id.next_cycle_alert_layout:
                logCheckboxPress("ReminderNextCycle");
                // A toggle before the load finishes starts from an empty model; settingsChanged
                // then keeps onSettingsLoaded from replacing it.
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                // The new value comes from the checkbox, not the model; a loaded value of 2 shows
                // as checked, so one tap turns it into 0, not 1.
                if(mCBNextCycleAlert.isChecked())
                {
                    cycleReminder.setNextCycleAlert(0);
                    mCBNextCycleAlert.setChecked(false);
                }
                else
                {
                    cycleReminder.setNextCycleAlert(1);
                    mCBNextCycleAlert.setChecked(true);
                }
                settingsChanged = true;
                break;
            case R.id.end_of_flow_edit_but:
                dialogTextInput = mEndOfFlowCBText.getText().toString();
                showEditDialog(getResources().getString(R.string.end_of_flow_text),
                        dialogTextInput);
                editButtonId = R.id.end_of_flow_edit_but;
                break;
            case R.id.end_of_flow_alert_layout:
                logCheckboxPress("ReminderEndOfFLow");
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                if(mCBEndOfFlowAlert.isChecked())
                {
                    cycleReminder.setEndOfFlowAlert(0);
                    mCBEndOfFlowAlert.setChecked(false);
                }
                else
                {
                    cycleReminder.setEndOfFlowAlert(1);
                    mCBEndOfFlowAlert.setChecked(true);
                }
                settingsChanged = true;
                break;
            case R.id.safe_edit_but:
                // Same choice as getSafeText: modes 0 and 1 use the conception wording as the
                // dialog description, other modes the default text.
                String description = getResources().getString(R.string.txt_reminder_view2);
                if(cycleMode == 1 || cycleMode == 0)
                    description = getResources().getString(R.string.calendar_enstage_conception_safe_text2);
                dialogTextInput = mSafeCBText.getText().toString();
                showEditDialog(description, dialogTextInput);
                editButtonId = R.id.safe_edit_but;
                break;
            case R.id.safe_alert_layout:
                logCheckboxPress("ReminderSafe");
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                if(mCBSafeAlert.isChecked())
                {
                    cycleReminder.setSafeAlert(0);
                    mCBSafeAlert.setChecked(false);
                }
                else
                {
                    cycleReminder.setSafeAlert(1);
                    mCBSafeAlert.setChecked(true);
                }
                settingsChanged = true;
                break;
            case R.id.unsafe_edit_but:
                // Mirrors the safe branch, with getUnsafeText's rule for the description.
                description = getResources().getString(R.string.txt_reminder_view3);
                if(cycleMode == 1 || cycleMode == 0)
                    description = getResources().getString(R.string.calendar_enstage_conception_unsafe_text2);
                dialogTextInput = mUnsafeCBText.getText().toString();
                showEditDialog(description, dialogTextInput);
                editButtonId = R.id.unsafe_edit_but;
                break;
            case R.id.unsafe_alert_layout:
                logCheckboxPress("ReminderUnsafe");
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                if(mCBUnsafeAlert.isChecked())
                {
                    cycleReminder.setUnsafeAlert(0);
                    mCBUnsafeAlert.setChecked(false);
                }
                else
                {
                    cycleReminder.setUnsafeAlert(1);
                    mCBUnsafeAlert.setChecked(true);
                }
                settingsChanged = true;
                break;
            case R.id.fertile_edit_but:
                dialogTextInput = mFertileCBText.getText().toString();
                showEditDialog(getResources().getString(R.string.txt_reminder_view4),
                        dialogTextInput);
                editButtonId = R.id.fertile_edit_but;
                break;
            case R.id.fertile_alert_layout:
                logCheckboxPress("ReminderFertile");
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                if(mCBFertileAlert.isChecked())
                {
                    cycleReminder.setFertileAlert(0);
                    mCBFertileAlert.setChecked(false);
                }
                else
                {
                    cycleReminder.setFertileAlert(1);
                    mCBFertileAlert.setChecked(true);
                }
                settingsChanged = true;
                break;
            case R.id.pms_edit_but:
                dialogTextInput = mPMSCBText.getText().toString();
                showEditDialog(getResources().getString(R.string.txt_reminder_view5),
                        dialogTextInput);
                editButtonId = R.id.pms_edit_but;
                break;
            case R.id.pms_alert_layout:
                logCheckboxPress("ReminderPMS");
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                if(mCBPMSAlert.isChecked())
                {
                    cycleReminder.setPMSAlert(0);
                    mCBPMSAlert.setChecked(false);
                }
                else
                {
                    cycleReminder.setPMSAlert(1);
                    mCBPMSAlert.setChecked(true);
                }
                settingsChanged = true;
                break;
            case R.id.delay_edit_but:
                dialogTextInput = mDelayCBText.getText().toString();
                showEditDialog(getResources().getString(R.string.txt_reminder_view6),
                        dialogTextInput);
                editButtonId = R.id.delay_edit_but;
                break;
            case R.id.delay_alert_layout:
                logCheckboxPress("ReminderDelay");
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                if(mCBDelayAlert.isChecked())
                {
                    cycleReminder.setDelayAlert(0);
                    mCBDelayAlert.setChecked(false);
                }
                else
                {
                    cycleReminder.setDelayAlert(1);
                    mCBDelayAlert.setChecked(true);
                }
                settingsChanged = true;
                break;
            // Leaves without saving, so unsaved toggles and texts are dropped.
            case R.id.activity_title_left_button:
                closeActivity();
                break;
            // Saves and then leaves; saveReminder itself closes at once when there is nothing to
            // write.
            case R.id.activity_title_right_button:
                saveReminder();
                break;
            case R.id.phase_reminder_info_but:
                // Opens the reminder info screen with its cycle tab selected through the
                // "SelectedFragment" extra.
                Intent phaseReminderInfoIntent = new Intent(this, ReminderInfoActivity.class);
                phaseReminderInfoIntent.putExtra("SelectedFragment", "CycleFragment");
                ActivityNavigator.navigateTo(this, 0, phaseReminderInfoIntent, true);
                break;
        }
    }

    public void showPassiveDialog(String message)
    {
        // Shows the message in the shared passive dialog view, with "Home" as the link label.
        mCommonPassiveDialogView.showLinkMessage(message, "Home");
    }

    private String getSafeText()
    {
        // Modes 0 and 1 get the conception safe wording; every other mode gets the default safe
        // reminder text.
        if(cycleMode == 1 || cycleMode == 0)
            return getResources().getString(R.string.calendar_enstage_conception_safe_text2);
        return getResources().getString(R.string.txt_reminder_view2);
    }

    private String getUnsafeText()
    {
        // Same mode rule as getSafeText, for the unsafe row.
        if(cycleMode == 1 || cycleMode == 0)
            return getResources().getString(R.string.calendar_enstage_conception_unsafe_text2);
        return getResources().getString(R.string.txt_reminder_view3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phases_reminders);
        // Views must be bound before any of the field references below are used.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        // The page image and header typeface come from helpers that BaseActivity provides.
        pageBackgroundHelper.setPageImage(mPhaseReminderPageImageView);
        tvHeaderText.setTypeface(headerTypeface);
        tvHeaderText.setText(getResources().getString(R.string.PhaseText));
        IvCloseButton.setVisibility(View.VISIBLE);
        IvCloseButton.setBackgroundResource(R.drawable.but_prev_selector);
        IvCloseButton.setOnClickListener(this);
        IvRightButton.setVisibility(View.VISIBLE);
        IvRightButton.setOnClickListener(this);
        mPhaseReminderInfoBut.setOnClickListener(this);
        mNextCycleAlertLayout.setOnClickListener(this);
        mNextCycleEditBut.setOnClickListener(this);
        mEndOfFlowAlertLayout.setOnClickListener(this);
        mEndOfFlowEditBut.setOnClickListener(this);
        mSafeAlertLayout.setOnClickListener(this);
        mSafeEditBut.setOnClickListener(this);
        mUnsafeAlertLayout.setOnClickListener(this);
        mUnsafeEditBut.setOnClickListener(this);
        mFertileAlertLayout.setOnClickListener(this);
        mFertileEditBut.setOnClickListener(this);
        mPMSAlertLayout.setOnClickListener(this);
        mPMSEditBut.setOnClickListener(this);
        mDelayAlertLayout.setOnClickListener(this);
        mDelayEditBut.setOnClickListener(this);
        // Registered before loadReminderData, so the setProgress calls made after loading already
        // reach onProgressChanged and round the stored time to the bar's step.
        mPhaseSeekBar.setOnSeekBarChangeListener(this);
        loadReminderData();
    }

    public void loadReminderData()
    {
        // A fresh load starts from an unchanged state, so the loaded settings may fill the model
        // and widgets.
        settingsChanged = false;
        calendar = AppUtils.getCurrentCalendar();
        cycleMode = cycleManager.getCycleMode();
        // Safe and unsafe defaults are filled here, before the load, because onSettingsLoaded
        // keeps them whenever the stored text is empty or null.
        mSafeCBText.setText(getSafeText());
        m_safePlaceholder.setText(getSafeText());
        mUnsafeCBText.setText(getUnsafeText());
        m_unsafePlaceholder.setText(getUnsafeText());
        // Runs on the serial executor, so it queues behind any other task on that executor,
        // including a DataSyncTask started by saveReminder.
        new ReminderSettingsLoadTask(this, this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public void onSettingsLoaded(ReminderSettings reminderSettings)
    {
        // With no settings, the model and widgets stay as they are and only the time text and seek
        // bar are refreshed from calendar.
        if(reminderSettings != null)
        {
            // The device calendar view is rebound on every load, even when the user's edits keep
            // the model from being replaced.
            mWriteDeviceCalendarView.bindSettings(reminderSettings);
            if(!settingsChanged)
                cycleReminder = reminderSettings.getCycleReminder();
            if(cycleReminder != null && !settingsChanged)
            {
                String text = cycleReminder.getNextCycleText();
                // An empty stored text falls back to the row's default wording; the safe and
                // unsafe rows instead keep the default set by loadReminderData.
                if(text.equals(""))
                   text = getResources().getString(R.string.txt_reminder_view1);
               mNextCycleCBText.setText(text);
                text = cycleReminder.getEndOfFlowText();
                if(text.equals(""))
                    text = getResources().getString(R.string.end_of_flow_text);
                mEndOfFlowCBText.setText(text);
                text = cycleReminder.getSafeText();
                if(!TextUtils.isEmpty(text))
                    mSafeCBText.setText(text);
                text = cycleReminder.getUnsafeText();
                if(!TextUtils.isEmpty(text))
                    mUnsafeCBText.setText(text);
                text = cycleReminder.getFertileText();
                if(text.equals(""))
                    text = getResources().getString(R.string.txt_reminder_view4);
                mFertileCBText.setText(text);
                text = cycleReminder.getPMSText();
                if(text.equals(""))
                    text = getResources().getString(R.string.txt_reminder_view5);
                mPMSCBText.setText(text);
                text = cycleReminder.getDelayText();
                if(text.equals(""))
                    text = getResources().getString(R.string.txt_reminder_view6);
                mDelayCBText.setText(text);
                // Only the hour and minute of the stored time are used; they are moved onto
                // today's calendar with seconds cleared, so a stored 21:40 from any date becomes
                // 21:40 today.
                Date phaseDate = cycleReminder.getReminderTime();
                Calendar phaseCalendar = AppUtils.getCalendar();
                phaseCalendar.setTime(phaseDate);
                calendar.set(Calendar.HOUR_OF_DAY, phaseCalendar.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, phaseCalendar.get(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // The model's time is rewritten in the "dd-MMM-yyyy HH:mm" form with US month
                // names, so it carries today's date from now on.
                cycleReminder.setReminderTime(AppUtils.getSimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(calendar.getTime()));
                // For next cycle, end of flow, PMS and delay a stored 2 also shows as checked;
                // safe, unsafe and fertile are checked only for 1.
                boolean check = cycleReminder.getNextCycleAlert() == 1 || cycleReminder.getNextCycleAlert() == 2;
                mCBNextCycleAlert.setChecked(check);
                check = cycleReminder.getEndOfFlowAlert() == 1 || cycleReminder.getEndOfFlowAlert() == 2;
                mCBEndOfFlowAlert.setChecked(check);
                check = cycleReminder.getSafeAlert() == 1;
                mCBSafeAlert.setChecked(check);
                check = cycleReminder.getUnsafeAlert() == 1;
                mCBUnsafeAlert.setChecked(check);
                check = cycleReminder.getFertileAlert() == 1;
                mCBFertileAlert.setChecked(check);
                check= cycleReminder.getPMSAlert() == 1 || cycleReminder.getPMSAlert() == 2;
                mCBPMSAlert.setChecked(check);
                check = cycleReminder.getDelayAlert() == 1 || cycleReminder.getDelayAlert() == 2;
                mCBDelayAlert.setChecked(check);
            }
        }
        // Runs whether or not settings arrived, so the label and bar always match calendar after a
        // load.
        updateTimeText(calendar.getTime());
        syncSeekBarWithCalendar();
        // Returns the list to its top after the content changes.
        mPhaseReminderScrollView.fullScroll(View.FOCUS_UP);
    }

    // Each seek bar step stands for 15 minutes of the day
    private void syncSeekBarWithCalendar()
    {
        // Minutes round up to the next step: 09:00 gives 36, 09:01 to 09:15 give 37, 09:16 to
        // 09:30 give 38, 09:31 to 09:45 give 39, and minutes past 45 give 40, the next hour.
        if(calendar.get(Calendar.MINUTE) == 0)
            mPhaseSeekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4);
        else if((calendar.get(Calendar.MINUTE) > 0) && (calendar.get(Calendar.MINUTE) <= 15))
            mPhaseSeekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4 + 1);
        else if((calendar.get(Calendar.MINUTE) > 15) && (calendar.get(Calendar.MINUTE) <= 30))
            mPhaseSeekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4 + 2);
        else if((calendar.get(Calendar.MINUTE) > 30) && (calendar.get(Calendar.MINUTE) <= 45))
            mPhaseSeekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4 + 3);
        else if(calendar.get(Calendar.MINUTE) > 45)
            mPhaseSeekBar.setProgress(calendar.get(Calendar.HOUR_OF_DAY) * 4 + 4);
    }

    /**
     * Writes only when a model exists and the user changed something; otherwise the screen closes
     * with nothing stored.
     */
    public void saveReminder()
    {
        if(cycleReminder != null && settingsChanged)
        {
            logReminderEvent();
            // The active account's address, "" when none is stored, is the key for both the
            // database row and the timestamp.
            String emailID = PreferenceHelper.getStringPref(this, "ActiveAccount", "");
            Gson gson = new Gson();
            ContentValues values = new ContentValues();
            values.put("EmailID", emailID);
            // The whole model is stored as one JSON string, including the reminder time text set
            // by the seek bar or the load.
            values.put("CycleReminderJson", gson.toJson(cycleReminder));
            DatabaseHelper helper = new DatabaseHelper();
            helper.insertOrUpdate(this, emailID, values);
            // The save time is stored alongside the model under "ReminderTS".
            helper.saveValue(this, emailID, "ReminderTS", AppUtils.getCurrentTimestamp());
            // Alarms are scheduled for this account after the new JSON is written, so the
            // schedulers act on the saved settings.
            new ReminderAlarmScheduler(this, 2, emailID).schedule();
            ReminderScheduler.scheduleReminders(this);
            // Starts the sync with this activity as its callback; this branch does not close the
            // screen itself.
            new DataSyncTask(this, this)
                    .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
        else
            closeActivity();
    }

    @Override
    public void onTextEdited(String inputText)
    {
        // editButtonId picks the row; the dialog text goes into the view first and is read back
        // from it, so the model holds exactly what the row shows.
        switch (editButtonId)
        {
            case R.id.next_cycle_edit_but:
                mNextCycleCBText.setText(inputText);
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                cycleReminder.setNextCycleText(mNextCycleCBText.getText().toString());
                break;
            case R.id.end_of_flow_edit_but:
                mEndOfFlowCBText.setText(inputText);
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                cycleReminder.setEndOfFlowText(mEndOfFlowCBText.getText().toString());
                break;
            case R.id.safe_edit_but:
                mSafeCBText.setText(inputText);
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                cycleReminder.setSafeText(mSafeCBText.getText().toString());
                break;
            case R.id.unsafe_edit_but:
                mUnsafeCBText.setText(inputText);
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                cycleReminder.setUnsafeText(mUnsafeCBText.getText().toString());
                break;
            case R.id.fertile_edit_but:
                mFertileCBText.setText(inputText);
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                cycleReminder.setFertileText(mFertileCBText.getText().toString());
                break;
            case R.id.pms_edit_but:
                mPMSCBText.setText(inputText);
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                cycleReminder.setPMSText(mPMSCBText.getText().toString());
                break;
            case R.id.delay_edit_but:
                mDelayCBText.setText(inputText);
                if(cycleReminder == null)
                    cycleReminder = new CycleReminder();
                cycleReminder.setDelayText(mDelayCBText.getText().toString());
                break;
        }
        // Set for any id, even one that matches no row, so a submitted dialog always counts as a
        // change.
        settingsChanged = true;
    }

    /**
     * Passes the description and the row's current text to the dialog through its argument bundle
     * under two fixed keys.
     */
    public void showEditDialog(String description, String textInput)
    {
        EditReminderDialogFragment editReminderDialog = new EditReminderDialogFragment();
        Bundle args = new Bundle();
        args.putString("DialogDescKey", description);
        args.putString("DialogEditTextInputKey", textInput);
        editReminderDialog.setArguments(args);
        // Shown with the platform fragment manager under the tag "dialog"; the listener is
        // attached after show.
        editReminderDialog.show(getFragmentManager(), "dialog");
        editReminderDialog.setEditDialogListener(this);
    }

    /**
     * Only result code 144 is handled; its extra, when present, is a ReminderSettings that rebinds
     * the calendar view to the newly chosen calendar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces the closing animation of the screen that returned.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        if(resultCode == 144)
        {
            if(data.getSerializableExtra("CalendarSelectionIntentKey") != null)
                mWriteDeviceCalendarView.bindSettings((ReminderSettings) data
                        .getSerializableExtra("CalendarSelectionIntentKey"));
        }
    }

    /**
     * Called both for user drags and for setProgress from syncSeekBarWithCalendar, so loading a
     * time like 09:10 sets progress 37 and stores 09:15 here; that programmatic call does not set
     * settingsChanged.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Reset to midnight, then move forward in 15 minute steps
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Progress counts quarter hours from midnight: 37 adds 555 minutes, giving 09:15; 96,
        // which syncSeekBarWithCalendar picks after 23:45, rolls over to 00:00 of the next day if
        // the bar allows it.
        calendar.add(Calendar.MINUTE, progress * 15);
        updateTimeText(calendar.getTime());
        if(cycleReminder == null)
            cycleReminder = new CycleReminder();
        // Uses the same "dd-MMM-yyyy HH:mm" US-locale form as onSettingsLoaded, so saved times
        // stay in one format.
        cycleReminder.setReminderTime(AppUtils.getSimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(calendar.getTime()));
    }

    private void updateTimeText(Date date)
    {
        // The label joins a fixed prefix with the time in the device's time format.
        mPhaseSeekBarTimeText.setText(String.format("%s %s", getString(R.string.seekbar_time_text), AppUtils.getTimeFormat(this).format(date)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // Only a touch on the bar counts as an edit, even if the thumb ends where it started.
        settingsChanged = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 102, the calendar permission request, is handled here.
        if(requestCode == 102)
        {
            // Granting opens the calendar chooser at once.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                mWriteDeviceCalendarView.openCalendarSelection();
            else if(permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissions[0]))
                mCommonPassiveDialogView.showMessageWithDoodle(getResources().getString(R
                        .string.calendar_permission_grant_message));
        }
    }

    /**
     * Sends the seven alert flags, as their raw 0, 1 or 2 values, in one "Reminder" event; called
     * only from saveReminder, once the model is known to be non-null.
     */
    private void logReminderEvent()
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("NextCycle", cycleReminder.getNextCycleAlert());
        map.put("EndOfFlow", cycleReminder.getEndOfFlowAlert());
        map.put("Safe", cycleReminder.getSafeAlert());
        map.put("Unsafe", cycleReminder.getUnsafeAlert());
        map.put("Fertile", cycleReminder.getFertileAlert());
        map.put("PMS", cycleReminder.getPMSAlert());
        map.put("Delay", cycleReminder.getDelayAlert());
        AnalyticsTracker.logEventWithMap(this, "Reminder", map);
    }

    /**
     * Logs each checkbox tap under one category and action, with the row name as the label.
     */
    private void logCheckboxPress(String type)
    {
        AnalyticsTracker.logEvent("reminders_events", "checkbox_press", type, this);
    }
}
