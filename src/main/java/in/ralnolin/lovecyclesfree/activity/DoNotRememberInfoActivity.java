package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;

/**
 * Information page whose texts change when it is opened with the from_start_duration_key extra.
 */
public class DoNotRememberInfoActivity extends Activity
{
    private FontManager fontObj;
    private CycleCalculator obj;
    private AppHelper appObj;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.do_not_remember_info_activity);
        overridePendingTransition(R.anim.slide_in_up,R.anim.stay);
        obj = CycleCalculator.getInstance( this );
        appObj = AppHelper.getInstance( this );
        // Cleared on entry, so onPause reports flagD true unless the page is left through
        // closePage.
        appObj.setFlagE(false);
        fontObj =  FontManager.getInstance();
        TextView header = (TextView) findViewById(R.id.text_do_not_remember_header_text);
        header.setTypeface(fontObj.loadTypeface(this,1));
        ImageView closeButton = (ImageView) findViewById(R.id.text_do_not_remember_close_button);
        closeButton.setOnClickListener(new DoNotRememberClickListener(this));
        TextView text1 = (TextView) findViewById(R.id.text_do_not_remember_text1);
        text1.setTypeface(fontObj.loadTypeface(this,2));
        TextView text2 = (TextView) findViewById(R.id.text_do_not_remember_text2);
        text2.setTypeface(fontObj.loadTypeface(this,2));
        TextView text3 = (TextView) findViewById(R.id.text_do_not_remember_text3);
        text3.setTypeface(fontObj.loadTypeface(this,2));
        TextView text4 = (TextView) findViewById(R.id.text_do_not_remember_desc_text1);
        text4.setTypeface(fontObj.loadTypeface(this,2));
        TextView text5 = (TextView) findViewById(R.id.text_do_not_remember_desc_text2);
        text5.setTypeface(fontObj.loadTypeface(this,2));
        TextView text6 = (TextView) findViewById(R.id.text_do_not_remember_desc_text3);
        text6.setTypeface(fontObj.loadTypeface(this,2));
        Bundle extras = getIntent().getExtras();
        if( extras!= null )
        {
            // With the key set, the first two descriptions are swapped for the length texts. The
            // third text's parent row, cast here as a RelativeLayout, is hidden.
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
        AnalyticsTracker.trackScreen("DoNotRememberInfoPage",this);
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
        // flagD is the opposite of flagE, in the same way as the date picker page.
        if (appObj.getFlagE())
            appObj.setFlagD(false);
        else
            appObj.setFlagD(true);
    }

    @Override
    public void onBackPressed()
    {
        closePage();
    }

    public void closePage()
    {
        appObj.setFlagE(true);
        finish();
    }
}
