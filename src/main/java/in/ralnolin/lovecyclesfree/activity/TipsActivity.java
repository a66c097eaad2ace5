/*
 * Shows today's tip for the active account. Each onResume rereads the account id, applies the
 * theme background and calls updateTips. updateTips finds today's cycle phase from the stored
 * period dates and fills the short, long and action texts from PredictionManager. On the first
 * resume it posts TipsInfoOpenRunnable after 1500 ms, and a flag set then chooses the exit
 * transition used on the next resume. closeTips sets in-app navigation before finishing, and
 * onPause turns that flag into the app's background state.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleManager;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.general.PredictionManager;
import in.ralnolin.lovecyclesfree.general.SettingsManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TipsActivity extends Activity
{
    private CycleManager accountManager;
    private SettingsManager settingsManager;
    private FontManager fontManager;
    private String userId;
    private ImageView tipsImageView;
    private ImageView backButton;
    private TextView monthText;
    private TextView dayText;
    private TextView yearText;
    private TextView  longTipsTitleText;
    TextView shortTipsText, longTipsText, actionTipsText;
    private ImageView tipDivider;
    private RelativeLayout bottomLayout;
    private TextView shareText;
    private ImageView shareButton;
    /**
     * True from posting the info runnable until the next resume, which uses the
     * stay/slide_out_bottom transition and then clears it.
     */
    boolean tipsInfoShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tips_activity);

        accountManager = CycleManager.getInstance(this);
        settingsManager = SettingsManager.getInstance(this);
        fontManager = FontManager.getInstance();
        tipsImageView = (ImageView) findViewById(R.id.tips_page_image_view);
        backButton = (ImageView) findViewById(R.id.back_button);
        // Each listener is a separate class that receives this activity.
        backButton.setOnClickListener(new TipsClickListener(this));
        ImageView infoButton = (ImageView)findViewById(R.id.but_tips_info);
        infoButton.setOnClickListener(new TipsOpenInfoListener(this));
        monthText = (TextView)findViewById(R.id.month_text);
        monthText.setTypeface(fontManager.loadTypeface(this, 2));
        dayText = (TextView)findViewById(R.id.day_text);
        dayText.setTypeface(fontManager.loadTypeface(this, 2));
        yearText = (TextView)findViewById(R.id.year_text);
        yearText.setTypeface(fontManager.loadTypeface(this, 2));
        longTipsTitleText = (TextView) findViewById(R.id.long_tips_title_text);
        longTipsTitleText.setTypeface(fontManager.loadTypeface(this, 2));
        shortTipsText = (TextView)findViewById(R.id.short_tips_text);
        shortTipsText.setTypeface(fontManager.loadTypeface(this, 2));
        longTipsText = (TextView)findViewById(R.id.long_tips_text);
        longTipsText.setTypeface(fontManager.loadTypeface(this, 2));
        actionTipsText = (TextView)findViewById(R.id.action_tips_text);
        actionTipsText.setTypeface(fontManager.loadTypeface(this, 2));
        tipDivider = (ImageView)findViewById(R.id.tip_image_divider);
        bottomLayout = (RelativeLayout)findViewById(R.id.bottom_layout);
        // The two share title strings are joined with an HTML line break and rendered through
        // Html.fromHtml, so they show on two lines.
        StringBuffer buffer = new StringBuffer();
        String line = getResources().getString(R.string.tip_share_title_text1);
        String line2 = getResources().getString(R.string.tip_share_title_text2);
        buffer.append(line + "<br>"  + line2);
        shareText = (TextView)findViewById(R.id.tip_share_text);
        shareText.setText(Html.fromHtml(buffer.toString()));
        shareText.setTypeface(fontManager.loadTypeface(this, 2));
        shareButton = (ImageView)findViewById(R.id.tip_share_button);
        shareButton.setOnClickListener(new TipsShareListener(this));
        // Cleared at creation, so a pause that does not come through closeTips marks the app as in
        // the background.
        settingsManager.setInAppNavigation(false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The flag is cleared right after choosing the transition; it is set again only if the
        // runnable is posted below.
        if(tipsInfoShowing)
        {
            overridePendingTransition(R.anim.stay,R.anim.slide_out_bottom);
        }
        else
        {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        }
        tipsInfoShowing = false;
        // The tips info page is opened automatically only the first time
        boolean showTipsInfo = SharedPrefs.getBoolean(this,"ShowTipsInfo",true);
        if(showTipsInfo)
        {
            tipsInfoShowing = true;
            new Handler().postDelayed(new TipsInfoOpenRunnable(this), 1500);
            SharedPrefs.putBoolean(this, "ShowTipsInfo", false);
        }
        // Reread on every resume, so updateTips uses whichever account is active now.
        userId = SharedPrefs.getString(this, "ActiveAccount", "");
        ThemeManager.getInstance().applyBackground(tipsImageView);
        updateTips();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("TipsPage",this);
    }



    public void updateTips()
    {
        PredictionManager predictionManager = PredictionManager.getInstance();
        // Today at midnight local time; this single Date feeds the day status, the date labels and
        // the phase lookup.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date currSelDate = cal.getTime();
        // The map is read through the keys StartDate and EndDate, each holding a list of dates.
        Map tMap = accountManager.getPeriodDates(this, userId);
        List<Date> startPeriodDates = (List) tMap.get("StartDate");
        List<Date> endPeriodDates = (List) tMap.get("EndDate");
        int dayStatus = accountManager.getDayStatus(currSelDate, startPeriodDates, endPeriodDates);
        // monthText receives the two-digit day, e.g. "07" on the 7th, and yearText the US-English
        // month abbreviation, e.g. "Mar". dayText only gets the background for the day status.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("dd", Locale.US);
        String dateString = timeFormatter.format(currSelDate);
        monthText.setText(dateString);
        dayText.setBackgroundResource(AppUtils.getFlowDayInfo(this, dayStatus).getBackgroundResId());
        timeFormatter = new SimpleDateFormat("MMM", Locale.US);
        dateString = timeFormatter.format(currSelDate);
        yearText.setText(dateString);
        bottomLayout.setVisibility(View.VISIBLE);
        tipDivider.setVisibility(View.VISIBLE);
        // With no recorded start dates, the phase lookup is skipped and fixed tip strings are
        // shown with the long-tips title visible.
        if(startPeriodDates.size() > 0)
        {
            longTipsTitleText.setVisibility(View.GONE);
            String phase = predictionManager.getCyclePhase(this, currSelDate, startPeriodDates, endPeriodDates);
            List imageText = predictionManager.getPhaseImages(this, phase);
            // Only the first entry of each phase list is used. The texts change only when both the
            // image and detail lists are non-empty, and the action text only when the notes list
            // is too; otherwise the earlier text stays.
            if(imageText !=null && imageText.size() > 0)
            {
                List detailText = predictionManager.getPhaseDetails(this, phase);
                List hintText = predictionManager.getPhaseNotes(this, phase);
                if(detailText != null && detailText.size() > 0)
                {
                    shortTipsText.setText((CharSequence)imageText.get(0));
                    longTipsText.setText((CharSequence)detailText.get(0));
                    if(hintText != null && hintText.size() > 0)
                    {
                        actionTipsText.setText((CharSequence)hintText.get(0));
                    }
                }
            }
        }
        else
        {
            longTipsTitleText.setVisibility(View.VISIBLE);
            shortTipsText.setText(getResources().getString(R.string.tip_short_pause1_set1));
            longTipsText.setText(getResources().getString(R.string.tip_long_pause1_set1));
            actionTipsText.setText(getResources().getString(R.string.tip_action_pause1_set1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same rule as the other pages: only a pause that closeTips set up counts as
        // navigation inside the app.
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
        closeTips();
    }

    /**
     * Sets the navigation flag before finishing, so the onPause that follows does not report the
     * app as in the background.
     */
    public void closeTips()
    {
        settingsManager.setInAppNavigation(true);
        finish();

    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the base teardown.
        super.onDestroy();
    }
}
