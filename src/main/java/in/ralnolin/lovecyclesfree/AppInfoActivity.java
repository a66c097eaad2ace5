/*
 * Shows a static help screen with custom fonts and a back arrow, and reports a screen view to
 * analytics each time it starts. The back-pressed flag is cleared on creation and set by onExit
 * just before finish, so onPause can tell a back exit from any other pause and decide whether the
 * password should be shown. If an app lock string is set, the screen finishes itself on pause.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.ralnolin.lovecyclesfree.general.FontManager;

public class AppInfoActivity extends Activity implements Utilities {
    private CycleManager m_CycleManagerInstance;
    private FontManager m_FontManagerInstance;
    private ImageView m_BackButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_info_activity);
        // Slide-up entrance while the previous screen stays still.
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        m_CycleManagerInstance = CycleManager.getSingletonObject();
        // Cleared so that a later pause counts as a back exit only if onExit has run.
        m_CycleManagerInstance.setBackPressed(false);
        m_FontManagerInstance = FontManager.getSingletonObject();

        TextView txt_header = (TextView) findViewById(R.id.txt_header);
        txt_header.setTypeface(m_FontManagerInstance.getCustomFont(AppInfoActivity.this, 1));

        m_BackButton = (ImageView) findViewById(R.id.back_button);
        m_BackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExit();
            }
        });

        TextView helpInfoText1 = (TextView) findViewById(R.id.help_info_text1);
        helpInfoText1.setTypeface(m_FontManagerInstance.getCustomFont(AppInfoActivity.this, 2));

        TextView helpInfoText2 = (TextView) findViewById(R.id.help_info_text2);
        helpInfoText2.setTypeface(m_FontManagerInstance.getCustomFont(AppInfoActivity.this, 2));

        TextView helpInfoText3 = (TextView) findViewById(R.id.help_info_text3);
        helpInfoText3.setTypeface(m_FontManagerInstance.getCustomFont(AppInfoActivity.this, 2));
    }

    @Override
    public void onStart() {
        super.onStart();
        // A screen view is sent every time the activity starts, including returns from the
        // background.
        Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
        t.setScreenName("AppInfoPage");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        m_CycleManagerInstance.setIsSubPageNavigate(false);
        // After a back exit no password is requested; any other pause sets it to be shown.
        if (m_CycleManagerInstance.getBackPressed()) {
            m_CycleManagerInstance.setShowPassword(false);
        } else {
            m_CycleManagerInstance.setShowPassword(true);
        }
        // When an app lock string is set, any pause closes this screen.
        if (!m_CycleManagerInstance.getAppLockString().equals("")) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onExit();
    }

    public void onExit() {
        // The flag has to be set before finish, because the onPause that follows reads it.
        m_CycleManagerInstance.setBackPressed(true);
        finish();
    }

}
