/*
 * Shows a static information screen: a header and four text blocks styled with the shared
 * FontManager, plus a back button that leaves through onExit. Like the other account screens,
 * onPause turns the shared back-press flag into showPassword and may close the screen when an app
 * lock is set.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.ralnolin.lovecyclesfree.general.FontManager;

public class AccountInfoActivity extends Activity implements Utilities 
{
	private ImageView m_BackButton;
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_info_activity);
		
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		// Reset at creation, so showPassword in onPause reflects only a back press made on this
		// screen.
		m_CycleManagerInstance.setBackPressed(false);
		m_FontManagerInstance = FontManager.getSingletonObject();	
		
		TextView l_BackupHeaderText = (TextView)findViewById(R.id.txt_header);
		l_BackupHeaderText.setTypeface(m_FontManagerInstance.getCustomFont(AccountInfoActivity.this,1));
		
		m_BackButton = (ImageView)findViewById(R.id.back_button);
		m_BackButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{					
				onExit();
			}
		});
		
		TextView l_BackupOptionInfoText1 = (TextView)findViewById(R.id.backup_info_text1);
		l_BackupOptionInfoText1.setTypeface(m_FontManagerInstance.getCustomFont(AccountInfoActivity.this,2));
		
		TextView l_BackupOptionInfoText2 = (TextView)findViewById(R.id.backup_info_text2);
		l_BackupOptionInfoText2.setTypeface(m_FontManagerInstance.getCustomFont(AccountInfoActivity.this,2));
		
		TextView l_BackupOptionInfoText3 = (TextView)findViewById(R.id.backup_info_text3);
		l_BackupOptionInfoText3.setTypeface(m_FontManagerInstance.getCustomFont(AccountInfoActivity.this,2));
		
		TextView l_BackupOptionInfoText4 = (TextView)findViewById(R.id.backup_info_text4);
		l_BackupOptionInfoText4.setTypeface(m_FontManagerInstance.getCustomFont(AccountInfoActivity.this,2));
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Every resume plays the slide-in entry animation, since this screen opens no sub-screens
		// to return from.
		overridePendingTransition(R.anim.slide_in_left,R.anim.stay);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		Tracker l_Tracker = ((AnalyticsApplication)getApplication()).getAnalyticTracker();
		l_Tracker.setScreenName("AccountInfoPage");
		l_Tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Clears the shared sub-page flag on each pause, as AccountActivity does.
		m_CycleManagerInstance.setIsSubPageNavigate(false);
		if(m_CycleManagerInstance.getBackPressed() == true)
			m_CycleManagerInstance.setShowPassword(false);
		else
			m_CycleManagerInstance.setShowPassword(true);
		
		// There is no clickHelpLink check here, so any pause while the app lock string is
		// non-empty closes this screen.
		if(!m_CycleManagerInstance.getAppLockString().equals(""))
			finish();
	}
	
	@Override
	public void onBackPressed()
	{
		onExit();
	}
	
	public void onExit()
	{
		// Recorded before finish so that the following onPause sets showPassword false.
		m_CycleManagerInstance.setBackPressed(true);
		finish();
	}
}
