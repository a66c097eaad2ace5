/*
 * Shows a help page about reminders, with HTML text built from string resources and picked by the
 * "SelectedFragment" intent extra, plus a support email link. The shared HelpManager
 * internal-navigation flag links the lifecycle methods: onCreate clears it, and close() sets it
 * before finishing. onPause turns that flag into the "ShowAppLock" preference, then finishes the
 * page whenever an "AppLock" value is stored and lockBypassed is false. As a result, leaving by
 * close() stores false, and any other way of leaving stores true.
 */
package in.ralnolin.lovecyclesfree.activity;

import prefs.PreferenceUtils;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;

public class ReminderInfo extends Activity {

    /* Manager for accessing the prefered text font */
    private TypefaceManager fontManager;

    private CycleTracker userData;

    /* Manager for acceesing the shared data of the application */
    private HelpManager appSettings;

    private boolean lockBypassed = false;


    private ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_info);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        userData = CycleTracker.getInstance(this);
        fontManager = TypefaceManager.getInstance();
        appSettings = HelpManager.getInstance(this);
        // Cleared on entry so that a pause not caused by close(), such as switching apps, counts
        // as external navigation in onPause.
        appSettings.setInternalNavigation(false);
        TextView header = (TextView) findViewById(R.id.txt_header);
        header.setTypeface(fontManager.getTypeface(this, 1));
        TextView reminderInfoText = (TextView) findViewById(R.id.rem_info_text);
        reminderInfoText.setTypeface(fontManager.getTypeface(this, 2));
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // An empty default means neither branch matches when the extra is missing, so the text
        // view keeps whatever the layout gives it.
        String selectedFragment = "";

        if(getIntent().hasExtra("SelectedFragment"))
        {
            selectedFragment = getIntent().getStringExtra("SelectedFragment");
        }

        if(selectedFragment.equals("CycleFragment")) {

            // Paragraphs are split with double <br> because Html.fromHtml collapses plain newlines
            // into spaces.
            StringBuffer sb = new StringBuffer();
            sb.append(getResources().getString(R.string.reminder_info_text1) + "<br><br>" +
                    getResources().getString(R.string.reminder_info_text2) + "<br><br>");
            // For user mode 1, texts 8 and 9 replace 3 and 4, giving the order 1, 2, 8, 9, 5, 6,
            // 7. Any other mode gives 1 through 7 in sequence.
            if (userData.getUserMode() == 1) {
                sb.append(getResources().getString(R.string.reminder_info_text8) + "<br><br>"
                        + getResources().getString(R.string.reminder_info_text9) + "<br><br>");
            } else {
                sb.append(getResources().getString(R.string.reminder_info_text3) + "<br><br>"
                        + getResources().getString(R.string.reminder_info_text4) + "<br><br>");
            }
            sb.append(getResources().getString(R.string.reminder_info_text5) + "<br><br>"
                    + getResources().getString(R.string.reminder_info_text6) + "<br><br>"
                    + getResources().getString(R.string.reminder_info_text7));

            reminderInfoText.setText(Html.fromHtml(sb.toString()));
        }
        else if(selectedFragment.equals("PillFragment"))
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getResources().getString(R.string.reminder_info_pilltxt));

            reminderInfoText.setText(Html.fromHtml(sb.toString()));
        }

        TextView remInfoQueryText = (TextView) findViewById(R.id.rem_info_query_text);
        remInfoQueryText.setTypeface(fontManager.getTypeface(this, 2));
        TextView remInfoEmailText = (TextView) findViewById(R.id.rem_info_email_text);
        remInfoEmailText.setText(CycleAppUtils.underlineText("help@support.example"));
        remInfoEmailText.setTypeface(fontManager.getTypeface(this, 2));
        remInfoEmailText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens a support email with the "text/plain" type and the HelpText string,
                // leaving the page open.
                CycleAppUtils.sendSupportEmail(ReminderInfo.this, "text/plain", getString(R.string.HelpText));
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Reset on every start, so each visit starts without a lock bypass.
        lockBypassed = false;
        AnalyticsEvents.sendScreenView("HomeInfoPage", this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stores ShowAppLock false only when close() set the internal flag just before finishing;
        // every other pause stores true.
        if(appSettings.isInternalNavigation())
        {
            PreferenceUtils.putBoolean(this, "ShowAppLock", false);
        }
        else
        {
            PreferenceUtils.putBoolean(this, "ShowAppLock", true);
        }

        // Checked after ShowAppLock is written. While any app-lock value is stored, this page
        // finishes on pause rather than staying in the back stack.
        if(!TextUtils.isEmpty(PreferenceUtils.getString(ReminderInfo.this, "AppLock", ""))) {
            if(!lockBypassed)
            {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        close();
    }

    /*
    This method will close the current activity and return
    to the parent activity
     */
    public void close()
    {
        // Set before finish() so the onPause that finishing triggers sees internal navigation and
        // stores ShowAppLock false.
        appSettings.setInternalNavigation(true);
        finish();
    }
}
