/*
 * Shows an information page with styled texts and a close button. If launched with
 * from_start_duration_key true, it replaces the first two descriptions with length-related texts
 * and hides the row holding the third. The internal-navigation flag is cleared on create and set
 * only by closePage, which back uses. onPause then writes ShowAppLock as its opposite, so only
 * leaving through closePage stores false.
 */
package in.ralnolin.lovecyclesfree.activity;

import prefs.PreferenceUtils;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import analytics.AnalyticsEvents;

public class DoNotRememberInfoActivity extends Activity
{
    private TypefaceManager fontObj;
    private CycleTracker cycleTracker;
    private HelpManager appObj;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.do_not_remember_info_activity);
        overridePendingTransition(R.anim.slide_in_up,R.anim.stay);
        cycleTracker = CycleTracker.getInstance( this );
        appObj = HelpManager.getInstance( this );
        // Cleared so that leaving by any route other than closePage counts as external in onPause.
        appObj.setInternalNavigation(false);
        fontObj =  TypefaceManager.getInstance();
        TextView header = (TextView) findViewById(R.id.text_do_not_remember_header_text);
        header.setTypeface(fontObj.getTypeface(this,1));
        ImageView closeButton = (ImageView) findViewById(R.id.text_do_not_remember_close_button);
        // The listener receives this activity, presumably to reach closePage.
        closeButton.setOnClickListener(new DoNotRememberClickListener(this));
        TextView text1 = (TextView) findViewById(R.id.text_do_not_remember_text1);
        text1.setTypeface(fontObj.getTypeface(this,2));
        TextView text2 = (TextView) findViewById(R.id.text_do_not_remember_text2);
        text2.setTypeface(fontObj.getTypeface(this,2));
        TextView text3 = (TextView) findViewById(R.id.text_do_not_remember_text3);
        text3.setTypeface(fontObj.getTypeface(this,2));
        TextView text4 = (TextView) findViewById(R.id.text_do_not_remember_desc_text1);
        text4.setTypeface(fontObj.getTypeface(this,2));
        TextView text5 = (TextView) findViewById(R.id.text_do_not_remember_desc_text2);
        text5.setTypeface(fontObj.getTypeface(this,2));
        TextView text6 = (TextView) findViewById(R.id.text_do_not_remember_desc_text3);
        text6.setTypeface(fontObj.getTypeface(this,2));
        Bundle extras = getIntent().getExtras();
        if( extras!= null )
        {
            // Missing extras or a missing key both keep the default texts.
            boolean value = extras.getBoolean("from_start_duration_key", false);
            if(value)
            {
                text4.setText(getString(R.string.do_not_remember_lengths_desc_text1));
                text5.setText(getString(R.string.do_not_remember_lengths_desc_text2));
                ((RelativeLayout) text6.getParent()).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AnalyticsEvents.sendScreenView("DoNotRememberInfoPage",this);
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
        // ShowAppLock is false only after closePage set the flag; every other exit stores true.
        if (appObj.isInternalNavigation())
            PreferenceUtils.putBoolean(this, "ShowAppLock", false);
        else
            PreferenceUtils.putBoolean(this, "ShowAppLock", true);
    }

    @Override
    public void onBackPressed()
    {
        closePage();
    }

    public void closePage()
    {
        // Set before finish so the onPause that follows sees an internal navigation.
        appObj.setInternalNavigation(true);
        finish();
    }
}
