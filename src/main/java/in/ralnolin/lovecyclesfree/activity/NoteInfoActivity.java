package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;

/**
 * Static help screen about notes. It slides up on open.
 */
public class NoteInfoActivity extends Activity
{

    private FontManager fonts;
    private AppHelper preferences;
    private ImageView backButton;
    private CycleCalculator userSession;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_info_activity);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        userSession = CycleCalculator.getInstance(this);
        preferences = AppHelper.getInstance(this);
        // Cleared on entry, so onPause counts a pause as internal only after closeActivity has
        // run.
        preferences.setInternalExit(false);
        fonts = FontManager.getInstance();

        //Initializing Views
        TextView headerText = (TextView) findViewById(R.id.txt_header);
        headerText.setTypeface(fonts.loadTypeface(this, 1));
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new NoteInfoClickListener(this));

        TextView noteInfoText1 = (TextView) findViewById(R.id.note_info_text1);
        noteInfoText1.setTypeface(fonts.loadTypeface(this, 2));
        TextView noteInfoText2 = (TextView) findViewById(R.id.note_info_text2);
        noteInfoText2.setTypeface(fonts.loadTypeface(this, 2));
        TextView noteInfoText3 = (TextView) findViewById(R.id.note_info_text3);
        noteInfoText3.setTypeface(fonts.loadTypeface(this, 2));
        TextView noteInfoText4 = (TextView) findViewById(R.id.note_info_text4);
        noteInfoText4.setTypeface(fonts.loadTypeface(this, 2));

        TextView emailInfoText = (TextView) findViewById(R.id.note_email_info_text);
        String email = "help@support.example";
        emailInfoText.setText(AppUtils.underlineText(email));
        emailInfoText.setTypeface(fonts.loadTypeface(this, 2));
        emailInfoText.setOnClickListener(new NoteInfoShareClickListener(this));
    }


    @Override
    public void onStart()
    {
        super.onStart();
        AnalyticsTracker.trackScreen("NotesInfoPage",this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * closeActivity sets the internal-exit flag before finishing, so leaving by back records
     * SentToBackground as false. Any other pause records it as true.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if(preferences.isInternalExit())
        {
            preferences.setSentToBackground(false);
        }
        else
        {
            preferences.setSentToBackground(true);
        }
    }

    @Override
    public void onBackPressed()
    {
        closeActivity();
    }

    /**
     * The flag must be set before finish() so the onPause that follows sees it.
     */
    public void closeActivity()
    {
        preferences.setInternalExit(true);
        finish();
    }

}
