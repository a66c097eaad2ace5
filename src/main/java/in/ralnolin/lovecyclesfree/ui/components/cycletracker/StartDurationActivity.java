package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import analytics.AnalyticsEvents;
import app.account.ProgressController;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import app.ui.binding.StartDurationActivityBinding;
import app.util.CycleAppUtils;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity;
import prefs.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Signup step 4 screen where the cycle length and flow length are chosen with plus and minus
 * buttons. Next saves them when the screen was opened from the start-cycle page, reschedules the
 * cycle reminders, and then moves on.
 */
public class StartDurationActivity extends StartDurationActivityBase implements View.OnClickListener {
    @Inject
    ProgressController progressController;
    private StartDurationActivityBinding binding;
    /**
     * Set by any plus or minus tap, even one that hits a limit and changes nothing. It gates
     * saving the lengths, inserting the first cycle and recording the settings timestamp.
     */
    private boolean settingsChanged = false;

    private void setupCycleLengthViews() {
        binding.txtCycleLength.setTypeface(boldFont);
        binding.cycleLengthTextViewDays.setTypeface(boldFont);
        binding.btnPlusCycleLength.setOnClickListener(this);
        binding.btnMinusCycleLength.setOnClickListener(this);

        binding.cycleLengthTextViewValue.setTypeface(boldFont);
        int cycleLength = CycleTracker.getInstance(this).getUserCycleLength();
        binding.cycleLengthTextViewValue.setText(String.format("%s", cycleLength));
        binding.cycleLengthTextViewDays.setText(getResources().getString(R.string.DaysText));
    }

    private void setupFlowLengthViews() {
        binding.txtFlowLength.setTypeface(boldFont);
        binding.flowLengthTextViewDays.setTypeface(boldFont);
        binding.btnPlusFlowLength.setOnClickListener(this);
        binding.btnMinusFlowLength.setOnClickListener(this);

        binding.flowLengthTextViewValue.setTypeface(boldFont);
        int flowLength = CycleTracker.getInstance(this).getPeriodLength();
        binding.flowLengthTextViewValue.setText(String.format("%s", flowLength));
        binding.flowLengthTextViewDays.setText(getResources().getString(R.string.DaysText));
    }

