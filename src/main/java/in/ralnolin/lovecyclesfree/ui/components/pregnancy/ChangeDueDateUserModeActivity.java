/*
 * Lets the user switch among four user modes and edit the current pregnancy's due date. onCreate
 * loads the current pregnancy, shows its due date, checks the radio for the stored mode and
 * decides whether the baby-arrived button appears. Radio taps only change the userMode field. The
 * right title button saves it and hands the old and new modes to pregnancyHelper, closing the
 * screen when that returns false. Tapping the date opens DueDateLMPOptionActivity in edit mode
 * (request 0); the baby-arrived button opens BirthDetailsActivity (request 130), and
 * onActivityResult picks the exit animation by request code.
 */
package in.ralnolin.lovecyclesfree.ui.components.pregnancy;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.AnalyticsEvents;
import app.analytics.UserSettingPresenter;
import app.database.DatabaseFacade;
import app.sync4.AccountSync;
import app.util.CycleAppUtils;
import app.util.NavigationIntents;
import app.util.PregnancyHelper;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class ChangeDueDateUserModeActivity extends HiltChangeDueDateUserModeBaseActivity implements View.OnClickListener
{
    @Inject
    AccountSync deletePregnancyDataPresenter;
    @Inject
    PregnancyHelper pregnancyHelper;
    @Inject
    UserSettingPresenter userSettingPresenter;

    /**
     * Read from the "date" extra; when absent it stays null and the baby-arrived button stays
     * hidden.
     */
    private Date dueDate;
    private RadioButton trackCycleRadio;
    private RadioButton conceiveRadio;
    private RadioButton avoidPregnancyRadio;
    private RadioButton trackPregnancyRadio;
    /**
     * 0 track cycle, 1 conceive, 2 avoid pregnancy, 3 track pregnancy, matching the four radios.
     */
    private int userMode;
    /**
     * Holds the mode as loaded, so the handler can compare it with the new choice; stays -1 if the
     * stored mode is outside 0 to 3.
     */
    private int savedUserMode = -1;
    private Button babyArrivedButton;
    private PregnancyData pregnancyData;


    /**
     * Updates the in-memory cycle manager, the per-account settings row and the analytics
     * property, in that order.
     */
    private void saveUserMode()
    {
        cycleManager.setUserMode(userMode);
        String accountEmail = PreferenceUtils.getString(this, "ActiveAccount", "");
        ContentValues values = new ContentValues();
        values.put("EmailID", accountEmail);
        values.put("UserMode", userMode);
        new DatabaseFacade().saveSettings(this, accountEmail, values, userSettingPresenter);
        AnalyticsEvents.setUserMode(this, userMode);
    }

    private void openDueDatePicker()
    {
        Intent dueDateIntent = new Intent(this, DueDateLMPOptionActivity.class);
        dueDateIntent.putExtra("IsEdit", true);
        // Request code 0 selects the slide-down exit animation in onActivityResult.
        NavigationIntents.startIntentForResult(this, 0, dueDateIntent, true);
    }

    private void selectSavedUserMode()
    {
        // An unknown stored value checks no radio and leaves both mode fields unchanged.
        int savedMode = cycleManager.getUserMode();
        switch (savedMode)
        {
            case 0:
                trackCycleRadio.setChecked(true);
                userMode = 0;
                savedUserMode = 0;
                break;
            case 1:
                conceiveRadio.setChecked(true);
                userMode = 1;
                savedUserMode = 1;
                break;
            case 2:
                avoidPregnancyRadio.setChecked(true);
                userMode = 2;
                savedUserMode = 2;
                break;
            case 3:
                trackPregnancyRadio.setChecked(true);
                userMode = 3;
                savedUserMode = 3;
                break;
        }
    }

    // The baby-arrived option is offered from three months before the due date on
    private void updateBabyArrivedButton() {
        // With no pregnancy or no stored due date, the button keeps the hidden state set in
        // onCreate.
        if((pregnancyData!= null)&&(pregnancyData.getDueDateAsDate()!= null)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(pregnancyData.getDueDateAsDate());
            calendar.add(Calendar.MONTH, -3);
            Date beforeThreeMonthsDate = calendar.getTime();
            // The extra date is compared with the stored due date D minus three months: an extra
            // date one month before D shows the button, four months before D hides it.
            if (dueDate != null && dueDate.after(beforeThreeMonthsDate)) {
                babyArrivedButton.setVisibility(View.VISIBLE);
            } else {
                babyArrivedButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0)
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        else if (requestCode == 130)
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.activity_title_left_button:
                finishWithAnimation();
                break;
            case R.id.activity_title_right_button:
                // The new mode is saved before the handler runs; savedUserMode still holds the
                // earlier mode for the comparison.
                saveUserMode();
                // A true result means the handler took over navigation, so the screen is not
                // closed here.
                if (!pregnancyHelper.handleUserModeChange(this, pregnancyData, savedUserMode, userMode))
                {
                    finishWithAnimation();
                }
                break;
            case R.id.track_cycle_CheckBox:
                trackCycleRadio.setChecked(true);
                userMode = 0;
                break;
            case R.id.conceive_CheckBox:
                conceiveRadio.setChecked(true);
                userMode = 1;
                break;
            case R.id.avoid_pregnancy_CheckBox:
                avoidPregnancyRadio.setChecked(true);
                userMode = 2;
                break;
            case R.id.track_pregnancy_CheckBox:
                trackPregnancyRadio.setChecked(true);
                userMode = 3;
                break;
            case R.id.txt_date:
                openDueDatePicker();
                break;
            case R.id.change_user_mode_baby_arrived_button:
                Intent intent = new Intent(this, BirthDetailsActivity.class);
                intent.putExtra("PregnancyData", pregnancyData);
                intent.putExtra("TriggeredFrom", "Edit DueDate");
                // Request code 130 selects the slide-right exit animation.
                NavigationIntents.startIntentForResult(this, 130, intent, true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_user_mode_activity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        Bundle dataBundle = getIntent().getExtras();
        String stopPregnancyValue = "";
        if (dataBundle != null)
        {
            dueDate = (Date) dataBundle.getSerializable("date");
            // Only the exact value "StopPregnancyValue" hides the due-date row below; any other
            // value or no key shows it.
            stopPregnancyValue = (dataBundle.containsKey("StopPregnancyKey")) ? dataBundle.getString("StopPregnancyKey") : "";
        }

        RelativeLayout dueDateLayout = (RelativeLayout)findViewById(R.id.due_date_layout);

        trackCycleRadio = (RadioButton) findViewById(R.id.track_cycle_CheckBox);
        trackCycleRadio.setOnClickListener(this);

        conceiveRadio = (RadioButton) findViewById(R.id.conceive_CheckBox);
        conceiveRadio.setOnClickListener(this);

        avoidPregnancyRadio = (RadioButton) findViewById(R.id.avoid_pregnancy_CheckBox);
        avoidPregnancyRadio.setOnClickListener(this);

        trackPregnancyRadio = (RadioButton) findViewById(R.id.track_pregnancy_CheckBox);
        trackPregnancyRadio.setOnClickListener(this);

        ImageView leftButton = (ImageView) findViewById(R.id.activity_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        ImageView rightButton = (ImageView) findViewById(R.id.activity_title_right_button);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        TextView headerText = (TextView) findViewById(R.id.activity_header_text);
        headerText.setText(getString(R.string.PregnancyDetailText));

        TextView dueDateTextView = (TextView) findViewById(R.id.txt_date);
        dueDateTextView.setOnClickListener(this);

        babyArrivedButton = (Button) findViewById(R.id.change_user_mode_baby_arrived_button);
        babyArrivedButton.setVisibility(View.GONE);
        babyArrivedButton.setOnClickListener(this);

        pregnancyData = PregnancyHelper.loadCurrentPregnancy(this);
        if((pregnancyData!=null)&&(pregnancyData.getDueDateAsDate()!=null)) {
            // Shown as day-month-year with US formatting.
            SimpleDateFormat dueDateFormat = CycleAppUtils.createDateFormat("dd-MM-yyyy", Locale.US);
            dueDateTextView.setText(dueDateFormat.format(pregnancyData.getDueDateAsDate()));
        }
        // Must run after the radios are found, since it checks one of them.
        selectSavedUserMode();
        updateBabyArrivedButton();
        if((stopPregnancyValue!= null)&&(stopPregnancyValue.equals("StopPregnancyValue"))){
            dueDateLayout.setVisibility(View.GONE);
        } else {
            dueDateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        themeManager.applyBackground(imageView);
    }
}
