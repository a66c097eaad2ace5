/*
 * Shows a notice that the account was deleted; OK, the close icon and back all go through onExit,
 * which resets the local sync state and writes it to the version, data and token files before
 * finishing. onPause always sets the singleton's showPassword flag to false, unlike the delete
 * screen, which chooses based on how the screen was left.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.ralnolin.lovecyclesfree.general.FontManager;

public class DeletePromtActivity extends Activity implements OnClickListener, Utilities

{
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	TextView m_DeleteAccountMessageText1, m_DeleteAccountMessageText2;
	private Button m_ButtonOk;
	private ImageView m_ButtonNo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete_act_prompt);
		
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
		
		onIntialization();

	}
	@Override
	public void onResume() 
	{
		super.onResume();
		// The slide-in-up animation is applied on each resume, including when the screen first
		// appears.
		overridePendingTransition(R.anim.slide_in_up,R.anim.stay);
		
	}
	@Override
	public void onStart()
	{
		super.onStart();
		Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
		t.setScreenName("AccountDeletedPrompt");
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	@Override
	public void onStop()
	{
		super.onStop();
	}
	public void onIntialization()
	{
		TextView titleText = (TextView)findViewById(R.id.delete_account_prompt_title_text);		
		titleText.setTypeface(m_FontManagerInstance.getCustomFont(this,1));
		
		m_DeleteAccountMessageText1 = (TextView)findViewById(R.id.delete_account_message_text1);
		m_DeleteAccountMessageText1.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
		
		m_DeleteAccountMessageText2 = (TextView)findViewById(R.id.delete_account_message_text2);
		m_DeleteAccountMessageText2.setTypeface(m_FontManagerInstance.getCustomFont(this,2));

		m_ButtonOk = (Button)findViewById(R.id.button_ok);		
		m_ButtonOk.setOnClickListener(this);
		
		m_ButtonNo = (ImageView)findViewById(R.id.button_no);		
		m_ButtonNo.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.button_ok:
				// Both buttons lead to the same exit, so either choice clears the local sync
				// state.
				onExit();
			break;
			case R.id.button_no:
				onExit();
			break;
		}
	
	}
	@Override
	public void onPause() 
	{
		super.onPause();
		// Always false here, whether the screen is left by a button, by back or by being sent to
		// the background.
		m_CycleManagerInstance.setShowPassword(false);
	}
	
	@Override
	public void onBackPressed() 
	{
		// super.onBackPressed runs first and closes the activity; onExit then still resets and
		// writes the sync state.
		super.onBackPressed();
		onExit();
	}
	
	// Clears the local sync state and stored auth token before closing
	public void onExit()
	{
		// The reset must come before the writes so the files receive the cleared values rather
		// than the previous ones.
		m_CycleManagerInstance.initializeSyncVariable();
		m_CycleManagerInstance.writeVersionNameToFile(this);
		m_CycleManagerInstance.writeToFile(this);
		m_CycleManagerInstance.writeAuthTokenToFile(this);
		finish();
	}


}
