package in.ralnolin.lovecyclesfree.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CustomButtonView;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;
import in.ralnolin.lovecyclesfree.database.AccountStore;
import in.ralnolin.lovecyclesfree.general.PermissionManager;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.network.sync.DataSyncTask;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.CommonUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Signup step 3 screen where the cycle length and flow length are chosen with plus and minus
 * buttons. Next saves them when the screen was opened from the start-cycle page, runs a data sync,
 * and then moves on.
 */
public class StartDurationActivity extends BaseActivity implements View.OnClickListener,
        DataSyncTask.Listener {
    private TextView cycleLengthValue;
    private TextView flowLengthValue;
    /**
     * Set by any plus or minus tap, even one that hits a limit and changes nothing. It gates
     * saving the lengths, inserting the first cycle and recording the settings timestamp.
     */
    private boolean settingsChanged = false;

    private void setupCycleLengthViews() {
        TextView cycleLengthTitle = (TextView) findViewById(R.id.txt_cycle_length);
        cycleLengthTitle.setTypeface(typeface);

        TextView cycleLengthDays = (TextView) findViewById(R.id.cycle_length_textview_days);
        cycleLengthDays.setTypeface(typeface);

        Button plusCycleLength = (Button) findViewById(R.id.btn_plus_cycle_length);
        plusCycleLength.setTypeface(typeface);
        plusCycleLength.setOnClickListener(this);

        Button minusCycleLength = (Button) findViewById(R.id.btn_minus_cycle_length);
        minusCycleLength.setTypeface(typeface);
        minusCycleLength.setOnClickListener(this);

        cycleLengthValue = (TextView) findViewById(R.id.cycle_length_textview_value);
        cycleLengthValue.setTypeface(typeface);
        int cycleLength = CycleRepository.getCycleLength();
        cycleLengthValue.setText(String.format("%s", cycleLength));
        cycleLengthDays.setText(getResources().getString(R.string.days_text));
    }

    private void setupFlowLengthViews() {
        TextView flowLengthTitle = (TextView) findViewById(R.id.txt_flow_length);
        flowLengthTitle.setTypeface(typeface);

        TextView flowLengthDays = (TextView) findViewById(R.id.flow_length_textview_days);
        flowLengthDays.setTypeface(typeface);

        Button plusFlowLength = (Button) findViewById(R.id.btn_plus_flow_length);
        plusFlowLength.setTypeface(typeface);
        plusFlowLength.setOnClickListener(this);

        Button minusFlowLength = (Button) findViewById(R.id.btn_minus_flow_length);
        minusFlowLength.setTypeface(typeface);
        minusFlowLength.setOnClickListener(this);

        flowLengthValue = (TextView) findViewById(R.id.flow_length_textview_value);
        flowLengthValue.setTypeface(typeface);
        int flowLength = CycleRepository.getFlowLength();
        flowLengthValue.setText(String.format("%s", flowLength));
        flowLengthDays.setText(getResources().getString(R.string.days_text));
    }

    /**
     * Saves and syncs only when "TriggeredFrom" is "StartCyclePage"; any other origin, or a
     * missing one, just closes the screen. The sync starts even when nothing changed, because
     * onSyncFinished is what moves to the next screen.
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
                int cycleLength = Integer.parseInt(cycleLengthValue.getText().toString());
                CycleRepository.setCycleLength(cycleLength);
                int flowLength = Integer.parseInt(flowLengthValue.getText().toString());
                CycleRepository.setFlowLength(flowLength);

                String accountName = PreferenceHelper.getString(this, "ActiveAccount", "");

                if (!TextUtils.isEmpty(startDate)) {
                    try {
                        // US locale keeps the month abbreviations the same on every device. The
                        // same formatter writes the end date, so both stored strings share one
                        // format.
                        SimpleDateFormat sdf = CommonUtils.getDateFormat("dd-MMM-yyyy", Locale.US);

                        // The first cycle ends after the chosen flow length
                        Calendar calendar = CommonUtils.getCalendarInstance();
                        calendar.setTime(sdf.parse(startDate));
                        // The start day counts as day one, so a flow length of 5 puts the end date
                        // four days after the start.
                        calendar.add(Calendar.DATE, flowLength-1);
                        Date finalDate =  calendar.getTime();

                        AccountStore accountStore = new AccountStore(this);
                        accountStore.open();
                        accountStore.insertCycle(accountName,startDate,sdf.format(finalDate),0,"Added");
                        accountStore.close();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                CycleRepository.saveSettings(this, accountName);
                LanguageHelper.setDataChanged(true);

            }
            // Serial executor: this sync waits behind other tasks on that executor. onSyncFinished
            // on this listener continues the flow.
            new DataSyncTask(this, this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            finishActivity();
        }
    }

    private void logSignupDurationEvent() {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("Type", "StartDuration");
        AnalyticsTracker.recordEvent(this, "Signup", eventValues);
        AnalyticsTracker.logEvent(this, "Signup_Duration_Entered", null);
    }

    private void openLocationActivity() {
        Intent nextIntent = new Intent(this, AllowLocationActivity.class);
        ActivityNavigator.launch(this, nextIntent, true);
    }

    private void openLoadingActivity() {
        Intent nextIntent = new Intent(this, LoadingActivity.class);
        // These flags start the loading screen in a fresh task, clearing the signup screens
        // beneath it.
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityNavigator.launch(this, nextIntent, true);
        finishActivity();
    }

    @Override
    public void onSyncFinished() {
        proceedToNextScreen();
    }

    /**
     * Logs the signup event and records the settings timestamp if anything was touched. It then
     * goes to the loading screen when fine location is already granted, and otherwise to the
     * location screen.
     */
    public void proceedToNextScreen() {
        logSignupDurationEvent();
        if (settingsChanged) {
            String accountName = PreferenceHelper.getString(this, "ActiveAccount", "");
            new DatabaseHelper().saveTimestamp(this, accountName, "SettingsTS", CommonUtils.getCurrentTimestamp());
        }

        boolean isLocationPermissionGranted = PermissionManager.getInstance(this).isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (isLocationPermissionGranted) {
            openLoadingActivity();
        } else {
            openLocationActivity();
        }
        finishActivity();
    }

    public void setupHeader() {
        CustomTextView headerTextView = (CustomTextView) findViewById(R.id.activity_header_text);
        headerTextView.setTextColor(Color.WHITE);
        headerTextView.setText(CommonUtils.getSignupStepText(this, 3));

        CustomButtonView nexButton = (CustomButtonView) findViewById(R.id.start_duration_next_button);
        nexButton.setOnClickListener(this);

        ImageView headerDivider = (ImageView) findViewById(R.id.activity_image_divider);
        headerDivider.setVisibility(View.GONE);

        TextView dontRemember = (TextView) findViewById(R.id.text_do_not_remember);
        dontRemember.setTypeface(typeface);
    }

    /**
     * Back does not save the lengths, but it still stamps the settings time when any value was
     * touched.
     */
    @Override
    public void onBackPressed() {
        if (settingsChanged) {
            String accountName = PreferenceHelper.getString(this, "ActiveAccount", "");
            new DatabaseHelper().saveTimestamp(this, accountName, "SettingsTS", CommonUtils.getCurrentTimestamp());
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        switch (viewID) {
            case R.id.btn_plus_cycle_length:
                int cycleLength = Integer.parseInt(cycleLengthValue.getText().toString());
                // Cycle length stays within 21 to 45 days: plus stops at 45.
                if (cycleLength < 45) {
                    cycleLengthValue.setText(String.format("%s", (cycleLength + 1)));
                }
                settingsChanged = true;
                break;
            case R.id.btn_minus_cycle_length:
                int minusCycle = Integer.parseInt(cycleLengthValue.getText().toString());
                // Minus stops at 21.
                if (minusCycle > 21) {
                    --minusCycle;
                    cycleLengthValue.setText(String.format("%s", minusCycle));
                }
                // A shorter cycle may lower the allowed flow length
                int maxFlow = CommonUtils.getMaxFlowLength(minusCycle);
                int minusFlowLength = Integer.parseInt(flowLengthValue.getText().toString());
                // minusCycle holds the new length, or the unchanged 21 at the floor. Flow is
                // pulled down to the maximum allowed for that length, so it never exceeds it.
                if (minusFlowLength > maxFlow) {
                    flowLengthValue.setText(String.format("%s", maxFlow));
                }
                settingsChanged = true;
                break;
            case R.id.btn_plus_flow_length:
                int plusFlow = Integer.parseInt(flowLengthValue.getText().toString());
                // The flow ceiling depends on the cycle length currently shown, not a fixed
                // number.
                int maxFlowLen = CommonUtils.getMaxFlowLength(Integer.parseInt(cycleLengthValue.getText().toString()));
                if (plusFlow < maxFlowLen) {
                    flowLengthValue.setText(String.format("%s", (plusFlow + 1)));
                }
                settingsChanged = true;
                break;
            case R.id.btn_minus_flow_length:
                int minusFLow = Integer.parseInt(flowLengthValue.getText().toString());
                // Flow length never goes below 2 days.
                if (minusFLow > 2) {
                    flowLengthValue.setText(String.format("%s", (minusFLow - 1)));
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
        setContentView(R.layout.start_duration_activity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        setupHeader();
        setupCycleLengthViews();
        setupFlowLengthViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("StartDurationPage", this);
    }
}
