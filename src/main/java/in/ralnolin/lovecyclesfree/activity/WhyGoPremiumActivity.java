/*
 * Shows a fixed explanation screen whose header and descriptions get typefaces from
 * TypefaceManager. The back button is handled by WhyGoPremiumClickListener, and a screen view is
 * sent on every start. The internal-navigation flag is cleared on create and set by close. onPause
 * then stores "ShowAppLock" as false after internal navigation and true otherwise.
 */
package in.ralnolin.lovecyclesfree.activity;

import prefs.PreferenceUtils;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import analytics.AnalyticsEvents;

public class WhyGoPremiumActivity extends Activity
{
    private CycleTracker session;
    private TypefaceManager fontManager;
    private HelpManager appStateManager;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this line must stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.why_go_premium_activity);

        session = CycleTracker.getInstance(this);
        fontManager = TypefaceManager.getInstance();
        appStateManager = HelpManager.getInstance(this);

        appStateManager.setInternalNavigation(false);
		
		TextView headerText = (TextView) this.findViewById(R.id.txt_why_go_premium_header);
		headerText.setTypeface(fontManager.getTypeface(this, 1));
		ImageView backButton = (ImageView) this.findViewById(R.id.back_button);
		// The listener receives this activity and is the only handler on the back button.
		backButton.setOnClickListener(new WhyGoPremiumClickListener(this));

		TextView goPremiumDescText1 = (TextView) this.findViewById(R.id.why_go_premium_desc_text1);
		goPremiumDescText1.setTypeface(fontManager.getTypeface(this, 2));

		TextView goPremiumDescText2 = (TextView) this.findViewById(R.id.why_go_premium_desc_text2);
		goPremiumDescText2.setTypeface(fontManager.getTypeface(this, 2));

        // Four bullet rows follow, each made of a hyphen view and a text view, numbered 1 to 4 and
        // 2_1 to 2_4. Every view in a row needs the same typeface so the row lines up.
        TextView goPremiumHyphenText1 = (TextView) this.findViewById(R.id.why_go_premium_hyphen_text1);
        goPremiumHyphenText1.setTypeface(fontManager.getTypeface(this, 2));

        TextView goPremiumDescText21 = (TextView) this.findViewById(R.id.why_go_premium_desc_text2_1);
        goPremiumDescText21.setTypeface(fontManager.getTypeface(this, 2));

        TextView goPremiumHyphenText2 = (TextView) this.findViewById(R.id.why_go_premium_hyphen_text2);
        goPremiumHyphenText2.setTypeface(fontManager.getTypeface(this, 2));

        TextView goPremiumDescText22 = (TextView) this.findViewById(R.id.why_go_premium_desc_text2_2);
        goPremiumDescText22.setTypeface(fontManager.getTypeface(this, 2));

        TextView goPremiumHyphenText3 = (TextView) this.findViewById(R.id.why_go_premium_hyphen_text3);
        goPremiumHyphenText3.setTypeface(fontManager.getTypeface(this, 2));

        TextView goPremiumDescText23 = (TextView) this.findViewById(R.id.why_go_premium_desc_text2_3);
        goPremiumDescText23.setTypeface(fontManager.getTypeface(this, 2));

        TextView goPremiumHyphenText4 = (TextView) this.findViewById(R.id.why_go_premium_hyphen_text4);
        goPremiumHyphenText4.setTypeface(fontManager.getTypeface(this, 2));

        TextView goPremiumDescText24 = (TextView) this.findViewById(R.id.why_go_premium_desc_text2_4);
        goPremiumDescText24.setTypeface(fontManager.getTypeface(this, 2));

		// The last two descriptions stand alone after the bullet rows.
		TextView goPremiumDescText3 = (TextView) this.findViewById(R.id.why_go_premium_desc_text3);
		goPremiumDescText3.setTypeface(fontManager.getTypeface(this, 2));

        TextView goPremiumDescText4 = (TextView) this.findViewById(R.id.why_go_premium_desc_text4);
        goPremiumDescText4.setTypeface(fontManager.getTypeface(this, 2));
	}

	public void onResume()
    {
		super.onResume();
		// The entry animation is set on every resume, unlike the info screens that set it once in
		// onCreate.
		overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
	}

	public void onStart()
    {
		super.onStart();
		// Records the screen view on each start.
		AnalyticsEvents.sendScreenView("WhyGoPremiumPage",this);
	}
		
	public void onStop()
    {
		super.onStop();
	}
	
	public void onPause()
    {
        super.onPause();
        // The flag read here is set by close just before finish, so a normal exit writes false and
        // any other pause writes true.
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
