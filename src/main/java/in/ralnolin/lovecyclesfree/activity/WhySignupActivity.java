/*
 * Shows a fixed explanation screen whose header, title, two bullet rows and closing texts get
 * typefaces from TypefaceManager. The back button is handled by WhySignupFinishListener. Only
 * onCreate is overridden, so this screen writes no pause state of its own. It clears the shared
 * internal-navigation flag once through HelpManager without keeping a reference to it.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;

public class WhySignupActivity extends Activity
{
    private CycleTracker session;
    private TypefaceManager fontManager;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // This must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.why_signup_activity);
        // Set in onCreate, so the animation plays only on first creation.
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        session = CycleTracker.getInstance(this);
        HelpManager.getInstance(this).setInternalNavigation(false);
        fontManager = TypefaceManager.getInstance();
		
		TextView headerText = (TextView) findViewById(R.id.txt_why_signup_header);
		headerText.setTypeface(fontManager.getTypeface(this, 1));
		ImageView backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new WhySignupFinishListener(this));

        TextView titleText = (TextView) findViewById(R.id.why_signup_title_text);
		titleText.setTypeface(fontManager.getTypeface(this, 2));

        // Each bullet is a hyphen view paired with a description view, and both get the same
        // typeface.
        TextView signupHyphenText1 = (TextView) findViewById(R.id.why_signup_hyphen_text1);
		signupHyphenText1.setTypeface(fontManager.getTypeface(this, 2));
		TextView signupDescText1 = (TextView) findViewById(R.id.why_signup_desc_text1);
		signupDescText1.setTypeface(fontManager.getTypeface(this, 2));

        TextView signupHyphenText2 = (TextView) findViewById(R.id.why_signup_hyphen_text2);
		signupHyphenText2.setTypeface(fontManager.getTypeface(this, 2));
        TextView signupDescText2 = (TextView) findViewById(R.id.why_signup_desc_text2);
		signupDescText2.setTypeface(fontManager.getTypeface(this, 2));

		TextView whySignupMessage = (TextView) findViewById(R.id.why_signup_message);
		whySignupMessage.setTypeface(fontManager.getTypeface(this, 2));

        TextView endText = (TextView) findViewById(R.id.why_signup_end_text);
        endText.setTypeface(fontManager.getTypeface(this, 2));
	}
}
