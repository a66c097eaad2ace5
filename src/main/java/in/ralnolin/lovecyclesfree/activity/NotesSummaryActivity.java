/*
 * Shows the home summary card for one day: cycle status, notes, symptoms and moods, tips and
 * icons. onResume rebuilds the card every time. It reads the day from the "Date" string extra in
 * day-month-year form and falls back to today. As a RefreshListener, the activity only records in
 * onRefreshed that a refresh happened, and the next onResume uses that to pick a slide-out
 * transition instead of the slide-in one before clearing it. Leaving through back or closeActivity
 * sets the shared internal-navigation flag, which onPause turns into a false "ShowAppLock"
 * preference. Any other pause writes true.
 */
package in.ralnolin.lovecyclesfree.activity;

import prefs.PreferenceUtils;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.HomeSummaryCard;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.util.RefreshListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class NotesSummaryActivity extends Activity implements RefreshListener
{
	
	private TypefaceManager fonts;
	private TextView headerText;
    private ThemeManager imageLoader;
    private HelpManager preferences;
    /**
     * Set by onRefreshed and read once, then reset, by the next onResume.
     */
    private boolean pickerClosed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_summary_activity);

        fonts = TypefaceManager.getInstance();
        imageLoader = ThemeManager.getInstance();
        preferences = HelpManager.getInstance(this);
        preferences.setInternalNavigation(false);

        //Initializing the Views
        ImageView bgImageView = (ImageView)findViewById(R.id.note_summary_bg_image_view);
        // The theme helper supplies the backdrop image for the summary screen.
        imageLoader.applyBackground(bgImageView);

        headerText = (TextView) findViewById(R.id.activity_header_text);
        headerText.setTypeface(fonts.getTypeface(this, 1));
        headerText.setText(getResources().getString(R.string.note_text));

        ImageView rightButton = (ImageView) findViewById(R.id.activity_title_right_button);
        rightButton.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        // The right title button shows the date-picker artwork and has its own listener built with
        // this activity.
        rightButton.setOnClickListener(new NotesSummaryClickListener(this));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A resume that follows a refresh callback keeps the screen in place and slides out to the
        // right. Every other resume slides the screen up into view.
        if(pickerClosed)
        {
            overridePendingTransition(R.anim.stay,R.anim.slide_out_right);
        }
        else
        {
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
        // Reset straight away so only the first resume after a refresh gets the slide-out
        // transition.
        pickerClosed = false;
        // Default used when there is no extras bundle, no "Date" value, an empty value, or a value
        // that fails to parse.
        Date selectedDate = CycleAppUtils.getTodayCalendar().getTime();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
        {
            String dateString = bundle.getString("Date");
            if(dateString != null && !TextUtils.isEmpty(dateString))
            {
                try
                {
                    // The pattern expects a two-digit day, a three-letter month name and a
                    // four-digit year joined by hyphens. Locale.US makes the month names parse in
                    // English whatever the device language.
                    DateFormat dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);
                    selectedDate = dateFormat.parse(dateString);
                }
                catch(ParseException e)
                {
                    // The assignment above runs only on success, so a bad string leaves
                    // selectedDate at today.
                    e.printStackTrace();
                }
            }
        }
        showDatePicker(selectedDate);
    }

    private void showDatePicker(Date selectedDate)
    {
        // A new card is built on each resume for the chosen date. This activity is passed both as
        // context and again as the last argument, which matches its role as a RefreshListener.
        HomeSummaryCard homeSummaryCard = new HomeSummaryCard(this, selectedDate, this);
        homeSummaryCard.updateCycleStatus(false);
        homeSummaryCard.updateNotesSummary(false);
        homeSummaryCard.updateSymptomsAndMoods(false);
        homeSummaryCard.updateTips(false);
        homeSummaryCard.updateIcons();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The flag is true only after closeActivity in this screen, giving ShowAppLock false. Any
        // other pause gives true.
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
        closeActivity();
    }

    public void closeActivity()
    {
        // Set before finish so the onPause that follows finish sees true.
        preferences.setInternalNavigation(true);
        finish();
    }

	@Override
	public void onRefreshed()
	{
		// Only records the refresh. The transition change takes effect at the next onResume.
		pickerClosed = true;
	}

}
