/*
 * Shows the help information screen, with its header, contact text and disclaimer, and takes part
 * in the app lock handling. onCreate clears the helper's internal-navigation flag, and only
 * exitPage, reached through back, sets it again before finishing. onPause turns that flag into the
 * ShowAppLock preference, so any pause not caused by exitPage asks for the lock screen.
 */
package in.ralnolin.lovecyclesfree.activity;

import prefs.PreferenceUtils;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

public class HomeInfoActivity extends Activity {
    private TypefaceManager fontManager;
    private HelpManager appHelper;

    boolean navigatingInternally = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.home_info_activity);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        appHelper = HelpManager.getInstance(this);
        // Cleared here so that only a later exitPage marks this screen's exit as internal.
        appHelper.setInternalNavigation(false);

        fontManager = TypefaceManager.getInstance();

        TextView headerText = (TextView) this.findViewById(R.id.activity_header_text);
        headerText.setTypeface(fontManager.getTypeface(this, 1));
        headerText.setText(getResources().getString(R.string.help_header_text));
        ImageView headerButton = (ImageView) this.findViewById(R.id.activity_title_right_button);
        headerButton.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        // The header's right button is handled by HomeInfoClickListener.
        headerButton.setOnClickListener(new HomeInfoClickListener(this));
        ImageView lineView = (ImageView) this.findViewById(R.id.activity_image_divider);
        lineView.setBackgroundResource(R.drawable.img_pink_divider);

        TextView mailText = (TextView) this.findViewById(R.id.home_info_query_text);
        mailText.setTypeface(fontManager.getTypeface(this, 2));

        TextView mailID = (TextView) this.findViewById(R.id.home_email_info_text);
        mailID.setText(CycleAppUtils.underlineText("help@support.example"));                            //For Home info mail ID underline
        mailID.setTypeface(fontManager.getTypeface(this, 2));
        // Taps on the contact address go to HomeInfoShareClickListener.
        mailID.setOnClickListener(new HomeInfoShareClickListener(this));


        TextView disclaimerText = (TextView) this.findViewById(R.id.disclaimer_text);
        disclaimerText.setTypeface(fontManager.getTypeface(this, 2));

        TextView disclaimerDesc = (TextView) this.findViewById(R.id.disclaimer_desc_text);
        disclaimerDesc.setTypeface(fontManager.getTypeface(this, 2));
    }



    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start; nothing in this class sets it to true.
        navigatingInternally = false;
        AnalyticsEvents.sendScreenView("HomeInfoPage",this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appHelper.isInternalNavigation()) {
            PreferenceUtils.putBoolean(this, "ShowAppLock", false);
        } else {
            PreferenceUtils.putBoolean(this, "ShowAppLock", true);
        }

        // When an app lock is stored and navigatingInternally is false, the screen finishes on
        // pause, so the user doesn't come back to it directly.
        if (!TextUtils.isEmpty(SharedPrefs.getString(this, "AppLock", ""))) {
            if (navigatingInternally == false) {
                finish();
            }
        }
    }




    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Sets the helper's internal-navigation flag before finishing, so the onPause that follows
     * stores ShowAppLock as false.
     */
    public void exitPage() {
        appHelper.setInternalNavigation(true);
        finish();
    }
}
