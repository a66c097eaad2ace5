/*
 * Runs the sign-up screen. onCreate sets fonts, listeners and an in-page message dialog. On Done,
 * onClick checks the email and password and starts a SignupTask with a JSON body. onAccountReady,
 * the AccountReadyListener callback this activity passes to that task, marks sign-up as complete.
 * Every way out (No, Back or completion) goes through exitSignup, which combines the SelectedPage
 * extra read in onResume with signupComplete to choose the next screen. All user-facing errors
 * share one dialog: showMessage fills passiveDialogMessage and shows passiveDialogLayout, the same
 * two views handed to SignupTask.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.SettingsManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.general.UserDataManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsUtil;
import in.ralnolin.lovecyclesfree.util.CommonUtil;
import in.ralnolin.lovecyclesfree.util.UserProfileUtil;
import in.ralnolin.lovecyclesfree.webservice.AccountReadyListener;
import in.ralnolin.lovecyclesfree.webservice.SignupTask;

import java.net.URL;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for Done, No, the dialog close button and the two hint texts, and
 * as the AccountReadyListener handed to SignupTask.
 */
public class SignupActivity extends Activity implements  View.OnClickListener, AccountReadyListener
{
    private UserDataManager userStore;
    private ThemeManager imageLoader;
    FontManager fontManager;

    private ImageView accountImageView;
    private TextView emailLabel, whyEmailText, optionalText, passwordText,checkBoxText, referralCodeText;
    private ImageView noButtonView;
    private Button doneButton;
    /**
     * Value of the SelectedPage extra; the branches below act on ProductTourPage, SignupPage and
     * AddAccountPage, and it stays null when the activity was started without extras.
     */
    private String selectedPage;
    /**
     * Set true only in onAccountReady; exitSignup reads it to choose between the completed and
     * abandoned paths.
     */
    private boolean signupComplete;
    /**
     * Shared message overlay, hidden at start; both showMessage and SignupTask write into it.
     */
    private RelativeLayout passiveDialogLayout;
    private TextView passiveDialogMessage;
    private ImageView passiveDialogCloseButton;
    private EditText referralCodeInput;
    private LinearLayout showHideLayout;
    CheckBox showHideCheckBox;
    EditText emailInput;
    EditText passwordInput;

