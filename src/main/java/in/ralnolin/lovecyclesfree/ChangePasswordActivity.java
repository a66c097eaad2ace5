/*
 * Screen where a user changes their account password through a server request. onCreate loads the
 * layout, fetches the CycleManager and FontManager singletons and wires fields and buttons in
 * onIntialization. The Done button checks the input locally, builds a JSON body and runs
 * ChangeActPasswordLoaderTask. That task shows a blocking progress dialog, sends the request on a
 * background thread and, back on the UI thread, stores a returned auth token or shows a message in
 * the bottom bar. Flags kept in CycleManager decide in onPause what its show-password flag becomes
 * and whether this activity finishes itself.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

/**
 * Acts as the click listener for its own buttons and message bar, dispatching on view id in
 * onClick.
 */
public class ChangePasswordActivity extends Activity implements View.OnClickListener, Utilities
{
    private ImageView m_ButtonNo;
    private Button m_ButtonDone;
    private EditText m_EmailIdInput;
    private EditText m_OldPaswrdInput;
    private EditText m_NewPaswrdInput;
    private EditText m_ConfirmPaswrdInput;
    private CycleManager m_CycleManagerInstance;
    /**
     * Created by the task and kept in a field so that onPause can dismiss it when the activity
     * leaves the screen mid-request.
     */
    private Dialog progressBarDialog;
    private FontManager m_FontManagerInstance;

