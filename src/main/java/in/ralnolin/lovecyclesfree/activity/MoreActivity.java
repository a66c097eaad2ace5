/*
 * Backs the "More" settings screen, which lets the user open the language picker and choose
 * whether the week starts on Monday. onCreate wires the click listeners and loads the saved
 * week-start setting into the checkbox. onResume sets the background and all screen texts each
 * time the screen shows, so text changed on the language screen appears on return. The
 * fromLanguageScreen flag is set when the language picker is launched and cleared by the next
 * onResume, after choosing the transition animation.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.LanguageActivity;
import analytics.AnalyticsEvents;
import prefs.PreferenceUtils;

import java.util.HashMap;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

  private ImageView pageImageView;
  private CheckBox weekdaysCheckBox;

  /**
   * Set in onClick just before LanguageActivity starts, and read and reset in onResume, so only
   * the first resume after the picker gets the slide-out animation.
   */
  private boolean fromLanguageScreen = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_more);

    pageImageView = (ImageView) findViewById(R.id.reminder_page_image_view);

    ImageView leftButton = (ImageView) findViewById(R.id.activity_title_left_button);
    leftButton.setVisibility(View.VISIBLE);
    leftButton.setOnClickListener(this);

    ImageView rightButton = (ImageView) findViewById(R.id.activity_title_right_button);
    rightButton.setVisibility(View.GONE);

    TextView languageSelect = (TextView) findViewById(R.id.select_language_text_view);
    languageSelect.setTypeface(fontManager.getTypeface(this, 2));
    languageSelect.setOnClickListener(this);

    RelativeLayout weekdaysLayout = (RelativeLayout) findViewById(R.id.weekdays_layout);
    weekdaysLayout.setOnClickListener(this);

    weekdaysCheckBox = (CheckBox) findViewById(R.id.pcheck_weekdays);
    // The preference is stored as an int, and 0 is used when it is missing, so only a stored 1
    // checks the box; any other value leaves it unchecked.
    boolean isWeekStartOnMonday = PreferenceUtils.getInt(this, "IsWeekStartOnMonday", 0) == 1?true:false;
    weekdaysCheckBox.setChecked(isWeekStartOnMonday);

  }

  @Override
  public void onResume() {
    super.onResume();

    // Returning from the language picker slides that screen out to the right; any other resume
    // slides this screen up into view.
    if (fromLanguageScreen) {
      overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    } else {
      overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    themeManager.applyBackground(pageImageView);
    // Cleared after use so a later resume from elsewhere falls back to the slide-up animation.
    fromLanguageScreen = false;

    // Texts are set here, not in onCreate, so a language picked on LanguageActivity shows as soon
    // as this screen comes back.
    TextView languageText = (TextView) findViewById(R.id.select_language_text_view);
    languageText.setTypeface(regularFont);
    languageText.setText(CycleAppUtils.getLanguageName(this));

    TextView headerText = (TextView) findViewById(R.id.activity_header_text);
    headerText.setTypeface(boldFont);
    headerText.setText(getResources().getString(R.string.more_text));
    headerText.setPadding(0,0,0,0);

    TextView checkBoxTextView = (TextView) findViewById(R.id.txt_checkBox);
    checkBoxTextView.setTypeface(regularFont);
    checkBoxTextView.setText(getResources().getString(R.string.txt_weekdays_change));

    TextView setLanguageTextView = (TextView) findViewById(R.id.set_language_text_view);
    setLanguageTextView.setTypeface(fontManager.getTypeface(this, 2));
    setLanguageTextView.setText(getResources().getString(R.string.set_language_text));
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.select_language_text_view:
        startActivity(new Intent(this, LanguageActivity.class));
        fromLanguageScreen = true;
        break;

      case R.id.activity_title_left_button:
        navigateBack();
        break;
      // The whole row acts as the toggle, so the checkbox state is flipped by hand here rather
      // than by a tap on the box.
      case R.id.weekdays_layout:
          AnalyticsEvents.sendEvent("settings_events", "checkbox_press", "WeekStartMonday", this);
          HashMap<String,Object> analyticsIvent = new HashMap<>();
          if (weekdaysCheckBox.isChecked()) {
              weekdaysCheckBox.setChecked(false);
              analyticsIvent.put("WeekStartMonday", 0);
          }
          else {
              weekdaysCheckBox.setChecked(true);
              analyticsIvent.put("WeekStartMonday", 1);
          }
          // Written after the flip, so the stored value matches the new state and the analytics
          // value: checked gives 1, unchecked gives 0.
          PreferenceUtils.putInt(this, "IsWeekStartOnMonday",
              (!weekdaysCheckBox.isChecked())?0:1);
          AnalyticsEvents.sendEventWithParams(this, "Settings", analyticsIvent);
        break;
    }
  }
}
