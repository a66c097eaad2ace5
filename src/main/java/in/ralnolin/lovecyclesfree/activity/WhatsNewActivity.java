/*
 * Shows a fixed release-notes screen: a header, a version line read from the package manager, four
 * feature bullets, one bug bullet and an HTML announcement. Each text view gets its typeface from
 * FontManager. The themed background is reapplied on every resume, and a screen view is sent to
 * AnalyticsTracker on start. The shared internal-navigation flag is cleared on create and set by
 * close, and onPause turns it into setSentToBackground.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;

public class WhatsNewActivity extends Activity
{
    private FontManager fontManager;
    private ThemeManager imageLoader;
    private AppHelper appStateManager;

    private ImageView pageImage;
    private TextView versionText;
    private TextView newFeaturesText;
    private TextView newFeatureText;
    private TextView bugTextView;
    private TextView bugText;
    private TextView announcementTextView;
    private TextView announcementText;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.whats_new_activity);

        fontManager = FontManager.getInstance();
        imageLoader = ThemeManager.getInstance();
        appStateManager = AppHelper.getInstance(this);

        appStateManager.setInternalNavigation(false);

        pageImage = (ImageView) findViewById(R.id.whats_new_page_image_view);
		
		TextView headerText = (TextView) findViewById(R.id.activity_header_text);
		headerText.setTypeface(fontManager.loadTypeface(this, 1));
        headerText.setText(getResources().getString(R.string.whats_new_text));

        ImageView noButton = (ImageView) findViewById(R.id.activity_title_right_button);
        noButton.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        // The close-style right title button is handled by WhatsNewClickListener, which receives
        // this activity.
        noButton.setOnClickListener(new WhatsNewClickListener(this));

        try
        {
            // Looks up this app's own package, with no extra flags, only to read its version name.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            versionText = (TextView) findViewById(R.id.version_text);
            versionText.setTypeface(fontManager.loadTypeface(this, 2));
            // Builds the version_text string, a space and the version name; for example, version
            // name "2.1" appends " 2.1".
            versionText.setText(getResources().getString(R.string.version_text) + " " + versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // If the lookup fails, the version view keeps its layout text and the rest of the
            // screen still loads.
            e.printStackTrace();
        }
        newFeaturesText = (TextView) findViewById(R.id.new_features_text_view);
        newFeaturesText.setTypeface(fontManager.loadTypeface(this, 2));

        newFeatureText = (TextView) findViewById(R.id.new_feature_text1);
        newFeatureText.setTypeface(fontManager.loadTypeface(this, 2));
              // Concatenation uses the plain-text form of the parsed "<br>", which is a line
              // break. The result is a plain string with one "- " item per line, built from four
              // string resources.
              newFeatureText.setText("- " + getResources().getString(R.string.cleopatra_whats_new_text1) + Html.fromHtml("<br>")
                + "- " + getResources().getString(R.string.cleopatra_whats_new_text3) + Html.fromHtml("<br>")
                + "- " + getResources().getString(R.string.cleopatra_whats_new_text5) + Html.fromHtml("<br>")
              + "- " + getResources().getString(R.string.cleopatra_whats_new_text7) );
        bugTextView = (TextView) findViewById(R.id.bug_text_view);
        bugTextView.setTypeface(fontManager.loadTypeface(this, 2));

        bugText = (TextView) findViewById(R.id.bug_text);
        bugText.setTypeface(fontManager.loadTypeface(this, 2));
        // The bug section has a single bullet item.
        bugText.setText("- " + getResources().getString(R.string.whats_new_bugs_text));

        announcementTextView = (TextView) findViewById(R.id.announcement_text_view);
        announcementTextView.setTypeface(fontManager.loadTypeface(this, 2));

        announcementText = (TextView) findViewById(R.id.announcement_text);
        announcementText.setTypeface(fontManager.loadTypeface(this, 2));
        // Only one append is made. The "<br><br>" leaves a blank line between the notify text and
        // the announcement when rendered as HTML.
        StringBuffer announcementString = new StringBuffer();
        announcementString.append(getResources().getString(R.string.billie_whats_new_notify_text)+"<br><br>"+ getResources().getString(R.string.whats_new_announcement_text6));
        announcementText.setText(Html.fromHtml(announcementString.toString()));
	}

	public void onResume()
    {
		super.onResume();
		overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        // Reapplied on each resume so the background follows the current theme.
        imageLoader.applyBackground(pageImage);
    }

	public void onStart()
    {
		super.onStart();
		// Records the screen view on every start, including returns to this screen.
		AnalyticsTracker.trackScreen("WhatsNewPage",this);
	}
		
	public void onStop()
    {
		super.onStop();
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
		// The flag is set before finish, so the onPause that follows reports internal navigation.
		appStateManager.setInternalNavigation(true);
		this.finish();
	}
}
