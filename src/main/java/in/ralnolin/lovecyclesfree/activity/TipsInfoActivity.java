/*
 * Shows a static information page about the tips, with fonts set on the header and text views. It
 * shows an underlined contact line whose clicks go to TipsInfoEmailListener and wires the back
 * button to TipsInfoClickListener. The in-app navigation flag is cleared on create and set in
 * closeTipsInfo before finishing, so onPause marks the app as in the background unless the page
 * closes that way.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleManager;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.SettingsManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;

public class TipsInfoActivity extends Activity{

    private CycleManager accountManager;
    private FontManager fontManager;
    private SettingsManager settingsManager;

    private ImageView backButton;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_info_activity);
        // Slides up over the previous page; TipsActivity picks slide_out_bottom on its next resume
        // after posting the info runnable.
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        accountManager = CycleManager.getInstance(this);
        settingsManager = SettingsManager.getInstance(this);
        // Cleared here so that any exit other than closeTipsInfo counts as leaving the app.
        settingsManager.setInAppNavigation(false);
        fontManager = FontManager.getInstance();
        TextView headerText = (TextView)findViewById(R.id.txt_header);
        headerText.setTypeface(fontManager.loadTypeface(this, 1));
        backButton = (ImageView)findViewById(R.id.back_button);
        backButton.setOnClickListener(new TipsInfoClickListener(this));
        TextView infoText1 = (TextView)findViewById(R.id.tip_info_text1);
        infoText1.setTypeface(fontManager.loadTypeface(this, 2));
        TextView infoText2 = (TextView)findViewById(R.id.tip_info_text2);
        infoText2.setTypeface(fontManager.loadTypeface(this, 2));
        TextView infoText3 = (TextView)findViewById(R.id.tip_info_text3);
        infoText3.setTypeface(fontManager.loadTypeface(this, 2));
        TextView emailInfoText = (TextView)findViewById(R.id.tip_email_info_text);
        String contactEmail = "support@app.example";
        // The contact line is underlined to look like a link and reacts to taps through its
        // listener.
        CharSequence emailText = AppUtils.underlineText(contactEmail);
        emailInfoText.setText(emailText);
        emailInfoText.setTypeface(fontManager.loadTypeface(this, 2));
        emailInfoText.setOnClickListener(new TipsInfoEmailListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("TipsInfoPage",this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Mirrors the navigation flag into the background state, as the other pages do.
        if(settingsManager.isInAppNavigation())
        {
            settingsManager.setAppInBackground(false);
        }
        else
        {
            settingsManager.setAppInBackground(true);
        }
    }

    @Override
    public void onBackPressed() {
        closeTipsInfo();
    }

    /**
     * Back and this method both set the navigation flag before finish.
     */
    public void closeTipsInfo()
    {
        settingsManager.setInAppNavigation(true);
        finish();

    }
}
