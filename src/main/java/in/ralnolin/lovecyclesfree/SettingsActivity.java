/*
 * Runs the settings screen, where the user edits the app lock password, the week start day, the
 * conception toggle and the default cycle length, exports logged data through a share intent, and
 * resets the account. Edits are held in fields and widgets until onApplyButton copies them into
 * the shared CycleManager singleton; the apply button and system back call it, and onPause writes
 * the manager's state to files. A long press on the reset button opens a confirm dialog and then a
 * progress dialog. If an auth token exists, DeleteAccountLoaderTask sends an HTTP DELETE and, on
 * status 200, chains ResetDataLoaderTask; without a token, ResetDataLoaderTask runs directly,
 * clears calendar reminders, reinitializes the manager and finishes the activity.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.impl.client.DefaultHttpClient;

public class SettingsActivity extends Activity implements Utilities
{
    /**
     * Shared app state, fetched in onCreate before displaySetting runs, since every later step
     * reads or writes through it.
     */
    private CycleManager m_CycleManagerInstance;
    /**
     * Pending lock password, committed to the manager only by onApplyButton. An empty string means
     * no lock, and displaySetting uses the same test to pick which password button to show.
     */
    public String m_AppLockString;
    private ImageView m_ApplyButton;
    private ImageView m_BackButton;
    private Button m_resetButton,m_buttonEmail,m_ButtonPlusCyclelength, m_ButtonMinusCyclelength;
    private Button m_setPasswordButton;
    private TextView m_txtSetpasswrd , m_txtReset ,m_CheckBoxText , m_ConceptionText, m_CycleLengthDescTextView, m_CycleLengthTextviewDays ,m_CycleLengthTextviewValue, txt_bottom_message;
    private CheckBox m_weekStartMonday , m_ConceptionStatus;
    private RelativeLayout m_WeekdaysLayout, m_ConceptionLayout;
    private EditText  m_resetPasswordButton;
    private Resources m_res;
    private FontManager m_FontManagerInstance;
    /**
     * Created when the reset is confirmed. It is dismissed by either loader task or by onPause; it
     * stays null until the first reset attempt, which is why onPause checks for null.
     */
    private Dialog progressBarDialog;
    /**
     * Bottom message bar, hidden in displaySetting and shown only when the account delete request
     * fails.
     */
    private LinearLayout message_bottom_control_bar ;
    private ImageView message_but_no ;
    /**
     * Set by any edit on this screen. onApplyButton stamps the user settings timestamp only when
     * it is true.
     */
    private boolean m_DataModified = false;

    /**
     * Opens a full-screen dialog where a new lock password is entered twice. It is used only while
     * no lock is set, because displaySetting and the reset dialog show this button only then.
     */
    OnClickListener mSetPasswordEditTextClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            final Dialog setPasswordDialog = new Dialog(SettingsActivity.this);
            setPasswordDialog.getWindow();
            // requestWindowFeature must come before setContentView on the dialog, which is why the
            // no-title feature is requested here and the layout is attached further down.
            setPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setPasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = (LayoutInflater)SettingsActivity.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The parent root is looked up in the activity's own layout; the inflated view is
            // attached to the dialog by setContentView below, not to that parent.
            View layout = inflater.inflate(R.layout.set_applock_dialog, (ViewGroup) findViewById(R.id.layout_set_password_dialog));

                final EditText passwrdInputEditText = (EditText)layout.findViewById(R.id.passwrd_input);
                passwrdInputEditText.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
                final EditText confirmPasswrdInputEditText = (EditText)layout.findViewById(R.id.confrm_passwrd_input);
                confirmPasswrdInputEditText.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
                final TextView txtErrorMsg = (TextView) layout.findViewById(R.id.txt_error_msg);
                txtErrorMsg.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
                TextView txt_title_msg = (TextView) layout.findViewById(R.id.txt_title_msg);
                txt_title_msg.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 1));
                TextView txt_passwrd = (TextView) layout.findViewById(R.id.txt_passwrd);
                txt_passwrd.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
                TextView txt_confrm_passwrd = (TextView) layout.findViewById(R.id.txt_confrm_passwrd);
                txt_confrm_passwrd.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
                ImageView buttonYes = (ImageView)layout.findViewById(R.id.btn_positive);
                ImageView buttonNo = (ImageView)layout.findViewById(R.id.btn_negative);
                // The dialog fills the screen and cannot be dismissed by an outside touch, so the
                // user leaves only through the yes or no button.
                setPasswordDialog.setContentView(layout);
                setPasswordDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                setPasswordDialog.setCanceledOnTouchOutside(false);
                setPasswordDialog.getWindow().getAttributes().windowAnimations = R.style.PasswordDialogAnimation;
                setPasswordDialog.show();

                // Any touch on the dialog background hides the soft keyboard. Returning false lets
                // the touch carry on to the views underneath.
                layout.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View view , MotionEvent event)
                    {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(confirmPasswrdInputEditText.getWindowToken(), 0);
                        return false;
                    }
                });

                buttonYes.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Blank checks trim the text, but the later equality check compares
                        // untrimmed text. For example, " abc" and "abc" both pass the blank checks
                        // yet fail as a mismatch, while "abc " typed twice is accepted with its
                        // trailing space.
                        if(passwrdInputEditText.getText().toString().trim().equals("") && confirmPasswrdInputEditText.getText().toString().trim().equals(""))
                        {
                            passwrdInputEditText.requestFocus();
                            txtErrorMsg.setText(m_res.getString(R.string.app_lock_error_msg1));
                            txtErrorMsg.setVisibility(1);
                        }
                        else if(confirmPasswrdInputEditText.getText().toString().trim().equals(""))
                        {
                            confirmPasswrdInputEditText.requestFocus();
                            txtErrorMsg.setText(m_res.getString(R.string.set_app_lock_error));
                            txtErrorMsg.setVisibility(1);
                        }
                        else if(passwrdInputEditText.getText().toString().equals(confirmPasswrdInputEditText.getText().toString()))
                        {
                            m_resetPasswordButton.setText(m_res.getString(R.string.btn_reset_passwrd_text));
                            m_AppLockString = passwrdInputEditText.getText().toString();
                            m_DataModified = true;
                            // This flag is cleared on the manager straight away, unlike the
                            // password itself, so it changes even if the user later leaves through
                            // the header back button without applying.
                            m_CycleManagerInstance.setReadOldAppLock(false);
                            m_resetPasswordButton.setVisibility(View.VISIBLE);
                            // The set button is hidden and the reset field is shown, so a second
                            // tap now opens the reset dialog instead of this one.
                            m_setPasswordButton.setVisibility(View.GONE);
                            setPasswordDialog.dismiss();
                        }
                        else
                        {
                            confirmPasswrdInputEditText.requestFocus();
                            txtErrorMsg.setText(m_res.getString(R.string.set_app_lock_error));
                            txtErrorMsg.setVisibility(1);
                        }
                    }
                });
                buttonNo.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        setPasswordDialog.dismiss();
                    }
                });
                // Typing in either field clears the error text, so a stale message does not stay
                // on screen while the user corrects the input.
                passwrdInputEditText.addTextChangedListener(new TextWatcher()
                {
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    { txtErrorMsg.setText(""); }
                    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                    public void afterTextChanged(Editable s){}
                });
                confirmPasswrdInputEditText.addTextChangedListener(new TextWatcher()
                {
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    { txtErrorMsg.setText(""); }
                    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                    public void afterTextChanged(Editable s){}
                });
        }
    };

    /**
     * Opens a full-screen dialog to change or remove the lock. Its rules differ from the set
     * dialog: two blank fields remove the lock instead of showing an error.
     */
    OnClickListener mResetPasswordEditTextClickListener=new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            final Dialog resetPasswrdDialog = new Dialog(SettingsActivity.this);
            resetPasswrdDialog.getWindow();
            resetPasswrdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            resetPasswrdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = (LayoutInflater)SettingsActivity.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.reset_applock_dialog, (ViewGroup) findViewById(R.id.layout_reset_password_dialog));

                final EditText newPasswrdInput = (EditText) layout.findViewById(R.id.new_passwrd_input1);
                newPasswrdInput.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
                final EditText confirmNewPasswrdInput = (EditText) layout.findViewById(R.id.new_passwrd_input2);
                confirmNewPasswrdInput.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
                final TextView txtErrorMsg = (TextView) layout.findViewById(R.id.txt_error_msg);
                txtErrorMsg.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
                ImageView buttonYes = (ImageView) layout.findViewById(R.id.btn_positive);
                ImageView buttonNo = (ImageView) layout.findViewById(R.id.btn_negative);
                TextView txt_title_msg = (TextView) layout.findViewById(R.id.txt_title_msg);
                txt_title_msg.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 1));
                TextView txt_new_passwrd1 = (TextView) layout.findViewById(R.id.txt_new_passwrd1);
                txt_new_passwrd1.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
                TextView txt_new_passwrd2 = (TextView) layout.findViewById(R.id.txt_new_passwrd2);
                txt_new_passwrd2.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
                resetPasswrdDialog.setContentView(layout);
                resetPasswrdDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                resetPasswrdDialog.setCanceledOnTouchOutside(false);
                resetPasswrdDialog.getWindow().getAttributes().windowAnimations = R.style.PasswordDialogAnimation;
                resetPasswrdDialog.show();


                layout.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View view , MotionEvent event)
                    {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(confirmNewPasswrdInput.getWindowToken(), 0);
                        return false;
                    }
                });

                // Three outcomes: both fields blank (after trim) clears the lock; equal untrimmed
                // text becomes the new lock; anything else is a mismatch. For example, "a" with a
                // blank confirm field is a mismatch, not a removal.
                buttonYes.setOnClickListener(new OnClickListener()
                {
                    public void onClick(View v)
                    {
                        if(newPasswrdInput.getText().toString().trim().equals("") && confirmNewPasswrdInput.getText().toString().trim().equals(""))
                        {
                            // An empty pending string is what onApplyButton passes to the manager
                            // to turn the lock off, and displaySetting reads "" as no lock.
                            m_AppLockString = "";
                            m_DataModified = true;
                            m_setPasswordButton.setText(m_res.getString(R.string.btn_set_passwrd_text));
                            m_setPasswordButton.setVisibility(1);
                            m_resetPasswordButton.setVisibility(TextView.GONE);
                            resetPasswrdDialog.dismiss();
                        }
                        else if(newPasswrdInput.getText().toString().equals(confirmNewPasswrdInput.getText().toString()))
                        {
                            // Unlike the set dialog, this path does not call setReadOldAppLock.
                            m_AppLockString = newPasswrdInput.getText().toString();
                            m_DataModified = true;
                            m_resetPasswordButton.setText(m_res.getString(R.string.btn_reset_passwrd_text));
                            m_resetPasswordButton.setVisibility(1);
                            m_setPasswordButton.setVisibility(TextView.GONE);
                            resetPasswrdDialog.dismiss();
                        }
                        else
                        {
                            confirmNewPasswrdInput.requestFocus();
                            txtErrorMsg.setText(m_res.getString(R.string.set_app_lock_error));
                            txtErrorMsg.setVisibility(1);
                        }
                    }
                });

                buttonNo.setOnClickListener(new OnClickListener()
                {
                    public void onClick(View v)
                    { resetPasswrdDialog.dismiss(); }
                });

                // Both fields clear the error text as the user types, as in the set dialog.
                newPasswrdInput.addTextChangedListener(new TextWatcher()
                {
                    public void onTextChanged(CharSequence s, int start, int before, int count){ txtErrorMsg.setText(""); }
                    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                    public void afterTextChanged(Editable s){}
                });

                confirmNewPasswrdInput.addTextChangedListener(new TextWatcher()
                {
                    public void onTextChanged(CharSequence s, int start, int before, int count){ txtErrorMsg.setText(""); }
                    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
                    public void afterTextChanged(Editable s){}
                });
        }
    };

    /**
     * One listener is shared by the week start row, the conception row and the email button. It
     * tells them apart by comparing view ids against the fields assigned in displaySetting.
     */
    OnClickListener mBtnClickListener = new OnClickListener()
    {
        public void onClick(View v)
        {

            if (v.getId() == m_WeekdaysLayout.getId())  //Week Start Day
            {

                // The checkbox holds the pending value; the manager is updated only when
                // onApplyButton reads isChecked.
                if (m_weekStartMonday.isChecked())
                {
                    m_weekStartMonday.setChecked(false);
                }
                else
                {
                    m_weekStartMonday.setChecked(true);
                }
                m_DataModified = true;
            }  // End of Week Start day

            else if (v.getId() == m_ConceptionLayout.getId()) // Start of  Conception
            {
                // Both the checked state and the background drawable are set, because the row
                // shows its state through the drawable. The manager is flagged as cycle-modified
                // right away, while the status itself is stored later in onApplyButton.
                if (m_ConceptionStatus.isChecked())
                {
                    m_ConceptionStatus.setChecked(false);
                    m_ConceptionStatus.setBackgroundResource(R.drawable.but_checkbox);
                }
                else
                {
                    m_ConceptionStatus.setChecked(true);
                    m_ConceptionStatus.setBackgroundResource(R.drawable.but_checkbox_checked);
                }
                m_CycleManagerInstance.setIsCycleModified(true);
                m_CycleManagerInstance.setIsSubPageNavigate(false);
                m_DataModified = true;
            }  // End of Conception

            else if (v.getId() == m_buttonEmail.getId()) // Start of  Email All data
            {
                // These strings are matched as substrings of the share targets' package and
                // activity names in shareData; the first entry goes with the first checkbox and
                // the second with the other.
                final String[] criteria={"gmail","email"};
                final Dialog emailDialog = new Dialog(SettingsActivity.this);
                emailDialog.getWindow();
                emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                emailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                LayoutInflater emailinflater = (LayoutInflater)SettingsActivity.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View emailLayout = emailinflater.inflate(R.layout.email_dialog, (ViewGroup) findViewById(R.id.layout_email_dialog));

                TextView textTitle = (TextView) emailLayout.findViewById(R.id.txt_title);
                textTitle.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 1));

                TextView textDesc = (TextView) emailLayout.findViewById(R.id.txt_desc);
                textDesc.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));

                TextView checkBoxText1 = (TextView) emailLayout.findViewById(R.id.txt_checkBox1);
                final CheckBox gmailCheckBox = (CheckBox) emailLayout.findViewById(R.id.checkbox_gmail);
                checkBoxText1.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
                // The first option starts checked, so pressing yes without touching either box
                // still shares through criteria[0].
                gmailCheckBox.setChecked(true);

                TextView checkBoxText2 = (TextView) emailLayout.findViewById(R.id.txt_checkBox2);
                final CheckBox emailCheckBox = (CheckBox) emailLayout.findViewById(R.id.checkbox_email);
                checkBoxText2.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));

                Button yesButton = (Button) emailLayout.findViewById(R.id.button_yes);
                yesButton.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));

                Button noButton = (Button) emailLayout.findViewById(R.id.button_no);
                noButton.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));

                emailDialog.setContentView(emailLayout);
                emailDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                emailDialog.getWindow().setGravity(Gravity.BOTTOM);
                emailDialog.setCanceledOnTouchOutside(false);
                emailDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                emailDialog.show();

                // The two checkboxes behave as a radio pair. A click forces the clicked box on and
                // the other off, so a second click cannot leave both unchecked, and the drawables
                // are swapped to match.
                gmailCheckBox.setOnClickListener(new OnClickListener()
                {
                    public void onClick(View v)
                    {
                        gmailCheckBox.setChecked(true);
                        emailCheckBox.setChecked(false);
                        emailCheckBox.setButtonDrawable(R.drawable.but_checkbox);
                        gmailCheckBox.setButtonDrawable(R.drawable.but_checkbox_checked);
                    }
                });

                emailCheckBox.setOnClickListener(new OnClickListener()
                {
                    public void onClick(View v)
                    {
                        gmailCheckBox.setChecked(false);
                        emailCheckBox.setChecked(true);
                        gmailCheckBox.setButtonDrawable(R.drawable.but_checkbox);
                        emailCheckBox.setButtonDrawable(R.drawable.but_checkbox_checked);
                    }
                });

                // When no installed app matches, shareData shows a toast and returns false. The
                // dialog then stays open, so the user can pick the other option.
                yesButton.setOnClickListener(new OnClickListener()
                {
                    boolean found ;

                    public void onClick(View v)
                    {
                        // Clearing this flag before leaving for the share app stops onPause from
                        // finishing this activity when a lock is set; onStart sets the flag again
                        // on return.
                        m_CycleManagerInstance.setClickHelpLink(false);
                        if (gmailCheckBox.isChecked())
                        {
                            found = shareData(criteria[0]);
                            if (found)
                            {
                                emailDialog.dismiss();
                            }


                        }
                        else if (emailCheckBox.isChecked())
                        {
                            found = shareData(criteria[1]);
                            if (found)
                            {
                                emailDialog.dismiss();
                            }

                        }
                    }
                });

                noButton.setOnClickListener(new OnClickListener()
                {
                    public void onClick(View v)
                    {
                       emailDialog.dismiss();
                    }
                });

            } // End of  Email All data
        }
    };

    /**
     * Reset flow, reachable only by a long press, because displaySetting gives the reset button no
     * plain click listener.
     */
    OnLongClickListener mBtnLongClickListener = new OnLongClickListener()
    {
        public boolean onLongClick(View arg0)
        {
            final Dialog reset_dialog = new Dialog(SettingsActivity.this);
            Vibrator v= (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); //Vibrate on Long Click
            // A 100 ms vibration confirms that the long press was recognized before the confirm
            // dialog appears.
            v.vibrate(100); // Time in ms
            reset_dialog.getWindow();
            reset_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            reset_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = (LayoutInflater)SettingsActivity.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.custom_dialog1, (ViewGroup) findViewById(R.id.layout_custom_dialog1));
            m_res = getResources();
            TextView txt_dialog_title = (TextView) layout.findViewById(R.id.txt_title_msg);
            txt_dialog_title.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 1));
            txt_dialog_title.setText(m_res.getString(R.string.reset_dialog_txt_title));
            TextView txt_dialog_desc = (TextView) layout.findViewById(R.id.txt_dialog_desc);
            txt_dialog_desc.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
            // The description string holds markup, so Html.fromHtml turns it into styled text
            // instead of showing the tags.
            txt_dialog_desc.setText(Html.fromHtml(m_res.getString(R.string.reset_dialog_txt_desc)));
            Button buttonYes = (Button) layout.findViewById(R.id.btn_positive);
            buttonYes.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
            Button buttonNo = (Button) layout.findViewById(R.id.btn_negative);
            buttonNo.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
            reset_dialog.setContentView(layout);
            reset_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            reset_dialog.getWindow().setGravity(Gravity.BOTTOM);
            reset_dialog.setCanceledOnTouchOutside(false);
            reset_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            reset_dialog.show();

                buttonYes.setOnClickListener(new OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // The confirm dialog is closed first so that only the progress dialog is
                        // on screen while the reset runs.
                        reset_dialog.dismiss();

                        progressBarDialog=new Dialog(SettingsActivity.this);
                        progressBarDialog.getWindow();
                        progressBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        progressBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        LayoutInflater resetinflater = (LayoutInflater)SettingsActivity.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View emailAllLayout = resetinflater.inflate(R.layout.progress_bar_dialog, (ViewGroup) findViewById(R.id.layout_progress_bar));
                        progressBarDialog.setContentView(emailAllLayout);
                        progressBarDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        progressBarDialog.setCanceledOnTouchOutside(false);
                        // The progress dialog cannot be cancelled by back or by an outside touch.
                        // It goes away only when a loader task dismisses it or when onPause runs.
                        progressBarDialog.setCancelable(false);
                        progressBarDialog.show();
                        // A signed-in user (token present) has the server account deleted first,
                        // and local data is reset only after the server answers 200. Without a
                        // token, only the local reset runs.
                        String authToken = m_CycleManagerInstance.getAuthenticationToken();
                        if (authToken != null)
                        {
                            Map<String, String> httpHeader = m_CycleManagerInstance.getHttpHeader(true);
                            DeleteAccountLoaderTask deleteAccount = new DeleteAccountLoaderTask(httpHeader);
                            // SERIAL_EXECUTOR runs tasks one at a time in submission order. The
                            // empty URL array is passed only because the task signature needs one;
                            // the tasks ignore it.
                            deleteAccount.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR , new URL[] {});
                        }
                        else
                        {
                            ResetDataLoaderTask resetAccountData = new ResetDataLoaderTask();
                            resetAccountData.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[] {});
                        }
                    }
                });
                buttonNo.setOnClickListener(new OnClickListener()
                {
                    public void onClick(View v)
                    { reset_dialog.dismiss(); }
                });
                // Returning true consumes the long press, so no ordinary click is also delivered
                // to the button.
                return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // To remove title bar of application

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //To set the default orientation of the Application
        setContentView(R.layout.settings_activity);

        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        m_CycleManagerInstance = CycleManager.getSingletonObject();
        // The back flag is reset on entry, so onPause treats the activity as left by other means
        // until back or apply sets it again.
        m_CycleManagerInstance.setBackPressed(false);
        m_FontManagerInstance = FontManager.getSingletonObject();

        // Runs last because it needs both singletons fetched above.
        displaySetting();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Set on every start; a lock-protected pause finishes the activity unless the share path
        // has cleared this flag.
        m_CycleManagerInstance.setClickHelpLink(true);

        // Sends one screen-view hit under the name "Settings" each time the activity becomes
        // visible.
        Tracker t = ((AnalyticsApplication) this.getApplication()).getAnalyticTracker();
        t.setScreenName("Settings");
        t.send(new HitBuilders.AppViewBuilder().build());

    }

    @Override
    public void onStop()
    { super.onStop(); }

    /**
     * Loads the current settings from the manager into the widgets and wires every listener. The
     * auth token is read from file first, so the reset flow's token check sees the stored value.
     */
    public void displaySetting()
    {
        // to ensure that authentication string is read from file
        m_CycleManagerInstance.readAuthTokenFromfile(this);
        m_res = getResources();
        TextView txt_header = (TextView) findViewById(R.id.txt_setting_header);
        txt_header.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 1));
        m_BackButton = (ImageView) findViewById(R.id.back_button);
        // The header back button finishes without calling onApplyButton, so pending password, week
        // start and conception edits are dropped. System back goes through onBackPressed and
        // commits them.
        m_BackButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                m_CycleManagerInstance.setBackPressed(true);
                finish();
            }
        });

        m_ApplyButton = (ImageView) findViewById(R.id.apply_button);
        // Sets the back flag before finishing, so onPause takes the branch that turns the password
        // prompt off.
        m_ApplyButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                m_CycleManagerInstance.setBackPressed(true);
                onApplyButton();
                finish();
            }
        });

        m_txtSetpasswrd = (TextView) findViewById(R.id.txt_setpasswrd);
        m_txtReset = (TextView) findViewById(R.id.txt_reset);
        m_setPasswordButton = (Button) findViewById(R.id.edit_text_set_password1);
        m_resetPasswordButton = (EditText) findViewById(R.id.edit_text_set_password2);
        // With no key listener, the EditText cannot be typed into; it works as a tappable field
        // that opens the reset dialog.
        m_resetPasswordButton.setKeyListener(null);

        m_resetButton = (Button) findViewById(R.id.btn_reset);

        m_weekStartMonday = (CheckBox) findViewById(R.id.pcheck_weekdays); // Week Start Day
        m_CheckBoxText = (TextView) findViewById(R.id.txt_checkBox);

        m_ConceptionStatus = (CheckBox) findViewById(R.id.pcheck_conception); // Conception Status
        m_ConceptionText = (TextView) findViewById(R.id.txt_conception);

        m_txtSetpasswrd.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));

        m_txtReset.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));

        m_setPasswordButton.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));

        m_resetPasswordButton.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
        m_resetButton.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
        m_resetButton.setText(Html.fromHtml(m_res.getString(R.string.btn_reset_text)));


        m_CheckBoxText.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
        m_weekStartMonday.setChecked(m_CycleManagerInstance.getWeekStartMonday());

        m_ConceptionText.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));  // Conception status
        int conceptionStatus = m_CycleManagerInstance.getConceptionStatus();
        // Status 0 shows unchecked and 1 shows checked. Any other value leaves the checkbox as the
        // layout inflated it.
        switch(conceptionStatus) {

            case 0:
                m_ConceptionStatus.setChecked(false);
                m_ConceptionStatus.setBackgroundResource(R.drawable.but_checkbox);
                break;
            case 1:
                m_ConceptionStatus.setChecked(true);
                m_ConceptionStatus.setBackgroundResource(R.drawable.but_checkbox_checked);
                break;
            default:

        }



        // Set the AppLock Management Display
        if (m_CycleManagerInstance.getAppLockString().equals(""))
        {    m_AppLockString = "";
            // With a lock already set, the pending string is seeded with it, so applying without
            // touching the password writes the same lock back.
            m_setPasswordButton.setVisibility(View.VISIBLE);
            m_resetPasswordButton.setVisibility(View.GONE);
            m_setPasswordButton.setText(m_res.getString(R.string.btn_set_passwrd_text));
        }
        else
        {
            m_AppLockString = m_CycleManagerInstance.getAppLockString();
            m_setPasswordButton.setVisibility(View.GONE);
            m_resetPasswordButton.setVisibility(View.VISIBLE);
            m_resetPasswordButton.setText(m_res.getString(R.string.btn_reset_passwrd_text));
        }


        m_setPasswordButton.setOnClickListener(mSetPasswordEditTextClickListener);
        m_resetPasswordButton.setOnClickListener(mResetPasswordEditTextClickListener);

        // Only a long-click listener is attached, so a short tap on reset does nothing.
        m_resetButton.setOnLongClickListener(mBtnLongClickListener);

        m_WeekdaysLayout =(RelativeLayout) findViewById(R.id.weekdays_layout);
        m_WeekdaysLayout.setOnClickListener(mBtnClickListener);

        m_ConceptionLayout =(RelativeLayout)findViewById(R.id.conception_layout);
        m_ConceptionLayout.setOnClickListener(mBtnClickListener);

        TextView txtEmail = (TextView) findViewById(R.id.txt_email);
        txtEmail.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));

        m_buttonEmail = (Button) findViewById(R.id.btn_email);
        m_buttonEmail.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));

        m_buttonEmail.setOnClickListener(mBtnClickListener);
        message_bottom_control_bar = (LinearLayout) findViewById(R.id.message_bottom_control_bar);
        // The message bar starts hidden, and its close button hides it again after a failed delete
        // has shown it.
        message_bottom_control_bar.setVisibility(LinearLayout.GONE);
         txt_bottom_message = (TextView) findViewById(R.id.txt_bottom_message);
         txt_bottom_message.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
        message_but_no = (ImageView) findViewById(R.id.message_but_no);
        message_but_no.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                message_bottom_control_bar.setVisibility(LinearLayout.GONE);
            }
        });

        // Called last because it relies on m_res, which is set earlier in this method.
        initilaizeCycleLengthTweakValue();
    }
    /**
     * Shows the cycle length and wires the plus and minus buttons. The displayed text is the only
     * store of the pending value, which onPause parses back out.
     */
    public void initilaizeCycleLengthTweakValue()
    {
        TextView txt_cycle_length = (TextView) findViewById(R.id.txt_cycle_length);
        txt_cycle_length.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
        m_CycleLengthDescTextView=(TextView) findViewById(R.id.txt_cycle_length_desc);
        m_CycleLengthDescTextView.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
        m_CycleLengthTextviewDays=(TextView) findViewById(R.id.cycle_length_textview_days);
        m_CycleLengthTextviewDays.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
        m_ButtonPlusCyclelength=(Button) findViewById(R.id.btn_plus_cycle_length);
        m_ButtonPlusCyclelength.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
        m_ButtonMinusCyclelength=(Button) findViewById(R.id.btn_minus_cycle_length);
        m_ButtonMinusCyclelength.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
        m_CycleLengthTextviewValue =
        (TextView) findViewById(R.id.cycle_length_textview_value);
        m_CycleLengthTextviewValue.setTypeface(m_FontManagerInstance.getCustomFont(SettingsActivity.this, 2));
        // Averages are recomputed before the valid cycle count and average are read, so both
        // reflect the current data.
        m_CycleManagerInstance.ComputeAverages();
        // With more than one valid cycle, the computed average is shown greyed out and both
        // buttons are disabled. With zero or one, the user's own value is shown in dark text and
        // can be changed.
        if(m_CycleManagerInstance.getNoOfValidCycle()>1)
        {
            m_ButtonPlusCyclelength.setEnabled(false);
            m_ButtonMinusCyclelength.setEnabled(false);
            m_ButtonPlusCyclelength.setBackgroundResource(R.drawable.but_next_disabled);
            m_ButtonMinusCyclelength.setBackgroundResource(R.drawable.but_previous_disabled);
            m_CycleLengthDescTextView.setText(m_res.getString(R.string.txt_tweak_cyclelast_desc));
            m_CycleLengthDescTextView.setTextColor(Color.parseColor("#e89192"));
            int avgLength=m_CycleManagerInstance.getAvgCycleTime();
            m_CycleLengthTextviewValue.setText(Long.toString(avgLength));
            m_CycleLengthTextviewValue.setTextColor(Color.parseColor("#a5a5a5"));
            m_CycleLengthTextviewDays.setTextColor(Color.parseColor("#a5a5a5"));
        }
        else
        {
            int avgLength=m_CycleManagerInstance.getUserAverageCycleLength();
            m_CycleLengthTextviewValue.setText(Integer.toString(avgLength));
            m_CycleLengthTextviewValue.setTextColor(Color.parseColor("#121212"));
            m_CycleLengthTextviewDays.setTextColor(Color.parseColor("#121212"));

        }
        // The value is read back from the TextView, raised by one and capped at 45; for example,
        // 44 becomes 45, and 45 stays 45. The modified flags are set even when the cap blocks the
        // change.
        m_ButtonPlusCyclelength.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                int userAverageCycleLength = Integer.parseInt(m_CycleLengthTextviewValue.getText().toString());
                if (userAverageCycleLength < 45)
                {
                    userAverageCycleLength++;
                    m_CycleLengthTextviewValue.setText(Integer.toString(userAverageCycleLength));
                }
                m_DataModified = true;
                m_CycleManagerInstance.setIsSubPageNavigate(false);
                m_CycleManagerInstance.setIsCycleModified(true);
            }
        });
        // Lowered by one down to a floor of 21; for example, 22 becomes 21, and 21 stays 21. The
        // flags are set on every click.
        m_ButtonMinusCyclelength.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                int userAverageCycleLength = Integer.parseInt(m_CycleLengthTextviewValue.getText().toString());
                if (userAverageCycleLength > 21)
                {
                    userAverageCycleLength--;
                    m_CycleLengthTextviewValue.setText(Integer.toString(userAverageCycleLength));
                }
                m_DataModified = true;
                m_CycleManagerInstance.setIsSubPageNavigate(false);
                m_CycleManagerInstance.setIsCycleModified(true);
            }
        });

    }

    /**
     * Finds the first installed text/plain ACTION_SEND handler whose package or activity name
     * contains type, builds an HTML export of the logged data, and opens a chooser limited to that
     * package. It returns whether a match was found and shows a toast when none was.
     */
    public boolean shareData(String type)
    {
        boolean found =false;

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo info : resInfo)
        {
            // Both names are lowercased with Locale.US so matching does not depend on the device
            // locale's case rules, such as Turkish dotted and dotless i.
            if (info.activityInfo.packageName.toLowerCase(Locale.US).contains(type) || info.activityInfo.name.toLowerCase(Locale.US).contains(type))
            {
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subjext_txt));

                // Every date in the export uses day, English month abbreviation and four-digit
                // year, separated by hyphens, whatever the device locale.
                SimpleDateFormat sdFormatter  = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

                StringBuffer sb = new StringBuffer();


                sb.append("<font color=#808080>_______________________________</font><br><br><b><font color=#e89192>HISTORY</font></b><br><br>");

                // History dates are written without a cap, unlike the sections below.
                for (int i = 0; i < m_CycleManagerInstance.getHistoryCount(); i++)
                {
                    Date dtHist = m_CycleManagerInstance.getHistoryDate(i);
                    sb.append(sdFormatter.format(dtHist)).append("<br>");
                }

                sb.append("<font color=#808080>_______________________________</font><b><br><br><font color=#e89192>NOTES</b><br><br>");

                sb.append("<b><font color=#e89192>"+ getResources().getString(R.string.love_text)+"</b><br><br>");
                for (int i = 0; i < m_CycleManagerInstance.getLoveStatusCount(); i++)
                {
                    // The loop still runs to the full count, but entries from index 400 on are
                    // skipped. For example, 450 love entries produce 400 lines.
                    if (i<400)
                    { Date dtLoveDate = m_CycleManagerInstance.getLoveStatusDate(i);
                        sb.append(sdFormatter.format(dtLoveDate)).append("<br>");
                    }
                }

                sb.append("<br><b><font color=#e89192>"+ getResources().getString(R.string.pill_text)+"</b><br><br>");
                for (int i = 0; i < m_CycleManagerInstance.getPillCount(); i++)
                {
                    if (i<400)
                    {  Date dtPillDate = m_CycleManagerInstance.getPillDate(i);
                        sb.append(sdFormatter.format(dtPillDate)).append("<br>");
                    }
                }

                sb.append("<br><b><font color=#e89192>"+ getResources().getString(R.string.weight_text)+"</b><br><br>");
                for (int i = 0; i < m_CycleManagerInstance.getWeightCount(); i++)
                {
                    if (i<400)
                    {
                        Date dtWeightDate = m_CycleManagerInstance.getWeightDate(i);
                        // Weight, temperature and note values are fetched by date, so each line
                        // pairs the date with the value the manager stores for that day.
                        String m_weightDisplay = m_CycleManagerInstance.getWeight(dtWeightDate);
                        sb.append(sdFormatter.format(dtWeightDate)).append(" | " + m_weightDisplay + "<br>");
                    }
                }

                sb.append("<br><b><font color=#e89192>"+ getResources().getString(R.string.temperature_text)+"</b><br><br>");
                for (int i = 0; i < m_CycleManagerInstance.getTempCount(); i++)
                {
                    if (i<400)
                    {  Date dtTempDate = m_CycleManagerInstance.getTempDate(i);
                        String m_tempsDisplay = m_CycleManagerInstance.getTemp(dtTempDate);
                        sb.append(sdFormatter.format(dtTempDate)).append(" | " + m_tempsDisplay + "<br>");
                    }
                }

                sb.append("<br><b><font color=#e89192>"+ getResources().getString(R.string.note_text)+"</b><br><br>");
                for (int i = 0; i < m_CycleManagerInstance.getNotesCount(); i++)
                {
                    if (i<400)
                    {   Date dtNoteDate = m_CycleManagerInstance.getNoteDate(i);
                        String notesDisplay = m_CycleManagerInstance.getNote(dtNoteDate);
                        // Only notes are HTML-encoded. They are free text, and a "<" typed in a
                        // note would otherwise be read as markup by Html.fromHtml.
                        sb.append(sdFormatter.format(dtNoteDate)).append(" | " +TextUtils.htmlEncode(notesDisplay)+ "<br>");
                    }
                }

                // A day's symptoms are stored as ids joined by "_". Each id is found in
                // symptomsIdList, and its index picks the label from the string array, so the two
                // lists must stay in the same order. For example, "2_5" becomes " label2, label5".
                ArrayList<String> symptomsIdList = m_CycleManagerInstance.getSymptomsIdList();
                String[] symptomsList = getResources().getStringArray(R.array.symptoms_list_item);
                sb.append("<br><b><font color=#e89192>"+getResources().getString(R.string.symptom_text)+"</b><br>");

                for (int i = 0; i < m_CycleManagerInstance.getSymptomsCount(); i++)
                {
                    if (i<400)
                    {
                        Date dtSymptomsDate = m_CycleManagerInstance.getSymptomsDate(i);
                        String symptomsId = m_CycleManagerInstance.getSymptoms(dtSymptomsDate);

                        String[] separatedId = symptomsId.split("_");
                        sb.append("<br>" + sdFormatter.format(dtSymptomsDate) + " |");

                        for (int j = 0; j < separatedId.length; j++)
                        {
                            for (int k = 0; k < symptomsIdList.size(); k++)
                            {
                                if (separatedId[j].equals(symptomsIdList.get(k)))
                                {
                                    // A comma follows each matched label except when its id is the
                                    // last one in the split list; an unmatched id adds nothing.
                                    if (j == separatedId.length - 1)
                                    {
                                        sb.append(" " + symptomsList[k]);
                                    }
                                    else
                                    {
                                        sb.append( " " + symptomsList[k] + ",");
                                    }
                                    // Stops at the first matching id, so a duplicate in the id
                                    // list never produces a second label.
                                    break;
                                }
                            }
                        }
                    }
                }

                // Moods use the same id-joining and index lookup as symptoms, against their own id
                // list and string array.
                ArrayList<String> moodsIdList = m_CycleManagerInstance.getMoodsIdList();
                String[] moodsList = getResources().getStringArray(R.array.moods_list_item);
                sb.append("<br><br><b><font color=#e89192>"+getResources().getString(R.string.mood_text)+"</b><br>");

                for (int i = 0; i < m_CycleManagerInstance.getMoodsCount(); i++)
                {
                    if (i<400)
                    {
                        Date dtMoodsDate = m_CycleManagerInstance.getMoodsDate(i);
                        String moodsId = m_CycleManagerInstance.getMoods(dtMoodsDate);
                        String[] separatedId = moodsId.split("_");
                        sb.append("<br>" + sdFormatter.format(dtMoodsDate) + " |");

                        for (int j = 0; j < separatedId.length; j++)
                        {
                            for (int k = 0; k < moodsIdList.size(); k++)
                            {
                                if (separatedId[j].equals(moodsIdList.get(k)))
                                {
                                    if (j == separatedId.length - 1)
                                    {
                                        sb.append(" " + moodsList[k]);
                                    }
                                    else
                                    {
                                        sb.append(" " + moodsList[k] + ",");
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                sb.append("<br><br><font color=#808080>_______________________________</font><br><br>");
                sb.append("www.cycleapp.example<a href=\"http://cycleapp.example/\"></a>");

                // The HTML is turned into a Spanned, so the receiving app gets styled text rather
                // than raw tags.
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sb.toString()));
                // Restricts the intent to the matched app, and the break stops the search there,
                // so a later match is never used.
                intent.setPackage(info.activityInfo.packageName);
                found = true;
                break;
            }
        }
        if(!found)
        {
            Toast toast = Toast.makeText(getApplicationContext(), R.string.share_error_text, Toast.LENGTH_SHORT);
            toast.show();
        }
        else
        {
            // The chooser is still shown, but with the package set it offers only the matched app.
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_title_txt)));
        }

        return found;
    }

    /**
     * Copies the pending widget and field values into the manager. The cycle length is not saved
     * here; onPause saves it.
     */
    public void onApplyButton()
    {
        m_CycleManagerInstance.setAppLockString(m_AppLockString);
        m_CycleManagerInstance.setWeekStartMonday(m_weekStartMonday.isChecked());

        boolean conceptionStatus = m_ConceptionStatus.isChecked();
        // The boolean checkbox is stored as 1 or 0, the same values displaySetting maps back to
        // the checkbox.
        if (conceptionStatus == true)
        {
            m_CycleManagerInstance.setConceptionStatus(1);
        }
        else
        {
            m_CycleManagerInstance.setConceptionStatus(0);
        }

        if(m_DataModified)
        {
            // The settings timestamp changes only after a real edit, so opening and applying
            // without changes leaves it alone.
            m_CycleManagerInstance.setUserSettingTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
        }
    }

    /**
     * Runs on every exit, including finish from apply, back or the reset task. It saves state to
     * files, so data reaches the files even when onApplyButton was skipped.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        m_CycleManagerInstance.setIsSubPageNavigate(false);
        // Leaving through back or apply turns the password prompt off. Any other pause, such as
        // another app coming to the front, turns it on.
        if (m_CycleManagerInstance.getBackPressed())
        {
            m_CycleManagerInstance.setShowPassword(false);
        }
        else
        {
            m_CycleManagerInstance.setShowPassword(true);
        }
        // With a lock set and the flag from onStart still true, pausing closes this screen. The
        // share flow clears the flag first, so the screen survives while the share app is in
        // front.
        if(!m_CycleManagerInstance.getAppLockString().equals(""))
        {
            if(m_CycleManagerInstance.getClickHelpLink())
            {
                finish();
            }
        }

        // The user's cycle length is saved only when at most one valid cycle exists, the same case
        // in which the plus and minus buttons are enabled.
        if(m_CycleManagerInstance.getNoOfValidCycle()<=1)
        {
            int  userAverageCycleLength=Integer.parseInt(m_CycleLengthTextviewValue.getText().toString());
            m_CycleManagerInstance.setUserAverageCycleLength(userAverageCycleLength);
        }
        // Averages are recomputed after the cycle length may have changed, and before the
        // manager's state is written out.
        m_CycleManagerInstance.ComputeAverages();
        m_CycleManagerInstance.writeVersionNameToFile(this);
        m_CycleManagerInstance.writeAuthTokenToFile(this);
        m_CycleManagerInstance.writeUserTypeToFile(this);
        m_CycleManagerInstance.writeToFile(SettingsActivity.this);
        // The progress dialog is closed here as well, in case the activity is paused while a reset
        // is still running.
        if(progressBarDialog!=null)
        {  progressBarDialog.dismiss(); }
    }

    /**
     * Unlike the header back button, system back commits pending edits before finishing; the super
     * call is replaced by finish.
     */
    @Override
    public void onBackPressed()
    {
        m_CycleManagerInstance.setBackPressed(true);
        onApplyButton();
        finish();
    }
    /**
     * Deletes the server account in the background. The response is kept in a field so
     * onPostExecute, on the UI thread, can decide whether to chain the local reset.
     */
    class DeleteAccountLoaderTask extends AsyncTask<URL, Integer, Long>
    {
        HttpResponse responceFromServer;
        /**
         * Headers built by the manager with the auth token in place; each entry is copied onto the
         * request.
         */
        Map<String, String> httpHeader;


        DeleteAccountLoaderTask( Map<String, String> httpHeader)
        {
            this.httpHeader = httpHeader;
        }
        protected void onPreExecute() {
        }

        @Override
        protected Long doInBackground(URL... urls) {
            try{
                String signUpUri = "https://203.0.113.10/delete-account";
                DefaultHttpClient httpclient = new DefaultHttpClient();//create an HTTP client
                HttpDelete httdelete = new HttpDelete(signUpUri);
                for ( String key : httpHeader.keySet() )
                {
                    httdelete.setHeader( key, httpHeader.get( key ) );
                }
                // Any exception leaves the response null, and onPostExecute treats that the same
                // as a non-200 status.
                responceFromServer = httpclient.execute(httdelete);
                // The client's connections are closed once the response arrives; only the status
                // line is read afterwards.
                httpclient.getConnectionManager().shutdown();
            }
            catch (Exception e)
            {
                System.out.println("JSONException : Connection Lost");
            }

            // The Long result is unused, and onPostExecute does not read it.
            return null;

        }

        protected void onProgressUpdate(Integer... progress)
        {

        }

        protected void onPostExecute(Long result)
        {
            if (responceFromServer != null)
            {
                // Only status 200 starts the local reset. Any other status, or no response at all,
                // keeps local data, closes the progress dialog and shows the connection error bar.
                if (responceFromServer.getStatusLine().getStatusCode() == 200)
                {
                    try
                    {
                        ResetDataLoaderTask resetAccountData = new ResetDataLoaderTask();
                        resetAccountData.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[]{});

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    progressBarDialog.dismiss();
                    message_bottom_control_bar.setVisibility(LinearLayout.VISIBLE);
                    txt_bottom_message.setText(getResources().getString(R.string.connection_error_message));
                }

            }
            else
            {
                progressBarDialog.dismiss();
                message_bottom_control_bar.setVisibility(LinearLayout.VISIBLE);
                txt_bottom_message.setText(getResources().getString(R.string.connection_error_message));
            }


        }
    }

    /**
     * Clears local data in the background: reminder events are removed from the calendar provider
     * and the manager is reinitialized. On the UI thread it then closes the progress dialog and
     * finishes, and the onPause that follows writes the cleared state to files.
     */
    class ResetDataLoaderTask extends AsyncTask<URL, Integer, Long>
    {
        protected void onPreExecute() {

        }

        @Override
        protected Long doInBackground(URL... urls) {

            ContentResolver cr=getContentResolver();
            String URI_CALENDAR = "content://";
            // From API level 8 on, the calendar provider uses the "com.android.calendar"
            // authority; older releases use "calendar".
            if( Build.VERSION.SDK_INT >= 8 )
            {
                URI_CALENDAR += "com.android.calendar";
            }
            else
            {
                URI_CALENDAR+= "calendar";
            }

            Uri EVENTS_URI =  Uri.parse(URI_CALENDAR+"/events");
            // Reminder events are deleted before initialize runs, while the manager still holds
            // whatever it needs to find them.
            m_CycleManagerInstance.deleteCycleReminderEvent(cr, EVENTS_URI);
            m_CycleManagerInstance.deletePillReminderEvent(cr, EVENTS_URI);
            m_CycleManagerInstance.setAuthenticationToken(null);
            m_CycleManagerInstance.initialize();
            m_CycleManagerInstance.setReadOldAppLock(false);
            m_CycleManagerInstance.setVersionName("");
            m_CycleManagerInstance.setReminderText(m_res.getString(R.string.input_edit_text));
            m_CycleManagerInstance.intializeRemiderEditText(SettingsActivity.this);
            m_CycleManagerInstance.setWeekStartMonday(false);
            m_CycleManagerInstance.setShowProductTour(false);
            // Setting the back flag makes the onPause that follows finish take the branch that
            // turns the password prompt off.
            m_CycleManagerInstance.setBackPressed(true);
            m_CycleManagerInstance.setDisplayNotification(false);
            return null;
        }

        protected void onProgressUpdate(Integer... progress)
        {

        }

        protected void onPostExecute(Long result)
        {
            // Runs on the UI thread after the reset. Finishing triggers onPause, which saves the
            // reset state.
            progressBarDialog.dismiss();
            finish();
        }
    }

}
