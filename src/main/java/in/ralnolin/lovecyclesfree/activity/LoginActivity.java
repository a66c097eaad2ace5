/*
 * Signs an existing account in with email and password, then finishes the login and returns
 * control to whichever screen opened it. A click on the login button checks the input locally and
 * starts a LoginRequest. onLoginResponse then stores the account data and starts the post-login,
 * forum-profile and profile tasks. finishLoginFlow leads through onLoginComplete into
 * finishAndNavigate, which picks the exit path from selectedPage and isAddAccountFlow. The fields
 * userEmail, selectedPage, isAddAccountFlow and navigatingForward carry state between these
 * callbacks and the lifecycle methods.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.commonviews.CustomButtonView;
import in.ralnolin.lovecyclesfree.commonviews.CustomEditText;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;
import in.ralnolin.lovecyclesfree.database.AccountStore;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.callbacks.common.NavigationCallback;
import in.ralnolin.lovecyclesfree.callbacks.forum.ProfileView;
import in.ralnolin.lovecyclesfree.auth.AccountCheckCallback;
import in.ralnolin.lovecyclesfree.auth.AuthManager;
import in.ralnolin.lovecyclesfree.auth.StatusCallback;
import in.ralnolin.lovecyclesfree.network.login.LoginRequest;
import in.ralnolin.lovecyclesfree.network.user.ProfileTask;
import in.ralnolin.lovecyclesfree.network.sync.ForumProfileTask;
import in.ralnolin.lovecyclesfree.network.sync.PostLoginTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.ReminderScheduler;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, AccountCheckCallback, NavigationCallback, StatusCallback, ProfileView {

    private CustomEditText emailInput;
    private CustomEditText passwordInput;
    /**
     * Replaced on every showProgress call, so dismissProgress only ever dismisses the most
     * recently created dialog.
     */
    private Dialog progressDialog;
    private CommonPassiveDialogView passiveDialogView;
    private ImageView backButton;
    /**
     * Kept so that onDestroy can cancel a login still in flight.
     */
    private LoginRequest loginRequest;
    /**
     * Read from the "SelectedPage" intent extra in onResume. It chooses the transition animation,
     * the exit path in finishAndNavigate and the PostLoginTask variant in onLoginResponse; it
     * stays null when the extra is absent.
     */
    private String selectedPage;
    /**
     * Set from the "email" field of the server response, then used by finishLoginFlow and
     * onProfileLoaded, so both depend on onLoginResponse having run first.
     */
    private  String userEmail;
    /**
     * False until onLoginComplete sets it. While it is false, finishAndNavigate only closes the
     * screen, or reports a false add-account result.
     */
    private boolean isAddAccountFlow;
    /**
     * Set by openForgotPassword and openSignup, and cleared at the end of onResume. The next
     * resume can therefore tell a return from a screen this activity opened apart from a first
     * arrival.
     */
    private boolean navigatingForward = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);
        isAddAccountFlow = false;

        TextView activityTextView = findViewById(R.id.activity_header_text);
        activityTextView.setTextColor(Color.WHITE);
        activityTextView.setText(getResources().getString(R.string.login_but_text));
        backButton = findViewById(R.id.activity_title_left_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        AppUtils.tintIcon(this, backButton, R.drawable.but_previous_month, Color.WHITE);

        CustomButtonView loginButton = findViewById(R.id.login_next_button);
        loginButton.setOnClickListener(this);

        ImageView headerDivider = findViewById(R.id.activity_image_divider);
        headerDivider.setVisibility(View.GONE);

        // This local variable holds the forgot-password link, not the password field; the password
        // field is assigned further down through this.passwordInput.
        TextView passwordInput = findViewById(R.id.forget_password_text);
        passwordInput.setText(AppUtils.formatUnderlined(getResources().getString(R.string.forget_password_but_text)));
        passwordInput.setOnClickListener(this);

        emailInput = findViewById(R.id.login_email_id_input);

        emailInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                emailInput.setText(emailInput.getText().toString().toLowerCase(Locale.US));
            }
        });

        this.passwordInput = findViewById(R.id.login_password_input);
        passiveDialogView = findViewById(R.id.common_passive_dialog_view);
        passiveDialogView.bringToFront();
        ScrollView loginScrollView = findViewById(R.id.login_scrollview);
        // Returning false hides the keyboard but still lets the scroll view handle the touch and
        // scroll.
        loginScrollView.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });
        TextView termsCondition = findViewById(R.id.login_terms_condition_text);
        termsCondition.setOnClickListener(this);
        AppUtils.applyUnderline(this, termsCondition);
        findViewById(R.id.textview_account_text).setOnClickListener(this);

        HashMap<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put("Type", "LoginStart");
        AnalyticsTracker.logWithParams(this, "Login", eventAttributes);
        AnalyticsTracker.logEvent(this, "Login_Started", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an unfinished login request so it doesn't outlive the activity.
        if(loginRequest != null) {
            loginRequest.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the latest intent extra decides the page.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            selectedPage = extra.getString("SelectedPage");
        }
        if (selectedPage != null) {
            // Pages that slide in from below get slide_in_up on first arrival; AddAccountPage gets
            // slide_in_left. After returning from a screen this activity opened, both use stay
            // with slide_out_right.
            if (selectedPage.equals("ProductTourPage") || selectedPage.equals("SignupPage") || selectedPage.equals("SplashScreenPage")) {
                if(!navigatingForward) {
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                } else {
                    overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
                }
            } else if(selectedPage.equals("AddAccountPage")) {
                if(!navigatingForward) {
                    overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
                } else {
                    overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
                }
            }
        }
        // Reset so that only the resume right after a forward navigation uses the return
        // animation.
        navigatingForward = false;
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same exit path as the header back button.
        finishAndNavigate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password_text:
                openForgotPassword();
                break;
            case R.id.activity_title_left_button:
                // Re-tints the back icon to the page text color before leaving.
                AppUtils.tintIcon(this, backButton, R.drawable.but_previous_month, ContextCompat.getColor(this, R.color.page_text_color));
                finishAndNavigate();
                break;
            case R.id.login_next_button:
                String emailId = emailInput.getText().toString();
                String password = passwordInput.getText().toString();
                // Checks run in this order: both fields non-blank after trimming, email format, no
                // local account for that email, then network available; the first check that fails
                // shows its message and no request is sent. A password of only spaces counts as
                // empty, but the untrimmed values are what gets sent.
                if(!emailId.trim().equals("") && !password.trim().equals("")) {
                    hideKeyboard();
                    if(isValidEmail(emailId)) {
                        // Queries the local account store for an existing account with this email,
                        // closing it as soon as the single lookup is done.
                        AccountStore store = new AccountStore(this);
                        store.open();
                        boolean isAccountExists = store.accountExists(emailId);
                        store.close();
                        if(!isAccountExists) {
                            if(AppUtils.isNetworkAvailable(this)) {
                                try {
                                    // The request body has the shape
                                    // {"user":{"password":…,"email":…}}.
                                    JSONObject postJsonObject = new JSONObject();
                                    JSONObject userJson = new JSONObject();
                                    userJson.put("password", password);
                                    userJson.put("email", emailId);
                                    postJsonObject.put("user", userJson);
                                    HashMap<String, Object> eventProperties = new HashMap<>();
                                    eventProperties.put("Type", "LoginInitiated");
                                    AnalyticsTracker.logWithParams(this, "Login", eventProperties);
                                    AnalyticsTracker.logEvent(this, "Login_Initiated", null);
                                    loginRequest = new LoginRequest(this, CycleRepository.loadCycleSettings(false), postJsonObject, emailId);
                                    loginRequest.execute();
                                }catch (JSONException e) {
                                    Log.e("Exception","JSON Creation Login");
                                }
                            } else {
                                showMessage(getResources().getString(R.string.connection_error_message));
                            }
                        } else {
                            showMessage(getResources().getString(R.string.account_already_exist_message));
                        }
                    } else {
                        showMessage(getResources().getString(R.string.email_error_message));
                    }
                } else {
                    showMessage(getResources().getString(R.string.empty_field_message));
                }
                break;
            case R.id.login_terms_condition_text:
                ActivityNavigator.openWebPage(this, getResources().getString(R.string.terms_header_text), "http://app-maker.example/terms-and-privacy-policy/", "AboutPage", false);
                break;
            case R.id.textview_account_text:
                openSignup();
                break;
        }
    }

    private void openForgotPassword() {
        navigatingForward = true;
        Bundle b = new Bundle();
        // Passes whatever is in the email field to the forgot-password screen as "InputString".
        b.putString("InputString",emailInput.getText().toString());
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        intent.putExtras(b);
        ActivityNavigator.navigateTo(this, intent, true);
    }

    private void openSignup() {
        navigatingForward = true;
        Bundle b = new Bundle();
        b.putString("SelectedPage", "SignupPage");
        Intent intent = new Intent(this, SignupActivity.class);
        intent.putExtras(b);
        ActivityNavigator.navigateTo(this, intent, true);
        // Unlike openForgotPassword, this also closes the login screen after starting signup.
        closeScreen();
    }

    private void showMessage(String message) {
        passiveDialogView.showMessage(message);
    }

    @Override
    public void showProgress() {
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    @Override
     public   void onError(MayaStatus error) {
        if (error.getType().equals(ErrorStatusType.AUTH_FAILURE_ERROR)) {
            showMessage(error.getMessage());
        }else if(error.getType().equals(ErrorStatusType.SERVER_ERROR)) {
            showMessage(error.getMessage());
        }else if(error.getType().equals(ErrorStatusType.NETWORK_ERROR)) {
            showMessage(error.getMessage());
        }
    }

    @Override
    public void onErrorWithData(MayaStatus status, org.json.JSONObject response) {
        AuthManager authManager = new AuthManager();
        authManager.handleError(status, response, this);
    }

    @Override
    public void onNoOp() {
        // No operation
    }

    @Override
    public void onNoOpSecond() {
        // No operation
    }

    @Override
    public void onStatusIgnored(MayaStatus status) {
        // Status ignored
    }
    /**
     * Clearing the email field's focus also fires its focus listener, which lowercases the text.
     */
    public void hideKeyboard() {
        emailInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
        }
    }

    public boolean isValidEmail(CharSequence target) {
        // Null gives false; otherwise the whole string must match Android's EMAIL_ADDRESS pattern,
        // not just contain a match.
        return !(target == null) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void startAccountCheck(String email, boolean isCreatingAccount) {
        AuthManager manager = new AuthManager();
        manager.checkAccount(email, this, isCreatingAccount, this);
    }

    /**
     * After a login that came from ProductTourPage, SignupPage or SplashScreenPage, this opens
     * LoadingActivity. After a login from AddAccountPage it records a true add-account result, and
     * leaving AddAccountPage without logging in records false. With a null selectedPage the screen
     * just closes.
     */
    public void finishAndNavigate() {
        if(selectedPage != null) {
            if(isAddAccountFlow && (selectedPage.equals("ProductTourPage") || selectedPage.equals("SignupPage") || selectedPage.equals("SplashScreenPage"))) {
                Intent i = new Intent(this, LoadingActivity.class);
                ActivityNavigator.navigateTo(this, i, true);
            } else if(isAddAccountFlow && selectedPage.equals("AddAccountPage")) {
                LanguageHelper.setAddAccountResult(true);
            } else if(selectedPage.equals("AddAccountPage")) {
                LanguageHelper.setAddAccountResult(false);
            }
            if (isAddAccountFlow) {
                // Result code 143 is set only after a completed login.
                setResult(143);
            }
        }
        // Runs on every path, so the screen always closes.
        closeScreen();
    }

    public void onLoginComplete(String email) {
        ReminderScheduler.refreshReminders(this);
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Type", "LoginComplete");
        AnalyticsTracker.logWithParams(this, "Login", eventProperties);
        AnalyticsTracker.logEvent(this, "Login_Complete", null);
        // Drops the listener registration made in onLoginResponse now that the login flow is over.
        CycleRepository.setAuthListener(null);
        // Marks the login as done, which turns on the post-login branches of finishAndNavigate.
        isAddAccountFlow = true;
        finishAndNavigate();
    }

    @Override
    public void finishLoginFlow() {
        dismissProgress();
        // Uses the email stored by onLoginResponse.
        onLoginComplete(userEmail);
    }

    @Override
    public void onLoginResponse(String response) {
        JSONObject responseJson = null;
        try {
            responseJson = new JSONObject(response);
            userEmail = responseJson.getString("email");
            // ActiveAccount and PrimaryAccount are only written when still empty, so an earlier
            // account keeps those roles when another is added.
            String activeAccount = PreferenceHelper.getString(this, "ActiveAccount", "");
            if(userEmail != null && activeAccount.equals("")) {
                PreferenceHelper.putString(this, "ActiveAccount", userEmail);
            }
            String primaryAccount = PreferenceHelper.getString(this, "PrimaryAccount", "");
            if(primaryAccount != null && primaryAccount.equals("")) {
                PreferenceHelper.putString(this, "PrimaryAccount", userEmail);
            }
            CycleRepository.saveAuthToken(responseJson.getString("auth_token"));
            CycleRepository.saveActiveAccount(this, userEmail);

            if(responseJson.has("id")) {
                String mayaUserStoreKey = "@activeAccount_MayaUserID".replace("@activeAccount", userEmail);
                PreferenceHelper.putInt(this, mayaUserStoreKey, responseJson.getInt("id"));
            }
            CycleRepository.clearCurrentUser(null);
            // Registers this activity before the post-login task starts.
            CycleRepository.setAuthListener(this);
            // With a null selectedPage no PostLoginTask runs, but the forum-profile and profile
            // tasks below still start. SignupPage and SplashScreenPage pass true. AddAccountPage
            // first removes any stored copy of this account, then passes false.
            if (selectedPage != null) {
                if (selectedPage.equals("SignupPage") || selectedPage.equals("SplashScreenPage")) {
                    new PostLoginTask(this, true).execute();
                } else if (selectedPage.equals("AddAccountPage")) {
                    CycleRepository.removeAccount(this, userEmail);
                    new PostLoginTask(this, false).execute();
                } else {
                    new PostLoginTask(this, false).execute();
                }
            }
            new ForumProfileTask(this).execute();
            new ProfileTask(this, "").execute();
        } catch (Exception e) {
            // Any failure here, such as a missing "email" or "auth_token" field or malformed JSON,
            // is reported as a server data error.
            onError(new MayaStatus(ErrorStatusType.SERVER_ERROR, getResources().getString(R.string.ServerDataIssueText1) + "\n" + getResources().getString(R.string.ServerDataIssueText2)));
        }
    }

    @Override
    public void onProfileLoaded(ForumUserProfile profile) {
        // Stores the forum profile under the email taken from the login response.
        DatabaseHelper mDbHelper = new DatabaseHelper();
        mDbHelper.saveForumProfile(this, userEmail, profile);
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity.
        return getApplicationContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.logScreenView("LoginPage", this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
