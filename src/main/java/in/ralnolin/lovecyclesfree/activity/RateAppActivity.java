/*
 * Shows a five-star rating page, saves the chosen star count and the user's rate-now or rate-later
 * choice in preferences, and reports the outcome to analytics. Star taps only set `rating` and
 * repaint the stars. The "now" button then routes by that rating: with no star it shows an error
 * dialog, with one to three stars it opens a plain-text share, and with four or five it opens the
 * store listing. Back, close and "later" all leave through saveRatingAndExit. `action` and
 * `rating` are shared by the click handling and onPause, so the analytics event carries the last
 * button and star picked.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.util.HashMap;

public class RateAppActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * 0 means no star has been tapped yet, and 1 to 5 is the number of the last star tapped; this
     * value is written to AppRatingValue.
     */
    private int rating = 0;
    private ImageView star1,star2,star3,star4,star5;
    private CommonPassiveDialogView passiveDialogView;
    /**
     * `action` starts as "Skip" and only the now and later buttons change it; close and back leave
     * it alone, so leaving without pressing a button reports "Skip" to analytics.
     */
    private String triggerSource = "", action = "Skip";

    private void showDialog(String msg)
    {
        passiveDialogView.showAlertMessage(msg, "", false);
    }

    /**
     * Shared by back, close and "later": stores the later flag, unless "now" was pressed earlier
     * with a star picked, and whatever star count was picked, including 0.
     */
    public void saveRatingAndExit()
    {
        // Example: the user taps four stars and presses now, which stores 4, then presses back.
        // `action` is "Now" and the stored value is 4, so the now flag stays set. If now was
        // pressed with no star, the stored value is 0, so back still switches to the later flag.
        if(!action.equals("Now") || PreferenceHelper.getInt(this,"AppRatingValue", 0) == 0)
        {
            PreferenceHelper.setBoolean(this,"IsRateLaterClicked", true);
            PreferenceHelper.setBoolean(this,"IsRateNowClicked", false);
        }
        // Written on every exit path, so a star tapped after pressing now replaces the value that
        // now stored.
        PreferenceHelper.setInt(this,"AppRatingValue", rating);
        finishWithTransition();
    }

    @Override
    public void onBackPressed() {
        saveRatingAndExit();
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.review_rate_now_button:
                // `action` is set before anything else so a later exit through saveRatingAndExit
                // sees "Now".
                action = "Now";
                PreferenceHelper.setBoolean(this,"IsRateLaterClicked", false);
                PreferenceHelper.setBoolean(this,"IsRateNowClicked", true);
                // Stored before branching, so the zero-star case also writes 0, which
                // saveRatingAndExit later treats as a later choice.
                PreferenceHelper.setInt(this,"AppRatingValue", rating);

                // Low ratings lead to the feedback share, high ratings to the store listing
                if(rating == 0)
                {
                    // The page stays open so the user can pick a star and press now again.
                    showDialog(getResources().getString(R.string.rate_now_error_desc_text));
                }
                else if(rating > 0 && rating <= 3)
                {
                    String subject = "Maya Feedback";
                    AppUtils.shareContent(this, "text/plain", subject);
                }
                else
                {
                    // Any exception thrown while opening the listing is logged and swallowed, so
                    // the page stays open instead of crashing.
                    try {
                        ActivityNavigator.navigateTo(this, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())), true);
                    }catch (Exception e){
                        Log.e("Review Link Crash","Missing Play Store");
                    }
                }

                break;

            case R.id.review_rate_later_button:
                action = "Later";
                saveRatingAndExit();
                break;


            // The close button does not change `action`, so pressing now first and then closing
            // still reports "Now".
            case R.id.button_no:
                saveRatingAndExit();
                break;


            // Each star case sets `rating` to its own number, fills that many stars and greys the
            // rest. For example, tapping star 3 after star 5 lowers the rating to 3 and clears
            // stars 4 and 5.
            case R.id.image_rating1:
                rating = 1;
                star1.setBackgroundResource(R.drawable.image_rating);
                star2.setBackgroundResource(R.drawable.image_rating_inactive);
                star3.setBackgroundResource(R.drawable.image_rating_inactive);
                star4.setBackgroundResource(R.drawable.image_rating_inactive);
                star5.setBackgroundResource(R.drawable.image_rating_inactive);
                break;

            case R.id.image_rating2:
                rating = 2;
                star1.setBackgroundResource(R.drawable.image_rating);
                star2.setBackgroundResource(R.drawable.image_rating);
                star3.setBackgroundResource(R.drawable.image_rating_inactive);
                star4.setBackgroundResource(R.drawable.image_rating_inactive);
                star5.setBackgroundResource(R.drawable.image_rating_inactive);
                break;

            case R.id.image_rating3:
                rating = 3;
                star1.setBackgroundResource(R.drawable.image_rating);
                star2.setBackgroundResource(R.drawable.image_rating);
                star3.setBackgroundResource(R.drawable.image_rating);
                star4.setBackgroundResource(R.drawable.image_rating_inactive);
                star5.setBackgroundResource(R.drawable.image_rating_inactive);
                break;

            case R.id.image_rating4:
                rating = 4;
                star1.setBackgroundResource(R.drawable.image_rating);
                star2.setBackgroundResource(R.drawable.image_rating);
                star3.setBackgroundResource(R.drawable.image_rating);
                star4.setBackgroundResource(R.drawable.image_rating);
                star5.setBackgroundResource(R.drawable.image_rating_inactive);
                break;

            case R.id.image_rating5:
                rating = 5;
                star1.setBackgroundResource(R.drawable.image_rating);
                star2.setBackgroundResource(R.drawable.image_rating);
                star3.setBackgroundResource(R.drawable.image_rating);
                star4.setBackgroundResource(R.drawable.image_rating);
                star5.setBackgroundResource(R.drawable.image_rating);
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_app_page);

        // The page slides up over the previous screen while that screen stays in place.
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        TextView pageTitleText = (TextView) findViewById(R.id.rate_page_title_text);
        pageTitleText.setTypeface(FontManager.getTypeface(this, 1));

        TextView text1= (TextView)findViewById(R.id.rate_text1);
        text1.setTypeface(FontManager.getTypeface(this,2));
        TextView text2= (TextView)findViewById(R.id.rate_text2);
        text2.setTypeface(FontManager.getTypeface(this,2));
        TextView text3= (TextView)findViewById(R.id.rate_text3);
        text3.setTypeface(FontManager.getTypeface(this,2));
        TextView text4= (TextView)findViewById(R.id.rate_text4);
        text4.setTypeface(FontManager.getTypeface(this,2));
        TextView text5= (TextView)findViewById(R.id.rate_text5);
        text5.setTypeface(FontManager.getTypeface(this,2));

        star1= (ImageView)findViewById(R.id.image_rating1);
        star1.setOnClickListener(this);
        star2= (ImageView)findViewById(R.id.image_rating2);
        star2.setOnClickListener(this);
        star3= (ImageView)findViewById(R.id.image_rating3);
        star3.setOnClickListener(this);
        star4= (ImageView)findViewById(R.id.image_rating4);
        star4.setOnClickListener(this);
        star5= (ImageView)findViewById(R.id.image_rating5);
        star5.setOnClickListener(this);

        Button rateNowButton = (Button)findViewById(R.id.review_rate_now_button);
        rateNowButton.setOnClickListener(this);

        Button rateLaterButton = (Button)findViewById(R.id.review_rate_later_button);
        rateLaterButton.setOnClickListener(this);

        ImageView closeButton = (ImageView) findViewById(R.id.button_no);
        closeButton.setOnClickListener(this);

        passiveDialogView = (CommonPassiveDialogView) findViewById(R.id.common_passive_dialog_view);

        // If the extra is missing, `triggerSource` stays empty and analytics records an empty
        // trigger.
        Bundle extras = getIntent().getExtras();
        if(extras != null && extras.containsKey("RatePageTriggerBy"))
            triggerSource = extras.getString("RatePageTriggerBy");
    }

    /**
     * onPause runs each time the page loses the foreground, including when the share sheet or the
     * store opens. The "Rating Shown" event can therefore be sent more than once per visit, each
     * time with the current action and rating.
     */
    @Override
    public void onPause() {
        super.onPause();
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("Trigger", triggerSource);
        attributes.put("Action", action);
        attributes.put("Rating", rating);
        AnalyticsTracker.trackEvent(this, "Rating Shown", attributes);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("RateAppPage", this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
