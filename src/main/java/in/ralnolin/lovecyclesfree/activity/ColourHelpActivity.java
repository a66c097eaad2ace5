/*
 * Shows a help screen that explains the calendar colours, and sets typefaces and wording on its
 * legend labels. onCreate applies the typefaces and picks the safe and unsafe wording from the
 * user's goal. onStart logs a page view and sets the background. The close button and back press
 * both end in closeActivity. State is shared with other screens only through the SettingsManager
 * singleton: the closing-page flag is cleared on create and set just before finishing, and onPause
 * records whether the app is going to the background.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.FontHelper;
import in.ralnolin.lovecyclesfree.general.ImageHelper;
import in.ralnolin.lovecyclesfree.general.SettingsManager;
import in.ralnolin.lovecyclesfree.general.UserSettings;
import in.ralnolin.lovecyclesfree.util.AnalyticsHelper;

public class ColourHelpActivity extends Activity {

  private ImageView closeButton;
  private FontHelper fontHelper;
  private ImageHelper imageHelper;
  private SettingsManager settingsManager;
  private ImageView colourHelpImageView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.colour_help_activity);
    // Slides in from below while the previous screen stays in place.
    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    imageHelper = ImageHelper.getInstance();
    settingsManager = SettingsManager.getInstance(this);
    // Reset on entry; closeActivity sets it true again just before finishing.
    settingsManager.setClosingPage(false);
    fontHelper = FontHelper.getInstance();
    colourHelpImageView = (ImageView) findViewById(R.id.colour_help_image_view);
    TextView headerText = (TextView) findViewById(R.id.color_help_header_text);
    // Typeface index 1 goes to the header and index 2 to each legend label below.
    headerText.setTypeface(fontHelper.getTypeface(this, 1));
    closeButton = (ImageView) findViewById(R.id.color_help_close_button);
    closeButton.setOnClickListener(new ColourHelpCloseListener(this));
    TextView notMonitoringText = (TextView) findViewById(R.id.not_monitoring_textview);
    notMonitoringText.setTypeface(fontHelper.getTypeface(this, 2));
    TextView startText = (TextView) findViewById(R.id.start_textview);
    startText.setTypeface(fontHelper.getTypeface(this, 2));
    TextView cycleText = (TextView) findViewById(R.id.cycle_textview);
    cycleText.setTypeface(fontHelper.getTypeface(this, 2));
    TextView safeText = (TextView) findViewById(R.id.safe_textview);
    safeText.setTypeface(fontHelper.getTypeface(this, 2));
    TextView unsafeText = (TextView) findViewById(R.id.unsafe_textview);
    unsafeText.setTypeface(fontHelper.getTypeface(this, 2));
    UserSettings userSettings = UserSettings.getInstance(this);
    // Goal value 1 gives the safe and unsafe labels the conception wording; any other goal value
    // uses the FAQ wording.
    if (userSettings.getUserGoal() == 1) {
      safeText.setText(getResources().getString(R.string.calendar_enstage_conception_safe_text2));
      unsafeText.setText(getResources().getString(R.string.calendar_enstage_conception_unsafe_text2));
    } else {
      safeText.setText(getResources().getString(R.string.faq_answer_text3_3));
      unsafeText.setText(getResources().getString(R.string.faq_answer_text3_4));
    }
    TextView fertileText = (TextView) findViewById(R.id.fertile_textview);
    fertileText.setTypeface(fontHelper.getTypeface(this, 2));
    TextView noteText = (TextView) findViewById(R.id.has_note_textview);
    noteText.setTypeface(fontHelper.getTypeface(this, 2));
    TextView loveText = (TextView) findViewById(R.id.has_love_note_textview);
    loveText.setTypeface(fontHelper.getTypeface(this, 2));
    TextView selectedDateText = (TextView) findViewById(R.id.selected_date_textview);
    selectedDateText.setTypeface(fontHelper.getTypeface(this, 2));
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, not only on first creation, so returning to the page logs it again and
    // reapplies the background.
    AnalyticsHelper.trackPage("ColorHelpPage", this);
    imageHelper.setPageBackground(colourHelpImageView);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Leaving counts as being sent to the background unless the shared navigating-internally flag
    // is set; this activity only reads that flag and never sets it.
    if (settingsManager.isNavigatingInternally()) {
      settingsManager.setSentToBackground(false);
    } else {
      settingsManager.setSentToBackground(true);
    }
  }

  @Override
  public void onBackPressed() {
    closeActivity();
  }

  public void closeActivity() {
    // Both the close button listener and back press end here, so the closing flag is set before
    // finish() on every exit path this activity handles.
    settingsManager.setClosingPage(true);
    finish();
  }
}
