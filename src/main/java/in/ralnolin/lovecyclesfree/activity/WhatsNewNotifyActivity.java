/*
 * Shows the "WhatsNewText" extra rendered as HTML under a fixed header. It closes through the
 * right title button or back. Extras are read in onCreate, and the "SelectedPage" value is read
 * from them in onResume. close depends on that value: for "CalendarPage" it opens LoadingActivity
 * before finishing. The internal-navigation flag follows the same pattern as the other screens,
 * feeding setSentToBackground in onPause.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;

public class WhatsNewNotifyActivity extends Activity implements View.OnClickListener
{
    private CycleCalculator sessionManager;
    private FontManager fontManager;
    private AppHelper appStateManager;

	private String selectedPage;
	/**
	 * Kept from onCreate so that onResume can read "SelectedPage" without fetching the intent
	 * again.
	 */
	private Bundle extras;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.whats_new_notify_activity);

        sessionManager = CycleCalculator.getInstance(this);
        fontManager = FontManager.getInstance();
        appStateManager = AppHelper.getInstance(this);

        appStateManager.setInternalNavigation(false);
		
		TextView headerText = (TextView) findViewById(R.id.activity_header_text);
		headerText.setTypeface(fontManager.loadTypeface(this, 1));
        headerText.setText(getResources().getString(R.string.whats_new_text));

        ImageView imageDivider = (ImageView) findViewById(R.id.activity_image_divider);
        imageDivider.setBackgroundResource(R.drawable.img_pink_divider);

        ImageView noButton = (ImageView) findViewById(R.id.activity_title_right_button);
        noButton.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        noButton.setOnClickListener(this);
		
		TextView notifyText = (TextView) findViewById(R.id.whats_new_notify_text);
		notifyText.setTypeface(fontManager.loadTypeface(this, 2));

		extras = getIntent().getExtras();
        if (extras != null)
        {
            String whatsNewText = extras.getString("WhatsNewText");
            // With no extras or no text, the notify view keeps its layout default.
            if (whatsNewText != null)
            {
                notifyText.setText(Html.fromHtml(whatsNewText));
            }
        }
	}
	
	public void onResume()
    {
		super.onResume();
		overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
		// Read on each resume. If "SelectedPage" is absent, selectedPage is null and close only
		// finishes.
		if (extras != null)
            selectedPage = extras.getString("SelectedPage");
	}
		
	public void onStart()
    {
		super.onStart();
		AnalyticsTracker.trackScreen("WhatsNewNotifyPage",this);
	}

	@Override
	public void onClick(View v)
    {
		// Only the right title button is registered with this listener, so all other ids are
		// ignored.
		switch (v.getId())
        {
		    case R.id.activity_title_right_button :
			    close();
			    break;
		}
	}
	
	public void onPause()
    {
        super.onPause();
        // Internal navigation means the pause came from moving between screens. Any other pause is
        // recorded as the app going to the background.
        if(appStateManager.isInternalNavigation())
            appStateManager.setSentToBackground(false);
        else
            appStateManager.setSentToBackground(true);
	}
	
	public void onBackPressed()
    {
		close();
	}
	
	public void close()
    {
		appStateManager.setInternalNavigation(true);
		// The null check comes first, so a missing page value skips the restart safely.
		if (selectedPage != null && selectedPage.equals("CalendarPage"))
		{
			try
            {
                Intent intent = new Intent(WhatsNewNotifyActivity.this, LoadingActivity.class);
                startActivity(intent);
            }
			catch(Exception e)
            {
                // A failure to start LoadingActivity is only logged; finish still runs below.
                Log.e("Exception", "Version Name");
            }
		}
		finish();
	}
}
