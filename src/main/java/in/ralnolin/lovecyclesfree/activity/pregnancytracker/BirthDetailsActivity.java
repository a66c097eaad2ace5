/*
 * Collects birth details for one or two babies of a tracked pregnancy, then saves them and starts
 * a sync. onCreate wires the views, reads the PregnancyData and TriggeredFrom extras, and calls
 * loadSavedBirthDetails to prefill the form from the local database. Clicks store the birth type,
 * the genders and the units in string fields. The birth date arrives through onNewIntent from
 * BabyArrivedDateSelectorActivity. Done checks the date, the network and the pregnancy. It then
 * saves the JSON from buildBirthDetailsJson, logs the event, resets the user mode, records
 * analytics and starts a SyncTask with this activity as its callback. The callbacks
 * onMayaStatusUpdated and onBirthNotesLoaded both end in showBirthNotesOrHome.
 */
package in.ralnolin.lovecyclesfree.activity.pregnancytracker;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.activity.HomeParentActivity;
import in.ralnolin.lovecyclesfree.callbacks.pregnancy.BirthDetailsCallback;
import in.ralnolin.lovecyclesfree.callbacks.pregnancy.BirthDetailsView;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.fragment.dialog.ConfirmDialogFragment;
import in.ralnolin.lovecyclesfree.helper.ActivityLauncher;
import in.ralnolin.lovecyclesfree.helper.PregnancyEventLogger;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthDetail;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthNotesList;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import in.ralnolin.lovecyclesfree.sync.pregnancy.SyncTask;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.DecimalInputFilter;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthDetailsActivity extends BaseActivity implements  View.OnClickListener,BirthDetailsView,BirthDetailsCallback,View.OnTouchListener
{

    /**
     * Created and shown when Done starts saving; dismissProgressDialog closes it and does nothing
     * if Done never created it.
     */
    private Dialog progressDialog;
    private EditText babyNameInput,babyWeightInput,babyLengthInput,babyBloodGroupInput,notesInput, baby2NameInput,baby2WeightInput,
            baby2LengthInput,baby2BloodGroupInput,baby2NotesInput;
    private Button weightKgButton, weightLbButton, lengthCmButton, lengthInchesButton,baby2WeightKgButton, baby2WeightLbButton, baby2LengthCmButton,
            baby2LengthInchesButton,addAnotherBabyButton;
    private RelativeLayout baby2Layout;
    private TextView dateText;
    private CommonPassiveDialogView passiveDialogView;
    private PregnancyData pregnancyData;
    /**
     * Starts empty so showBirthNotesOrHome can read its size even when no PregnancyData extra was
     * given and nothing was loaded. loadSavedBirthDetails replaces it once in onCreate, and saving
     * does not change it afterwards.
     */
    private List<BirthDetail> birthDetailsList =  new ArrayList<>();
    /**
     * Stays null until a saved record or the date selector supplies a date, and Done refuses to
     * save while it is null.
     */
    private Calendar birthDate;
    /**
     * The empty gender and birth-type strings are sent as they are if the user never taps a
     * choice. The units default to kg and cm until a unit button or a saved record changes them.
     */
    private String baby1Gender = "", baby2Gender = "",birthType = "",baby1WeightUnit = "kg",baby2WeightUnit = "kg",baby1LengthUnit = "cm",baby2LengthUnit = "cm";
    /**
     * Database ids of the loaded first and second records; 0 means no record was loaded, and
     * buildBirthDetailsJson then sends JSON null as the id.
     */
    private int babyId,baby2Id;
    private RadioButton normalDeliveryRadio,unplannedCsectionRadio,plannedCsectionRadio,baby1BoyRadio,baby1GirlRadio,baby2BoyRadio,baby2GirlRadio;
    private String triggeredFrom;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birth_details_activity);
        // The slide-in matches the slide-out that onActivityResult applies when returning from the
        // date selector.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        ImageView birthBadge = findViewById(R.id.birth_details_image_view);
        themeHelper.setBackgroundImage(birthBadge);
        dateText = findViewById(R.id.txt_date);
        dateText.setOnClickListener(this);
        ImageView backButton = findViewById(R.id.activity_title_left_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        ImageView doneButton = findViewById(R.id.activity_title_right_button);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(this);
        TextView headerText = findViewById(R.id.activity_header_text);
        headerText.setText(getString(R.string.PregnancyDetailText));
        normalDeliveryRadio = findViewById(R.id.normal_CheckBox);
        normalDeliveryRadio.setOnClickListener(this);
        normalDeliveryRadio.setChecked(false);
        unplannedCsectionRadio = findViewById(R.id.csection_CheckBox);
        unplannedCsectionRadio.setOnClickListener(this);
        unplannedCsectionRadio.setChecked(false);
        plannedCsectionRadio = findViewById(R.id.planned_ceasarean_CheckBox);
        plannedCsectionRadio.setOnClickListener(this);
        plannedCsectionRadio.setChecked(false);
        addAnotherBabyButton = findViewById(R.id.add_another_baby);
        addAnotherBabyButton.setOnClickListener(this);
        babyNameInput = findViewById(R.id.text_baby_name);
        babyWeightInput = findViewById(R.id.txt_weight);
        babyWeightInput.setFilters(new InputFilter[]{new DecimalInputFilter(2,2)});
        babyLengthInput = findViewById(R.id.txt_length);
        babyLengthInput.setFilters(new InputFilter[]{new DecimalInputFilter(2,2)});
        babyBloodGroupInput = findViewById(R.id.bgroup_text);
        notesInput = findViewById(R.id.notes_edit_text);
        notesInput.setOnTouchListener(this);
        weightKgButton = findViewById(R.id.kg_button);
        weightLbButton = findViewById(R.id.lb_button);
        weightKgButton.setOnClickListener(this);
        weightLbButton.setOnClickListener(this);
        lengthCmButton = findViewById(R.id.cm_button);
        lengthInchesButton =  findViewById(R.id.inches_button);
        lengthCmButton.setOnClickListener(this);
        lengthInchesButton.setOnClickListener(this);
        passiveDialogView = findViewById(R.id.common_passive_dialog_view);
        // Both baby sections reuse the same view ids, so the first baby's gender radios are looked
        // up inside child 0 of its own layout.
        RelativeLayout baby1Layout = findViewById(R.id.relative_layout_baby1_details);
        baby1BoyRadio = (RadioButton) baby1Layout.getChildAt(0).findViewById(R.id.boy_CheckBox);
        baby1BoyRadio.setOnClickListener(this);
        baby1BoyRadio.setChecked(false);
        baby1GirlRadio = (RadioButton) baby1Layout.getChildAt(0).findViewById(R.id.girl_CheckBox);
        baby1GirlRadio.setOnClickListener(this);
        baby1GirlRadio.setChecked(false);
        baby2Layout =  findViewById(R.id.relative_layout_baby2_details);
        // The second baby's views are searched only inside child 2 of its layout, so the shared
        // ids resolve to its own widgets and not to the first baby's.
        baby2BoyRadio = (RadioButton) baby2Layout.getChildAt(2).findViewById(R.id.boy_CheckBox);
        baby2BoyRadio.setOnClickListener(this);
        baby2BoyRadio.setChecked(false);
        // The tags set on the second baby's radios and unit buttons are how onClick tells them
        // apart from the first baby's untagged views, which share the same ids.
        baby2BoyRadio.setTag("BabyBoy2Gender");
        baby2GirlRadio = (RadioButton) baby2Layout.getChildAt(2).findViewById(R.id.girl_CheckBox);
        baby2GirlRadio.setChecked(false);
        baby2GirlRadio.setOnClickListener(this);
        baby2GirlRadio.setTag("BabyGirlGender");
        baby2NameInput = baby2Layout.getChildAt(2).findViewById(R.id.text_baby_name);
        baby2WeightInput = baby2Layout.getChildAt(2).findViewById(R.id.txt_weight);
        baby2WeightInput.setFilters(new InputFilter[]{new DecimalInputFilter(2,2)});
        baby2LengthInput = baby2Layout.getChildAt(2).findViewById(R.id.txt_length);
        baby2LengthInput.setFilters(new InputFilter[]{new DecimalInputFilter(2,2)});
        baby2BloodGroupInput = baby2Layout.getChildAt(2).findViewById(R.id.bgroup_text);
        baby2NotesInput = baby2Layout.getChildAt(2).findViewById(R.id.notes_edit_text);
        baby2NotesInput.setOnTouchListener(this);
        baby2WeightKgButton =  baby2Layout.getChildAt(2).findViewById(R.id.kg_button);
        baby2WeightLbButton =  baby2Layout.getChildAt(2).findViewById(R.id.lb_button);
        baby2WeightKgButton.setTag("Baby2KgWeight");
        baby2WeightLbButton.setTag("Baby2LbLength");
        baby2WeightKgButton.setOnClickListener(this);
        baby2WeightLbButton.setOnClickListener(this);
        baby2LengthCmButton = baby2Layout.getChildAt(2).findViewById(R.id.cm_button);
        baby2LengthInchesButton = baby2Layout.getChildAt(2).findViewById(R.id.inches_button);
        baby2LengthCmButton.setTag("Baby2CmLength");
        baby2LengthInchesButton.setTag("Baby2InchesLength");
        baby2LengthCmButton.setOnClickListener(this);
        baby2LengthInchesButton.setOnClickListener(this);
        Bundle parentData = getIntent().getExtras();
        if(parentData != null && parentData.containsKey("PregnancyData"))
            pregnancyData = (PregnancyData) parentData.getSerializable("PregnancyData");
        if(parentData != null && parentData.containsKey("TriggeredFrom"))
            triggeredFrom = parentData.getString("TriggeredFrom");
        // Runs after every view field is assigned, because it writes saved values straight into
        // those widgets.
        loadSavedBirthDetails();
    }

    /**
     * Builds a JSON array holding the first baby's object, plus a second object only while
     * baby2Layout is visible. Both objects share pregnancy_tracker_id, birth_date formatted as
     * yyyy-MM-dd in Locale.US, birth_type and sync_status "Added". The caller must have set
     * birthDate, or getTime throws; that throw is not inside the try.
     */
    private String buildBirthDetailsJson(String pregnancyTrackerId)
    {
        JSONArray birthDetailsJsonArray = new JSONArray();
        try
        {
            JSONObject birthDetailsJsonObject = new JSONObject();
            // A non-zero id ties this object to the record loaded earlier; 0 sends JSON null for a
            // new record.
            if (babyId != 0)
                birthDetailsJsonObject.accumulate("id", babyId);
            else
                birthDetailsJsonObject.accumulate("id", JSONObject.NULL);
            birthDetailsJsonObject.accumulate("pregnancy_tracker_id",pregnancyTrackerId);
            birthDetailsJsonObject.accumulate("birth_date",AppUtils.getDateFormat("yyyy-MM-dd", Locale.US).format(birthDate.getTime()));
            birthDetailsJsonObject.accumulate("birth_type",birthType);
            birthDetailsJsonObject.accumulate("baby_name",babyNameInput.getText().toString());
            birthDetailsJsonObject.accumulate("baby_gender",baby1Gender);
            birthDetailsJsonObject.accumulate("baby_weight",babyWeightInput.getText().toString());
            // A blank weight also clears the stored unit field, so weight_unit is sent as ""
            // rather than the default "kg". The field keeps that empty value after this call.
            if(TextUtils.isEmpty(babyWeightInput.getText().toString()))
                baby1WeightUnit = "";
            birthDetailsJsonObject.accumulate("weight_unit",baby1WeightUnit);
            birthDetailsJsonObject.accumulate("baby_length",babyLengthInput.getText().toString());
            if (TextUtils.isEmpty(babyLengthInput.getText().toString()))
                baby1LengthUnit = "";
            birthDetailsJsonObject.accumulate("length_unit",baby1LengthUnit);
            birthDetailsJsonObject.accumulate("baby_blood_group",babyBloodGroupInput.getText().toString());
            birthDetailsJsonObject.accumulate("notes",notesInput.getText().toString());
            birthDetailsJsonObject.accumulate("sync_status","Added");
            birthDetailsJsonArray.put(birthDetailsJsonObject);
            if(baby2Layout.getVisibility()== View.VISIBLE)
            {
                JSONObject baby2Details = new JSONObject();
                if (baby2Id != 0)
                    baby2Details.accumulate("id", baby2Id);
                else
                    baby2Details.accumulate("id", JSONObject.NULL);
                baby2Details.accumulate("pregnancy_tracker_id", pregnancyTrackerId);
                baby2Details.accumulate("birth_date", AppUtils.getDateFormat("yyyy-MM-dd", Locale.US).format(birthDate.getTime()));
                baby2Details.accumulate("birth_type", birthType);
                baby2Details.accumulate("baby_name", baby2NameInput.getText().toString());
                baby2Details.accumulate("baby_gender", baby2Gender);
                baby2Details.accumulate("baby_weight", baby2WeightInput.getText().toString());
                if (TextUtils.isEmpty(baby2WeightInput.getText().toString()))
                    baby2WeightUnit = "";
                baby2Details.accumulate("weight_unit", baby2WeightUnit);
                baby2Details.accumulate("baby_length", baby2LengthInput.getText().toString());
                if (TextUtils.isEmpty(baby2LengthInput.getText().toString()))
                    baby2LengthUnit = "";
                baby2Details.accumulate("length_unit", baby2LengthUnit);
                baby2Details.accumulate("baby_blood_group", baby2BloodGroupInput.getText().toString());
                baby2Details.accumulate("notes", baby2NotesInput.getText().toString());
                baby2Details.accumulate("sync_status","Added");
                birthDetailsJsonArray.put(baby2Details);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return  birthDetailsJsonArray.toString();
    }

    /**
     * Sets user mode 0 in three places: the in-memory cycleSettings, the database row of the
     * active account, and the analytics user property.
     */
    private void clearAccountData()
    {
        cycleSettings.setUserMode(0);
        String activeAccount = PreferenceHelper.getString(this,"ActiveAccount","");
        ContentValues values = new ContentValues();
        values.put("EmailID",activeAccount);
        values.put("UserMode",0);
        DatabaseHelper helper = new DatabaseHelper();
        helper.updateUser(this,activeAccount,values);
        AnalyticsTracker.trackUserMode(this,0);
    }

    private void trackBirthDetailsEntered()
    {
        // TriggeredFrom is added only when the extra was present and non-empty.
        HashMap<String,Object> eventParams = new HashMap<>();
        if(!TextUtils.isEmpty(triggeredFrom))
            eventParams.put("TriggeredFrom",triggeredFrom);
        AnalyticsTracker.trackEvent(this,"BirthDetails Entered",eventParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the exit animation whenever a launched screen returns here.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    /**
     * Styles the first button as selected and the second as unselected. Callers pass the two
     * buttons of one unit pair so that only one of them looks selected.
     */
    private void highlightUnitButtons(Button activeButton,Button unActiveButton)
    {
        activeButton.setBackgroundResource(R.drawable.rounded_btn_clicked);
        activeButton.setTextColor(ContextCompat.getColor(this,R.color.white_color));
        unActiveButton.setBackgroundResource(R.drawable.rounded_btn);
        unActiveButton.setTextColor(ContextCompat.getColor(this,R.color.highlighted_grey_color));
    }
    private void showErrorMessage(String msg)
    {
        passiveDialogView.showMessage(msg);
    }
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The date selector starts this activity with the chosen Calendar under "date", and the
        // date is read here. Extras without that key leave birthDate and the label unchanged.
        Bundle extras = intent.getExtras();
        if(extras!=null && extras.containsKey("date"))
        {
            birthDate = (Calendar) extras.getSerializable("date");
            if(birthDate!=null)
                dateText.setText(AppUtils.getDateFormat("dd-MM-yyyy",Locale.US).format(birthDate.getTime()));
        }
    }

    @Override
    public void onMayaStatusUpdated(MayaStatus mayaStatus)
    {
        showBirthNotesOrHome();
    }

    @Override
    public void onHomeRequested()
    {
        navigateToHome();
    }

    /**
     * An empty birthDetailsList, meaning no saved record was found in onCreate, shows a
     * ConfirmDialogFragment with this activity as its listener. Otherwise it goes straight to the
     * home screen.
     */
    private void showBirthNotesOrHome()
    {
        if(birthDetailsList.size()==0)
        {
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            confirmDialogFragment.show(getFragmentManager(),"dialog");
            confirmDialogFragment.setListener(this);
        }
        else
            navigateToHome();
    }

    private void navigateToHome()
    {
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above HomeParentActivity when an instance
        // of it is already in the task.
        Intent mintent=new Intent(getApplicationContext(), HomeParentActivity.class);
        mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityLauncher.launch(this, mintent, true);
    }

    @Override
    public void onBirthNotesLoaded(BirthNotesList birthNotesList)
    {
        showBirthNotesOrHome();
    }

    @Override
    public void dismissProgressDialog()
    {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.activity_title_left_button: //Back Click Event Handling
                closeActivity();
                break;
            case R.id.txt_date:
                // The BabyArrivedKey value is what the selector checks before it sends the chosen
                // date back to this activity. The request code is 0.
                Intent intent = new Intent(this,BabyArrivedDateSelectorActivity.class);
                intent.putExtra("BabyArrivedKey","BabyArrivedDetailsValue");
                ActivityLauncher.launchForResult(this, 0, intent, true);
                break;
            case R.id.add_another_baby:
                // Showing the second section is one-way here, and once it is visible
                // buildBirthDetailsJson always adds a second object, even if its fields are left
                // blank.
                addAnotherBabyButton.setVisibility(View.GONE);
                baby2Layout.setVisibility(View.VISIBLE);
                break;
            // Each delivery radio only sets birthType to the string that is saved. The same three
            // strings are matched in loadSavedBirthDetails to re-check the radio.
            case R.id.normal_CheckBox:
                birthType = "normal";
                break;
            case R.id.csection_CheckBox:
                birthType = "unplanned-c-section";
                break;
            case R.id.planned_ceasarean_CheckBox:
                birthType = "planned-c-section";
                break;
            case R.id.boy_CheckBox:
                 // Only the second baby's radios carry a tag, so an untagged view falls to the
                 // else branch and sets the first baby's gender.
                 if(view.getTag()!=null && view.getTag().equals("BabyBoy2Gender"))
                     baby2Gender = "M";
                 else
                     baby1Gender = "M";
                break;
            case R.id.girl_CheckBox:
                if(view.getTag()!=null && view.getTag().equals("BabyGirlGender"))
                    baby2Gender = "F";
                else
                    baby1Gender = "F";
                break;
            case R.id.activity_title_right_button: //Done Click Event Handling
                 // The checks run in a fixed order: a date is required, then a network connection,
                 // then PregnancyData. Without PregnancyData the click ends at the break and does
                 // nothing.
                 if(birthDate!=null)
                 {
                     if(!AppUtils.isNetworkAvailable(this))
                     {
                         showErrorMessage(getResources().getString(R.string.connection_error_message));
                         break;
                     }
                     String emailID = PreferenceHelper.getString(this,"ActiveAccount","");
                     if(pregnancyData!=null)
                     {
                         // The local save, event log, user-mode reset and analytics all run before
                         // the sync starts, in this order. The progress dialog stays up until
                         // dismissProgressDialog is called.
                         progressDialog = AppUtils.createProgressDialog(BirthDetailsActivity.this);
                         progressDialog.show();
                         ContentValues values = new ContentValues();
                         values.put("BirthDetailsEmailId",emailID);
                         values.put("PregnancyId",pregnancyData.getId());
                         values.put("BirthSyncStatus","Added");
                         values.put("BirthDetailsJson",buildBirthDetailsJson(pregnancyData.getId()));
                         DatabaseHelper helper = new DatabaseHelper();
                         helper.saveBirthDetails(this,emailID,pregnancyData.getId(),values);
                         PregnancyEventLogger.logEvent(this, pregnancyData, birthDate.getTime(), 2);
                         clearAccountData();
                         trackBirthDetailsEntered();
                         SyncTask syncTask = new SyncTask(this, 2,
                                 emailID, this);
                         syncTask.startSync();
                     }
                     break;
                 }
                 showErrorMessage(getResources().getString(R.string.select_date_message));
                break;
            case R.id.kg_button:
                // The tag picks the second baby's pair; otherwise the first baby's buttons are
                // highlighted and "kg" is stored. The lb, cm and inches cases below follow the
                // same pattern with "lbs", "cm" and "in".
                if(view.getTag()!=null && view.getTag().equals("Baby2KgWeight"))
                {
                    highlightUnitButtons(baby2WeightKgButton,baby2WeightLbButton);
                    baby2WeightUnit = "kg";
                }
                else
                {
                    highlightUnitButtons(weightKgButton, weightLbButton);
                    baby1WeightUnit = "kg";
                }
                break;
            case R.id.lb_button:
                if(view.getTag()!=null && view.getTag().equals("Baby2LbLength"))
                {
                    highlightUnitButtons(baby2WeightLbButton,baby2WeightKgButton);
                    baby2WeightUnit = "lbs";
                }
                else
                {
                    highlightUnitButtons(weightLbButton, weightKgButton);
                    baby1WeightUnit = "lbs";
                }
                break;
            case R.id.cm_button:
                if(view.getTag()!=null && view.getTag().equals("Baby2CmLength"))
                {
                    highlightUnitButtons(baby2LengthCmButton,baby2LengthInchesButton);
                    baby2LengthUnit = "cm";
                }
                else
                {
                    highlightUnitButtons(lengthCmButton, lengthInchesButton);
                    baby1LengthUnit = "cm";
                }
                break;
            case R.id.inches_button:
                if(view.getTag()!=null && view.getTag().equals("Baby2InchesLength"))
                {
                    highlightUnitButtons(baby2LengthInchesButton,baby2LengthCmButton);
                    baby2LengthUnit = "in";
                }
                else
                {
                    highlightUnitButtons(lengthInchesButton, lengthCmButton);
                    baby1LengthUnit = "in";
                }
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // While a notes field is touched, the parent is asked not to intercept, so the field's own
        // scrolling receives the gesture. Normal interception is restored on ACTION_UP.
        // ACTION_MASK removes the pointer-index bits before that comparison.
        if (v.getId() == R.id.notes_edit_text)
        {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK)
                    == MotionEvent.ACTION_UP)
            {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the EditText to handle the touch as usual, including focus and
        // the cursor.
        return false;
    }

    /**
     * Loads the saved records for the active account and this pregnancy, then fills the form.
     * Index 0 fills the first baby. Every later index fills the second baby, so each one
     * overwrites the one before it. Nothing happens without PregnancyData.
     */
    private void loadSavedBirthDetails()
    {
        if(pregnancyData!=null)
        {
            DatabaseHelper helper = new DatabaseHelper();
            String emailID = PreferenceHelper.getString(this, "ActiveAccount", "");
            birthDetailsList = helper.getBirthDetails(this, emailID, pregnancyData.getId());
            for (int count = 0; count < birthDetailsList.size(); count++)
            {
                String gender;
                // Date and birth type come from every record, so the last record that has them
                // wins. Once a saved date exists, the date label is disabled and can no longer
                // open the selector.
                if (birthDetailsList.get(count).getBirthDate()!=null)
                {
                    birthDate = AppUtils.getCalendarInstance();
                    birthDate.setTime(birthDetailsList.get(count).getBirthDate());
                    dateText.setText(AppUtils.getDateFormat("dd-MM-yyyy", Locale.US).format(birthDetailsList.get(count).getBirthDate()));
                    dateText.setEnabled(false);
                }
                if (!TextUtils.isEmpty(birthDetailsList.get(count).getBirthType()))
                {
                    birthType = birthDetailsList.get(count).getBirthType();
                    // A birth type other than the three known strings is kept in birthType, but no
                    // radio is checked.
                    switch (birthType)
                    {
                        case "normal":
                            normalDeliveryRadio.setChecked(true);
                            break;
                        case "unplanned-c-section":
                            unplannedCsectionRadio.setChecked(true);
                            break;
                        case "planned-c-section":
                            plannedCsectionRadio.setChecked(true);
                            break;
                    }
                }
                if (!TextUtils.isEmpty(birthDetailsList.get(count).getBabyGender()))
                    gender = birthDetailsList.get(count).getBabyGender();
                else
                    gender = "";
                String babyName = birthDetailsList.get(count).getBabyName();
                String weight = birthDetailsList.get(count).getBabyWeight();
                String length = birthDetailsList.get(count).getBabyLength();
                String notes = birthDetailsList.get(count).getNotes();
                String weightUnit = birthDetailsList.get(count).getWeightUnit();
                String lengthUnit = birthDetailsList.get(count).getLengthUnit();
                String bloodGroup = birthDetailsList.get(count).getBabyBloodGroup();
                if (count == 0)
                {
                    babyId = birthDetailsList.get(count).getId();
                    // "M" checks the boy radio and "F" the girl radio; any other value, including
                    // "", leaves both unchecked but is still stored as the gender.
                    switch (gender)
                    {
                        case "M":
                            baby1BoyRadio.setChecked(true);
                            break;
                        case "F":
                            baby1GirlRadio.setChecked(true);
                            break;
                    }
                    baby1Gender = gender;
                    babyNameInput.setText(babyName);
                    babyWeightInput.setText(weight);
                    babyLengthInput.setText(length);
                    notesInput.setText(notes);
                    if (!TextUtils.isEmpty(bloodGroup))
                        babyBloodGroupInput.setText(bloodGroup);
                    // Any unit other than "lbs" is shown and stored as kg, and any other than "in"
                    // as cm. So the "" that buildBirthDetailsJson saves for a blank value comes
                    // back as kg or cm.
                    if (weightUnit.equals("lbs"))
                        highlightUnitButtons(weightLbButton, weightKgButton);
                    else
                        highlightUnitButtons(weightKgButton, weightLbButton);
                    if (lengthUnit.equals("in"))
                        highlightUnitButtons(lengthInchesButton, lengthCmButton);
                    else
                        highlightUnitButtons(lengthCmButton, lengthInchesButton);
                    baby1WeightUnit = weightUnit.equals("lbs") ? "lbs" : "kg";
                    baby1LengthUnit = lengthUnit.equals("in") ? "in" : "cm";
                } else
                {
                    // A second record forces the second section to show, just as the
                    // add-another-baby button does.
                    addAnotherBabyButton.setVisibility(View.GONE);
                    baby2Layout.setVisibility(View.VISIBLE);
                    baby2Id = birthDetailsList.get(count).getId();
                    switch (gender)
                    {
                        case "M":
                            baby2BoyRadio.setChecked(true);
                            break;
                        case "F":
                            baby2GirlRadio.setChecked(true);
                            break;
                    }
                    baby2Gender = gender;
                    baby2NameInput.setText(babyName);
                    baby2NotesInput.setText(notes);
                    baby2WeightInput.setText(weight);
                    baby2LengthInput.setText(length);
                    if (!TextUtils.isEmpty(bloodGroup))
                        baby2BloodGroupInput.setText(bloodGroup);
                    if (weightUnit.equals("lbs"))
                        highlightUnitButtons(baby2WeightLbButton, baby2WeightKgButton);
                    else
                        highlightUnitButtons(baby2WeightKgButton, baby2WeightLbButton);
                    if (lengthUnit.equals("in"))
                        highlightUnitButtons(baby2LengthInchesButton, baby2LengthCmButton);
                    else
                        highlightUnitButtons(baby2LengthCmButton, baby2LengthInchesButton);
                    baby2WeightUnit = weightUnit.equals("lbs") ? "lbs" : "kg";
                    baby2LengthUnit = lengthUnit.equals("in") ? "in" : "cm";
                }
            }
        }
    }
}
