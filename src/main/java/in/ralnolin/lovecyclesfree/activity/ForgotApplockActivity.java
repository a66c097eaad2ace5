/*
 * Lets the user ask for an app-lock reset by entering an email address, prefilled from the
 * ActiveAccount shared preference. Tapping done rejects blank input, hides the keyboard and checks
 * connectivity. It then wraps the email as {"user":{"email":...}} and starts AppLockSendTask with
 * the auth token and the passive dialog views that the task reports its result into. Problems
 * found before sending are shown through the same in-page passive dialog by showMessage, and that
 * dialog's close button hides it again.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import in.ralnolin.lovecyclesfree.general.AppLockManager;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ImageHelper;
import in.ralnolin.lovecyclesfree.general.UserSession;
import in.ralnolin.lovecyclesfree.task.AppLockSendTask;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotApplockActivity extends Activity implements View.OnClickListener
{
	private UserSession userSession;
	private FontManager fontManager;
	private ImageHelper imageHelper;
	private ImageView pageImageView;
	private ImageView noButton;
	private Button doneButton;
	private TextView emailLabel;
	EditText emailInput;
	private RelativeLayout passiveDialogLayout;
	private TextView passiveDialogMessage;
	private ImageView passiveDialogCloseButton;
	private AppLockManager appLockSettings;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.forgot_applock_page);
	    this.userSession = UserSession.getInstance(this);
	    this.fontManager = FontManager.getInstance();
	    this.imageHelper = ImageHelper.getInstance();
	    this.appLockSettings = AppLockManager.getInstance(this);
	    // Reset at creation so a true value left by another page is not carried into this one.
	    this.appLockSettings.setFinishingInternally(false);
	    this.pageImageView = (ImageView)findViewById(R.id.forgot_app_lock_page_image_view);
	    TextView personalDetailText = (TextView)findViewById(R.id.forgot_applock_title_text);
	    personalDetailText.setTypeface(fontManager.getTypeface(this, 1));
	    this.emailLabel = (TextView)findViewById(R.id.forgot_applock_email_id_text);
	    this.emailLabel.setTypeface(fontManager.getTypeface(this, 2));
	    emailInput = (EditText) findViewById(R.id.forgot_applock_email_id_input);
	    emailInput.setTypeface(fontManager.getTypeface(this, 2));
	    // With the empty-string default, a missing preference leaves the field empty and puts the
	    // cursor at position 0.
	    String lastEmailInput = SharedPrefs.getString(this, "ActiveAccount", "");
	    this.emailInput.setText(lastEmailInput);
	    // Puts the cursor after the prefilled text so the user can keep typing at the end.
	    this.emailInput.setSelection(lastEmailInput.length());
	    ScrollView mainScrollView = (ScrollView)findViewById(R.id.forgot_applock_scrollview);
	    mainScrollView.setOnTouchListener(new ForgotApplockTouchListener(this));
	    this.doneButton = (Button)findViewById(R.id.button_done);
	    this.doneButton.setOnClickListener(this);
	    this.noButton = (ImageView)findViewById(R.id.button_no);
	    this.noButton.setOnClickListener(this);
	    this.passiveDialogLayout = (RelativeLayout)findViewById(R.id.passive_dialog_layout);
	    // Hidden at start. showMessage and the send task, which receives this layout, are what
	    // make it visible.
	    this.passiveDialogLayout.setVisibility(View.GONE);
	    this.passiveDialogCloseButton = (ImageView)findViewById(R.id.passive_dialog_close_button);
	    this.passiveDialogCloseButton.setOnClickListener(this);
	    RelativeLayout parentLayout = (RelativeLayout)findViewById(R.id.passive_dialog_container);
        // The message view is inflated from the shared passive dialog layout and added into this
        // page's container. Its TextView is kept so showMessage and the task can change the text
        // later.
        View childView = AppUtils.inflateView(this, R.layout.common_passive_dialog_content, R.id.common_passive_dialog_layout);
	    this.passiveDialogMessage = (TextView)childView.findViewById(R.id.common_passive_dialog_bottom_message);
	    this.passiveDialogMessage.setTypeface(fontManager.getTypeface(this, 2));
	    parentLayout.addView(childView);
	    this.emailInput.setOnFocusChangeListener(new ForgotApplockFocusListener(this));
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// slide_in_up is applied on every resume, including returns from other pages, not only on
		// first entry.
		overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
	    imageHelper.setPageImage(this.pageImageView);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		AnalyticsTracker.trackScreen("ForgotAppLockPage", this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	public void hideKeyboard()
	{
		// Focus is cleared first, then the soft keyboard is hidden using the input field's window
		// token.
		this.emailInput.clearFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(this.emailInput.getWindowToken(), 0);
	}
	
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.button_no:
		{
			closePage();
			break;
		}	
		case R.id.button_done:
		{
			// Whitespace-only input counts as empty, because "   " trims to "" and so shows the
			// empty-field message.
			if(emailInput.getText().toString().trim().equals(""))
	    	{
				showMessage(getResources().getString(R.string.empty_field_message));
	    	}
	    	else
	    	{
	    		// The keyboard is hidden before the connectivity check so it does not cover the
	    		// passive dialog in either outcome.
	    		hideKeyboard();
	    		if(AppUtils.isNetworkAvailable(this))
		    	{
		    		try
		    		{
		    			JSONObject jsonPhone = new JSONObject();
		    			JSONObject jsonUser = new JSONObject();
		    			jsonUser.put("email", emailInput.getText().toString().trim());
		    			jsonPhone.put("user", jsonUser);
		    			AppLockSendTask appLockSendTask = new AppLockSendTask(this, this.passiveDialogLayout, this.passiveDialogMessage, "https://203.0.113.10/forgot-applock", this.userSession.getAuthToken(false), jsonPhone);
		    	        // SERIAL_EXECUTOR queues repeated taps to run one after another rather
		    	        // than in parallel. The URL array is empty because the endpoint is passed
		    	        // to the constructor.
		    	        appLockSendTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
		    		}
		    		catch (JSONException localJSONException)
		    		{
		    			// A JSON failure is only logged, so the user sees no message in that case.
		    			Log.e("Exception", "JSON Creation Forgot App Lock");
		    		}
		    	}
		    	else
		    	{
		    		showMessage(getResources().getString(R.string.connection_error_message));
		    	}
	    	}
			break;
		}
		case R.id.passive_dialog_close_button:
		{
			AppUtils.hidePassiveDialog(this, this.passiveDialogLayout);
			break;
		}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		closePage();
	}
	
	public void closePage()
	{
		// Only finishes the activity, with no change to the app-lock flags.
		finish();
	}
	
	private void showMessage(String passMessage)
	{
		// The text is set before the dialog is shown, so it never appears with a stale message.
		this.passiveDialogMessage.setText(passMessage);
		AppUtils.showPassiveDialog(this, this.passiveDialogLayout);
	}
}
