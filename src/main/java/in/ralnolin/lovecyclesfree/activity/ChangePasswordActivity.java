/*
 * Collects an email, the old password, a new password and a confirmation, and checks them locally.
 * When they pass, it sends a change request through PasswordChangeTask. The email field starts
 * with the "ActiveAccount" preference. Local errors appear in a passive dialog that slides in and
 * slides out again when its close button is tapped. The task receives the same dialog and its
 * message view. Flags E and D follow the same closePage/onPause pattern as the other screens.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.task.PasswordChangeTask;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity implements View.OnClickListener
{
	private FontManager fontManager;
	private ThemeManager backgroundManager;
	private ImageView pageImage,noButton;
	private  Button doneButton;
	EditText emailInput;
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	/**
	 * Starts hidden. showError slides it in, the close button slides it out, and
	 * PasswordChangeTask is also handed it.
	 */
	private RelativeLayout passiveDialog;
	private EditText confirmPasswordInput;
	private CycleCalculator accountManager;
	private AppHelper settingsManager;
	private TextView dialogMessage;
	private ImageView dialogCloseButton;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_pasword_activity);
		accountManager = CycleCalculator.getInstance(this);
		fontManager = FontManager.getInstance();
		backgroundManager=ThemeManager.getInstance();
		settingsManager=AppHelper.getInstance(this);
		settingsManager.setFlagE(false);
		pageImage=(ImageView)findViewById(R.id.change_password_page_image_view);
		TextView changePasswordTitleTextView=(TextView)findViewById(R.id.change_account_paswrd_title_text);
		changePasswordTitleTextView.setTypeface(fontManager.loadTypeface(this,1));
		TextView titleTextView=(TextView)findViewById(R.id.email_id_text);
		titleTextView.setTypeface(fontManager.loadTypeface(this, 2));
		emailInput=(EditText)findViewById(R.id.email_id_input);
		emailInput.setTypeface(fontManager.loadTypeface(this, 2));
		emailInput.setText(SharedPrefs.getString(this, "ActiveAccount", ""));
		// Puts the cursor after the prefilled email.
		emailInput.setSelection(emailInput.getText().length());
		titleTextView=(TextView)findViewById(R.id.old_paswrd_text);
		titleTextView.setTypeface(fontManager.loadTypeface(this, 2));
		oldPasswordInput=(EditText)findViewById(R.id.old_paswrd_input);
		oldPasswordInput.setTypeface(fontManager.loadTypeface(this, 2));
		titleTextView=(TextView)findViewById(R.id.new_paswrd_text);
		titleTextView.setTypeface(fontManager.loadTypeface(this, 2));
		newPasswordInput=(EditText)findViewById(R.id.new_paswrd_input);
		newPasswordInput.setTypeface(fontManager.loadTypeface(this, 2));
		titleTextView=(TextView)findViewById(R.id.confirm_paswrd_text);
		titleTextView.setTypeface(fontManager.loadTypeface(this, 2));
		confirmPasswordInput=(EditText)findViewById(R.id.confirm_paswrd_input);
		confirmPasswordInput.setTypeface(fontManager.loadTypeface(this, 2));
		ScrollView scrollView=(ScrollView)findViewById(R.id.change_account_paswrd_scrollview);
		scrollView.setOnTouchListener(new ChangePasswordTouchListener(this));
		doneButton=(Button)findViewById(R.id.button_done);
		doneButton.setOnClickListener(this);
		noButton=(ImageView)findViewById(R.id.button_no);
		noButton.setOnClickListener(this);
		passiveDialog = (RelativeLayout)findViewById(R.id.passive_dialog_layout);
		passiveDialog.setVisibility(View.GONE);
		dialogCloseButton=(ImageView)findViewById(R.id.passive_dialog_close_button);
		dialogCloseButton.setOnClickListener(this);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.passive_dialog_container);
		// The dialog body is inflated from the shared passive-dialog layout. Only its bottom
		// message view is kept, and showError writes into it.
		View mainLayout = AppUtils.inflateLayout(this, R.layout.common_passive_dialog_content, R.id.common_passive_dialog_layout);
		dialogMessage=(TextView)mainLayout.findViewById(R.id.common_passive_dialog_bottom_message);
		dialogMessage.setTypeface(fontManager.loadTypeface(this, 2));
		container.addView(mainLayout);
		emailInput.setOnFocusChangeListener(new ChangePasswordFocusListener(this));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
		backgroundManager.applyBackground(pageImage);
	}
	@Override
	public void onStart()
	{
		super.onStart();
		AnalyticsTracker.trackScreen("ChangePasswordPage", this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	/**
	 * Clears email focus, then asks the input method to hide the keyboard for the email, old
	 * password and new password fields.
	 */
	public void hideKeyboard()
	{
		emailInput.clearFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(oldPasswordInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(newPasswordInput.getWindowToken(), 0);
	}
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.button_no:
				closePage();
				break;
			case R.id.button_done:
				String emailId,oldPass,newPass,confirmPass;
				emailId=emailInput.getText().toString();
				oldPass=oldPasswordInput.getText().toString();
				newPass=newPasswordInput.getText().toString();
				confirmPass=confirmPasswordInput.getText().toString();
				// Checks run in order, and only the first failure is reported. First, email, old
				// and new must be non-blank after trimming. Then new must equal the confirmation
				// exactly, then differ from old, then a network must be available. For example,
				// new "abc" with confirm "abc " fails the match, because no trimming is applied
				// there.
				if(!(emailId.trim().equals("")||oldPass.trim().equals("")||newPass.trim().equals("")))
				{
					hideKeyboard();
					if(newPass.equals(confirmPass))
					{
						if(!newPass.equals(oldPass))
						{
							if(AppUtils.isNetworkAvailable(this))
							{
								try
								{
									// Sends the fields nested under a "user" object with the keys
									// new_password, old_password and email.
									JSONObject payload = new JSONObject();
									JSONObject user = new JSONObject();
									user.put("new_password",newPass);
									user.put("old_password",oldPass);
									user.put("email", emailId);
									payload.put("user",user);
									// Headers come from accountManager.buildHeaders(false), and
									// the task gets the dialog views for its own messages.
									PasswordChangeTask changePasswordTask=new PasswordChangeTask(this,passiveDialog,dialogMessage, "https://203.0.113.10/change-password",accountManager.buildHeaders(false),payload);
									// SERIAL_EXECUTOR runs tasks one at a time in submission
									// order. The URL array is empty because the address goes to
									// the constructor.
									changePasswordTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,new URL[]{});
								}
								catch (JSONException e)
								{
								}
							}
							else
							{
								showError(getResources().getString(R.string.connection_error_message));
							}
						}
						else
						{
							showError(getResources().getString(R.string.new_old_passwrd_error_text));
						}
					}
					else
					{
						showError(getResources().getString(R.string.passwrd_error_text));
					}
				}
				else
				{
					showError(getResources().getString(R.string.empty_field_message));
				}
				break;
			case R.id.passive_dialog_close_button:
				AppUtils.slideOutLayout(this, passiveDialog);
				break;
			default:
				break;
		}
	}
	/**
	 * Sets the message before sliding the dialog in, so the new text is visible as it appears.
	 */
	private void showError(String error)
	{
		dialogMessage.setText(error);
		AppUtils.slideInLayout(this,passiveDialog);
	}

	/**
	 * After closePage, flag E is true and flag D becomes false. Any other pause, with E still
	 * false from onCreate, sets D to true.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		if(settingsManager.getFlagE())
			settingsManager.setFlagD(false);
		else
			settingsManager.setFlagD(true);
	}

	@Override
	public void onBackPressed()
	{
		closePage();
	}
	/**
	 * Back presses also come here. Flag E is set before finish so the onPause that follows reads
	 * it.
	 */
	public void closePage()
	{
		settingsManager.setFlagE(true);
		finish();
	}
}
