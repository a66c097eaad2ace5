/*
 * Offers sign-up and login for adding another account, plus a help page. Both sign-up and login
 * are allowed only when CycleCalculator.isPremium is true; otherwise a slide-in dialog shows the
 * premium-feature message. Flag G is cleared in onCreate and checked on each resume, so this
 * screen closes itself if something sets G while it is in the background. Each resume also
 * restores the active account's user type and refreshes the user credit through CycleCalculator.
 * Flags D and E follow the same Back-versus-other-exit pattern as the other screens.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

public class AddAccountActivity extends Activity implements View.OnClickListener
{
	private CycleCalculator sessionManager;
	private FontManager fontManager;
	private AppHelper settingsStore;
	/**
	 * Set true just before the sign-up, login or help page opens, and cleared on resume after it
	 * picks the return animation.
	 */
	private boolean launchingSubPage;
	private RelativeLayout passiveDialogLayout;
	private TextView dialogMessageText;
	private ImageView dialogCloseButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_account_activity);		
		sessionManager = CycleCalculator.getInstance(this);
		fontManager = FontManager.getInstance();
		settingsStore = AppHelper.getInstance(this);
		// Clears flag G so that only a later change made elsewhere makes onResume finish this
		// screen.
		settingsStore.setFlagG(false);
		
		TextView tv = (TextView) findViewById(R.id.add_account_title);
		tv.setTypeface(fontManager.loadTypeface(this, 1));	

		ImageView backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		tv = (TextView)findViewById(R.id.new_here_text);
		tv.setTypeface(fontManager.loadTypeface(this, 2));
		
		Button tempButton = (Button)findViewById(R.id.sign_up_button);
		tempButton.setTypeface(fontManager.loadTypeface(this, 2));
		tempButton.setOnClickListener(this);
		
		tv = (TextView)findViewById(R.id.have_account_text);
		tv.setTypeface(fontManager.loadTypeface(this, 2));
		
		tempButton = (Button)findViewById(R.id.login_button);
		tempButton.setTypeface(fontManager.loadTypeface(this, 2));
		tempButton.setOnClickListener(this);
		
		tv = (TextView)findViewById(R.id.help_text_view);
		tv.setText(AppUtils.underlineText(getResources().getString(R.string.help_header_text)));
		tv.setTypeface(fontManager.loadTypeface(this, 2));
		tv.setOnClickListener(this);
		
		passiveDialogLayout = (RelativeLayout) findViewById(R.id.passive_dialog_layout);
		passiveDialogLayout.setBackgroundResource(R.drawable.dialog_white_background_image);
		passiveDialogLayout.setVisibility(View.GONE);
		
		dialogCloseButton = (ImageView) findViewById(R.id.passive_dialog_close_button);
		dialogCloseButton.setOnClickListener(this);
		
		ImageView doodle = (ImageView) findViewById(R.id.passive_dialog_doodle);
		doodle.setBackgroundResource(R.drawable.doodle_alert);
		
		RelativeLayout passiveDialogContainer = (RelativeLayout) findViewById(R.id.passive_dialog_container);	
		View addMirrorTypeView = AppUtils.inflateLayout(this, R.layout.common_passive_dialog_content, R.id.common_passive_dialog_layout);
		dialogMessageText = (TextView)addMirrorTypeView.findViewById(R.id.common_passive_dialog_bottom_message);
		dialogMessageText.setTypeface(fontManager.loadTypeface(this, 2));
        dialogMessageText.setTextColor(Color.parseColor("#121212"));
		passiveDialogContainer.addView(addMirrorTypeView);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// If flag G was set while another page was on top, the screen finishes as soon as it comes
		// back. The rest of onResume still runs in that call.
		if(settingsStore.getFlagG())
		{
			this.finish();
		}
		
		if(launchingSubPage)
		{
			overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
		}
		else
		{
			overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
		}
		launchingSubPage = false;
		// Runs on every resume, including returns from sign-up or login, using the "ActiveAccount"
		// preference with "" as the default.
		sessionManager.restoreUserType(AddAccountActivity.this, SharedPrefs.getString(AddAccountActivity.this, "ActiveAccount", ""));
		sessionManager.refreshUserCredit(this);		
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		AnalyticsTracker.trackPage("AddAccountPage", this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.back_button:
			closeActivity();
			break;
			
		case R.id.sign_up_button:
			// Sign-up opens only for premium users, and it passes "AddAccountPage" as SelectedPage
			// so SignupActivity knows where it was opened from. Other users get the dialog
			// instead.
			if(sessionManager.isPremium(AddAccountActivity.this))
			{
				launchingSubPage = true;
				Bundle bundleData = new Bundle();
				bundleData.putString("SelectedPage", "AddAccountPage");

				Intent signupIntent = new Intent(this,SignupActivity.class);
				signupIntent.putExtras(bundleData);
				startActivity(signupIntent);
			}
			else
			{
				// The warning's HTML is rendered by Html.fromHtml. Concatenating it with a String
				// flattens it to plain text after the feature text.
				dialogMessageText.setText(getResources().getString(R.string.permium_feature_text)+Html.fromHtml(getResources().getString(R.string.permium_feature_warning_text)));
				AppUtils.slideInLayout(this, passiveDialogLayout);				
			}
			break;
			
		case R.id.login_button:
			if(sessionManager.isPremium(AddAccountActivity.this))
			{
				launchingSubPage = true;
				Bundle bundleData = new Bundle();
				bundleData.putString("SelectedPage", "AddAccountPage");

				Intent signInIntent = new Intent(this,LoginActivity.class);
				signInIntent.putExtras(bundleData);
				startActivity(signInIntent);
			}
			else
			{
				dialogMessageText.setText(getResources().getString(R.string.permium_feature_text)+Html.fromHtml(getResources().getString(R.string.permium_feature_warning_text)));
				AppUtils.slideInLayout(this, passiveDialogLayout);			
			}
			break;
			
		case R.id.help_text_view:
			// The help page is not gated by premium status.
			launchingSubPage = true;
			
			Intent helpPageIntent = new Intent(this,AddAccountHelpActivity.class);
			startActivity(helpPageIntent);
			break;
		case R.id.passive_dialog_close_button:
			AppUtils.slideOutLayout(this, passiveDialogLayout);	
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Flag D is set to the inverse of flag E. closeActivity sets E before finishing, so a Back
		// exit leaves D false and any other pause leaves it true.
		if(settingsStore.getFlagE())
		{
			settingsStore.setFlagD(false);
		}
		else
		{
			settingsStore.setFlagD(true);
		}
	}

	@Override
	public void onBackPressed()
	{
		closeActivity();
	}
	
	public void closeActivity()
	{
		// Flag E must be set before finish, because finish leads to onPause, which reads it.
		settingsStore.setFlagE(true);
		this.finish();
	}
}
