/*
 * Shows the account screen with six buttons, each opening a separate account or backup screen, and
 * greys out sign-up while a stored authentication token exists. onResume picks the transition
 * animation and then calls refreshAccountPage, so the sign-up state is recomputed each time the
 * screen comes back, for example after signing up or logging in. clickHelpLink is set in onStart
 * and cleared before each sub-screen launch. onPause finishes the activity when an app lock string
 * is set and that flag is still true.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AccountActivity extends Activity implements View.OnClickListener,Utilities 
{
	private ImageView m_BackButton;
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	private Button m_BackupInfoButton;
	private Button m_SignupButton;
	private Button m_LoginButton;
	private Button m_ForgotPasswordButton;
	private Button m_ChangePasswordButton;
	private Button m_DeleteAccountButton;
	/**
	 * True between launching a sub-screen and the next onResume, which then plays the slide-out
	 * return animation and clears it.
	 */
	private boolean m_BackupMenuNavigated = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.account_activity);
		
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
		
		onIntialization();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if(m_BackupMenuNavigated)
			overridePendingTransition(R.anim.stay,R.anim.slide_out_right);
		else
			overridePendingTransition(R.anim.slide_in_up,R.anim.stay);
		m_BackupMenuNavigated = false;
		// Runs on every resume, including the first after onCreate, by which time onIntialization
		// has already bound the buttons it changes.
		refreshAccountPage();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		m_CycleManagerInstance.setClickHelpLink(true);
		Tracker l_Tracker = ((AnalyticsApplication)getApplication()).getAnalyticTracker();
		l_Tracker.setScreenName("AccountPage");
		l_Tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
	}
	
	public void onIntialization()
	{	
		m_CycleManagerInstance.setBackPressed(false);
		
		TextView l_Header3Text = (TextView)findViewById(R.id.txt_backup_header);
		l_Header3Text.setTypeface(m_FontManagerInstance.getCustomFont(AccountActivity.this,1));
		
		m_BackButton = (ImageView)findViewById(R.id.back_button);
		m_BackButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{					
				onExit();
			}
		});
		
		m_BackupInfoButton = (Button)findViewById(R.id.btn_info);
		m_BackupInfoButton.setOnClickListener(AccountActivity.this);
		
		m_SignupButton = (Button)findViewById(R.id.signup_button);
		m_SignupButton.setTypeface(m_FontManagerInstance.getCustomFont(AccountActivity.this,2));
		m_SignupButton.setOnClickListener(AccountActivity.this);
		
		m_LoginButton = (Button)findViewById(R.id.login_button);
		m_LoginButton.setTypeface(m_FontManagerInstance.getCustomFont(AccountActivity.this,2));
		m_LoginButton.setOnClickListener(AccountActivity.this);
		
		m_ForgotPasswordButton = (Button)findViewById(R.id.forgot_password_button);
		m_ForgotPasswordButton.setTypeface(m_FontManagerInstance.getCustomFont(AccountActivity.this,2));
		m_ForgotPasswordButton.setOnClickListener(AccountActivity.this);
		
		m_ChangePasswordButton = (Button)findViewById(R.id.change_password_button);
		m_ChangePasswordButton.setTypeface(m_FontManagerInstance.getCustomFont(AccountActivity.this,2));
		m_ChangePasswordButton.setOnClickListener(AccountActivity.this);
		
		m_DeleteAccountButton = (Button)findViewById(R.id.delete_account_button);
		m_DeleteAccountButton.setTypeface(m_FontManagerInstance.getCustomFont(AccountActivity.this,2));
		m_DeleteAccountButton.setOnClickListener(AccountActivity.this);
	}
	
	/**
	 * Calls readAuthTokenFromfile before reading the token, so the sign-up state follows what was
	 * last loaded from the file.
	 */
	public void refreshAccountPage()
	{
		int l_EnabledClrCode;
		int l_DisabledClrCode;
		
		m_CycleManagerInstance.readAuthTokenFromfile(AccountActivity.this);
		l_DisabledClrCode = Color.parseColor("#a5a5a5");
		l_EnabledClrCode = Color.parseColor("#121212"); 
		
		// A null token or an empty string enables sign-up with near-black text; any non-empty
		// token disables it and turns its text grey.
		if(m_CycleManagerInstance.getAuthenticationToken() != null)
		{
			if(!m_CycleManagerInstance.getAuthenticationToken().equals(""))
			{
				m_SignupButton.setEnabled(false);
				m_SignupButton.setTextColor(l_DisabledClrCode);
			}
			else
			{
				m_SignupButton.setEnabled(true);
				m_SignupButton.setTextColor(l_EnabledClrCode);
			}
		}
		else
		{
			m_SignupButton.setEnabled(true);
			m_SignupButton.setTextColor(l_EnabledClrCode);
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			// Each case sets the animation flag and clears clickHelpLink, so the onPause caused by
			// startActivity does not finish this screen, then starts the target.
			case R.id.btn_info :
				m_BackupMenuNavigated = true;
				m_CycleManagerInstance.setClickHelpLink(false);
				Intent l_Intent = new Intent(this, AccountInfoActivity.class);
				startActivity(l_Intent);
			break;
			case R.id.signup_button :
				m_BackupMenuNavigated = true;
				m_CycleManagerInstance.setClickHelpLink(false);
				Intent l_Intent1 = new Intent(this, SignupActivity.class);
				startActivity(l_Intent1);
			break;
			case R.id.login_button :
				m_BackupMenuNavigated = true;
				m_CycleManagerInstance.setClickHelpLink(false);
				Bundle l_Bundle = new Bundle();
				// The login screen receives SelectedPage set to Backup as an extra.
				l_Bundle.putString("SelectedPage", "Backup");
				Intent l_Intent2 = new Intent(this, LoginActivity.class);
				l_Intent2.putExtras(l_Bundle);
				startActivity(l_Intent2);
			break;
			case R.id.forgot_password_button :
				m_BackupMenuNavigated = true;
				m_CycleManagerInstance.setClickHelpLink(false);
				Intent l_Intent3 = new Intent(this, ForgotPasswordActivity.class);
				startActivity(l_Intent3);
			break;
			case R.id.change_password_button :
				m_BackupMenuNavigated = true;
				m_CycleManagerInstance.setClickHelpLink(false);
				Intent l_Intent4 = new Intent(this, ChangePasswordActivity.class);
				startActivity(l_Intent4);
			break;
			case R.id.delete_account_button :
				m_BackupMenuNavigated = true;
				m_CycleManagerInstance.setClickHelpLink(false);
				Intent l_Intent5 = new Intent(this, DeleteAccountActivity.class);
				startActivity(l_Intent5);
			break;
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Cleared on every pause, before the back-press check.
		m_CycleManagerInstance.setIsSubPageNavigate(false);
		if(m_CycleManagerInstance.getBackPressed() == true)
			m_CycleManagerInstance.setShowPassword(false);
		else
			m_CycleManagerInstance.setShowPassword(true);
		
		// Finish only when an app lock is set and the pause was not caused by this screen
		// launching a sub-screen.
		if((!m_CycleManagerInstance.getAppLockString().equals("")) && (m_CycleManagerInstance.getClickHelpLink() == true))
			finish();
	}
	
	@Override
	public void onBackPressed()
	{
		onExit();
	}
	
	public void onExit()
	{
		// Recorded before finish so that the onPause which follows sets showPassword false.
		m_CycleManagerInstance.setBackPressed(true);
		finish();
	}
}
