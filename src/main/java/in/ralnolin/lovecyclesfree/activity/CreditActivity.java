/*
 * Shows the credit code and point total for the active account and, on request, a dialog that
 * describes the reward those points earn. Values come from preferences keyed by the active account
 * name and are read again in every onResume, so they refresh each time the screen returns.
 * showRewardsDialog relies on the account that onResume loaded. The back image, the code button
 * (tap and long press) and the points button are wired to listener classes that hold this
 * activity. onPause stores whether the app lock should show; closeActivity suppresses that by
 * flagging internal navigation before it finishes.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import analytics.AnalyticsEvents;
import androidx.fragment.app.FragmentActivity;
import app.callbacks.ResumePauseListener;
import calendar.dialogs.ActiveDialogFragment;
import in.ralnolin.lovecyclesfree.model.ActiveDialogParams;
import prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CreditActivity extends FragmentActivity implements ResumePauseListener {

  private CycleTracker userSettings;
  private HelpManager settingsManager;
  private TypefaceManager fontHelper;
  private String activeAccount;
  private Button pointsButton;
  Button creditButton;
  private TextView creditPointText;
  String accountName;
  private boolean isResumed = false;
  /**
   * Long-press handler for the credit code button, created when the activity instance is
   * constructed.
   */
  View.OnLongClickListener longClickListener = new CreditCopyLongClickListener(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.credit_activity);
    overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
    userSettings = CycleTracker.getInstance(this);
    settingsManager = HelpManager.getInstance(this);
    // Cleared on entry so that leaving by any path other than closeActivity counts as leaving the
    // app in onPause.
    settingsManager.setInternalNavigation(false);
    fontHelper = TypefaceManager.getInstance();
    TextView headerText = (TextView) findViewById(R.id.credit_header_text);
    headerText.setTypeface(fontHelper.getTypeface(this, 1));
    creditPointText = (TextView) findViewById(R.id.credit_point_text);
    creditPointText.setTypeface(fontHelper.getTypeface(this, 2));
    ImageView backButton = (ImageView) findViewById(R.id.back_button);
    backButton.setOnClickListener(new CreditClickListener(this));
    creditButton = (Button) findViewById(R.id.credit_button);
    creditButton.setTypeface(fontHelper.getTypeface(this, 2));
    creditButton.setOnLongClickListener(longClickListener);
    creditButton.setOnClickListener(new CreditShareListener(this));
    pointsButton = (Button) findViewById(R.id.credit_point_button);
    pointsButton.setTypeface(fontHelper.getTypeface(this, 2));
    pointsButton.setOnClickListener(new CreditActionListener(this));
    TextView descText1 = (TextView) findViewById(R.id.credit_desc_text1);
    descText1.setTypeface(fontHelper.getTypeface(this, 2));
    TextView descText2 = (TextView) findViewById(R.id.credit_desc_text2);
    descText2.setTypeface(fontHelper.getTypeface(this, 2));
    TextView descText3 = (TextView) findViewById(R.id.credit_desc_text3);
    descText3.setTypeface(fontHelper.getTypeface(this, 2));
    TextView descText4 = (TextView) findViewById(R.id.credit_desc_text4);
    descText4.setTypeface(fontHelper.getTypeface(this, 2));
    TextView pointText1 = (TextView) findViewById(R.id.credit_point_text1);
    pointText1.setTypeface(fontHelper.getTypeface(this, 2));
    TextView pointText2 = (TextView) findViewById(R.id.credit_point_text2);
    pointText2.setTypeface(fontHelper.getTypeface(this, 2));
    TextView pointText3 = (TextView) findViewById(R.id.credit_point_text3);
    pointText3.setTypeface(fontHelper.getTypeface(this, 2));
    TextView descText8 = (TextView) findViewById(R.id.credit_desc_text8);
    descText8.setTypeface(fontHelper.getTypeface(this, 2));
    TextView descText9 = (TextView) findViewById(R.id.credit_desc_text9);
    descText9.setTypeface(fontHelper.getTypeface(this, 2));
  }

  @Override
  public void onResume() {
    super.onResume();
    isResumed = false;
    // Each preference key is the active account name plus a suffix, so every account keeps its own
    // code, points and reward time.
    activeAccount = PreferenceUtils.getString(this, "ActiveAccount", "");
    accountName = PreferenceUtils.getString(this, activeAccount + "_UserCreditCode", "");
    // Lower-cased with a fixed locale so the shown code does not change with device-language
    // casing rules, such as the Turkish dotted and dotless i.
    creditButton.setText(accountName.toLowerCase(Locale.US));
    int points = PreferenceUtils.getInt(this, activeAccount + "_UserCreditPoints", 0);
    pointsButton.setText(Integer.valueOf(points).toString());
  }

  @Override
  public void onStart() {
    super.onStart();
    AnalyticsEvents.sendScreenView("CreditPage", this);
  }

  /**
   * Builds the reward summary from the stored points and reward time, then shows it in an
   * ActiveDialogFragment with this activity as its listener. The points pick the tier: 30 to 49
   * give a one-month window, 50 to 99 a one-year window, and 100 or more a window with no end.
   * Anything lower, including negative values, gives the no-rewards header, an empty summary and
   * showRewardInfo false. Example: 75 points give the start date plus one year, and if that end is
   * already past, the expiry note is appended.
   */
  public void showRewardsDialog() {
    Date today = Calendar.getInstance().getTime();
    String summaryText = "";
    String infoHeader = "";
    boolean showRewardInfo = false;
    int points = PreferenceUtils.getInt(this, activeAccount + "_UserCreditPoints", 0);
    long rewardedTime = PreferenceUtils.getLong(this, activeAccount + "_UserCreditTime", 0);
    // Dates are formatted as day-month-year in the locale the settings manager returns, not the
    // device default.
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", settingsManager.getLocale(this));
    // The reward timestamp is stored in seconds.
    if (points >= 30 && points < 50) {
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(rewardedTime * 1000L);
      Date startDate = cal.getTime();
      cal.add(Calendar.MONTH, 1);
      Date endDate = cal.getTime();
      infoHeader = getResources().getString(R.string.rewards_text);
      // A window that ends exactly now still counts as active, because the test is >=.
      if (endDate.getTime() >= today.getTime()) {
        summaryText = sdf.format(startDate) + "   >>   " + sdf.format(endDate);
      } else {
        StringBuffer sf =
            new StringBuffer(sdf.format(startDate) + "   >>   " + sdf.format(endDate))
                .append("<br><br>( ").append(getResources().getString(R.string.reward_expire_text))
                .append(" )");
        // The HTML is parsed only to turn the two <br> tags into line breaks; toString then drops
        // any styling and leaves plain text for the dialog.
        summaryText = Html.fromHtml(sf.toString()).toString();
      }
      showRewardInfo = true;
    } else if (points >= 50 && points < 100) {
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(rewardedTime * 1000L);
      Date startDate = cal.getTime();
      cal.add(Calendar.YEAR, 1);
      Date endDate = cal.getTime();
      infoHeader = getResources().getString(R.string.rewards_text);
      if (endDate.getTime() >= today.getTime()) {
        summaryText = sdf.format(startDate) + "   >>   " + sdf.format(endDate);
      } else {
        StringBuffer sf =
            new StringBuffer(sdf.format(startDate) + "   >>   " + sdf.format(endDate))
                .append("<br><br>( ").append(getResources().getString(R.string.reward_expire_text))
                .append(" )");
        summaryText = Html.fromHtml(sf.toString()).toString();
      }
      showRewardInfo = true;
    } else if (points >= 100) {
      Calendar cal = Calendar.getInstance();
      // At 100 points or more there is no end date: the start date is followed by the ads-forever
      // text, and expiry is never checked.
      cal.setTimeInMillis(rewardedTime * 1000l);
      Date startDate = cal.getTime();
      infoHeader = getResources().getString(R.string.rewards_text);
      summaryText =
          (sdf.format(startDate)) + "   >>   " + getResources().getString(R.string.ads_forever_text);
      showRewardInfo = true;
    } else {
      infoHeader = getResources().getString(R.string.no_rewards_text);
      summaryText = "";
    }
    ActiveDialogFragment dialogFragment = new ActiveDialogFragment();
    Bundle bundle = new Bundle();
    // The four flags and three strings are passed by position; showRewardInfo is the only flag
    // that varies, and it is true for every tier that has a reward.
    bundle.putSerializable("ActiveDialogParamKey", new ActiveDialogParams(false, showRewardInfo, true, false,
        getResources().getString(R.string.rewards_title_text), infoHeader, summaryText));
    dialogFragment.setArguments(bundle);
    dialogFragment.show(getSupportFragmentManager(), "dialog");
    dialogFragment.setListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // ShowAppLock is written as the inverse of the internal-navigation flag. It is false when this
    // screen closed itself through closeActivity and true when the user left some other way, such
    // as pressing Home.
    if (settingsManager.isInternalNavigation()) {
      PreferenceUtils.putBoolean(this, "ShowAppLock", false);
    } else {
      PreferenceUtils.putBoolean(this, "ShowAppLock", true);
    }
  }

  @Override
  public void onBackPressed() {
    closeActivity();
  }

  public void closeActivity() {
    // Set before finish so that the onPause that follows sees internal navigation and does not
    // request the app lock.
    settingsManager.setInternalNavigation(true);
    finish();
  }

  @Override
  public void onApply() {

  }

  @Override
  public void onClose() {

  }
}
