/*
 * Shows a static information page about adding notes. onCreate loads the layout, plays a slide-up
 * animation and clears AppHelper flag E. It then applies typefaces to the header and four text
 * views. The back button's listener is built with this activity.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;

public class AddNoteInfoActivity extends Activity {

    private CycleCalculator accountManager;
    private FontManager fontManager;
    private AppHelper settingsManager;
    private ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_note_info_activity);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        accountManager = CycleCalculator.getInstance(this);
        settingsManager = AppHelper.getInstance(this);
        // Flag E stays false until closePage, so a pause for any other reason sets flag D to true.
        settingsManager.setFlagE(false);
        fontManager = FontManager.getInstance();
        ((TextView)findViewById(R.id.txt_header)).setTypeface(fontManager.loadTypeface(this, 1));
        backButton = ((ImageView) findViewById(R.id.back_button));
        backButton.setOnClickListener(new AddNoteInfoClickListener(this));
        ((TextView) findViewById(R.id.add_note_info_text1)).setTypeface(fontManager.loadTypeface(this, 2));
        ((TextView) findViewById(R.id.add_note_info_text2)).setTypeface(fontManager.loadTypeface(this, 2));
        ((TextView) findViewById(R.id.add_note_info_text3)).setTypeface(fontManager.loadTypeface(this, 2));
        ((TextView) findViewById(R.id.add_note_info_text4)).setTypeface(fontManager.loadTypeface(this, 2));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs the screen view on every onStart, including each return to this page.
        AnalyticsTracker.trackScreen("AddNoteInfoPage", this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * After closePage, flag E is true and flag D becomes false. Any other pause leaves E false and
     * sets D to true.
     */
    @Override
    public void onPause() {
		super.onPause();
		if(settingsManager.getFlagE())
			settingsManager.setFlagD(false);
		else
			settingsManager.setFlagD(true);
	}

    @Override
    public void onBackPressed() {
		closePage();
	}

    /**
     * Back presses also come here. Flag E must be set before finish so the onPause that follows
     * reads it.
     */
    public void closePage() {
		settingsManager.setFlagE(true);
		finish();
	}
}
