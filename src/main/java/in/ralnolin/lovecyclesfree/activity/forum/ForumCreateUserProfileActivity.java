/*
 * Lets the signed-in user create or edit their forum profile: alias, location, profession, about
 * text and a square-cropped photo. onCreate wires the views and ends with loadProfile, which fills
 * the form from the locally stored profile when a forum user id is saved for the active account.
 * Tapping the confirm button validates the fields, then either uploads the chosen photo first and
 * continues in onImageUploaded, or goes straight to submitProfile. The network callbacks then
 * dismiss the shared progressDialog and either close the screen or show an error. imageFile and
 * imageKey carry the picked photo from onActivityResult to the upload and then into the request
 * body.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.soundcloud.android.crop.Crop;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.SignupLoginActivity;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.commonviews.ErrorView;
import in.ralnolin.lovecyclesfree.commonviews.forum.ForumUserProfileImageCommonView;
import in.ralnolin.lovecyclesfree.interfaces.dialog.DialogActionListener;
import in.ralnolin.lovecyclesfree.interfaces.forum.ForumProfileListener;
import in.ralnolin.lovecyclesfree.interfaces.common.ImageUploadListener;
import in.ralnolin.lovecyclesfree.interfaces.common.ErrorViewClickListener;
import in.ralnolin.lovecyclesfree.network.forum.ProfileUpdateRequest;
import in.ralnolin.lovecyclesfree.network.upload.ImageUploadRequest;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import in.ralnolin.lovecyclesfree.util.BitmapUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.ImagePicker;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.Logger;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.fragment.ErrorDialogFragment;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for clicks, error-view taps, profile request results, dialog actions
 * and image upload results, so every callback below runs on this instance and shares its fields.
 */
