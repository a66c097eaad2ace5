/*
 * Shows the help screen with three tappable entries. FAQ and About open their own activities, and
 * Contact Us passes a plain-text type and the help header string to AppUtils.a. onCreate sets up
 * fonts and click handlers, and each onResume applies the page image through ThemeManager and
 * picks the transition. navigatingInternally marks clicks made inside the app, so that onPause
 * does not finish this activity when an app lock is stored.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

public class HelpActivity extends Activity implements View.OnClickListener
{
    private TextView faqText;
    private TextView aboutText;
    private TextView contactUsText;
    private CycleCalculator accountManager;
    private FontManager fontManager;
    private ImageView backButton;
    private AppHelper appLockManager;
    private ThemeManager pageImageLoader;
    private ImageView helpPageImage;
    // Set when another screen of the app is opened, so the app lock does not close this one
    private boolean navigatingInternally = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help_activity);
        accountManager = CycleCalculator.a(this);
        fontManager = FontManager.a();
        pageImageLoader = ThemeManager.a();
        appLockManager = AppHelper.a(this);
        // Matched by f(true) in a() when the user backs out.
        appLockManager.f(false);

        helpPageImage = (ImageView) findViewById(R.id.help_page_image_view);

        TextView headerTextViews = (TextView) findViewById(R.id.txt_help_header);
        headerTextViews.setTypeface(fontManager.a(this, 1));
        backButton = (ImageView) findViewById(R.id.back_button);
        // The back button's listener gets this activity, and the back key path goes through a().
        backButton.setOnClickListener(new AboutLongClickListener(this));
        faqText = (TextView) findViewById(R.id.txt_faq);
        faqText.setTypeface(fontManager.a(this, 2));
        faqText.setOnClickListener(this);
        aboutText = (TextView) findViewById(R.id.txt_about);
        aboutText.setTypeface(fontManager.a(this, 2));
        aboutText.setOnClickListener(this);
        contactUsText = (TextView) findViewById(R.id.txt_contact_us);
        contactUsText.setTypeface(fontManager.a(this, 2));
        contactUsText.setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The flag is still true only when the user returns from a screen opened here, so the
        // reverse transition plays. Otherwise the screen slides in from below.
        if(navigatingInternally)
        {
            overridePendingTransition(R.anim.stay,R.anim.slide_out_right);
        }
        else
        {
            overridePendingTransition(R.anim.slide_in_up,R.anim.stay);
        }
        // Reapplied on every resume rather than once in onCreate, so the image is set each time
        // the screen comes back to the front.
        pageImageLoader.a(helpPageImage);
        navigatingInternally = false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AnalyticsTracker.a("HelpPage",this);
    }

    @Override
    public void onStop()
    {
        super.onStop();

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.txt_faq:
                navigatingInternally = true;
                Intent faqIntent = new Intent(HelpActivity.this, FAQActivity.class);
                Bundle bundle = new Bundle();
                // Only the FAQ intent carries the SelectedAnimation extra. About is started with
                // none.
                bundle.putString("SelectedAnimation", "slide_in_left");
                faqIntent.putExtras(bundle);
                startActivity(faqIntent);
                break;

            case R.id.txt_about:
                navigatingInternally = true;
                Intent aboutIntent = new Intent(HelpActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
                break;

            case R.id.txt_contact_us:
                // The flag is set here too, so if the screen is paused afterwards, onPause does
                // not finish it even with an app lock stored.
                navigatingInternally = true;
                AppUtils.a(this, "text/plain", getResources().getString(R.string.help_header_text));
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // e receives the opposite of what h() returns, as on the premium screen.
        if(appLockManager.h())
        {
            appLockManager.e(false);
        }
        else
        {
            appLockManager.e(true);
        }
        // With an app lock set, leaving the app closes this screen
        if(!TextUtils.isEmpty(SharedPrefs.b(this, "AppLock", "")) && navigatingInternally == false)
        {
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Unlike the premium screen, backing out here makes no account call. It only runs a().
        a();
    }

    /**
     * Calls f(true) before finishing, undoing the f(false) from onCreate.
     */
    public void a()
    {
        appLockManager.f(true);
        finish();
    }
}
