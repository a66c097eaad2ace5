/*
 * Collects one pregnancy date from a calendar, either a last-period (LMP) date or a due date,
 * saves it locally and syncs it to the server. The int extra "PregnancyKey" picks the mode: 0 and
 * 1 take an LMP date, 2 and 3 take a due date, and 1 and 3 preselect the stored pregnancy's dates.
 * onCreate sets up the calendar, onDateSelected keeps the pick in selectedDate, and the Next
 * button runs onNextClicked, which saves a cycle start and then calls syncAccount. In LMP mode, if
 * recorded cycles start after the pick, a confirmation dialog stops the flow, and onConfirm
 * continues it. The network callbacks close the progress dialog and move on to the
 * location-permission screen or home.
 */
package in.ralnolin.lovecyclesfree.activity.pregnancytracker;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import androidx.core.content.ContextCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.AllowLocationActivity;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.activity.HomeParentActivity;
import in.ralnolin.lovecyclesfree.commonviews.CalendarCommonView;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.commonviews.CustomButtonView;
import in.ralnolin.lovecyclesfree.database.DatabaseOperations;
import in.ralnolin.lovecyclesfree.fragment.dialog.PaymentOrderDialogFragment;
import in.ralnolin.lovecyclesfree.general.PermissionManager;
import in.ralnolin.lovecyclesfree.helper.ActivityNavigator;
import in.ralnolin.lovecyclesfree.helper.PregnancyHelper;
import in.ralnolin.lovecyclesfree.listener.calendar.DateSelectionListener;
import in.ralnolin.lovecyclesfree.listener.network.NetworkResponseListener;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import in.ralnolin.lovecyclesfree.task.cycle.AutoSyncTask;
import in.ralnolin.lovecyclesfree.task.pregnancy.DueDateSyncTask;
import in.ralnolin.lovecyclesfree.util.AnalyticsUtil;
import in.ralnolin.lovecyclesfree.util.CommonDbUtil;
import in.ralnolin.lovecyclesfree.util.PreferenceUtil;
import in.ralnolin.lovecyclesfree.util.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PregnancyDueDateActivity extends BaseActivity implements View.OnClickListener,
        DateSelectionListener, NetworkResponseListener, PaymentOrderDialogFragment.PaymentOrderCallback
{
    /**
     * Stays -1 when the extra is absent; then onCreate sets up no calendar and onNextClicked saves
     * nothing.
     */
    private int pregnancyKey = -1;
    /**
     * Null until the calendar reports a pick; onNextClicked checks it before any method that reads
     * it runs.
     */
    private Calendar selectedDate;
    /**
     * Created in syncAccount and dismissed by whichever network callback arrives.
     */
    private Dialog progressDialog;
    private CommonPassiveDialogView messageView;
    private ImageView backButton;
    /**
     * Set only when the "IsThruSignUpFlow" extra is true; it adds sign-up analytics after a
     * successful Next.
     */
    private boolean fromSignUp = false;
    /**
     * Writes the pregnancy row before showing the progress dialog and sending the due-date
     * request, so the row exists even if the request fails.
     */
    private void syncAccount()
    {
        savePregnancyData();
        progressDialog = Utilities.createProgressDialog(this);
        progressDialog.show();
        String selectedEmail = PreferenceUtil.getString(this, "ActiveAccount", "");
        DueDateSyncTask dueDateSyncTask = new DueDateSyncTask(this, this, 2, selectedEmail);
        dueDateSyncTask.sendRequest();
    }

    // Asks before deleting cycles that start after the selected LMP
    private boolean hasLaterStartDate()
    {
        // The "StartDate" entry of the cycle map is cast unchecked to a list of dates; a missing
        // entry gives null and is treated as no history.
        List<Date> startDates = (List) cycleManager.getCycleData(this, PreferenceUtil.getString(this, "ActiveAccount", "")).get("StartDate");
        long selectedMilliseconds = selectedDate.getTime().getTime();
        if ((startDates != null) && !startDates.isEmpty())
        {
            for (Date date : startDates)
            {
                // Only starts strictly later than the picked instant count, so a start at the same
                // millisecond is kept. The dialog opens at most once, for the first later start
                // found.
                if(date.getTime()>selectedMilliseconds)
                {
                    showDeleteCycleDialog();
                    return true;
                }
            }
        }
        return  false;
    }

    /**
     * Flags every cycle that starts after the picked date as "Deleted" by its date string, then
     * starts one cycle sync after the loop. With no recorded starts it opens no database and
     * starts no sync.
     */
    private void deleteLaterStartDates()
    {
        List<Date> startDates = (List) cycleManager.getCycleData(this, PreferenceUtil.getString(this, "ActiveAccount", "")).get("StartDate");
        if ((startDates != null) && (startDates.size() > 0))
        {
            // Same pattern and US locale as saveStartDate, so the strings match the keys of the
            // stored cycle rows.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            DatabaseOperations db = new DatabaseOperations(this);
            db.open();
            long selectedMilliseconds = selectedDate.getTime().getTime();
            for (Date date: startDates)
            {
                if(date.getTime()>selectedMilliseconds)
                {
                    String date1 = dateFormat.format(date);
                    String email = PreferenceUtil.getString(this, "ActiveAccount", "");
                    db.updateCycleSyncStatus(email, date1, "Deleted");
                }
            }
            db.close();
            syncCycles();
        }
    }

    /**
     * Upserts a cycle start: an existing row for that date is marked "Added" again, otherwise a
     * new row is inserted. Each call also starts a cycle sync.
     */
    private void saveStartDate(Date date)
    {
        String email = PreferenceUtil.getString(this, "ActiveAccount", "");
        String dateString = Utilities.getDateFormat("dd-MMM-yyyy", Locale.US).format(date);
        DatabaseOperations db = new DatabaseOperations(this);
        db.open();
        if (db.cycleExists(email, dateString))
        {
            db.updateCycle(email, dateString, "", "Added");
        }
        else
        {
            db.insertCycle(email, dateString, "", "Added", "Synced");
        }
        db.close();
        syncCycles();
    }

    /**
     * Builds the pregnancy row from selectedDate. In due-date modes (2, 3) the pick is the due
     * date and the LMP is derived from it; otherwise the pick is the LMP and the due date is
     * derived. The end date always equals the due date.
     */
    private void savePregnancyData()
    {
        PregnancyData pregnancyData = PregnancyHelper.getCurrentPregnancy(this);
        ContentValues pregContentValues = new ContentValues();
        pregContentValues.put("emailId", PreferenceUtil.getString(this, "ActiveAccount", ""));
        // Pregnancy rows use yyyy-MM-dd, unlike the dd-MMM-yyyy strings of cycle rows.
        SimpleDateFormat dateFormat = Utilities.getDateFormat("yyyy-MM-dd", Locale.US);
        if(pregnancyKey == 2 || pregnancyKey == 3)
        {
            Date dueDate = selectedDate.getTime();
            Date lmpDate = PregnancyHelper.calculateLmpDate(dueDate);
            String dueDateString = dateFormat.format(dueDate);
            String lmpDateString = dateFormat.format(lmpDate);
            pregContentValues.put("PregnancyLMP",lmpDateString);
            pregContentValues.put("PregnancyDueDate",dueDateString);
            pregContentValues.put("PregnancyEndDate",dueDateString);
            // Stored as the string "true"/"false", recording whether the user typed the due date
            // or it was derived from the LMP.
            pregContentValues.put("IsUserDueDateEntered","true");
        } else {
            Date lmpDate = selectedDate.getTime();
            Date dueDate = PregnancyHelper.calculateDueDate(lmpDate);
            String lmpDateString = dateFormat.format(lmpDate);
            String dueDateString = dateFormat.format(dueDate);
            pregContentValues.put("PregnancyLMP",lmpDateString);
            pregContentValues.put("PregnancyDueDate",dueDateString);
            pregContentValues.put("PregnancyEndDate",dueDateString);
            pregContentValues.put("IsUserDueDateEntered","false");
        }
        pregContentValues.put("PregnancyStatus",1);
        pregContentValues.put("PregnancySyncStatus","Added");
        // With no current pregnancy, or one without an id, an empty id is passed. Otherwise the
        // existing id is passed so the current pregnancy's row is updated.
        if((pregnancyData==null)||(TextUtils.isEmpty(pregnancyData.getPregnancyId()))){
            pregContentValues.put("PregnancyId", "");
            CommonDbUtil commonDBUtil = new CommonDbUtil();
            commonDBUtil.updatePregnancy(this, PreferenceUtil.getString(this, "ActiveAccount", ""), "", pregContentValues);
        } else {
            pregContentValues.put("PregnancyId", pregnancyData.getPregnancyId());
            CommonDbUtil commonDBUtil = new CommonDbUtil();
            commonDBUtil.updatePregnancy(this, PreferenceUtil.getString(this, "ActiveAccount", ""), pregnancyData.getPregnancyId(), pregContentValues);
        }
    }

    private boolean hasStartDates()
    {
        List<Date> startDates = (List) cycleManager.getCycleData(this, PreferenceUtil.getString(this, "ActiveAccount", "")).get("StartDate");
        return ((startDates != null) && !startDates.isEmpty());
    }

    /**
     * Checks run in order: network, then a picked date, then the mode. Each failed check shows a
     * message and returns before anything is saved.
     */
    private void onNextClicked()
    {
        if(Utilities.isNetworkAvailable(this))
        {
            if (selectedDate != null)
            {
                if (pregnancyKey == 0 || pregnancyKey == 1)
                {
                    // A later cycle start opens the confirmation dialog and stops here; saving
                    // resumes only in onConfirm.
                    if(hasLaterStartDate())
                        return;
                    saveStartDate(selectedDate.getTime());
                    trackDueDateEntered("LMP");
                    // saveStartDate has already started a cycle sync; this sends the separate
                    // due-date sync.
                    syncAccount();
                } else if (pregnancyKey == 2 || pregnancyKey == 3)
                {
                    // A derived LMP is seeded as a cycle start only when the account has no cycle
                    // history, so existing cycles are never overwritten from a due date.
                    if(!hasStartDates()){
                        Date lmpDate = PregnancyHelper.calculateLmpDate(selectedDate.getTime());
                        saveStartDate(lmpDate);
                    }
                    trackDueDateEntered("DueDate");
                    syncAccount();
                }
            } else
            {
                showError(getResources().getString(R.string.select_date_message));
                return;
            }
        }
        else
        {
            showError(getResources().getString(R.string.connection_error_message));
            return;
        }
        // Reached only when both checks pass and no dialog was opened, including when the key
        // matches neither mode.
        if(fromSignUp)
            trackSignupLmp();
    }

    private void trackDueDateEntered(String type)
    {
        HashMap<String, Object> typeMap = new HashMap<String, Object>();
        typeMap.put("Type", type);
        AnalyticsUtil.recordEvent(this, "DueDateLMP Entered", typeMap);
    }

    private void trackSignupLmp()
    {
        HashMap<String, Object> dueDateMap = new HashMap<String, Object>();
        dueDateMap.put("Type", "DueDateLMP");
        AnalyticsUtil.trackEvent(this, "Signup", dueDateMap);
        AnalyticsUtil.logEvent(this, "SignUp_LMPDueDate_Selected", null);
    }

    /**
     * Runs when the deletion dialog is confirmed. It flags the later cycles, records the picked
     * LMP as a start, then syncs the pregnancy.
     */
    @Override
    public void onConfirm()
    {
        deleteLaterStartDates();
        saveStartDate(selectedDate.getTime());
        syncAccount();
    }

    private void showDeleteCycleDialog()
    {
        // Reuses the payment-order dialog with deletion title and text. The tag "PregDueDatePage"
        // tells it where it was opened from.
        PaymentOrderDialogFragment dialogFragment = new PaymentOrderDialogFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("DialogTitleKey", getString(R.string.DeleteCurrentCycle));
        dataBundle.putString("DialogDescKey", getString(R.string.DeleteExistingCycleText));
        dataBundle.putString("TriggeredFrom", "PregDueDatePage");
        dialogFragment.setArguments(dataBundle);
        dialogFragment.show(getFragmentManager(), "dialog");
        // show() only commits a fragment transaction, so registering the callback right afterwards
        // still happens before any tap can reach onConfirm.
        dialogFragment.setPaymentOrderCallback(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets only the exit animation for returning screens; result codes and data are not read.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    }

    private void showError(String errorMessage)
    {
        messageView.showMessageWithDoodle(errorMessage);
    }

    private void navigateToLocation()
    {
        Intent AllowLocationActivity = new Intent(this, AllowLocationActivity.class);
        ActivityNavigator.start(this, AllowLocationActivity, true);
    }

    private void syncCycles()
    {
        // Marks a sync as pending before starting the auto-sync for the active account.
        settingsManager.setSyncPending(true);
        String selectedEmail = PreferenceUtil.getString(this, "ActiveAccount", "");
        AutoSyncTask syncTask = new AutoSyncTask(this, selectedEmail, 2);
        syncTask.startSync();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.preg_due_lmp_date_next_button:
                onNextClicked();
                break;
            case R.id.activity_title_left_button:
                // Tints the arrow back to the page text colour before the screen closes; onCreate
                // had tinted it white.
                Utilities.setTintedImage(this, backButton, R.drawable.but_previous_month, ContextCompat.getColor(this, R.color.page_text_color));
                finishWithTransition();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_due_date);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        TextView headerText = (TextView) findViewById(R.id.activity_header_text);
        headerText.setTextColor(Color.WHITE);
        headerText.setText(Utilities.getHeaderText(this, 3));
        CustomButtonView btnSave = (CustomButtonView) findViewById(R.id.preg_due_lmp_date_next_button);
        btnSave.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.activity_title_left_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        Utilities.setTintedImage(this, backButton, R.drawable.but_previous_month, Color.WHITE);
        ImageView activityDividerView = (ImageView) findViewById(R.id.activity_image_divider);
        activityDividerView.setVisibility(View.GONE);
        TextView dateTextView = (TextView) findViewById(R.id.date_text);
        TextView footerTextView = (TextView) findViewById(R.id.footer_text);
        CalendarCommonView calendarView = (CalendarCommonView) findViewById(R.id.calendar_view);
        Bundle dataBundle = getIntent().getExtras();
        // Missing keys leave the defaults, -1 and false.
        if(dataBundle != null){
            if(dataBundle.containsKey("PregnancyKey"))
                pregnancyKey =  getIntent().getExtras().getInt("PregnancyKey");
            if(dataBundle.containsKey("IsThruSignUpFlow"))
            {
                if(dataBundle.getBoolean("IsThruSignUpFlow"))
                  fromSignUp = true;
            }
        }
        PregnancyData data = PregnancyHelper.getCurrentPregnancy(this);
        if ((pregnancyKey == 0) || (pregnancyKey == 1))
        {
            // The entry at index 0 is the one shown as the last recorded cycle and the one
            // considered for preselection below.
            List<Date> startDates = (List) cycleManager.getCycleData(this, PreferenceUtil.getString(this, "ActiveAccount", "")).get("StartDate");
            dateTextView.setText(getString(R.string.txt_tweak_date_picker_text));
            if (startDates.size() > 0)
            {
                footerTextView.setVisibility(View.VISIBLE);
                // Shown in the user's locale, while stored dates use US formatting.
                SimpleDateFormat dateFormat = Utilities.getDateFormat("dd-MMM-yyyy", settingsManager.getLocale(this));
                footerTextView.setText(String.format("%s\n%s", getString(R.string.DueDateLastCycleRecordedText), dateFormat.format(startDates.get(0))));
            } else {
                footerTextView.setVisibility(View.GONE);
            }
            // Editing an LMP (key 1) with a stored pregnancy preselects its LMP; calendar mode 0
            // is used in every LMP case.
            if(pregnancyKey == 1 && data != null){
                calendarView.setup(this,0,data.getLmpDate());
            }else {
                // Preselect the last recorded cycle start if it is less than 90 days old
                if(!startDates.isEmpty() && Utilities.getDaysFromToday(Utilities.stripTime(startDates.get(0))) < 90){
                    calendarView.setup(this, 0, startDates.get(0));
                } else {
                    // A start 30 days back is preselected; one 120 days back, or no history,
                    // leaves the calendar without a preselection.
                    calendarView.setup(this, 0, null);
                }
            }
        }
        else if((pregnancyKey == 2) || (pregnancyKey == 3))
        {
            dateTextView.setText(getString(R.string.DueDateText));
            footerTextView.setVisibility(View.GONE);
            // The "don't remember" text is set but the footer stays hidden in due-date mode.
            footerTextView.setText(getString(R.string.DueDateDontRememberText));
            // Key 3 with a stored pregnancy opens calendar mode 3 on its due date; otherwise mode
            // 2 opens with nothing preselected.
            if(pregnancyKey == 3 && data != null){
                calendarView.setup(this, 3, data.getDueDate());
            } else {
                calendarView.setup(this, 2, null);
            }

        }
        // Brought to the front so messages overlay the calendar; showError relies on this view, so
        // errors can only be shown after onCreate.
        messageView = (CommonPassiveDialogView) findViewById(R.id.common_passive_dialog_view);
        messageView.bringToFront();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDateSelected(Calendar calendar)
    {
        // A null calendar keeps the previous pick instead of clearing it.
        if(calendar != null)
        {
            selectedDate = calendar;
        }
    }

    @Override
    public void onResponseSuccess(IDataModel dataModel)
    {
        // A null model leaves the user on this screen with only the dialog dismissed.
        if(dataModel != null)
        {
            navigateAfterSave();
        }
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponseError(VolleyError error)
    {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
        // The local rows were already written in syncAccount, so a failed request still moves on.
        navigateAfterSave();
    }

    /**
     * Without fine-location permission the location screen comes next. Otherwise home starts in a
     * cleared task. Both paths close this screen.
     */
    private void navigateAfterSave()
    {
        PermissionManager permissionManager = PermissionManager.getInstance(this);
        if(!permissionManager.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            navigateToLocation();
        }
        else
        {
            Intent navigationActivity = new Intent(this, HomeParentActivity.class);
            navigationActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityNavigator.start(this, navigationActivity, true);
        }
        finishWithTransition();
    }
}
