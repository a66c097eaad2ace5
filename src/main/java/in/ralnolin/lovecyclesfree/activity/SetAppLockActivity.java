/*
 * Lets the user set, change or clear a PIN app lock and turn fingerprint unlock on or off. The
 * title-bar done button checks both PIN fields. If both are blank, the lock is cleared, but only
 * in reset mode. A blank confirm field or a mismatch shows the error text, and matching entries
 * save the PIN and turn ShowAppLock on. onResume reads the ResetAppLock extra and whether
 * fingerprint is available; these decide whether the fingerprint row and error text are shown. The
 * done handler writes the fingerprint choice only when that row was available. Typing in either
 * field clears the error message.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.util.FingerprintUtils;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.util.HashMap;

public class SetAppLockActivity extends BaseActivity implements View.OnClickListener
{
	private TextView errorText;
    private EditText enterPinInput, confirmPinInput ;
    private ImageView dialogImage;

    private RelativeLayout fingerprintLayout;
    private CheckBox fingerprintCheck;
    // 1 = enabled, 0 = disabled, -1 = never set
    private int fingerprintEnabled = -1;
    /**
     * True only on API 23 or higher when FingerprintUtils reports availability. It controls both
     * whether the fingerprint row is shown and whether FingerPrintEnabled is written.
     */
    private boolean fingerprintAvailable = false;
    /**
     * Taken from the ResetAppLock extra. SettingsActivity passes true when a PIN is already
     * stored, which is what allows blank fields to clear the lock.
     */
    private boolean resetMode = false;


	public void onClick(View v)
    {
        if(v.getId() == R.id.activity_title_right_button) {
            AnalyticsTracker.trackClick("settings_events", "button_press", "AppLockSet", this);
            HashMap<String, Object> attributes = new HashMap<>();

            // Fields are trimmed for this blank check, so fields holding only spaces count as
            // empty. The later equality check and the stored PIN use the untrimmed text.
            if (enterPinInput.getText().toString().trim().equals("") && confirmPinInput.getText().toString().trim().equals("")) {
                // In reset mode, two blank fields remove the lock by storing an empty AppLock and
                // setting ShowAppLock to false.
                if (resetMode) {
                    attributes.put("AppLock", 0);
                    AnalyticsTracker.trackEvent(this, "Settings", attributes);
                    PreferenceHelper.setString(this, "AppLock", "");
                    PreferenceHelper.setBoolean(this, "ShowAppLock", false);
                    // The fingerprint choice is saved even when the lock is being cleared.
                    if (fingerprintAvailable) {
                        if (fingerprintCheck.isChecked())
                            fingerprintEnabled = 1;
                        else
                            fingerprintEnabled = 0;
                        PreferenceHelper.setInt(this, "FingerPrintEnabled", fingerprintEnabled);
                    }
                    finishWithTransition();
                } else {
                    // Outside reset mode, two blank fields are rejected, because there is no lock
                    // to clear.
                    enterPinInput.requestFocus();
                    errorText.setText(getResources().getString(R.string.app_lock_error_msg1));
                    errorText.setVisibility(View.VISIBLE);
                }
            } else if (confirmPinInput.getText().toString().trim().equals("")) {
                // Reached when the first field has text and the confirm field is blank. A blank
                // first field with a filled confirm field falls through to the equality check and
                // fails there.
                confirmPinInput.requestFocus();
                errorText.setText(getResources().getString(R.string.set_app_lock_error));
                errorText.setVisibility(View.VISIBLE);
            } else if (enterPinInput.getText().toString().equals(confirmPinInput.getText().toString())) {
                attributes.put("AppLock", 1);
                AnalyticsTracker.trackEvent(this, "Settings", attributes);
                PreferenceHelper.setString(this, "AppLock", enterPinInput.getText().toString());
                PreferenceHelper.setBoolean(this, "ShowAppLock", true);
                if (fingerprintAvailable) {
                    if (fingerprintCheck.isChecked())
                        fingerprintEnabled = 1;
                    else
                        fingerprintEnabled = 0;
                    PreferenceHelper.setInt(this, "FingerPrintEnabled", fingerprintEnabled);
                }
                finishWithTransition();
            } else {
                confirmPinInput.requestFocus();
                errorText.setText(getResources().getString(R.string.set_app_lock_error));
                errorText.setVisibility(View.VISIBLE);
            }
        }
        else if(v.getId() == R.id.fingerprint_settings_layout)
        {
            // Tapping the row flips the checkbox and swaps its background by hand. Nothing is
            // saved until the done button is pressed.
            if(fingerprintCheck.isChecked())
            {
                fingerprintCheck.setChecked(false);
                fingerprintCheck.setBackgroundResource(R.drawable.but_checkbox);
            }
            else
            {
                fingerprintCheck.setChecked(true);
                fingerprintCheck.setBackgroundResource(R.drawable.but_checkbox_checked);
            }
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, which is why it comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_set_applock);

        dialogImage = (ImageView)findViewById(R.id.set_applock_dialog_image_view);

        TextView activityHeaderText = (TextView) findViewById(R.id.activity_header_text);
        activityHeaderText.setTypeface(headerTypeface);
        activityHeaderText.setText(getResources().getString(R.string.app_lock_title_text));

        ImageView doneButton = (ImageView) findViewById(R.id.activity_title_right_button);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(this);

        ImageView null_btn= (ImageView)findViewById(R.id.activity_title_left_button);
        null_btn.setVisibility(View.VISIBLE);
        null_btn.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        // The left title button leaves without saving any PIN or fingerprint change.
        null_btn.setOnClickListener(v -> SetAppLockActivity.this.finishWithTransition());

        TextView enterText  = (TextView)findViewById(R.id.enter_applock_text);
        enterText.setTypeface(FontManager.getTypeface(this, 2));
		
		TextView confirmText = (TextView)findViewById(R.id.confirm_applock_text);
        confirmText.setTypeface(FontManager.getTypeface(this, 2));
		
		enterPinInput =(EditText)findViewById(R.id.enter_applock_input_text);
        enterPinInput.setTypeface(FontManager.getTypeface(this, 2));

		confirmPinInput =(EditText)findViewById(R.id.confirm_applock_input_text);
        confirmPinInput.setTypeface(FontManager.getTypeface(this, 2));

        errorText= (TextView) findViewById(R.id.app_lock_error_message);
        errorText.setTypeface(FontManager.getTypeface(this,2));

        Button doneButtonNs  = (Button)findViewById(R.id.set_applock_done_button);
        doneButtonNs.setOnClickListener(this);
        // This button is hidden, so only the title-bar button saves.
        doneButtonNs.setVisibility(View.GONE);

        //Fingerprint Settings
        fingerprintLayout= (RelativeLayout)findViewById(R.id.fingerprint_settings_layout);
        fingerprintLayout.setOnClickListener(this);
        fingerprintCheck= (CheckBox)findViewById(R.id.pcheck_fingerprint);

        RelativeLayout relativeLayout  = (RelativeLayout)findViewById(R.id.layout_set_applock_dialog);
        // Touching the background hides the keyboard. Returning false leaves the touch unconsumed,
        // so other handlers still receive it.
        relativeLayout.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(confirmPinInput.getWindowToken(), 0);
            return false;
        });

        enterPinInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // This empties the text but leaves the view visible, so in reset mode the error
                // area stays shown but blank.
                errorText.setText("");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        confirmPinInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                errorText.setText("");

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        // Read on every resume. A missing extras bundle keeps the current value, and a missing key
        // yields false.
        Bundle extras = getIntent().getExtras();
        if(extras != null)
            resetMode = extras.getBoolean("ResetAppLock");

        // Below API 23 this check is skipped, so `fingerprintAvailable` stays false and the row
        // stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            fingerprintAvailable = FingerprintUtils.isAvailable(this);
            if(fingerprintAvailable)
                fingerprintEnabled = PreferenceHelper.getInt(this, "FingerPrintEnabled", -1);
        }

        if(fingerprintAvailable)
        {
            fingerprintLayout.setVisibility(View.VISIBLE);
            // Both 1 and -1 (never set) leave the box checked, so fingerprint unlock defaults to
            // on; only a stored 0 unchecks it.
            if(fingerprintEnabled != 0)
                fingerprintCheck.setChecked(true);
            else
                fingerprintCheck.setChecked(false);
            TextView enableFingerprint = (TextView)this.findViewById(R.id.txt_enable_fingerprint);
            enableFingerprint.setTypeface(FontManager.getTypeface(this,2));
            TextView enableFingerprintSecond = (TextView)this.findViewById(R.id.txt_enable_fingerprint_second);
            enableFingerprintSecond.setTypeface(FontManager.getTypeface(this,2));
        }
        else {
            fingerprintLayout.setVisibility(View.GONE);
            }

        // In reset mode the error view is visible from the start; otherwise it stays hidden until
        // a validation error shows it.
        if (resetMode)
        {
            errorText.setVisibility(View.VISIBLE);
        }
        else
        {
            errorText.setVisibility(View.GONE);
        }
        ViewUtils.loadImage(dialogImage);
    }

}