    /**
     * Password visibility toggle, attached to the layout wrapping the show/hide checkbox and its
     * label rather than to the checkbox alone.
     */
    View.OnClickListener showHideListener = new SignupPasswordToggleListener(this);

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.signup_page);
        userStore = UserDataManager.getInstance(this);
        fontManager = FontManager.getInstance();
        imageLoader = ThemeManager.getInstance();
        // Resets the sign-up flag on every entry to this screen.
        SettingsManager.getInstance(this).setSignupFlag(false);

        accountImageView = (ImageView) findViewById(R.id.account_signup_page_image_view);
        TextView signupPageWarning = (TextView)findViewById(R.id.signup_warning_text);
        signupPageWarning.setTypeface(fontManager.getTypeface(this, 2));
        TextView pageTitle = (TextView)findViewById(R.id.signup_page_title_text);
        pageTitle.setTypeface(fontManager.getTypeface(this, 1));
        emailLabel = (TextView)findViewById(R.id.signup_page_email_id_text);
        emailLabel.setTypeface(fontManager.getTypeface(this, 2));
        emailInput = (EditText)findViewById(R.id.signup_page_email_id_input);
        emailInput.setTypeface(fontManager.getTypeface(this, 2));
        whyEmailText = (TextView)findViewById(R.id.signup_why_email_text);
        whyEmailText.setTypeface(fontManager.getTypeface(this, 2));
        whyEmailText.setText(CommonUtil.toStyledText(getResources().getString(R.string.why_email_text)));
        whyEmailText.setOnClickListener(this);
        passwordText = (TextView)findViewById(R.id.signup_page_password_text);
        passwordText.setTypeface(fontManager.getTypeface(this, 2));
        passwordInput = (EditText)findViewById(R.id.signup_page_password_input);
        passwordInput.setTypeface(fontManager.getTypeface(this, 2));
        showHideLayout = (LinearLayout)findViewById(R.id.Show_Hide_layout);
        showHideLayout.setOnClickListener(showHideListener);
        showHideCheckBox = (CheckBox)findViewById(R.id.ShowHidePassword);
        checkBoxText = (TextView)findViewById(R.id.txt_checkBox1);
        checkBoxText.setTypeface(fontManager.getTypeface(this, 2));
        referralCodeText = (TextView)findViewById(R.id.signup_page_referral_code_text);
        referralCodeText.setTypeface(fontManager.getTypeface(this, 2));
        optionalText = (TextView)findViewById(R.id.signup_optional_text);
        optionalText.setTypeface(fontManager.getTypeface(this, 2));
        optionalText.setText(CommonUtil.toStyledText(getResources().getString(R.string.signup_optional_text)));
        optionalText.setOnClickListener(this);
        referralCodeInput = (EditText)findViewById(R.id.signup_page_referral_code_input);
        referralCodeInput.setTypeface(fontManager.getTypeface(this, 2));
        ScrollView scrollView = (ScrollView) findViewById(R.id.account_signup_scrollview);
        scrollView.setOnTouchListener(new SignupTouchListener(this));
        doneButton = (Button)findViewById(R.id.button_done);
        doneButton.setOnClickListener(this);
        noButtonView = (ImageView) findViewById(R.id.button_no);
        noButtonView.setOnClickListener(this);

        passiveDialogLayout = (RelativeLayout) findViewById(R.id.passive_dialog_layout);
        // The dialog starts hidden; showMessage reveals it and the close button hides it again
        // through onClick.
        passiveDialogLayout.setVisibility(View.GONE);
        passiveDialogCloseButton = (ImageView) findViewById(R.id.passive_dialog_close_button);
        passiveDialogCloseButton.setOnClickListener(this);

        RelativeLayout containerLayout = (RelativeLayout) findViewById(R.id.passive_dialog_container);
        // The dialog body is inflated separately and added to the container, and its bottom
        // message view becomes passiveDialogMessage.
        View layout = CommonUtil.inflateDialogContent(this, R.layout.common_passive_dialog_content, R.id.common_passive_dialog_layout);
        passiveDialogMessage = (TextView) layout.findViewById(R.id.common_passive_dialog_bottom_message);
        passiveDialogMessage.setTypeface(fontManager.getTypeface(this, 2));
        containerLayout.addView(layout);
        emailInput.setOnFocusChangeListener(new SignupFocusListener(this));
        // Reset so a new instance always starts in the not-completed state, which exitSignup
        // treats as abandonment.
        signupComplete = false;
        // Sends a SignUpStart analytics event; onAccountReady sends the matching SignUpComplete
        // event.
        HashMap<String, String> signupParams = new HashMap<String, String>();
        signupParams.put("Type", "SignUpStart");
        AnalyticsUtil.trackEvent(this, "Signup", signupParams);
    }

    public void onResume()
    {
        super.onResume();
        // Read on every resume, not only in onCreate; if the intent has no extras, selectedPage
        // keeps the value it already had.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            selectedPage = bundle.getString("SelectedPage");
        }
        if ((selectedPage != null))
        {
            // Entry from the tour or the sign-up/login screen slides up, entry from add-account
            // slides in from the left, and any other value keeps the default transition.
            if (selectedPage.equals("ProductTourPage") || selectedPage.equals("SignupPage"))
            {
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }
            else if ((selectedPage.equals("AddAccountPage")))
            {
                overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
            }
        }

        // The theme background is reapplied on each resume.
        imageLoader.applyBackground(accountImageView);

    }

    public void onStart()
    {
        super.onStart();
        AnalyticsUtil.trackScreen("SignupPage", this);
    }

    public void onStop()
    {
        super.onStop();
    }

    public void hideKeyboard(){
        // If the email field had focus, clearing it also notifies the focus listener set in
        // onCreate; the keyboard is then hidden using both fields' window tokens.
        emailInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
    }

    public void onClick(View the_view)
    {
        switch (the_view.getId()){
            case R.id.button_no:
                exitSignup();
                break;
            case R.id.button_done:
                String emailID = emailInput.getText().toString();
                String password = passwordInput.getText().toString();
                // Lowercased with a fixed locale so the result does not depend on device language;
                // an empty field is sent as an empty share_code.
                String referralCodeStr = referralCodeInput.getText().toString().toLowerCase(Locale.US);
                // Emptiness is tested on trimmed text, so fields holding only spaces count as
                // empty, but the email and password sent below are the untrimmed strings.
                if (emailID.trim().equals("") || password.trim().equals(""))
                {
                    showMessage(getResources().getString(R.string.empty_field_message));
                }else {
                    hideKeyboard();
                    // Checks run in order (empty fields, then email format, then network), and
                    // only the first failure is reported.
                    boolean isEmailValid = isValidEmail(emailID);
                    if(isEmailValid)
                    {
                        if (CommonUtil.isNetworkAvailable(this)) {
                            try {
                                JSONObject mainJsonObject;
                                // Request body shape: {user:{password, email, locale}, share_code,
                                // add_credits:true}.
                                JSONObject userJsonObject = new JSONObject();
                                userJsonObject.put("password",password);
                                userJsonObject.put("email", emailID);
                                userJsonObject.put("locale", CommonUtil.getLocaleString(this));
                                mainJsonObject = new JSONObject();
                                mainJsonObject.put("user", userJsonObject);
                                mainJsonObject.put("share_code", referralCodeStr);
                                mainJsonObject.put("add_credits", true);
                                // The task receives the dialog views so it can report its own
                                // outcome, the selected page, and this activity as its
                                // AccountReadyListener; headers are built with false here, while
                                // the splash screen's user fetch passes true.
                                SignupTask service = new SignupTask(this, passiveDialogLayout, passiveDialogMessage, "https://203.0.113.10/signup", userStore.buildHeaders(false), mainJsonObject, selectedPage, this);
                                // Runs on the serial executor, so it queues behind any other task
                                // submitted there instead of running in parallel.
                                service.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
                            } catch (JSONException e) {
                                // On a JSON failure nothing is sent and no message is shown; only
                                // a log line is written.
                                Log.e("Exception", "JSON Creation Signup");
                            }
                        } else {
                            showMessage(getResources().getString(R.string.connection_error_message));
                        }
                    }else {
                        showMessage(getResources().getString(R.string.email_error_message));
                    }
                }
                break;
            case R.id.passive_dialog_close_button:
                CommonUtil.hidePassiveDialog(this, passiveDialogLayout);
                break;
            case R.id.signup_why_email_text:
                // Opens the explanation without finishing this activity, so Back returns to the
                // form.
                Intent intent = new Intent(this,WhyEmailInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.signup_optional_text:
                showMessage(getResources().getString(R.string.signup_page_referral_code_message));
                break;
        }
    }


    /**
     * Null gives false; otherwise the whole text must match Android's built-in email pattern, so
     * surrounding spaces make it fail.
     */
    public boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onAccountReady(String email) {
        UserProfileUtil.pushUserProfile(this);
        HashMap<String, String> signupParams = new HashMap<String, String>();
        signupParams.put("Type", "SignUpComplete");
        AnalyticsUtil.trackEvent(this, "Signup", signupParams);
        signupComplete = true;
        SettingsManager.getInstance(this).updateWhatsNewVersionCode(this);
        userStore.setListener(null);
        exitSignup();
    }

    @Override
    public void onBackPressed(){
        exitSignup();
    }

    /**
     * Decision order, first match wins. Completed from the tour or sign-up page opens
     * LoadingActivity. Not completed from those pages returns to SignupLoginActivity. From
     * add-account, the account-added setting is set to match signupComplete. A null or other page
     * value only finishes. Example: SignupPage with signupComplete false starts
     * SignupLoginActivity, the screen that launched this one with that value.
     */
    public void exitSignup(){
        Intent intent;
        if (selectedPage != null) {
            if (signupComplete && (selectedPage.equals("ProductTourPage") || selectedPage.equals("SignupPage"))) {
                intent = new Intent(this, LoadingActivity.class);
                startActivity(intent);
            } else if (selectedPage.equals("ProductTourPage") || selectedPage.equals("SignupPage")) {
                intent = new Intent(this, SignupLoginActivity.class);
                startActivity(intent);
            } else if (signupComplete && (selectedPage.equals("AddAccountPage"))) {
                SettingsManager.getInstance(this).setAccountAdded(true);
            }else if (selectedPage.equals("AddAccountPage")){
                SettingsManager.getInstance(this).setAccountAdded(false);
            }
        }
        // Finishing in every case removes this screen from the back stack.
        finish();
    }

    /**
     * Single channel for validation and connection errors; each new message replaces the previous
     * text.
     */
    private void showMessage(String msg){
        passiveDialogMessage.setText(msg);
        CommonUtil.showPassiveDialog(this, passiveDialogLayout);
    }
}
