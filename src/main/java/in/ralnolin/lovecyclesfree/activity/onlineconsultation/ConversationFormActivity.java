/*
 * Collects the details of an online consultation request and submits them. The form asks who the
 * patient is (the user or someone else, with a gender for someone else), the name, the phone
 * number, a speciality and a confirmation checkbox. onCreate loads the consultation metadata for
 * the active account and fills the speciality spinner. It may prefill the doctor from a forum
 * profile extra, or restore an earlier ConversationDetails passed in the intent. A tap on submit
 * runs validateForm, a network check, an analytics log and then collectAndSubmitDetails, which
 * hands the details to ConversationSubmitTask. The task reports back through the
 * ConversationCallback methods: progress show and hide, success, which opens the chat screen and
 * closes this one, or error.
 */
package in.ralnolin.lovecyclesfree.activity.onlineconsultation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.adapters.consultation.SpecialityAdapter;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.listeners.consultation.ConversationCallback;
import in.ralnolin.lovecyclesfree.services.consultation.ConversationSubmitTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;
import in.ralnolin.lovecyclesfree.model.metadata.ConsultationMetaData;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationDetails;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationResponse;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.CostDetails;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.Speciality;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import app.util.CycleAppUtils;
import analytics.AnalyticsEvents;
import in.ralnolin.lovecyclesfree.util.consultation.ConversationNavigator;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PrefixEditText;
import prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ConversationFormActivity extends BaseActivity implements View.OnClickListener, ConversationCallback, AdapterView.OnItemSelectedListener, View.OnTouchListener {

    private EditText patientNameField;
    private PrefixEditText patientPhoneField;
    private Button myselfButton, otherButton, submitButton;
    private TextView forumHeaderText;
    private LinearLayout genderLayout;
    private Button maleButton, femaleButton;
    private TextView patientTypeErrorView;
    private TextView genderErrorView;
    private CommonPassiveDialogView passiveDialogView;
    private Dialog progressDialog;
    private ForumUser forumUser;
    private CheckBox indiaCheckBox;
    /**
     * Patient type: -1 means none chosen, 0 means the user themself and 1 means someone else.
     * onCreate starts it at 0.
     */
    private int patientType = -1;
    /**
     * Set true only by selectGender. The gender field still defaults to the female code, so a
     * "Myself" submission sends "F" without any button being pressed.
     */
    private boolean genderSelected = false;
    /**
     * Recipient id placed in the request. It comes from the doctor profile's user id or from
     * restored details' toId, and otherwise stays -1.
     */
    private int profileId = -1;
    //SpecialityLayout
    private RelativeLayout spinnerLayout;
    private Spinner specialitySpinner;
    private TextView spinnerErrorView;
    private ConsultationMetaData metaData;
    /**
     * Speciality list shown by the spinner, with the placeholder entry at index 0. It is null when
     * there is no metadata.
     */
    private ArrayList<Speciality> specialities;
    private CustomTextView doctorPriceDetail;
    private TextView docNameSpecialityText;
    private ConversationDetails conversationDetails;
    /**
     * Cleared by showDoctorName when a doctor is already fixed. The spinner is then hidden, so
     * validateForm must not demand a choice from it.
     */
    boolean specialitySelectionRequired = true;


    /**
     * Gender codes sent in the request. restoreDetails compares them ignoring case.
     */
    private static String maleGenderCode = "M";
    private static String femaleGenderCode = "F";
    private String gender = femaleGenderCode;

    /**
     * Builds the discounted price in bold at the larger size. For example, currency "S" and price
     * 400.0 give "S  400.0", since the double is concatenated with its ".0".
     */
    private SpannableString buildPriceSpan(String currency, double price) {
        String priceStr = currency + "  " + price;
        SpannableString spannableString = new SpannableString(priceStr);
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dp_size_phone_22_tablet_30)), 0, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString buildDiscountSpan(double discount) {
        // For a discount of 20.0 this gives "  20.0% " followed by the OffText string, coloured
        // and bold. The leading spaces separate it from the struck price before it.
        String discountStr = "  " + discount + "% " + getString(R.string.OffText);
        SpannableString spannableString = new SpannableString(discountStr);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.unsafe_tracking_color)), 0, discountStr.length(), 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, discountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Construct the actual price to show, struck through.
     *
     * @param currency price currency
     * @param price    fee in the currency
     * @return StrikeThroughText with actual price.
     */
    private SpannableString buildStrikethroughPriceSpan(String currency, double price) {
        String priceStr = currency + "  " + price;
        StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
        SpannableString spannableString = new SpannableString(priceStr);
        // Uses a smaller dimension than buildPriceSpan, so the original price shows smaller than
        // the discounted one.
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dp_size_phone_15_tablet_20)), 0, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(STRIKE_THROUGH_SPAN, 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Has no effect for an empty doctor name: the spinner stays visible and still required. With a
     * speciality the text reads "name - speciality".
     */
    private void showDoctorName(String doctorName, String speciality) {
        if (!TextUtils.isEmpty(doctorName)) {
            specialitySelectionRequired = false;
            spinnerLayout.setVisibility(View.GONE);
            docNameSpecialityText.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(speciality)) {
                docNameSpecialityText.setText(String.format("%s - %s", doctorName, speciality));
            } else {
                docNameSpecialityText.setText(doctorName);
            }
        }
    }

    /**
     * Returns true when a check fails and false when the form may be sent. Checks run in a fixed
     * order and stop at the first failure, which puts an error on its view and focuses it.
     * Examples: no patient type, a blank name, a blank or unmatched phone, a missing gender for
     * someone else, the placeholder speciality, or an unticked checkbox.
     */
    private boolean validateForm() {
        String errorMsg = getResources().getString(R.string.EmptyFieldErrorMessage);
        if (patientType == -1) {
            CycleAppUtils.setColoredError(patientTypeErrorView, errorMsg);
            patientTypeErrorView.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(patientNameField.getText().toString().trim())) {
            CycleAppUtils.setColoredError(patientNameField, errorMsg);
            patientNameField.requestFocus();
            return true;
        }
        if (TextUtils.isEmpty(patientPhoneField.getText().toString().trim())) {
            CycleAppUtils.setColoredError(patientPhoneField, errorMsg);
            patientPhoneField.requestFocus();
            return true;
        }
        // Reached only for non-blank input. The untrimmed text must match the Android
        // Patterns.PHONE expression, and a failure shows the invalid-phone message instead of the
        // empty-field one.
        if (!android.util.Patterns.PHONE.matcher(patientPhoneField.getText().toString()).matches()) {
            errorMsg = getResources().getString(R.string.InValidPhoneErrorMessage);
            CycleAppUtils.setColoredError(patientPhoneField, errorMsg);
            patientPhoneField.requestFocus();
            return true;
        }
        // Gender is demanded only when the patient is someone else (type 1).
        if (patientType == 1 && !genderSelected) {
            errorMsg = getResources().getString(R.string.EmptyFieldErrorMessage);
            CycleAppUtils.setColoredError(genderErrorView, errorMsg);
            genderErrorView.requestFocus();
            return true;
        }
        // setupSpecialitySpinner fills specialities from the consultation metadata; position 0 is
        // the placeholder it inserted. Without metadata there is no list and no speciality to ask.
        Speciality selectedSpeciality = specialities != null ? specialities.get(specialitySpinner.getSelectedItemPosition()) : null;
        // The placeholder is recognised by its name equalling the SelectSpecialityText string. The
        // check is skipped when a doctor was preset or there is no speciality list.
        if (specialitySelectionRequired && selectedSpeciality != null && selectedSpeciality.getSpecialityName().equals(getString(R.string.SelectSpecialityText))) {
            CycleAppUtils.setColoredError(spinnerErrorView, errorMsg);
            spinnerErrorView.requestFocus();
            return true;
        }
        // Unlike the checks above, this one logs a failed submission to analytics and shows a
        // dialog message instead of a field error.
        if (!indiaCheckBox.isChecked()) {
            logFormSubmitted("submit failed");
            passiveDialogView.showMessage(getString(R.string.CheckBoxErrorText));
            return true;
        }
        return false;
    }

    /**
     * Reuses any ConversationDetails received in the intent. Fields not set below keep the values
     * it arrived with.
     */
    private void collectAndSubmitDetails() {
        if(conversationDetails==null) {
            conversationDetails = new ConversationDetails();
        }
        conversationDetails.setToId(profileId);
        conversationDetails.setName(patientNameField.getText().toString().trim());
        conversationDetails.setPhoneNo(patientPhoneField.getText().toString());
        conversationDetails.setPatientType(patientType);
        conversationDetails.setGender(gender);
        if(metaData!=null&&metaData.getSpecialities()!=null) {
            // The spinner's selected position indexes the metadata's speciality list to read the
            // id sent.
            int specialityId = metaData.getSpecialities().get(specialitySpinner.getSelectedItemPosition()).getSpecialityId();
            conversationDetails.setSpecialityId(specialityId);
        }
        sendConversationRequest(conversationDetails);
    }

    /**
     * The "Triggered From" key is left out when the value is empty. The form type is always sent.
     */
    private void logFormShown(String triggeredFrom) {
        HashMap<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(triggeredFrom)) {
            map.put("Triggered From", triggeredFrom);
        }
        map.put("Type", "Form Details");
        AnalyticsEvents.sendEventWithParams(this, "DC Form Shown", map);
    }

    private void logFormSubmitted(String formStatus) {
        HashMap<String, Object> map = new HashMap<>();
        // Only type 0 reports "Myself" as true; types -1 and 1 both report false.
        if (patientType == 0) {
            map.put("Myself", "true");
        } else {
            map.put("Myself", "false");
        }
        map.put("Name", patientNameField.getText().toString().trim());
        if (!TextUtils.isEmpty(gender)) {
            map.put("Gender", gender);
        }
        if (metaData != null && metaData.getSpecialities() != null)
            map.put("Speciality", metaData.getSpecialities().get(specialitySpinner.getSelectedItemPosition()).getSpecialityName());
        map.put("Status", formStatus);
        AnalyticsEvents.sendEventWithParams(this, "DC Form Submitted", map);
    }

    /**
     * Copies restored details into the form. It can only switch the patient type to "other"; type
     * 0 keeps onCreate's default. Any exception is logged, and fields filled before it stay
     * filled. It is called only when conversationDetails is non-null.
     */
    private void restoreDetails(){
        try {
            if (conversationDetails.getPatientType() == 1) {
                patientType = 1;
                highlightToggleButtons(otherButton, myselfButton);
                genderLayout.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(conversationDetails.getGender())){
                if(conversationDetails.getGender().equalsIgnoreCase(maleGenderCode)){
                    selectGender(maleButton, femaleButton, maleGenderCode);
                }else if(conversationDetails.getGender().equalsIgnoreCase(femaleGenderCode)){
                    selectGender(femaleButton, maleButton, femaleGenderCode);
                }
            }
            if(!TextUtils.isEmpty(conversationDetails.getName())){
                patientNameField.setText(conversationDetails.getName());
            }
            if(!TextUtils.isEmpty(conversationDetails.getPhoneNo())){
                patientPhoneField.setText(conversationDetails.getPhoneNo());
            }
            if (conversationDetails.getDoctor() != null) {
                // A doctor on the restored details hides the spinner, the same as a doctor profile
                // extra does.
                showDoctorName(conversationDetails.getDoctor().getDoctorName(),(conversationDetails.getSpeciality() != null ? conversationDetails.getSpeciality().getSpecialityName() : null));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Without metadata or a speciality list the spinner gets no adapter and specialities stays
     * null. validateForm then skips the speciality check.
     */
    private void setupSpecialitySpinner() {
        if (metaData != null && metaData.getSpecialities() != null) {
            specialities = metaData.getSpecialities();
            Speciality selectSpeciality = new Speciality();
            selectSpeciality.setSpecialityName(getString(R.string.SelectSpecialityText));
            // Putting the placeholder first makes it the initial selection. onItemSelected ignores
            // it, and validateForm rejects it while a choice is required.
            specialities.add(0, selectSpeciality);

            ArrayAdapter<Speciality> adapter = new SpecialityAdapter(this, android.R.layout.simple_spinner_item, specialities);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            specialitySpinner.setAdapter(adapter);
            specialitySpinner.setOnItemSelectedListener(this);
        }
    }

    /**
     * Styles the two buttons like highlightToggleButtons does, and also records the gender and
     * marks it as chosen.
     */
    private void selectGender(Button selectedButton, Button unselectedButton, String selectedGender) {
        genderSelected = true;
        gender = selectedGender;
        selectedButton.setBackgroundResource(R.drawable.violet_oval_filled);
        unselectedButton.setBackgroundResource(R.drawable.violet_oval_background);
        selectedButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        unselectedButton.setTextColor(ContextCompat.getColor(this, R.color.highlighted_grey_color));
    }

    private void highlightToggleButtons(Button selectedButton, Button unselectedButton) {
        selectedButton.setBackgroundResource(R.drawable.violet_oval_filled);
        unselectedButton.setBackgroundResource(R.drawable.violet_oval_background);
        selectedButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        unselectedButton.setTextColor(ContextCompat.getColor(this, R.color.highlighted_grey_color));
    }

    private void sendConversationRequest(ConversationDetails chatItem) {
        // This activity serves as both the context and the callback that receives the task's
        // results.
        ConversationSubmitTask conversationSubmitTask = new ConversationSubmitTask(this, this, chatItem);
        conversationSubmitTask.sendRequest();
    }

    @Override
    public void showProgress() {
        // Each call builds a new dialog and replaces the field, so hideProgress dismisses the most
        // recent one.
        progressDialog = CycleAppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onConversationCreated(ConversationResponse conversationResponse) {
        // A null response does nothing, and the form stays open.
        if (conversationResponse != null) {
            // Result 135 tells the caller that a conversation was created. The chat screen is
            // started with request code 136, then this screen closes.
            setResult(135);
            Intent chatWindowIntent = new Intent(ConversationFormActivity.this,ConversationChatActivity.class);
            chatWindowIntent.putExtra("ConversationKey",conversationResponse.getConversationDetails());
            chatWindowIntent.putExtra("TriggeredFrom","ConvFormPage");
            NavigationIntents.startIntentForResult(this,
                    136,
                    chatWindowIntent,true);
            ConversationFormActivity.this.closeActivity();
        }
    }


    @Override
    public void onConversationError(MayaStatus status) {
        logFormSubmitted("conversation failed");
        // A status with a message shows that message in the dialog view. Otherwise a network error
        // shows the network toast, and anything else, including a null status, shows the generic
        // error toast.
        if (status != null && !TextUtils.isEmpty(status.getMessage())) {
            passiveDialogView.showMessage(status.getMessage());
        } else if (status != null && status.getStatusType() == ErrorStatusType.NETWORK_ERROR) {
            Toast.makeText(this, getString(R.string.NetworkErrorMessage), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.ConversationErrorMessage), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity. buildDiscountSpan uses it to
        // look up its colour.
        return this.getApplicationContext();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        // Passes the returned screen's result code on as this activity's own result.
        setResult(resultCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myself_button:
                patientType = 0;
                highlightToggleButtons(myselfButton, otherButton);
                genderLayout.setVisibility(View.GONE);
                patientTypeErrorView.setError(null);
                break;
            case R.id.other_button:
                patientType = 1;
                highlightToggleButtons(otherButton, myselfButton);
                genderLayout.setVisibility(View.VISIBLE);
                patientTypeErrorView.setError(null);
                break;
            case R.id.checkbox_india:
                // The click has already toggled the box, so this re-applies the state it now has.
                if (indiaCheckBox.isChecked()) {
                    indiaCheckBox.setChecked(true);
                } else {
                    indiaCheckBox.setChecked(false);
                }
                break;
            // A tap on the page background or the details area hides the keyboard for both text
            // fields.
            case R.id.conv_form_page_view:
            case R.id.add_details_rl:
                CycleAppUtils.hideKeyboard(this, patientNameField);
                CycleAppUtils.hideKeyboard(this, patientPhoneField);
                break;
            case R.id.forum_title_left_button:
                closeActivity();
                break;
            case R.id.submit_button:
                // A true result means a check failed and its error is already shown, so nothing is
                // sent.
                if (validateForm()) {
                    break;
                }
                // When offline, only a toast is shown; nothing is logged or sent.
                if (!CycleAppUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, getResources().getString(R.string.connection_error_message), Toast.LENGTH_SHORT).show();
                    break;
                }
                logFormSubmitted("submitted");
                collectAndSubmitDetails();
                break;
            case R.id.male_button:
                selectGender(maleButton, femaleButton, maleGenderCode);
                genderErrorView.setError(null);
                break;
            case R.id.female_button:
                selectGender(femaleButton, maleButton, femaleGenderCode);
                genderErrorView.setError(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_form);
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        DatabaseHelper databaseHelper = new DatabaseHelper();
        // The active account id is read from preferences, defaulting to an empty string, and
        // selects which stored consultation metadata is loaded.
        String activeAccountProfileId = PreferenceUtils.getString(this, "ActiveAccount", "");
        metaData = databaseHelper.getConsultationMetaData(this, activeAccountProfileId);

        RelativeLayout conversationFormView =  this.findViewById(R.id.conv_form_page_view);
        conversationFormView.setOnClickListener(this);

        RelativeLayout detailsView =  this.findViewById(R.id.add_details_rl);
        detailsView.setOnClickListener(this);

        TextView rightImageButton = this.findViewById(R.id.forum_title_right_button);
        rightImageButton.setVisibility(View.INVISIBLE);
        CycleAppUtils.setTintedDrawableText(this, rightImageButton, R.drawable.but_date_picker_yes_selector, Color.WHITE);
        TextView leftTextButton =  this.findViewById(R.id.forum_title_left_button);
        leftTextButton.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedDrawableText(this, leftTextButton, R.drawable.but_prev_selector, Color.WHITE);
        leftTextButton.setOnClickListener(this);
        forumHeaderText =  this.findViewById(R.id.forum_title_header_text);
        forumHeaderText.setText(getString(R.string.AddDetails));
        RelativeLayout titleLayout =  this.findViewById(R.id.forum_title_layout);
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_violet));
        submitButton =  this.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        patientNameField =  this.findViewById(R.id.patient_name);
        patientPhoneField =  this.findViewById(R.id.patient_phone_no);
        // Moves the cursor to the end of any text the phone field starts with.
        patientPhoneField.setSelection(patientPhoneField.length());
        myselfButton =  this.findViewById(R.id.myself_button);
        otherButton =  this.findViewById(R.id.other_button);
        myselfButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        patientType = 0;
        // The form opens with "Myself" selected and the gender row left as the layout defines it.
        highlightToggleButtons(myselfButton, otherButton);
        genderLayout =  this.findViewById(R.id.gender_layout);
        maleButton =  this.findViewById(R.id.male_button);
        femaleButton =  this.findViewById(R.id.female_button);
        femaleButton.setOnClickListener(this);
        maleButton.setOnClickListener(this);
        patientTypeErrorView =  this.findViewById(R.id.patient_type_error_view);
        genderErrorView =  this.findViewById(R.id.gender_error_view);
        passiveDialogView =  this.findViewById(R.id.common_passive_dialog_view);
        spinnerLayout =  this.findViewById(R.id.spinner_layout);
        spinnerLayout.setVisibility(View.VISIBLE);
        spinnerErrorView =  this.findViewById(R.id.spinner_error_view);
        docNameSpecialityText =  this.findViewById(R.id.doc_name_speciality_text);
        doctorPriceDetail =  this.findViewById(R.id.doctor_price_detail);
        doctorPriceDetail.setVisibility(View.GONE);
        specialitySpinner =  this.findViewById(R.id.speciality_dropdown);
        specialitySpinner.setOnTouchListener(this);
        // The speciality spinner must be looked up before this call, because
        // setupSpecialitySpinner attaches the adapter to it.
        setupSpecialitySpinner();
        indiaCheckBox =  this.findViewById(R.id.checkbox_india);
        indiaCheckBox.setOnClickListener(this);
        // The confirmation checkbox starts ticked, so the last validation step passes unless the
        // user unticks it.
        indiaCheckBox.setChecked(true);
        indiaCheckBox.setTypeface(regularFont);
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        if(data!=null){
            if(intent.hasExtra("IntentValueDoctorForumProfile") && intent.getSerializableExtra("IntentValueDoctorForumProfile")!=null){
                forumUser = (ForumUser) intent.getSerializableExtra("IntentValueDoctorForumProfile");
                if(forumUser!=null){
                    // The profile's user id must be a decimal integer string; parseInt throws for
                    // anything else.
                    profileId = Integer.parseInt(forumUser.getUserId());
                    String doctorName = forumUser.getAlias();
                    if(TextUtils.isEmpty(doctorName)) {
                        doctorName = forumUser.getAlias();
                    }
                    showDoctorName(doctorName,forumUser.getProfession());
                }
            }
            // Falls back to an empty string when the extra is missing, which makes logFormShown
            // leave out the trigger key.
            String triggeredFrom = data != null &&
                    intent.hasExtra("PageTriggerFrom") &&
                    data.getString("PageTriggerFrom") != null
                    ? data.getString("PageTriggerFrom") : "";
            logFormShown(triggeredFrom);
            if(intent.hasExtra("ConversationKey") && intent.getSerializableExtra("ConversationKey")!=null){
                conversationDetails = (ConversationDetails) getIntent().getSerializableExtra("ConversationKey");
            }
            // A doctor profile extra takes precedence. Restored details fill the form and supply
            // the recipient id only when no profile was given.
            if(forumUser==null&&conversationDetails!=null){
                profileId=conversationDetails.getToId();
                restoreDetails();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The position indexes the same list the adapter was built from, so position 0 is the
        // placeholder.
        Speciality item = specialities.get(pos);
        // Choosing the placeholder, or a speciality without cost details, leaves the price text as
        // it was.
        if (item != null && item.getSpecialityName() != null && !item.getSpecialityName().equals(getString(R.string.SelectSpecialityText))) {
            CostDetails costDetails = item.getCostDetails();
            if (costDetails != null) {
                String currency = "";
                if (!TextUtils.isEmpty(costDetails.getCurrency())) {
                    currency = ConversationNavigator.getCurrencySymbol(costDetails.getCurrency());
                }
                doctorPriceDetail.setVisibility(View.VISIBLE);
                // Clearing first makes each selection replace the earlier price text. For example,
                // an original cost of 500.0 with 20.0% off and a discounted cost of 400.0 show the
                // fee label, then "S  500.0" struck through with "  20.0% Off", then "S  400.0" on
                // its own line.
                doctorPriceDetail.setText("");
                doctorPriceDetail.append(getString(R.string.ConsultationFeeText) + "\n");
                doctorPriceDetail.append(TextUtils.concat(buildStrikethroughPriceSpan(currency, costDetails.getOriginalCost()), buildDiscountSpan(costDetails.getDiscountPercent())));
                doctorPriceDetail.append(TextUtils.concat("\n", buildPriceSpan(currency, costDetails.getDiscountedCost())));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.speciality_dropdown:
                // Touching the spinner clears its error mark before the user makes a new choice.
                spinnerErrorView.setError(null);
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so the spinner still opens as usual.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageView initialImageView = (ImageView) this.findViewById(R.id.conv_form_page_image_view);
        // The theme background is applied to the page image on every resume, not only on creation.
        themeManager.applyBackground(initialImageView);
    }
}