    /**
     * Saves and syncs only when "TriggeredFrom" is "StartCyclePage"; any other origin, or a
     * missing one, just closes the screen. The reminders are rescheduled even when nothing
     * changed, and then the flow moves to the next screen.
     */
    private void saveDurations() {
        Bundle bundle = getIntent().getExtras();
        String trigger_origin = "";
        String startDate = "";

        if (bundle != null) {
            // Either extra may be absent and come back null. The origin check and
            // TextUtils.isEmpty both accept null.
            trigger_origin = bundle.getString("TriggeredFrom");
            startDate = bundle.getString("StartDate");
        }

        if (trigger_origin != null && trigger_origin.equals("StartCyclePage")) {
            if (settingsChanged) {
                // The text views only ever hold integers written by this class, so parsing them
                // back is the source of truth for the chosen values.
                int cycleLength = Integer.parseInt(binding.cycleLengthTextViewValue.getText().toString());
                CycleTracker.getInstance(this).setUserCycleLength(cycleLength);
                int flowLength = Integer.parseInt(binding.flowLengthTextViewValue.getText().toString());
                CycleTracker.getInstance(this).setPeriodLength(flowLength);

                String accountName = PreferenceUtils.getString(this, "ActiveAccount", "");

                if (!TextUtils.isEmpty(startDate)) {
                    try {
                        // US locale keeps the month abbreviations the same on every device. The
                        // same formatter writes the end date, so both stored strings share one
                        // format.
                        SimpleDateFormat sdf = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);

                        // The first cycle ends after the chosen flow length
                        Calendar calendar = CycleAppUtils.getTodayCalendar();
                        calendar.setTime(sdf.parse(startDate));
                        // The start day counts as day one, so a flow length of 5 puts the end date
                        // four days after the start.
                        calendar.add(Calendar.DATE, flowLength-1);
                        Date finalDate =  calendar.getTime();

                        // StartCycleActivity has stored the start date; its end is set here.
                        LocalDatabase localDatabase = new LocalDatabase(this);
                        localDatabase.openDatabase();
                        localDatabase.updateCycleEnd(accountName,startDate,sdf.format(finalDate),0,"Added");
                        localDatabase.close();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                CycleTracker.getInstance(this).calculateCycleStats(this, accountName);
                CycleTracker.getInstance(this).saveCycleSettings(this, accountName);
                HelpManager.getInstance(this).setDataLoaded(true);

            }
            // The cycle reminders are rescheduled for the new lengths before the flow continues.
            progressController.showDialog();
            progressController.stopHelper();
            progressController.dismissDialog();
            proceedToNextScreen();
        } else {
            finishActivity();
        }
    }

    private void logSignupDurationEvent() {
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("Type", "StartDuration");
        AnalyticsEvents.logActivityEvent(this, "Signup", eventValues);
        AnalyticsEvents.sendEventBundle(this, "Signup_Duration_Entered", null);
    }

    private void openLoadingActivity() {
        Intent nextIntent = new Intent(this, LoadingActivity.class);
        // These flags start the loading screen in a fresh task, clearing the signup screens
        // beneath it.
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NavigationIntents.startIntentWithAppLock(this, nextIntent, true);
        finishActivity();
    }

    /**
     * Logs the signup event and records the settings timestamp if anything was touched. It then
     * goes to the loading screen, which opens home; home asks for the location itself.
     */
    public void proceedToNextScreen() {
        logSignupDurationEvent();
        if (settingsChanged) {
            String accountName = PreferenceUtils.getString(this, "ActiveAccount", "");
            new DatabaseFacade().saveTimeStamp(this, accountName, "SettingsTS", CycleAppUtils.todayEpochSeconds());
        }

        openLoadingActivity();
    }

    public void setupHeader() {
        binding.activityTitleLayout.activityHeaderText.setTextColor(Color.WHITE);
        binding.activityTitleLayout.activityHeaderText.setText(CycleAppUtils.getStepLabel(this, 4));

        binding.startDurationNextButton.setOnClickListener(this);

        binding.activityTitleLayout.activityImageDivider.setVisibility(View.GONE);

        binding.textDoNotRemember.setTypeface(boldFont);
    }

    /**
     * Back does not save the lengths, but it still stamps the settings time when any value was
     * touched.
     */
    @Override
    public void onBackPressed() {
        if (settingsChanged) {
            String accountName = PreferenceUtils.getString(this, "ActiveAccount", "");
            new DatabaseFacade().saveTimeStamp(this, accountName, "SettingsTS", CycleAppUtils.todayEpochSeconds());
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        switch (viewID) {
            case R.id.btn_plus_cycle_length:
                int cycleLength = Integer.parseInt(binding.cycleLengthTextViewValue.getText().toString());
                // Cycle length stays within 21 to 45 days: plus stops at 45.
                if (cycleLength < 45) {
                    binding.cycleLengthTextViewValue.setText(String.format("%s", (cycleLength + 1)));
                }
                settingsChanged = true;
                break;
            case R.id.btn_minus_cycle_length:
                int minusCycle = Integer.parseInt(binding.cycleLengthTextViewValue.getText().toString());
                // Minus stops at 21.
                if (minusCycle > 21) {
                    --minusCycle;
                    binding.cycleLengthTextViewValue.setText(String.format("%s", minusCycle));
                }
                // A shorter cycle may lower the allowed flow length
                int maxFlow = CycleAppUtils.getCycleDayBucket(minusCycle);
                int minusFlowLength = Integer.parseInt(binding.flowLengthTextViewValue.getText().toString());
                // minusCycle holds the new length, or the unchanged 21 at the floor. Flow is
                // pulled down to the maximum allowed for that length, so it never exceeds it.
                if (minusFlowLength > maxFlow) {
                    binding.flowLengthTextViewValue.setText(String.format("%s", maxFlow));
                }
                settingsChanged = true;
                break;
            case R.id.btn_plus_flow_length:
                int plusFlow = Integer.parseInt(binding.flowLengthTextViewValue.getText().toString());
                // The flow ceiling depends on the cycle length currently shown, not a fixed
                // number.
                int maxFlowLen = CycleAppUtils.getCycleDayBucket(Integer.parseInt(binding.cycleLengthTextViewValue.getText().toString()));
                if (plusFlow < maxFlowLen) {
                    binding.flowLengthTextViewValue.setText(String.format("%s", (plusFlow + 1)));
                }
                settingsChanged = true;
                break;
            case R.id.btn_minus_flow_length:
                int minusFLow = Integer.parseInt(binding.flowLengthTextViewValue.getText().toString());
                // Flow length never goes below 2 days.
                if (minusFLow > 2) {
                    binding.flowLengthTextViewValue.setText(String.format("%s", (minusFLow - 1)));
                }
                settingsChanged = true;
                break;
            case R.id.start_duration_next_button:
                saveDurations();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = StartDurationActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        setupHeader();
        setupCycleLengthViews();
        setupFlowLengthViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsEvents.sendScreenView("StartDurationPage", this);
    }
}
