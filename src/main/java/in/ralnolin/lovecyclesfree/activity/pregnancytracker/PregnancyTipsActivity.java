/*
 * Shows one pregnancy tip for a date passed in the launching intent, with share and info buttons
 * and a banner ad. onCreate reads the "date" extra and wires the views, and only when a date is
 * present calls loadTip and updateDateText. loadTip turns that date into a day count from the
 * stored pregnancy start date, looks up the tip row for that day and the active account, and
 * showTip parses the row's JSON into the title and body views. The share button builds its message
 * from whatever tip text is on screen. onResume reapplies the theme image and loads the banner on
 * every resume.
 */
package in.ralnolin.lovecyclesfree.activity.pregnancytracker;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.TipsInfoActivity;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.fragment.ShareDialogFragment;
import in.ralnolin.lovecyclesfree.helper.ActivityNavigator;
import in.ralnolin.lovecyclesfree.helper.PregnancyEventLogger;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyTip;
import in.ralnolin.lovecyclesfree.util.ads.AdTracker;
import in.ralnolin.lovecyclesfree.util.ads.AdBannerLoader;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PregnancyTipsActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Day the tip is shown for; stays null when the intent has no extras, and then no tip or date
     * text is filled in.
     */
    private Date date;
    private TextView tipTitle;
    private TextView tipText;
    private TextView monthText;
    private TextView yearText;
    private RelativeLayout adLayout;

    private Intent createShareIntent()
    {
        // Reads tipText at click time, so it shares the tip currently on screen, or only the
        // prefix and link if no tip was loaded.
        String shareMessage = getResources().getString(R.string.tip_share_text1)+tipText.getText() +" http://www.app.example/";
        String title = getResources().getString(R.string.tip_share_subject_text);
        return AppUtils.getShareIntent(title, shareMessage);
    }

    private void updateDateText()
    {
        // monthText gets the day of month and yearText the short month name, whatever their names
        // say; for 5 March in an English locale this gives "05" and "Mar". Both formats use the
        // app locale.
        SimpleDateFormat sdfDay = AppUtils.getDateFormat("dd", localeManager.getAppLocale(this));
        monthText.setText(sdfDay.format(date));
        SimpleDateFormat sdfMonths = AppUtils.getDateFormat("MMM", localeManager.getAppLocale(this));
        yearText.setText(sdfMonths.format(date));
    }

    private void loadTip()
    {
        // With no pregnancy data or no start date, startDate stays null and the views keep their
        // layout text.
        PregnancyData pregnancyData = PregnancyEventLogger.getPregnancyData(this);
        String startDate = null;
        if(pregnancyData !=null && pregnancyData.getStartDate()!=null)
        {

            // The day count is turned into a string because the tip lookup below takes the day as
            // a string key.
            startDate = PregnancyEventLogger.getPregnancyDay(date, pregnancyData.getStartDate())+"";
        }
        if(startDate !=null)
        {
            DatabaseHelper databaseHelper= new DatabaseHelper();
            String emailId=PreferenceHelper.getString(this,"ActiveAccount","");
            // Keyed by the active account (empty string if none is stored) and the day; a null
            // result leaves the views unchanged.
            PregnancyTip tip = databaseHelper.getPregnancyTip(this, emailId, startDate);
            if(tip !=null)
            {
                showTip(tip);
            }
        }
    }

    private void showTip(PregnancyTip tip)
    {
        try
        {
            // Each key is optional, and a missing one leaves that view's text as it was.
            // Unparseable JSON is only logged, so the screen stays without a tip.
            JSONObject jsonObject = new JSONObject(tip.getPregnancyJson());
            if(jsonObject.has("content"))
            {
                String content = jsonObject.getString("content");
                tipText.setText(AppUtils.fromHtml(content));
            }

            if(jsonObject.has("title"))
            {
                String title = jsonObject.getString("title");
                tipTitle.setText(AppUtils.fromHtml(title));
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_button:
                navigateBack();
                break;

            case R.id.tip_share_button:
                // Logs the share press, then builds the dialog; its arguments and share data are
                // set before the transaction is committed.
                AnalyticsTracker.trackEvent("tips_events", "button_press", "TipsSharePress", PregnancyTipsActivity.this);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("Item", "Pregnancy Tips");
                ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(shareDialogFragment, "dialog");
                // Putting the dialog on the back stack makes the back key close it before leaving
                // the screen.
                ft.addToBackStack(null);
                Bundle args = new Bundle();
                args.putString("ShareTitle", getString(R.string.tip_share_dialog_title_text));
                args.putString("Share", "MayaOthers");
                shareDialogFragment.setArguments(args);
                Intent shareIntent = createShareIntent();
                shareDialogFragment.setShareData(params,shareIntent);
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // was saved, at the cost of the dialog being lost if that state is restored.
                ft.commitAllowingStateLoss();
                break;

            case R.id.but_tips_info:
                Intent intentTipsInfo = new Intent(this, TipsInfoActivity.class);
                intentTipsInfo.putExtra("TipsHelpIntent","PREGNANCY");
                ActivityNavigator.startActivity(this,intentTipsInfo,true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pregnancy_tips_activity);
        if(getIntent().getExtras()!=null)
        {
            // Null if the extra is absent, which leaves date null as well.
            date = (Date) getIntent().getExtras().getSerializable("date");
        }

        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        adLayout=(RelativeLayout)findViewById(R.id.ad_layout);
        adLayout.setBackgroundResource(R.drawable.doodle_cal);
        tipText=(TextView)findViewById(R.id.pregnancy_tip);
        
        tipTitle = (TextView)findViewById(R.id.tip_title);
        
        monthText=(TextView)findViewById(R.id.month_text);
        yearText=(TextView)findViewById(R.id.year_text);
        
        ImageView tipShareButton=(ImageView)findViewById(R.id.tip_share_button);
        tipShareButton.setOnClickListener(this);
        ImageView tipInfoButton=(ImageView)findViewById(R.id.but_tips_info);
        tipInfoButton.setOnClickListener(this);

        String tipShareTitle1 = getResources().getString(R.string.tip_share_title_text1);
        String tipShareTitle2 = getResources().getString(R.string.tip_share_title_text2);

        TextView tipShareText = (TextView)findViewById(R.id.tip_share_text);
        // The two strings are joined with an HTML line break and rendered as HTML, so they show on
        // two lines.
        tipShareText.setText(AppUtils.fromHtml(tipShareTitle1+"<br>"+ tipShareTitle2));

        // Tip and date text are filled only for a known date; both need a non-null date.
        if(date!=null)
        {
            loadTip();
            updateDateText();
        }
        String emailId=PreferenceHelper.getString(this,"ActiveAccount","");
        // Loads this account's user data before the ad settings are read from cycleManager on the
        // next lines.
        cycleManager.loadUserData(this,emailId);
        
        AdTracker tracker=new AdTracker();
        tracker.track(this, cycleManager.getAdSettings());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the theme image and a new banner load are refreshed each time
        // the screen comes back.
        ImageView tipsPageImageView = (ImageView) findViewById(R.id.tips_page_image_view);
        themeManager.applyPageImage(tipsPageImageView);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        AdBannerLoader loader=new AdBannerLoader();
        loader.loadBanner(this, adLayout, null, cycleManager);
    }
}