public class ForumCreateUserProfileActivity extends BaseActivity implements View.OnClickListener, ErrorViewClickListener,
        ForumProfileListener, DialogActionListener, ImageUploadListener {
    private EditText locationEditText;
    private EditText userNameEditText;
    private EditText professionEditText;
    private EditText aboutEditText;
    private LinearLayout professionLayout;
    /**
     * Compressed copy of the cropped photo; while it is non-null, confirm uploads it before
     * sending the profile.
     */
    private File imageFile = null;
    /**
     * Created again on each tap of the photo view; onActivityResult and onRequestPermissionsResult
     * use it only when it is non-null.
     */
    private ImagePicker imagePicker;
    /**
     * Replaced on every submission, so the callbacks dismiss whichever dialog was created last.
     */
    private Dialog progressDialog;
    private CommonPassiveDialogView passiveDialogView;
    /**
     * Stays empty until loadProfile finds a stored id; while empty, submitProfile picks the create
     * request and confirm also saves default notification settings.
     */
    private String forumUserId = null;
    private ForumUserProfileImageCommonView profileImageView;
    private TextView titleText;
    /**
     * Server key of the profile photo, taken from the stored profile or from the upload response
     * and sent as image_key.
     */
    private String imageKey = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.activity_forum_create_profile);

        /* Code for toolbar start */
        ImageView imageView = (ImageView) findViewById(R.id.forum_create_profile_page_image_view);
        themeManager.setPageBackground(imageView);
        RelativeLayout containerLayout = (RelativeLayout) findViewById(R.id.forum_create_profile_layout);
        // Tapping the page background hides the keyboard for all four text fields (see onClick).
        containerLayout.setOnClickListener(this);

        TextView titleTextView = (TextView) findViewById(R.id.forum_title_header_text);
        titleTextView.setText("");

        TextView rightButton = (TextView) findViewById(R.id.forum_title_right_button);
        rightButton.setVisibility(View.VISIBLE);
        AppUtils.setButtonDrawable(this,rightButton, R.drawable.but_date_picker_yes_selector,-1);
        rightButton.setOnClickListener(this);

        TextView leftButton = (TextView) findViewById(R.id.forum_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        AppUtils.setButtonDrawable(this,leftButton,R.drawable.but_prev_selector,-1);
        leftButton.setOnClickListener(this);

        /* Code for toolbar end */

        titleText = (TextView) findViewById(R.id.forumCreateProfileTitleText);
        titleText.setVisibility(View.VISIBLE);

        profileImageView = (ForumUserProfileImageCommonView) findViewById(R.id.forum_user_profile_image_common_view);
        profileImageView.setOnClickListener(this);

        userNameEditText = (EditText)findViewById(R.id.forumUserNameEditText);
        userNameEditText.setOnClickListener(this);
        userNameEditText.setEnabled(true);
        userNameEditText.setSelection(userNameEditText.getText().length());

        locationEditText = (EditText)findViewById(R.id.forumLocationEditText);
        locationEditText.setEnabled(true);
        locationEditText.setSelection(locationEditText.getText().length());

        professionLayout = (LinearLayout) findViewById(R.id.forum_profession_layout);
        // Hidden by default; loadProfile shows it only when the stored profile already has a
        // profession, and onClick treats profession as required only while this row is visible.
        professionLayout.setVisibility(View.GONE);

        professionEditText = (EditText)findViewById(R.id.forum_profession_edit_text);
        professionEditText.setOnClickListener(this);
        professionEditText.setSelection(professionEditText.getText().length());

        aboutEditText = (EditText) findViewById(R.id.forumAboutYouEditText);
        aboutEditText.setSelection(aboutEditText.getText().length());
        // While the about field is touched, its parent is told not to intercept the gesture, and
        // it may intercept again from ACTION_UP on; returning false keeps the field's own touch
        // handling.
        aboutEditText.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.forumAboutYouEditText) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;
        });

        /*error view start*/
        ErrorView errorView = (ErrorView) this.findViewById(R.id.ErrorView);
        errorView.setVisibility(View.GONE);

        // Without an auth token the confirm button is hidden and the error view shows the
        // sign-up/login message, with this activity receiving its clicks.
        if(android.text.TextUtils.isEmpty(userSession.getAuthToken())){
            rightButton.setVisibility(View.GONE);
            errorView.setErrorViewClickListener(this);
            errorView.showServerErrorMessage(this.getString(R.string.ErrorMessageForSignupLoginFormatted));
        }
        /*error view end*/
        TextView termsText = (TextView)findViewById(R.id.forum_terms_condition_text);
        termsText.setOnClickListener(this);
        AppUtils.setupTermsText(this, termsText);

        passiveDialogView = (CommonPassiveDialogView) findViewById(R.id.common_passive_dialog_view);
        String triggerScreen = null;
        // The slide-in animation and the analytics event run only when the launching intent
        // carries a non-empty ForumProfilePageTriggerFrom extra.
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("ForumProfilePageTriggerFrom"))) {
            triggerScreen = getIntent().getExtras().getString("ForumProfilePageTriggerFrom");
        }
        if ((getIntent().getExtras() != null) && (!TextUtils.isEmpty(triggerScreen))) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("Triggered From", triggerScreen);
            AnalyticsTracker.trackEvent(this, "Profile Created", eventData);
        }
        // Runs after all views are looked up, since it writes into them.
        loadProfile();
    }

    /**
     * Tests the trimmed alias: a leading letter, an optional dot, then 2 to 19 letters, digits or
     * dots, so lengths from 3 to 21 pass. For example "abc" and "a.b1" match, while "ab" (only one
     * character after the first), "1abc" and "a_bc" fail.
     */
    private boolean isAliasValid() {
        boolean b = false;
        if (Pattern.compile("^[a-zA-Z]([.]?[a-zA-Z0-9.]{2,19})$").matcher(userNameEditText.getText().toString().trim()).matches()) {
            b = true;
        }
        Logger.debug("CheckValid", "b - " + b);
        return b;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forum_title_left_button:
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("Action", "Cancel");
                // The same "Profile Created" event name is also logged on open in onCreate; here
                // it carries Action Cancel.
                AnalyticsTracker.trackEvent(this, "Profile Created", eventData);
                onBackPressed();
                break;
            // Checks run in order and the first failure stops the flow: network, empty alias,
            // alias pattern, then profession when its row is visible.
            case R.id.forum_title_right_button:
                // For a user with no forum id yet, default forum notification settings are written
                // to the local database under the active account. This runs on every confirm tap
                // before any check, so it happens even when no request is sent.
                if (TextUtils.isEmpty(forumUserId)) {
                    ContentValues contentValue = new ContentValues();
                    contentValue.put("emailId", PreferenceHelper.getString(this,"ActiveAccount", ""));
                    contentValue.put("NotificationSettingsType", "ForumSettings");
                    contentValue.put("NotificationSettingsJson", buildSettingsJson().toString());
                    DatabaseHelper helper = new DatabaseHelper();
                    helper.saveNotificationSettings(this, PreferenceHelper.getString(this,"ActiveAccount", ""), contentValue);
                }
                if (!AppUtils.isNetworkAvailable(this)) {
                    AppUtils.showNoNetworkMessage(this);
                } else if (TextUtils.isEmpty(userNameEditText.getText().toString().trim())) {
                    userNameEditText.requestFocus();
                    userNameEditText.setCursorVisible(true);
                    AppUtils.showEditTextError(userNameEditText, getResources().getString(R.string.EmptyFieldErrorMessage), -16777216);
                } else if (!isAliasValid()) {
                    userNameEditText.requestFocus();
                    userNameEditText.setCursorVisible(true);
                    userNameEditText.setError(AppUtils.getAliasErrorMessage(ForumCreateUserProfileActivity.this));
                } else {
                    if (professionLayout.getVisibility() == View.VISIBLE ) {
                        if (TextUtils.isEmpty(professionEditText.getText().toString().trim())) {
                            professionEditText.requestFocus();
                            professionEditText.setCursorVisible(true);
                            AppUtils.showEditTextError(professionEditText, getResources().getString(R.string.EmptyFieldErrorMessage), -16777216);
                            return;
                        }
                    }
                    // The dialog stays up across both the upload and the profile request;
                    // hideProgressDialog, onProfileError, onProfileSaved and showImageUploadError
                    // dismiss it.
                    progressDialog = AppUtils.createProgressDialog(this);
                    progressDialog.show();
                    // With a new photo the upload goes first and onImageUploaded submits once it
                    // has a key; otherwise the current imageKey, from the stored profile or null,
                    // is sent directly.
                    if (imageFile != null) {
                        ImageUploadRequest imageUploadRequest = new ImageUploadRequest(ForumCreateUserProfileActivity.this, imageFile, this);
                        imageUploadRequest.uploadImage();
                    } else {
                        submitProfile();
                    }
                }
                break;
            case R.id.forumUserNameEditText:
                // Tapping a field clears the error message shown on it.
                userNameEditText.setError(null);
                break;
            case R.id.forum_profession_edit_text:
                professionEditText.setError(null);
                break;
            case R.id.forum_user_profile_image_common_view: {
                // The 1 given here is the same value onActivityResult tests for the gallery pick.
                this.imagePicker = new ImagePicker(this, 1);
                this.imagePicker.showImagePicker();
                break;
            }
            case R.id.forum_create_profile_layout: {
                AppUtils.hideKeyboard(this, userNameEditText);
                AppUtils.hideKeyboard(this, locationEditText);
                AppUtils.hideKeyboard(this, professionEditText);
                AppUtils.hideKeyboard(this, aboutEditText);
                break;
            }
            case R.id.forum_terms_condition_text: {
                ActivityNavigator.openWebPage(this, this.getResources().getString(R.string.terms_header_text), "http://company.example/terms-and-privacy-policy/", "ForumTopicView", false);
                break;
            }
            default:
                break;
        }
    }

    private void loadProfile() {
        String activeAccount = PreferenceHelper.getString(this,"ActiveAccount","");
        forumUserId = PreferenceHelper.getString(this, "@activeAccount_ForumUserID".replace("@activeAccount",activeAccount), "");
        if(forumUserId != null && !TextUtils.isEmpty(forumUserId)){
            DatabaseHelper dbHelper = new DatabaseHelper();
            ForumUserProfile profile = dbHelper.getForumUserProfile(this, activeAccount);
            if(profile != null){
                ForumUser forumUser = profile.getForumUser();
                if(forumUser != null){
                    titleText.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(forumUser.getProfession())){
                        professionLayout.setVisibility(View.VISIBLE);
                        professionEditText.setText(forumUser.getProfession());
                    }
                    profileImageView.loadUserImage(forumUser);
                    // Keeps the stored key so that saving without picking a new photo sends the
                    // existing one.
                    if(forumUser.getImageKey() != null){
                        imageKey = forumUser.getImageKey();
                    }
                    // Once an alias is stored it is shown greyed and disabled, so it cannot be
                    // changed on this screen.
                    if(forumUser.getAlias() != null){
                        userNameEditText.setText(forumUser.getAlias());
                        userNameEditText.setTextColor(ContextCompat.getColor(this, R.color.disable_grey_color));
                        userNameEditText.setEnabled(false);
                    }
                    if(forumUser.getLocation() != null){
                        locationEditText.setText(forumUser.getLocation());
                    }
                    if(forumUser.getAbout() != null){
                        aboutEditText.setText(forumUser.getAbout());
                    }
                }
            }
        }
    }
    /**
     * Sends the form through ProfileUpdateRequest, which reports back through this activity's
     * callbacks.
     */
    private void submitProfile() {
        // 2 creates a new profile, 7 updates an existing one
        int requestType = 2;
        if(!TextUtils.isEmpty(forumUserId)){
            requestType = 7;
        }
        ProfileUpdateRequest request = new ProfileUpdateRequest(this, requestType, buildProfileJson().toString(), this);
        request.sendRequest();
    }

    /**
     * Returns {"profile":{...}} with trimmed alias, location and about. Profession is added only
     * when its trimmed text is non-empty, and then the text is sent as typed. image_key is always
     * present and is an empty string when no key is known. On a JSONException the object built so
     * far is returned.
     */
    private JSONObject buildProfileJson() {
        JSONObject postJson = new JSONObject();
        try{
            JSONObject profileJson = new JSONObject();
            profileJson.put("alias", userNameEditText.getText().toString().trim());
            profileJson.put("location", locationEditText.getText().toString().trim());
            profileJson.put("about", aboutEditText.getText().toString().trim());
            if(!TextUtils.isEmpty(professionEditText.getText().toString().trim())){
                profileJson.put("profession", professionEditText.getText().toString());
            }
            if(imageKey != null){
                profileJson.put("image_key", imageKey);
            } else {
                profileJson.put("image_key", "");
            }
            postJson.put("profile", profileJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postJson;
    }

    /**
     * Default forum notification settings stored for a new user:
     * {"settings":{"notification":{...}}}, with every flag on except my_posts_daily.
     */
    private JSONObject buildSettingsJson() {
        JSONObject db = new JSONObject();
        try {
            JSONObject settings = new JSONObject();
            JSONObject notification = new JSONObject();
            notification.put("my_posts", true);
            notification.put("other_posts", true);
            notification.put("my_posts_daily", false);
            notification.put("other_posts_daily", true);
            settings.put("notification", notification);
            db.put("settings",settings);
            System.out.println("Db Json: " + db);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return db;
    }
    @Override
    public void hideProgressDialog() {
        // Null until the first submission creates a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void retrySubmit() {
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
        submitProfile();
    }

    @Override
    public void onProfileError(MayaStatus error) {
        if (progressDialog != null) progressDialog.dismiss();
        // Only RESOURCE_CONFLICT_ERROR gets a specific reaction, the same-user message on the
        // alias field; any other error just closes the progress dialog.
        if(error.getErrorStatusType() == ErrorStatusType.RESOURCE_CONFLICT_ERROR){
            userNameEditText.requestFocus();
            userNameEditText.setCursorVisible(true);
            AppUtils.showEditTextError(userNameEditText, getResources().getString(R.string.SameUserErrorMessage), -16777216);
        }
    }

    @Override
    public void onImageUploaded(String response) {
        // The response must hold a "keys" array, whose first entry becomes imageKey before the
        // profile is sent; if parsing fails, the exception is only printed and submitProfile is
        // not reached.
        try {
            JSONObject object = new JSONObject(response);
            JSONArray array = object.getJSONArray("keys");
            String profileImageId = (String) array.get(0);
            imageKey = profileImageId;
            submitProfile();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProfileSaved() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Hands result code 100 to the caller before closing.
        setResult(100);
        closeActivity();
    }

    @Override
    public void navigateToLogin() {
        // Opens the sign-up/login screen and closes this one with result 116.
        Intent intent = new Intent(this, SignupLoginActivity.class);
        ActivityNavigator.startActivity(this, intent);
        setResult(116);
        closeActivity();
    }

    @Override
    public void showImageUploadError(VolleyError error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Shows an error dialog with its cancel button visible and this activity as its listener,
        // attached after show() is called.
        ErrorDialogFragment enterProfileFragment = new ErrorDialogFragment();
        Bundle enterProfileBundle = new Bundle();
        enterProfileBundle.putString("DialogTitleKey", this.getString(R.string.ImageUploadErrorTitle));
        enterProfileBundle.putString("DialogDescKey", this.getString(R.string.ImageUploadProfileErrorDesc));
        enterProfileBundle.putBoolean("IsHideDialogCancelButton", false);
        enterProfileFragment.setArguments(enterProfileBundle);
        enterProfileFragment.show(this.getFragmentManager(), "dialog");

        enterProfileFragment.setDialogListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks the return through ActivityNavigator before handling either result. A gallery pick
        // (code 1 with a data URI) starts a square crop; a crop result is loaded, processed for
        // display and compressed into imageFile.
        ActivityNavigator.setReturningFromActivity(ForumCreateUserProfileActivity.this, true);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri galleryImageUri = data.getData();
            if (galleryImageUri != null) {
                // Every crop writes to the same "cropped" path in the app's files directory.
                File destinationFile = new File(this.getFilesDir(), "cropped");
                Uri destinationUri = Uri.fromFile(destinationFile);
                Crop.of(galleryImageUri, destinationUri).asSquare().start(this);
            }
        } else if (requestCode == 6709) {
            // Any path that does not reach the end leaves this true and shows the toast; an
            // exception skips both the rest of the steps and the toast.
            boolean isProfileImageFailed = true;
            try {
                if (data != null) {
                    Uri resultUri = Crop.getOutput(data);
                    if ((resultUri != null) && (imagePicker != null)) {
                        String imageFilePath = imagePicker.getFilePath(ForumCreateUserProfileActivity.this, resultUri);
                        if (!TextUtils.isEmpty(imageFilePath)) {
                            // The processed bitmap is only for display; the upload uses the
                            // compressed copy of the file at imageFilePath.
                            Bitmap profileBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                            BitmapUtils utils = new BitmapUtils(this);
                            profileBitmap = utils.processBitmap(profileBitmap);
                            profileImageView.setProfileBitmap(profileBitmap);
                            String profileImage = ImagePicker.compressImage(imageFilePath, 1);
                            imageFile = new File(profileImage);
                            isProfileImageFailed = false;
                        }
                    }
                }
                if (isProfileImageFailed) {
                    Toast.makeText(ForumCreateUserProfileActivity.this, this.getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNoOp() {
    }

    @Override
    public void onMessage(String message, int requestType) {
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the cancel button end here with result 101.
        setResult(101);
        closeActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 103, a grant opens the gallery through the current picker. A denial shows
        // the storage message only when shouldShowRequestPermissionRationale returns false for the
        // first permission.
        switch (requestCode) {
            case 103: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (imagePicker != null) {
                        imagePicker.openGallery();
                    }

                } else {
                    if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        passiveDialogView.showMessageWithDoodle(this.getString(R.string.storage_permission_grant_message));
                    }
                }
                break;
            }
        }
    }
}
