/*
 * Shows a fixed explanation screen whose header and text views get typefaces from TypefaceManager.
 * The close button goes through WhyEmailInfoClickListener, and a screen view is sent on every
 * start. The internal-navigation flag is cleared on create and set by close. onPause then stores
 * "ShowAppLock" as false after internal navigation and true otherwise.
 */
package in.ralnolin.lovecyclesfree.activity;

import prefs.PreferenceUtils;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import analytics.AnalyticsEvents;

public class WhyEmailInfoActivity extends Activity
{
    private CycleTracker session;
    private TypefaceManager fontManager;
    private HelpManager appStateManager;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.why_email_info_activity);
        // The entry animation is set in onCreate, so it plays only when the activity is first
        // created, not on later resumes.
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        session = CycleTracker.getInstance(this);
        fontManager = TypefaceManager.getInstance();
        appStateManager = HelpManager.getInstance(this);

        appStateManager.setInternalNavigation(false);
		
		TextView headerText = (TextView) this.findViewById(R.id.why_email_header_text);
        headerText.setTypeface(fontManager.getTypeface(this, 1));
		ImageView backButton = (ImageView) this.findViewById(R.id.why_email_close_button);
        backButton.setOnClickListener(new WhyEmailInfoClickListener(this));

        // Two numbered items are laid out as number and description pairs, followed by a third
        // description without a number.
        TextView noText1 = (TextView) this.findViewById(R.id.why_email_no_text1);
        noText1.setTypeface(fontManager.getTypeface(this, 2));
        TextView descText1 = (TextView) this.findViewById(R.id.why_email_desc_text1);
        descText1.setTypeface(fontManager.getTypeface(this, 2));
        TextView noText2 = (TextView) this.findViewById(R.id.why_email_no_text2);
        noText2.setTypeface(fontManager.getTypeface(this, 2));
        TextView descText2 = (TextView) this.findViewById(R.id.why_email_desc_text2);
        descText2.setTypeface(fontManager.getTypeface(this, 2));
        TextView descText3 = (TextView) this.findViewById(R.id.why_email_desc_text3);
        descText3.setTypeface(fontManager.getTypeface(this, 2));
	}

	public void onStart()
    {
		super.onStart();
		// The screen name is sent on each start, so returning to this screen counts again.
		AnalyticsEvents.sendScreenView("WhyEmailInfoPage",this);
	}
		
	public void onStop()
    {
		super.onStop();
	}
	
	public void onPause()
    {
        super.onPause();
        // The flag read here is the one close sets just before finishing.
        if(appStateManager.isInternalNavigation())
            PreferenceUtils.putBoolean(this, "ShowAppLock", false);
        else
            PreferenceUtils.putBoolean(this, "ShowAppLock", true);
	}

	public void onBackPressed()
    {
		close();
	}

	public void close()
    {
		// Set before finish so the following onPause writes false for "ShowAppLock".
		appStateManager.setInternalNavigation(true);
        finish();
	}
}
