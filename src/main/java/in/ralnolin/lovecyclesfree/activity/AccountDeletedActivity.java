/*
 * Tells the user an account has been deleted, then finishes the removal and moves on. The email
 * comes from the "DeleteEmailID" extra. The value "TestPage" marks a preview: no task runs and the
 * screen just closes. Otherwise OK, the close icon and Back all start a DeleteAccountTask, and its
 * result chooses the next screen: the loading screen if an email comes back, or the signup/login
 * screen if it is empty.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.task.DeleteAccountTask;
import in.ralnolin.lovecyclesfree.task.ResultCallback;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;

import java.net.URL;

import org.apache.http.HttpResponse;

public class AccountDeletedActivity extends Activity implements View.OnClickListener, ResultCallback
{
	private FontManager fontManager;
	private ThemeManager viewAnimator;
	private ImageView pageImageView;
	private TextView messageText1;
	private TextView messageText2;
	private Button okButton;
	private ImageView noButton;
	/**
	 * Starts empty, so the message and the delete both use "" when no extras arrive.
	 */
	private String deletedEmail = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_deleted_prompt);
		fontManager = FontManager.getInstance();
		viewAnimator = ThemeManager.getInstance();

		pageImageView = (ImageView) findViewById(R.id.delete_account_prompt_page_image_view);

		TextView tv = (TextView) findViewById(R.id.delete_account_prompt_title_text);
		tv.setTypeface(fontManager.loadTypeface(this, 1));		
		
		messageText1 = (TextView) findViewById(R.id.delete_account_message_text1);
		messageText1.setTypeface(fontManager.loadTypeface(this, 2));

		messageText2 = (TextView) findViewById(R.id.delete_account_message_text2);
		messageText2.setTypeface(fontManager.loadTypeface(this, 2));
		
		okButton = (Button) findViewById(R.id.button_ok);
		okButton.setOnClickListener(this);

		noButton = (ImageView) findViewById(R.id.button_no);
		noButton.setOnClickListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		overridePendingTransition(R.anim.slide_in_up, R.anim.stay);	
		// The extras are read on every resume, so the deleted email is known before any button
		// press.
		Bundle bundleData = getIntent().getExtras();
		if(bundleData != null)
		{
			deletedEmail = bundleData.getString("DeleteEmailID");
		}
		
		// The account line is filled in only for a real email. For empty or "TestPage" the
		// layout's own text stays.
		if(!deletedEmail.equals("") && !deletedEmail.equals("TestPage"))
		{
			String finalMessageText1 = getResources().getString(R.string.account_text) + ": " + deletedEmail;
			messageText1.setText(finalMessageText1);
		}
		viewAnimator.applyBackground(pageImageView);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		AnalyticsTracker.trackPage("AccountDeletedPromptPage", this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_ok:
			// The OK button and the close icon both run the same delete-and-exit path.
			deleteAccountAndExit();
			break;
			
		case R.id.button_no:
			deleteAccountAndExit();
			break;
			
		default:
			break;
		}		
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Flag D is always cleared here, unlike the other screens that copy the inverse of flag E.
		AppHelper.getInstance(this).setFlagD(false);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		deleteAccountAndExit();
	}
	
	public void deleteAccountAndExit()
	{
		// In the test preview, flag E is set before finishing so the following pause is treated as
		// a Back exit, and no delete request is sent.
		if(deletedEmail.equals("TestPage"))
		{
			AppHelper.getInstance(this).setFlagE(true);
			this.finish();
		}
		else
		{
			// Passes false and no headers, unlike the delete started from the account screen,
			// which passes true and the session headers. The result comes back to onResult.
			new DeleteAccountTask(false, this, deletedEmail, this, null).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
		}
	}
	
	@Override
	public void onResult(String email, HttpResponse result, int statusCode)
	{
		// A non-empty email in the result goes to the loading screen, while an empty one goes to
		// signup/login. Either way this screen finishes.
		if(!email.equals(""))
		{
			Intent launchLoadingpage = new Intent(this, LoadingActivity.class);
			startActivity(launchLoadingpage);
		}
		else
		{
			Intent launchSignupPage = new Intent(this, SignupLoginActivity.class);
			startActivity(launchSignupPage);
		}
		this.finish();		
	}
}
