/*
 * Shows a static help screen about notes, giving each text view a typeface from the font helper
 * and underlining a contact email line. The back button and the email line each get their own
 * click listener object, built with this activity. The preferences helper carries an
 * internal-navigation flag through the screen's life. onCreate clears it, closeActivity sets it
 * just before finishing, and onPause reads it to write "ShowAppLock" as false after an exit
 * through closeActivity and true after any other pause.
 */
package in.ralnolin.lovecyclesfree.activity;

import prefs.PreferenceUtils;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;

public class NoteInfoActivity extends Activity
{

    private TypefaceManager fonts;
    private HelpManager preferences;
    private ImageView backButton;
    private CycleTracker userSession;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_info_activity);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        userSession = CycleTracker.getInstance(this);
        preferences = HelpManager.getInstance(this);
        // Cleared on entry, so a pause that does not come through closeActivity, such as leaving
        // for another app, finds it false and stores ShowAppLock as true.
        preferences.setInternalNavigation(false);
        fonts = TypefaceManager.getInstance();

        //Initializing Views
        TextView headerText = (TextView) findViewById(R.id.txt_header);
        headerText.setTypeface(fonts.getTypeface(this, 1));
        backButton = (ImageView) findViewById(R.id.back_button);
        // The listener is handed this activity, which gives it access to public methods such as
        // closeActivity.
        backButton.setOnClickListener(new NoteInfoClickListener(this));

        TextView noteInfoText1 = (TextView) findViewById(R.id.note_info_text1);
        noteInfoText1.setTypeface(fonts.getTypeface(this, 2));
        TextView noteInfoText2 = (TextView) findViewById(R.id.note_info_text2);
        noteInfoText2.setTypeface(fonts.getTypeface(this, 2));
        TextView noteInfoText3 = (TextView) findViewById(R.id.note_info_text3);
        noteInfoText3.setTypeface(fonts.getTypeface(this, 2));
        TextView noteInfoText4 = (TextView) findViewById(R.id.note_info_text4);
        noteInfoText4.setTypeface(fonts.getTypeface(this, 2));

        TextView emailInfoText = (TextView) findViewById(R.id.note_email_info_text);
        String email = "help@support.example";
        // The helper turns the plain address into underlined text so the line reads as a link.
        emailInfoText.setText(CycleAppUtils.underlineText(email));
        emailInfoText.setTypeface(fonts.getTypeface(this, 2));
        emailInfoText.setOnClickListener(new NoteInfoShareClickListener(this));
    }


    @Override
    public void onStart()
    {
        super.onStart();
        AnalyticsEvents.sendScreenView("NotesInfoPage",this);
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
        // In this file the flag is set to true only by closeActivity, so true here means the
        // screen is being closed from within the app.
        if(preferences.isInternalNavigation())
        {
            PreferenceUtils.putBoolean(this, "ShowAppLock", false);
        }
        else
        {
            PreferenceUtils.putBoolean(this, "ShowAppLock", true);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back goes through closeActivity instead of the default handling, so the
        // internal-navigation flag is set before the screen finishes.
        closeActivity();
    }

    public void closeActivity()
    {
        // This must come before finish, because onPause runs after finish and would otherwise see
        // the flag still false and write ShowAppLock as true.
        preferences.setInternalNavigation(true);
        finish();
    }

}
