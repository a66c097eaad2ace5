/*
 * Loads the URL from the "SelectedLink" extra into a zoomable WebView, takes the header from
 * "HeaderText" and chooses the background by "SelectedPage". When there is no link, the WebView is
 * never configured or loaded. The internal-navigation flag is cleared on create and on each resume
 * and set by close. onPause then stores "ShowAppLock" as false after internal navigation and true
 * otherwise.
 */
package in.ralnolin.lovecyclesfree.activity;

import prefs.PreferenceUtils;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;

public class WebviewActivity extends Activity
{
    private CycleTracker session;
    private TypefaceManager fontManager;
    private ThemeManager imageLoader;
    private HelpManager appStateManager;

    private ImageView background;
    private ImageView backButton;
	private WebView webView;

    private String link;
	/**
	 * Package-visible so that classes in this package can reach the progress bar.
	 */
	ProgressBar progressBar;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_page);

        session = CycleTracker.getInstance(this);
        fontManager = TypefaceManager.getInstance();
        imageLoader = ThemeManager.getInstance();
        appStateManager = HelpManager.getInstance(this);

        appStateManager.setInternalNavigation(false);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            link = extras.getString("SelectedLink");

        if (link != null)
        {
            webView = (WebView) findViewById(R.id.webView1);
            // The smallest initial scale, used with overview mode and a wide viewport, starts the
            // page zoomed out to fit the screen width.
            webView.setInitialScale(1);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);
			// Page loading is handled by LinkWebViewClient, which receives this activity.
			webView.setWebViewClient(new LinkWebViewClient(this));
            webView.loadUrl(link);
        }
		
		background = (ImageView) this.findViewById(R.id.web_view_image_view);
		TextView headerText = (TextView) findViewById(R.id.activity_header_text);
        headerText.setText(extras.getString("HeaderText"));
        headerText.setTypeface(fontManager.getTypeface(this, 2));

        backButton = (ImageView)this.findViewById(R.id.activity_title_left_button);
		backButton.setOnClickListener(new WebviewClickListener(this));

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	public void onResume()
    {
		super.onResume();
		// The entry animation is set on every resume, not only on first creation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        Bundle extras = getIntent().getExtras();
        String activityId = "";
        if (extras != null)
            activityId = extras.getString("SelectedPage");
		appStateManager.setInternalNavigation(false);
		// Only "AboutPage" gets the themed background from ThemeManager. Any other page gets a
		// fixed dark colour.
		if(activityId.equals("AboutPage"))
        {
			imageLoader.applyBackground(background);
		}
        else
            background.setBackgroundColor(Color.parseColor("#2a2a2a"));
	}

	public void onPause()
    {
        super.onPause();
        if(appStateManager.isInternalNavigation())
            PreferenceUtils.putBoolean(this, "ShowAppLock", false);
        else
            PreferenceUtils.putBoolean(this, "ShowAppLock", true);
	}

	public void onBackPressed()
    {
		close();
	}

	/**
	 * Sets the flag before finishing, so the onPause that follows stores false for "ShowAppLock".
	 */
	public void close()
    {
		appStateManager.setInternalNavigation(true);
		this.finish();
	}
}
