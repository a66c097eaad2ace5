/*
 * Shows the about screen: a header, the installed version name, four tappable rows and a footer
 * with the current year, with fonts from the shared FontManager. Shared state lives in the
 * CycleManager singleton. onStart sets clickHelpLink true, and each row or the hidden logo gesture
 * clears it before starting another screen. onPause finishes the activity when an app lock string
 * is set and the flag is still true. Back and the back button both go through onExit, and a local
 * flag picks the transition played on the next resume.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AboutActivity extends Activity implements View.OnClickListener,Utilities 
{
	private ImageView m_BackButton;
	private CycleManager m_CycleManagerInstance;
	private FontManager m_FontManagerInstance;
	private TextView m_WhatsNewText;
	private TextView m_VisitWebSiteText;
	private TextView m_TermsText;
	private TextView m_ContactUsText;
	private LinearLayout m_WhatsNewLayout;
	private LinearLayout m_VisitWebSiteLayout;
	private LinearLayout m_TermsLayout;
	private LinearLayout m_ContactUsLayout;
	/**
	 * Counts long-presses on the logo. It is reset only after the test page opens, and it lasts
	 * only as long as this activity instance.
	 */
	private int m_ShowTestPageCount;
	/**
	 * Set just before a sub-screen starts, so the next onResume plays the slide-out return
	 * animation instead of the entry slide-in.
	 */
	private boolean m_AboutMenuNavigated = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_activity);
		
		m_CycleManagerInstance = CycleManager.getSingletonObject();
		m_FontManagerInstance = FontManager.getSingletonObject();
		
		onIntialization();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if(m_AboutMenuNavigated)
			overridePendingTransition(R.anim.stay,R.anim.slide_out_right);
		else
			overridePendingTransition(R.anim.slide_in_left,R.anim.stay);
		// Cleared so that a later resume that did not follow a sub-screen launch uses the entry
		// animation again.
		m_AboutMenuNavigated = false;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Marks that a pause from here on was not caused by this screen's own navigation; onPause
		// reads it to decide whether to finish.
		m_CycleManagerInstance.setClickHelpLink(true);
		Tracker l_Tracker = ((AnalyticsApplication)getApplication()).getAnalyticTracker();
		l_Tracker.setScreenName("AboutPage");
		l_Tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
	}
	
	public void onIntialization()
	{
		PackageInfo l_PackageInfo;
		
		// Reset because CycleManager is shared, so a true value left by an earlier onExit would
		// otherwise make onPause set showPassword false.
		m_CycleManagerInstance.setBackPressed(false);
		
		TextView l_Header3Text = (TextView)findViewById(R.id.txt_about_header);
		l_Header3Text.setTypeface(m_FontManagerInstance.getCustomFont(AboutActivity.this,1));
		
		m_BackButton = (ImageView)findViewById(R.id.back_button);
		m_BackButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{					
				onExit();
			}
		});
		
		// If the package lookup fails, the stack trace is printed and the version text keeps its
		// layout value; the rest of the setup still runs.
		try 
		{
			l_PackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String l_Version = l_PackageInfo.versionName;
			
			TextView l_VersionText = (TextView)findViewById(R.id.version_text);
			l_VersionText.setTypeface(m_FontManagerInstance.getCustomFont(AboutActivity.this,2));
			l_VersionText.setText(getResources().getString(R.string.version_text1) + " " + l_Version);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		m_WhatsNewText = (TextView)findViewById(R.id.txt_whats_new);
		m_WhatsNewText.setTypeface(m_FontManagerInstance.getCustomFont(AboutActivity.this,2));
		
		m_VisitWebSiteText = (TextView)findViewById(R.id.txt_visit_web_site);
		m_VisitWebSiteText.setTypeface(m_FontManagerInstance.getCustomFont(AboutActivity.this,2));
		
		m_TermsText = (TextView)findViewById(R.id.txt_terms);
		m_TermsText.setTypeface(m_FontManagerInstance.getCustomFont(AboutActivity.this,2));
		
		m_ContactUsText = (TextView)findViewById(R.id.txt_contact_us);
		m_ContactUsText.setTypeface(m_FontManagerInstance.getCustomFont(AboutActivity.this,2));
		
		m_WhatsNewLayout = (LinearLayout)findViewById(R.id.whats_new_button_layout);
		m_WhatsNewLayout.setOnClickListener(AboutActivity.this);
		m_VisitWebSiteLayout = (LinearLayout)findViewById(R.id.visit_web_site_button_layout);
		m_VisitWebSiteLayout.setOnClickListener(AboutActivity.this);
		m_TermsLayout = (LinearLayout)findViewById(R.id.terms_button_layout);
		m_TermsLayout.setOnClickListener(AboutActivity.this);
		m_ContactUsLayout = (LinearLayout)findViewById(R.id.contact_us_button_layout);
		m_ContactUsLayout.setOnClickListener(AboutActivity.this);
		
		TextView l_BottomText = (TextView)findViewById(R.id.bottom_text);
		l_BottomText.setTypeface(m_FontManagerInstance.getCustomFont(AboutActivity.this,2));
		String  l_DateFormatString = "yyyy";
		// Locale.US keeps the year in Western digits whatever the device locale, so the footer
		// reads the version_text2 string, a space, then a four-digit year.
		String l_CurrentYear = new SimpleDateFormat(l_DateFormatString,Locale.US).format(Calendar.getInstance().getTime());
		l_BottomText.setText(getResources().getString(R.string.version_text2)+" "+l_CurrentYear);
		
		// Long-pressing the logo more than three times opens the test page
		ImageView l_Logo = (ImageView)findViewById(R.id.img_logo_splash);
		l_Logo.setOnLongClickListener(new View.OnLongClickListener() 
	    {
			@Override
			public boolean onLongClick(View v) 
			{
				Vibrator l_Vibrator;
				
				l_Vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
				l_Vibrator.vibrate(100);
				// Counting from zero, long-presses one to four only raise the count to 4. The
				// fifth press sees 4 > 3, opens the test page and resets the count to 0.
				if(m_ShowTestPageCount > 3)
				{
					m_CycleManagerInstance.setClickHelpLink(false);
					m_AboutMenuNavigated = true;
					Intent l_Intent = new Intent(AboutActivity.this, TestPageActivity.class);
					startActivity(l_Intent);
					m_ShowTestPageCount = 0;
				}
				else
					m_ShowTestPageCount++;
			    // Returning false reports the long click as not consumed.
			    return false;
			}
	    });
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.whats_new_button_layout :
				m_AboutMenuNavigated = true;
				m_CycleManagerInstance.setClickHelpLink(false);
				Intent l_Intent1 = new Intent(this, WhatsNewActivity.class);
				startActivity(l_Intent1);
			break;
			case R.id.visit_web_site_button_layout :
				m_AboutMenuNavigated = true;
				m_CycleManagerInstance.setClickHelpLink(false);
				Intent l_Intent2 = new Intent(Intent.ACTION_VIEW,Uri.parse(getResources().getString(R.string.website_text)));
				startActivity(l_Intent2);
			break;
			case R.id.terms_button_layout :
				m_AboutMenuNavigated = true;
				m_CycleManagerInstance.setClickHelpLink(false);
				Bundle l_Bundle = new Bundle();
				l_Bundle.putString("SelectedLink", "http://www.company.example/terms-and-privacy-policy/");
				l_Bundle.putString("HeaderText", getResources().getString(R.string.terms_header_text));
				Intent l_Intent3 = new Intent(this,WebviewActivity.class);
				l_Intent3.putExtras(l_Bundle);
				startActivity(l_Intent3);
			break;
			// Unlike the other rows, this one leaves m_AboutMenuNavigated false, so on return
			// onResume plays the entry slide-in.
			case R.id.contact_us_button_layout :
				m_CycleManagerInstance.setClickHelpLink(false);
				Intent l_Intent4 = new Intent(Intent.ACTION_SEND);
				l_Intent4.setType("email/gmail");
				l_Intent4.putExtra(Intent.EXTRA_EMAIL,  new String[]{getResources().getString(R.string.email_text)});
				l_Intent4.putExtra(Intent.EXTRA_SUBJECT,  "");
				l_Intent4.putExtra(Intent.EXTRA_TEXT,  "");
				startActivity(l_Intent4);
			break;
		}
		
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// A pause that follows onExit sets showPassword false; any other pause, including one for
		// a sub-screen, sets it true.
		if(m_CycleManagerInstance.getBackPressed() == true)
			m_CycleManagerInstance.setShowPassword(false);
		else
			m_CycleManagerInstance.setShowPassword(true);
		
		// Finishes only when an app lock is set and clickHelpLink is still true, meaning this
		// screen did not start the navigation that paused it.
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
		// Set before finish so that the onPause which follows sees the back press.
		m_CycleManagerInstance.setBackPressed(true);
		finish();
	}
}
