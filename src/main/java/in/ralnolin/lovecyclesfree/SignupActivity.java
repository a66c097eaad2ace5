/*
 * Shows a sign-up form with email and password fields, each entered twice, checks them on the
 * device, and posts them as JSON to a sign-up endpoint from a background task. onClick checks in
 * this order: all four fields non-blank, both emails well formed, emails equal, passwords equal.
 * Each failed check puts its own message in the bottom bar. SignUpLoaderTask shows a modal
 * progress dialog and sends the request off the UI thread. On status 201 it stores the returned
 * token and email in the CycleManager singleton and starts a sync; other outcomes dismiss the
 * dialog and show an error. The activity registers itself with CycleManager as its
 * DismissProgressDialog listener, and flags shared through CycleManager (back-pressed, help link)
 * decide what onPause does.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends Activity implements View.OnClickListener,Utilities,
                                                    DismissProgressDialog
{
    /**
     * The four label views are kept as fields so dismissProgressDialog can grey them out after a
     * successful sign-up.
     */
    private TextView signupPageEmailText;
    private TextView signupPagePasswordText;
    private TextView signupPageConfirmEmailText;
    private TextView signupPageConfirmPasswordText;

    /**
     * Read when Done is pressed and disabled by dismissProgressDialog once sign-up succeeds.
     */
    private EditText m_SignupPageEmailInput;
    private EditText m_SignupPagePasswordInput;
    private EditText m_SignupPageConfirmEmailInput;
    private EditText m_SignupPageConfirmPasswordInput;

    private Button m_ButtonDone;
    /**
     * Close control; it leaves through onExit, the same path as the back key.
     */
    private ImageView m_ButtonNo;
    /**
     * Shared bar for every validation, error and success message; it starts hidden and is shown
     * together with new text in txt_bottom_message.
     */
    private LinearLayout message_bottom_control_bar;
    private TextView  txt_bottom_message;
    private ImageView  message_but_no;
    /**
     * Created only in SignUpLoaderTask.onPreExecute, so it is null until the first request, which
     * is why code outside the task checks for null before dismissing it.
     */
    private Dialog progressBarDialog;

    private CycleManager m_CycleManagerInstance;
    private FontManager  m_FontManagerInstance;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.signup_page);
        // Both singletons must be set before onIntialization, which uses them for fonts and flags.
        m_CycleManagerInstance = CycleManager.getSingletonObject();
        m_FontManagerInstance = FontManager.getSingletonObject();
        onIntialization();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the slide-in animation also plays when the screen comes back
        // from the background.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Set on every start; onPause reads this flag together with the app-lock string to decide
        // whether to finish the screen.
        m_CycleManagerInstance.setClickHelpLink(true);
        // The cast requires the app's Application class to be AnalyticsApplication; a screen-view
        // hit named "Signup" is sent each time the screen starts.
        Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
        t.setScreenName("Signup");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    public void onIntialization()
    {
        // Cleared here so that a pause counts as a back exit only after onExit sets the flag
        // again.
        m_CycleManagerInstance.setBackPressed(false);
        // Registers this activity as the DismissProgressDialog listener held by CycleManager.
        m_CycleManagerInstance.setListenerObjectDialog(this);
        TextView signupPageTitleText = (TextView) findViewById(R.id.signup_page_title_text);
        // Font index 1 is used for the title only; every other text on this screen uses index 2.
        signupPageTitleText.setTypeface(m_FontManagerInstance.getCustomFont(this,1));

        TextView signupWarningText = (TextView) findViewById(R.id.signup_warning_text);
        signupWarningText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

        signupPageEmailText = (TextView)findViewById(R.id.signup_page_email_id_text);
        signupPageEmailText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

        m_SignupPageEmailInput = (EditText)findViewById(R.id.signup_page_email_id_input);
        m_SignupPageEmailInput.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

        signupPageConfirmEmailText = (TextView)findViewById(R.id.signup_page_confirm_email_id_text);
        signupPageConfirmEmailText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

        m_SignupPageConfirmEmailInput = (EditText)findViewById(R.id.signup_page_confirm_email_id_input);
        m_SignupPageConfirmEmailInput.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

        signupPagePasswordText = (TextView)findViewById(R.id.signup_page_password_text);
        signupPagePasswordText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

        m_SignupPagePasswordInput = (EditText)findViewById(R.id.signup_page_password_input);
        m_SignupPagePasswordInput.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

        signupPageConfirmPasswordText = (TextView)findViewById(R.id.signup_page_confirm_password_text);
        signupPageConfirmPasswordText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

        m_SignupPageConfirmPasswordInput = (EditText)findViewById(R.id.signup_page_confirm_password_input);
        m_SignupPageConfirmPasswordInput.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

        ScrollView accountSignupLayout = (ScrollView)findViewById(R.id.account_signup_scrollview);
        // Touching the scroll area hides the keyboard; returning false leaves the touch unconsumed
        // so the ScrollView still scrolls.
        accountSignupLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        m_ButtonDone =(Button) findViewById(R.id.button_done);
        m_ButtonDone.setOnClickListener(this);
        m_ButtonNo =(ImageView) findViewById(R.id.button_no);
        m_ButtonNo.setOnClickListener(this);
        // The bar and its text are given this activity as click listener, but onClick has no case
        // for their ids, so taps on them match no branch.
        message_bottom_control_bar = (LinearLayout) findViewById(R.id.message_bottom_control_bar);
        message_bottom_control_bar.setOnClickListener(this);
        message_bottom_control_bar.setVisibility(View.GONE);
        txt_bottom_message = (TextView) findViewById(R.id.txt_bottom_message);
        txt_bottom_message.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
        txt_bottom_message.setOnClickListener(this);
        message_but_no = (ImageView)findViewById(R.id.message_but_no);
        message_but_no.setOnClickListener(this);
        m_SignupPageEmailInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(!hasFocus)
                {
                    m_SignupPageEmailInput.setText(m_SignupPageEmailInput.getText().toString().toLowerCase(Locale.US));
                }
            }
        });

        // Same lowercasing for the confirmation field; Locale.US keeps the result independent of
        // the device locale.
        m_SignupPageConfirmEmailInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(!hasFocus)
                {
                    m_SignupPageConfirmEmailInput.setText(m_SignupPageConfirmEmailInput.getText().toString().toLowerCase(Locale.US));
                }
            }
        });
        
    }

    /**
     * Clearing focus on the two email fields fires their focus listeners, which lowercases both
     * addresses; each field's window token is then used to hide the soft keyboard.
     */
    public void hideKeyboard()
    {
        m_SignupPageEmailInput.clearFocus();
        m_SignupPageConfirmEmailInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(m_SignupPageEmailInput.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(m_SignupPageConfirmEmailInput.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(m_SignupPagePasswordInput.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(m_SignupPageConfirmPasswordInput.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v)
    {
        // Branches on the id of the clicked view; only Done, the close icon and the bar's close
        // icon are handled.
        switch (v.getId())
        {
            case  R.id.button_done :
                if (!(m_SignupPageEmailInput.getText().toString().trim().equals("")) &&
                        !(m_SignupPageConfirmEmailInput.getText().toString().trim().equals("")) &&
                        !(m_SignupPagePasswordInput.getText().toString().trim().equals("")) &&
                        !(m_SignupPageConfirmPasswordInput.getText().toString().trim().equals("")) )
                {
                    hideKeyboard();
                    String emailInput = m_SignupPageEmailInput.getText().toString();
                    String confirmEmailInput = m_SignupPageConfirmEmailInput.getText().toString();

                    // Both addresses must pass isValidEmail; one invalid address sends the flow to
                    // the email error message.
                    boolean isValidEmail = false;
                    if (isValidEmail(emailInput) && isValidEmail(confirmEmailInput))
                    {
                        isValidEmail = true;
                    }
                    if (isValidEmail)
                    {
                        // Exact comparison of the two email texts, already lowercased by
                        // hideKeyboard.
                        if (m_SignupPageEmailInput.getText().toString().equals(m_SignupPageConfirmEmailInput.getText().toString()))
                        {
                            // Passwords are compared exactly, with no trimming or case folding,
                            // and no length or strength rule is applied.
                            if (m_SignupPagePasswordInput.getText().toString().equals(m_SignupPageConfirmPasswordInput.getText().toString()))
                            {
                                // Builds the body {"user": {"password": ..., "email": ...}} from
                                // the current field text.
                                JSONObject jsonObject = new JSONObject();
                                try
                                {
                                    JSONObject childJson = new JSONObject();
                                    childJson.put("password", m_SignupPagePasswordInput.getText().toString());
                                    childJson.put("email",m_SignupPageEmailInput.getText().toString());
                                    jsonObject.put("user", childJson);
                                }catch (JSONException e1)
                                {
                                    e1.printStackTrace();
                                }
                                // SERIAL_EXECUTOR runs these tasks one after another, so repeated
                                // Done taps queue instead of overlapping. The URL array is empty
                                // because doInBackground builds its own URI, and the headers come
                                // from getHttpHeader(false).
                                new SignUpLoaderTask(jsonObject,m_CycleManagerInstance.getHttpHeader(false)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
                            }
                            else
                            {
                                // Emails match but passwords differ.
                                message_bottom_control_bar.setVisibility(View.VISIBLE);
                                txt_bottom_message.setText(getResources().getString(R.string.passwrd_error_text));
                            }
                        }
                        else
                        {
                            // Both emails are well formed but not equal.
                            message_bottom_control_bar.setVisibility(View.VISIBLE);
                            txt_bottom_message.setText(getResources().getString(R.string.email_not_match_message));
                        }
                    }
                    else
                    {
                        // At least one of the two addresses fails the email pattern.
                        message_bottom_control_bar.setVisibility(View.VISIBLE);
                        txt_bottom_message.setText(getResources().getString(R.string.email_error_message));
                    }

                }
                else
                {
                    // Reached when any of the four fields is blank after trimming.
                    message_bottom_control_bar.setVisibility(View.VISIBLE);
                    txt_bottom_message.setText(getResources().getString(R.string.empty_field_message));
                }
                break;

            case R.id.button_no:
                // Hides any shown message, then leaves through onExit.
                message_bottom_control_bar.setVisibility(View.GONE);
                onExit();
                break;

            case R.id.message_but_no :
                message_bottom_control_bar.setVisibility(View.GONE);
                break;
        }
    }

    public boolean isValidEmail(CharSequence target)
    {
        if (target == null)
        {
            return false;
        }
        else
        {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // showPassword is set to the opposite of backPressed: leaving through back or the close
        // icon stores false, and any other pause stores true.
        if (m_CycleManagerInstance.getBackPressed())
        {
            m_CycleManagerInstance.setShowPassword(false);
        }
        else
        {
            m_CycleManagerInstance.setShowPassword(true);
        }
        // When an app-lock string is set and the help-link flag is on (onStart always sets it),
        // the screen finishes on pause and is not resumed later.
        if (!m_CycleManagerInstance.getAppLockString().equals("") && m_CycleManagerInstance.getClickHelpLink())
        {
            finish();
        }
        // Closes an open progress dialog when the activity pauses mid-request, so it does not
        // outlive the activity's window.
        if(progressBarDialog != null)
        {
            progressBarDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed()
    {
        onExit();
    }

    /**
     * The flag is set before finish so that the onPause which follows sees it and stores
     * showPassword as false.
     */
    public void onExit()
    {
        m_CycleManagerInstance.setBackPressed(true);
        finish();
    }

    @Override
    public void dismissProgressDialog()
    {
        // Acts only after a request has created the dialog. It greys every label and input with
        // #a5a5a5, disables the inputs and Done so the form cannot be sent again, and shows the
        // success message.
        if(progressBarDialog != null)
        {
            progressBarDialog.dismiss();
            int disableColor = Color.parseColor("#a5a5a5");
            m_ButtonDone.setTextColor(disableColor);
            m_ButtonDone.setEnabled(false);
            m_ButtonDone.setBackgroundResource(R.drawable.btn_walkthrough_blue_disabled);
            signupPageEmailText.setTextColor(disableColor);
            signupPageConfirmEmailText.setTextColor(disableColor);
            signupPagePasswordText.setTextColor(disableColor);
            signupPageConfirmPasswordText.setTextColor(disableColor);
            m_SignupPageEmailInput.setTextColor(disableColor);
            m_SignupPageEmailInput.setEnabled(false);
            m_SignupPageConfirmEmailInput.setTextColor(disableColor);
            m_SignupPageConfirmEmailInput.setEnabled(false);
            m_SignupPagePasswordInput.setTextColor(disableColor);
            m_SignupPagePasswordInput.setEnabled(false);
            m_SignupPageConfirmPasswordInput.setTextColor(disableColor);
            m_SignupPageConfirmPasswordInput.setEnabled(false);
            message_bottom_control_bar.setVisibility(View.VISIBLE);
            txt_bottom_message.setText(getResources().getString(R.string.login_sucess_message));
        }
    }

    /**
     * Sends one sign-up POST. doInBackground fills responceFromServer and json, and onPostExecute
     * reads them on the UI thread after the background step finishes.
     */
    class SignUpLoaderTask extends AsyncTask<URL,Integer,Long>
    {
        JSONObject jsonObject;
        Map<String,String>httpHeader;
        /**
         * Stays null when the request throws; onPostExecute treats that as a connection error.
         */
        HttpResponse responceFromServer;
        /**
         * Holds only the first line of the response body.
         */
        String json;

        SignUpLoaderTask(JSONObject jsonObject,Map<String,String>httpHeader)
        {
            this.jsonObject = jsonObject;
            this.httpHeader = httpHeader;
        }

        @Override
        protected void onPreExecute()
        {
            // A full-screen, transparent, title-less dialog that covers the form while the request
            // runs.
            progressBarDialog = new Dialog(SignupActivity.this);
            progressBarDialog.getWindow();
            progressBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater resetinflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emailAllLayout = resetinflater.inflate(R.layout.progress_bar_dialog,(ViewGroup)findViewById(R.id.layout_progress_bar));
            progressBarDialog.setContentView(emailAllLayout);
            progressBarDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT);
            // Neither an outside touch nor the back key closes it; only the error branches below,
            // dismissProgressDialog and onPause do.
            progressBarDialog.setCanceledOnTouchOutside(false);
            progressBarDialog.setCancelable(false);
            progressBarDialog.show();
        }

        @Override
        protected Long doInBackground(URL... params)
        {
            try
            {
                HttpResponceManager httpResponceInstance = new HttpResponceManager();
                String signUpUri = "https://203.0.113.10/signup";
                // POSTs the JSON body with the headers passed into the constructor.
                responceFromServer = httpResponceInstance.makeRequest("Post", signUpUri, httpHeader, jsonObject);
                // Decodes the body as UTF-8 and keeps only its first line, so the JSON response
                // must fit on one line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(responceFromServer.getEntity().getContent(), "UTF-8"));
                json =  reader.readLine();
                reader.close();
            }
            catch (Exception e)
            {
                // Any failure in the request or the read is swallowed here; onPostExecute picks
                // the outcome from responceFromServer alone.
                System.out.println("JSONException : Connection Lost");
            }
            // The Long result is not used by onPostExecute.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {

        }

        @Override
        protected void onPostExecute(Long result)
        {
            // Null means no response was obtained, which is reported the same way as an unexpected
            // status.
            if(responceFromServer != null)
            {
                int statustCode = responceFromServer.getStatusLine().getStatusCode();
                try
                {
                    // 201 (created): stores and persists the auth token, clears the version name,
                    // stores and persists the email, turns off the calendar refresh flag and
                    // starts a sync. This branch leaves the progress dialog showing.
                    if (statustCode==201)
                    {
                        JSONObject obj = new JSONObject(json);
                        m_CycleManagerInstance.setAuthenticationToken(obj.getString("auth_token"));
                        m_CycleManagerInstance.writeAuthTokenToFile(SignupActivity.this);
                        m_CycleManagerInstance.setVersionName("");
                        String emailID = obj.getString("email");
                        if(emailID != null)
                        {
                            m_CycleManagerInstance.setEmailID(emailID);
                            m_CycleManagerInstance.writeEmailIDToFile(SignupActivity.this);
                        }
                        m_CycleManagerInstance.setRefreshCalendarUI(false);
                        m_CycleManagerInstance.syncData(SignupActivity.this);

                    }
                    else if (statustCode==422)
                    {
                        progressBarDialog.dismiss();
                        message_bottom_control_bar.setVisibility(View.VISIBLE);
                        txt_bottom_message.setText(getResources().getString(R.string.account_already_exist_message));
                    }
                    else
                    {
                        progressBarDialog.dismiss();
                        message_bottom_control_bar.setVisibility(View.VISIBLE);
                        txt_bottom_message.setText(getResources().getString(R.string.connection_error_message));
                    }

                }
                catch (Exception e)
                {
                    // Exceptions from parsing or storing the 201 response are only printed.
                    e.printStackTrace();
                }
            }else
            {
                progressBarDialog.dismiss();
                message_bottom_control_bar.setVisibility(View.VISIBLE);
                txt_bottom_message.setText(getResources().getString(R.string.connection_error_message));
            }
        }
    }
}
