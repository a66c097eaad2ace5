package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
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
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AboutActivity extends Activity implements View.OnClickListener
{
    private CycleCalculator sessionManager;
    private FontManager fontManager;
    private AppHelper settingsStore;
    private ThemeManager viewAnimator;
    private ImageView pageImageView;
    private ImageView backButton;
    private TextView whatsNewText;
    private TextView visitWebsiteText;
    private TextView termsText;
    /**
     * Set to true just before a sub-page starts, and read then cleared in the next onResume to
     * pick which transition plays.
     */
    private boolean returningFromSubPage = false;
    TextView testModeText;
    int retryCount;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_activity);
        sessionManager = CycleCalculator.getInstance(this);
        fontManager = FontManager.getInstance();
        viewAnimator = ThemeManager.getInstance();
        settingsStore = AppHelper.getInstance(this);
        // Clears flag E each time the screen is created, so only a later closeActivity can make
        // onPause see it as true.
        settingsStore.setFlagE(false);

        pageImageView = (ImageView)findViewById(R.id.about_page_image_view);

        TextView tv = (TextView)findViewById(R.id.txt_about_header);
        tv.setTypeface(fontManager.loadTypeface(this, 1));

        backButton = (ImageView)findViewById(R.id.back_button);
        backButton.setOnClickListener(new AboutClickListener(this));

        // If the package lookup fails, the trace is printed and the version row keeps whatever
        // text the layout gives it.
        try
        {
            String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            TextView versionText = (TextView)this.findViewById(R.id.version_text);
            versionText.setTypeface(fontManager.loadTypeface(this, 2));
            String displayText = this.getResources().getString(R.string.version_text);
            displayText = displayText+" "+version;
            versionText.setText(displayText);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        whatsNewText = (TextView)findViewById(R.id.txt_whats_new);
        whatsNewText.setTypeface(fontManager.loadTypeface(this, 2));
        whatsNewText.setOnClickListener(this);

        visitWebsiteText = (TextView)findViewById(R.id.txt_visit_web_site);
        visitWebsiteText.setTypeface(fontManager.loadTypeface(this, 2));
        visitWebsiteText.setOnClickListener(this);

        termsText = (TextView)findViewById(R.id.txt_terms);
        termsText.setTypeface(fontManager.loadTypeface(this, 2));
        termsText.setOnClickListener(this);

        testModeText = (TextView)findViewById(R.id.test_mode_text);
        testModeText.setTypeface(fontManager.loadTypeface(this, 2));
        testModeText.setOnClickListener(this);
        // The test page link is shown only when the "IsTestModeEnable" preference is true. With no
        // stored value it defaults to false, so the row is hidden and takes no space.
        boolean isTestModeEnabled = SharedPrefs.getBoolean(this,"IsTestModeEnable",false);
        if(isTestModeEnabled){
            testModeText.setVisibility(View.VISIBLE);
        }else{
            testModeText.setVisibility(View.GONE);
        }

        TextView bottomText = (TextView)findViewById(R.id.bottom_text);
        bottomText.setTypeface(fontManager.loadTypeface(this, 2));
        SimpleDateFormat smf = new SimpleDateFormat("yyyy", Locale.US);
        Date currentDate = Calendar.getInstance().getTime();
        String currentYear = smf.format(currentDate);
        bottomText.setText(this.getResources().getString(R.string.copyright_text)+" Example Labs 2011 - "+currentYear);

        ImageView imgLogo = (ImageView)findViewById(R.id.img_logo_splash);
        // The long-click handler on the logo is the only path wired here that can lead elsewhere
        // besides the clickable text rows.
        imgLogo.setOnLongClickListener(new AboutLongClickListener(this));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // When coming back from a sub-page this screen stays and the closing page slides out
        // right. On first display this screen slides in from the left.
        if(returningFromSubPage)
        {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        }
        else
        {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        }
        viewAnimator.applyBackground(pageImageView);
        // Reset on every resume, so the next resume counts as a return only if another sub-page is
        // opened first.
        returningFromSubPage = false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AnalyticsTracker.trackPage("AboutPage", this);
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
            case R.id.txt_whats_new:
            {
                returningFromSubPage = true;
                Intent ushDirections=new Intent(this,WhatsNewActivity.class);
                startActivity(ushDirections);
            }
            break;

            case R.id.txt_visit_web_site:
            {
                returningFromSubPage = true;
                // The website opens through an ACTION_VIEW intent, so whichever app handles the
                // URL shows it instead of this app.
                Intent visitWebsiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.exampleapp.example/"));
                startActivity(visitWebsiteIntent);
            }
            break;

            case R.id.txt_terms:
            {
                returningFromSubPage = true;

                // WebviewActivity reads these three extras: the calling page name, the URL to load
                // and the header title.
                Bundle bundleData = new Bundle();
                bundleData.putString("SelectedPage", "AboutPage");
                bundleData.putString("SelectedLink", "http://examplelabs.example/terms-and-privacy-policy/");
                bundleData.putString("HeaderText", this.getResources().getString(R.string.terms_header_text));

                Intent webPageIntent = new Intent(this, WebviewActivity.class);
                webPageIntent.putExtras(bundleData);
                startActivity(webPageIntent);
            }
            break;

            case R.id.test_mode_text:
                returningFromSubPage = true;
                Intent testIntent = new Intent(this,TestPageActivity.class);
                startActivity(testIntent);
                break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Flag D ends up as the inverse of flag E. It is false after a Back exit through
        // closeActivity, and true when the pause comes from opening a sub-page or leaving the app.
        if(settingsStore.getFlagE())
        {
            settingsStore.setFlagD(false);
        }
        else
        {
            settingsStore.setFlagD(true);
        }
    }

    @Override
    public void onBackPressed()
    {
        closeActivity();
    }

    public void closeActivity()
    {
        // Flag E must be set before finish, because finish leads to onPause, which reads it.
        settingsStore.setFlagE(true);
        this.finish();
    }

}