    /**
     * The bottom bar carries every validation, success and error message on this screen, with
     * txt_bottom_message holding the text.
     */
    private LinearLayout message_bottom_control_bar;
    private ImageView message_but_no;
    private TextView txt_bottom_message;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the framework rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_pasword_page);
        m_CycleManagerInstance = CycleManager.getSingletonObject();
        m_FontManagerInstance = FontManager.getSingletonObject();
        // Runs after both singletons are assigned, because it reads fonts from
        // m_FontManagerInstance and resets a flag on m_CycleManagerInstance.
        onIntialization();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // onPause reads this flag together with the app lock string to decide whether to finish
        // the activity.
        m_CycleManagerInstance.setClickHelpLink(true);
        // ---------------- GOOGLE ANALYTICS CODE --------------------------
        Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
        t.setScreenName("ChangePassword");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    public void onIntialization()
    {
        // Cleared at setup so onPause treats leaving as not a back press unless onExit has set the
        // flag in the meantime.
        m_CycleManagerInstance.setBackPressed(false);
        TextView ChangeActPaswrdTitleText = (TextView) findViewById(R.id.change_account_paswrd_title_text);
        ChangeActPaswrdTitleText.setTypeface(m_FontManagerInstance.getCustomFont(this, 1));

        TextView emailIdText = (TextView) findViewById(R.id.email_id_text);
        emailIdText.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        m_EmailIdInput = (EditText) findViewById(R.id.email_id_input);
        m_EmailIdInput.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        TextView oldPaswrdText = (TextView) findViewById(R.id.old_paswrd_text);
        oldPaswrdText.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        m_OldPaswrdInput = (EditText) findViewById(R.id.old_paswrd_input);
        m_OldPaswrdInput.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        TextView newPaswrdText = (TextView) findViewById(R.id.new_paswrd_text);
        newPaswrdText.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        m_NewPaswrdInput = (EditText) findViewById(R.id.new_paswrd_input);
        m_NewPaswrdInput.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        TextView confirmPaswrdText = (TextView) findViewById(R.id.confirm_paswrd_text);
        confirmPaswrdText.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        m_ConfirmPaswrdInput = (EditText) findViewById(R.id.confirm_paswrd_input);
        m_ConfirmPaswrdInput.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));

        ScrollView accountPasswordLayout = (ScrollView) findViewById(R.id.change_account_paswrd_scrollview);
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls after the
        // keyboard is hidden.
        accountPasswordLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                hideKeyboard();
                return false;
            }
        });

        m_ButtonDone = (Button) findViewById(R.id.button_done);
        m_ButtonDone.setOnClickListener(this);
        m_ButtonNo = (ImageView) findViewById(R.id.button_no);
        m_ButtonNo.setOnClickListener(this);

        message_bottom_control_bar = (LinearLayout) findViewById(R.id.message_bottom_control_bar);
        message_bottom_control_bar.setOnClickListener(this);
        // Hidden until onClick or onPostExecute has a message to show.
        message_bottom_control_bar.setVisibility(View.GONE);

        txt_bottom_message = (TextView) findViewById(R.id.txt_bottom_message);
        txt_bottom_message.setTypeface(m_FontManagerInstance.getCustomFont(this, 2));
        txt_bottom_message.setOnClickListener(this);

        message_but_no = (ImageView) findViewById(R.id.message_but_no);
        message_but_no.setOnClickListener(this);

        // Normalise the e-mail address to lower case once the field loses focus
        m_EmailIdInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if(!hasFocus)
                {
                    // Locale.US keeps the result the same on every device, since lower-casing
                    // rules differ between locales, such as Turkish dotted and dotless i.
                    m_EmailIdInput.setText(m_EmailIdInput.getText().toString().toLowerCase(Locale.US));
                }
            }
        });
    }

    public void hideKeyboard()
    {
        // Clearing focus fires the e-mail focus listener, so the address is lower-cased before
        // onClick reads it into the request body.
        m_EmailIdInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(m_EmailIdInput.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(m_OldPaswrdInput.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(m_NewPaswrdInput.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button_done:
                // Only e-mail, old and new password are checked for blank text; an empty confirm
                // field with a filled new field is caught by the mismatch check below.
                if (m_EmailIdInput.getText().toString().trim().equals("") || m_OldPaswrdInput.getText().toString().trim().equals("")
                        || m_NewPaswrdInput.getText().toString().trim().equals(""))
                {
                    message_bottom_control_bar.setVisibility(View.VISIBLE);
                    txt_bottom_message.setText(getResources().getString(R.string.empty_field_message));
                }
                else
                {
                    hideKeyboard();
                    // Compared without trimming, so "abc " and "abc" count as a mismatch even
                    // though the blank check above trimmed.
                    if (m_NewPaswrdInput.getText().toString().equals(m_ConfirmPaswrdInput.getText().toString()))
                    {
                        if (!m_NewPaswrdInput.getText().toString().equals(m_OldPaswrdInput.getText().toString()))
                        {
                            // Body sent to the server: {"user":{"new_password":...,
                            // "old_password":..., "email":...}}.
                            JSONObject jsonObject = new JSONObject();
                            try
                            {
                                JSONObject childJson = new JSONObject();
                                childJson.put("new_password", m_NewPaswrdInput.getText().toString());
                                childJson.put("old_password", m_OldPaswrdInput.getText().toString());
                                childJson.put("email", m_EmailIdInput.getText().toString());
                                jsonObject.put("user", childJson);
                            }
                            catch (JSONException e1)
                            {
                                e1.printStackTrace();
                            }
                            // SERIAL_EXECUTOR runs queued tasks one at a time, so repeated taps
                            // send requests one after another rather than in parallel.
                            ChangePasswordActivity.this.new ChangeActPasswordLoaderTask(jsonObject, m_CycleManagerInstance.getHttpHeader(false)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        }
                        else
                        {
                            message_bottom_control_bar.setVisibility(View.VISIBLE);
                            txt_bottom_message.setText(getResources().getString(R.string.new_old_passwrd_error_text));
                        }
                    }
                    else
                    {
                        message_bottom_control_bar.setVisibility(View.VISIBLE);
                        txt_bottom_message.setText(getResources().getString(R.string.passwrd_error_text));
                    }
                }
                break;
            case R.id.button_no:
                message_bottom_control_bar.setVisibility(View.GONE);
                // Leaves through onExit, which marks the exit as a back press before finishing.
                onExit();
                break;
            case R.id.message_but_no:
                message_bottom_control_bar.setVisibility(View.GONE);
                // Only closes the message bar; taps on the bar or its text fall to the default
                // case and do nothing.
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // A back press or the close button (both through onExit) sets the show-password flag
        // false; any other way of leaving sets it true.
        if(m_CycleManagerInstance.getBackPressed())
        {
            m_CycleManagerInstance.setShowPassword(false);
        }
        else
        {
            m_CycleManagerInstance.setShowPassword(true);
        }
        // Finishes the activity when an app lock string is set and the help-link flag, set in
        // onStart, is on.
        if(!m_CycleManagerInstance.getAppLockString().equals("") && m_CycleManagerInstance.getClickHelpLink())
        {
            ChangePasswordActivity.this.finish();
        }
        // The dialog is tied to this activity's window, so it is dismissed when the activity
        // pauses.
        if(progressBarDialog!=null)
        {
            progressBarDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed()
    {
        onExit();
    }

    public void onExit()
    {
        // Set before finish() so the onPause that follows sees a back press.
        m_CycleManagerInstance.setBackPressed(true);
        ChangePasswordActivity.this.finish();
    }

    /**
     * The URL parameters and Long result are not used; the outcome reaches onPostExecute through
     * the responceFromServer and json fields.
     */
    class ChangeActPasswordLoaderTask extends AsyncTask<URL, Integer, Long>
    {
        HttpResponse responceFromServer;

        String json;
        JSONObject jsonObject;
        Map<String, String> httpHeader;

        ChangeActPasswordLoaderTask(JSONObject jsonObject, Map<String, String> inHeader)
        {
            this.jsonObject = jsonObject;
            this.httpHeader = inHeader;
        }

        @Override
        protected void onPreExecute()
        {
            // A fresh dialog is built on the UI thread for each run; it cannot be cancelled, so
            // the screen stays blocked until onPostExecute or onPause dismisses it.
            progressBarDialog = new Dialog(ChangePasswordActivity.this);
            progressBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            LayoutInflater resetinflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View emailAllLayout = resetinflater.inflate(R.layout.progress_bar_dialog,
                                                        (ViewGroup) findViewById(R.id.layout_progress_bar));
            progressBarDialog.setContentView(emailAllLayout);
            progressBarDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
                String changePaswrdURI = "https://203.0.113.10/change-password";
                // Passes the verb "Put", the header map from CycleManager and the JSON body to
                // makeRequest.
                responceFromServer = httpResponceInstance.makeRequest("Put", changePaswrdURI, httpHeader, jsonObject);

                // Only the first line of the body is kept, so the JSON parsed in onPostExecute
                // must arrive on a single line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(responceFromServer.getEntity().getContent(), "UTF-8"));
                try
                {
                    json = reader.readLine();
                }
                finally
                {
                    reader.close();
                }
            }
            catch (Exception e)
            {
                // An exception before a response arrives leaves responceFromServer null, which
                // onPostExecute reports as a connection error.
                System.out.println("JSONException : Connection Lost");
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress)
        {
        }

        @Override
        protected void onPostExecute(Long result)
        {
            // Null means no response came back, so the else branch shows the connection error
            // message.
            if (responceFromServer != null)
            {
                progressBarDialog.dismiss();
                int statustCode = responceFromServer.getStatusLine().getStatusCode();

                try
                {
                    // 200 stores the new token and shows success, 401 and 500 show their messages,
                    // and any other code only dismisses the dialog with no message.
                    if (statustCode == 200)
                    {
                        JSONObject obj = new JSONObject(json);

                        // A body without "auth_token", or one that is not valid JSON, throws
                        // JSONException here; the catch below logs it and the bar stays hidden.
                        m_CycleManagerInstance.setAuthenticationToken(obj.getString("auth_token"));
                        m_CycleManagerInstance.writeAuthTokenToFile(ChangePasswordActivity.this);

                        message_bottom_control_bar.setVisibility(View.VISIBLE);
                        txt_bottom_message.setText(getResources().getString(R.string.change_paswrd_sucess_message));
                    }
                    if (statustCode == 401)
                    {
                        message_bottom_control_bar.setVisibility(View.VISIBLE);
                        txt_bottom_message.setText(getResources().getString(R.string.email_password_invalid_message));
                    }
                    if (statustCode == 500)
                    {
                        message_bottom_control_bar.setVisibility(View.VISIBLE);
                        txt_bottom_message.setText(getResources().getString(R.string.server_error_message));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                progressBarDialog.dismiss();
                message_bottom_control_bar.setVisibility(View.VISIBLE);
                txt_bottom_message.setText(getResources().getString(R.string.connection_error_message));
            }
        }
    }
}
