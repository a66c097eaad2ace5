/*
 * Shows a release-notes screen. On creation it inflates the layout, gives each label a custom
 * typeface from a shared font manager, writes in the installed version name and an HTML
 * announcement, and wires a back button. It shares a cycle manager singleton with the rest of the
 * app: a back-pressed flag is cleared on creation and set by onExit. onPause reads that flag to
 * set the show-password flag. onStart reports a screen view to the analytics tracker, and onPause
 * also finishes the activity whenever an app lock string is set.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class WhatsNewActivity extends Activity implements Utilities
{
	private TextView m_WhatsNewHeaderText;
	private TextView m_VersionText;
	private TextView m_BugTextView;
	private TextView m_BugText;
	private TextView m_NewFeaturesTextView;
	private TextView m_NewFeatureText1;
	private TextView m_NewFeatureText2;
	private TextView m_NewFeatureText3;
	private TextView m_AnnouncementTextView;
	private TextView m_AnnouncementText;
	private TextView m_NewFeatureHyphenText1;
	private TextView m_NewFeatureHyphenText2;
	private TextView m_NewFeatureHyphenText3;
	private TextView m_BugHyphenText;
	private ImageView m_WhatsNewBackButton;
	private FontManager m_FontManagerInstance;
	private CycleManager m_CycleManagerInstance;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
    	// Window features must be requested before setContentView, otherwise Android throws an
    	// AndroidRuntimeException.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.whats_new_activity);
		
		//---Get the Cycle Manager Instance---
		m_CycleManagerInstance=CycleManager.getSingletonObject();
		// Clearing the flag here means any pause that does not go through onExit, such as the home
		// key, counts as leaving the app.
		m_CycleManagerInstance.setBackPressed(false);
		
		//---Get the Custom Font Manager Instance---
		m_FontManagerInstance=FontManager.getSingletonObject();
		
		//---Sets the Typeface of the Header Text---
		m_WhatsNewHeaderText=(TextView)findViewById(R.id.whats_new_header_text);
        // The header alone uses font index 1; every other label below uses index 2.
        m_WhatsNewHeaderText.setTypeface(m_FontManagerInstance.getCustomFont(this,1));
        
        //---Sets the Back Button functionality---
        m_WhatsNewBackButton=(ImageView)findViewById(R.id.back_button);
        m_WhatsNewBackButton.setOnClickListener(new View.OnClickListener() 
    	{	
    		@Override
    		public void onClick(View v) 
    		{
    			// Routes through onExit so the back-pressed flag is set before finishing, the same
    			// path the system back key takes.
    			onExit();
    		}
    	});
        
        //---Sets the Version Text Typeface and version number---
        String versionName="";
		// The version label's typeface and text are set inside the try, so if the package lookup
		// throws NameNotFoundException the label keeps its layout defaults and only the stack
		// trace is printed.
		try 
		{
			versionName=getPackageManager().getPackageInfo(getPackageName(),0).versionName;
			m_VersionText=(TextView)findViewById(R.id.version_text);
			m_VersionText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
	        m_VersionText.setText(getResources().getString(R.string.version_text1)+" "+versionName);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		} 
        
        //---Sets the New Features Text Typeface---
        m_NewFeaturesTextView=(TextView)findViewById(R.id.new_features_text_view);
        m_NewFeaturesTextView.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
        
        m_NewFeatureText1=(TextView)findViewById(R.id.new_feature_text1);
        m_NewFeatureText1.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
        
        m_NewFeatureText2=(TextView)findViewById(R.id.new_feature_text2);
        m_NewFeatureText2.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
        
        m_NewFeatureText3=(TextView)findViewById(R.id.new_feature_text3);
        m_NewFeatureText3.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
        
        //---Sets the Bug Text Typeface---
        m_BugTextView=(TextView)findViewById(R.id.bug_text_view);
        m_BugTextView.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
        
        m_BugText=(TextView)findViewById(R.id.bug_text);
        m_BugText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
        
        //---Sets the Announcement Text Typeface---
        m_AnnouncementTextView=(TextView)findViewById(R.id.announcement_text_view);
        m_AnnouncementTextView.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
        
        m_AnnouncementText=(TextView)findViewById(R.id.announcement_text);
        m_AnnouncementText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
        //---Sets the announcement text from its HTML string resource---
        m_AnnouncementText.setText(Html.fromHtml(getResources().getString(R.string.whats_new_announcement_text)));
        
        //---Sets the HyphenField TextView Typeface---
        m_NewFeatureHyphenText1=(TextView)findViewById(R.id.new_feature_hyphen_text1);
        m_NewFeatureHyphenText1.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
        
        m_NewFeatureHyphenText2=(TextView)findViewById(R.id.new_feature_hyphen_text2);
        m_NewFeatureHyphenText2.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
        
        m_NewFeatureHyphenText3=(TextView)findViewById(R.id.new_feature_hyphen_text3);
        m_NewFeatureHyphenText3.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
        
        m_BugHyphenText=(TextView)findViewById(R.id.bug_hyphen_text);
        m_BugHyphenText.setTypeface(m_FontManagerInstance.getCustomFont(this,2));
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Requests the slide_in_left and stay animation pair for the transition into this screen
		// each time it resumes.
		overridePendingTransition(R.anim.slide_in_left,R.anim.stay);
	}
	@Override
	public void onStart()
	{
		super.onStart();
	    // The cast requires the manifest's application class to be AnalyticsApplication; any other
	    // class throws ClassCastException here.
	    Tracker trackerInstance = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
	    trackerInstance.setScreenName("WhatsNewPage");
	    // The screen name stays set on the tracker, so this and later hits from it carry
	    // WhatsNewPage.
	    trackerInstance.send(new HitBuilders.AppViewBuilder().build());
	    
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
		// Example: tapping back calls onExit, which sets the flag to true, so show-password
		// becomes false and the previous screen is not locked. Pressing home leaves the flag false
		// from onCreate, so show-password becomes true.
		if(m_CycleManagerInstance.getBackPressed()==true)
		{
			m_CycleManagerInstance.setShowPassword(false);
		}
		else
		{
			m_CycleManagerInstance.setShowPassword(true);
		}
		// With a non-empty lock string the activity closes on every pause rather than being
		// resumed later.
		if(!m_CycleManagerInstance.getAppLockString().equals(""))
		{
			finish();
		}
	}
	@Override
	public void onBackPressed()
	{
		// The hardware back key shares the on-screen button's exit path.
		onExit();
	}
	public void onExit()
	{
		// The flag must be set before finish, because finishing triggers onPause, which reads it.
		m_CycleManagerInstance.setBackPressed(true);
		finish();
	}
}
