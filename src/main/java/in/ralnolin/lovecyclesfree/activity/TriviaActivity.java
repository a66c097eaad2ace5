/*
 * Shows one trivia text picked for the active account and today's cycle phase, lets the user share
 * it or submit a trivia of their own, and shows a native ad when the user isn't premium. onCreate
 * loads the trivia through loadActiveTrivia and loadTriviaForAccount, which falls back from a
 * phase-specific trivia to a generic one and then a default one. The activeTrivia field is shared
 * by every step: onStart logs a view only when it exists, sharing needs it with a non-empty
 * description, and submitting needs it for its id. The ad view is created in loadAd, resumed in
 * onResume and destroyed in onDestroy.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import app.util.CycleAppUtils;
import calendar.dialogs.ConfirmationDialogFragment;
import calendar.dialogs.ShareDialog;
import in.ralnolin.lovecyclesfree.helper.TriviaViewHelper;
import in.ralnolin.lovecyclesfree.model.DayTrivia;
import in.ralnolin.lovecyclesfree.task.TriviaSender;
import analytics.AnalyticsEvents;
import prefs.PreferenceUtils;
import in.ralnolin.lovecyclesfree.util.TriviaListener;
import in.ralnolin.lovecyclesfree.util.TriviaRepository;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TriviaActivity extends BaseActivity implements View.OnClickListener, TriviaListener {

  RelativeLayout triviaLayout, adLayout;
  /**
   * Stays null for premium users, which is why onResume and onDestroy check it before use.
   */
  NativeExpressAdView nativeAdView = null;

  private ImageView triviaPageImage;
  private TextView triviaText;
  private EditText submitEdit;
  /**
   * Null when there is no active account or no trivia matched; each use checks for that first.
   */
  private DayTrivia activeTrivia;
  private TriviaViewHelper triviaViewHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trivia);

    triviaLayout = (RelativeLayout) findViewById(R.id.activity_trivia);
    ImageView backButton = (ImageView) findViewById(R.id.back_button);
    backButton.setOnClickListener(this);

    triviaPageImage = (ImageView) findViewById(R.id.trivia_page_image_view);

    triviaText = (TextView) findViewById(R.id.trivia);
    triviaText.setTypeface(regularFont);

    submitEdit = (EditText) findViewById(R.id.trivia_submit);
    submitEdit.setTypeface(regularFont);

    Button submitButton = (Button) findViewById(R.id.submit_button);
    submitButton.setTypeface(regularFont);
    submitButton.setOnClickListener(this);

    Button triviaShare = (Button) findViewById(R.id.trivia_share);
    triviaShare.setTypeface(regularFont);
    triviaShare.setOnClickListener(this);

    // Must run after triviaText is assigned above, because it writes the found description into
    // that view.
    loadActiveTrivia();

    adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
    MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
    loadAd();
    observeLayout();

  }

  @Override
  protected void onStart() {
    super.onStart();
    // No view event is logged when no trivia was found.
    if (activeTrivia != null) {
      HashMap<String, Object> triviaMap = new HashMap<>();
      triviaMap.put("Id", activeTrivia.getId());
      triviaMap.put("Action", "DetailViewed");
      AnalyticsEvents.sendEventWithParams(this, "Trivia Action", triviaMap);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (nativeAdView != null) {
      nativeAdView.resume();
    }
    overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
    themeManager.applyBackground(triviaPageImage);

    TextView titleText = (TextView) findViewById(R.id.title_text);
    titleText.setText(getResources().getString(R.string.TriviaTitle));
    titleText.setTypeface(boldFont);
  }

  private void loadActiveTrivia() {
    String accountUserEmail = PreferenceUtils.getString(this, "ActiveAccount", "");
    // Without a stored account email no lookup is done and activeTrivia stays null.
    if (!TextUtils.isEmpty(accountUserEmail)) {
      activeTrivia = loadTriviaForAccount(accountUserEmail);
      // A trivia with an empty description is kept in activeTrivia but not shown. Sharing is then
      // blocked, but submitting still works because it checks only for null.
      if (activeTrivia != null && !activeTrivia.getDescription().isEmpty()) {
        triviaText.setText(activeTrivia.getDescription());
        triviaViewHelper = new TriviaViewHelper(this, activeTrivia);
      }
    }
  }

  @Override
  public void onClick(View view) {

    switch (view.getId()) {

      case R.id.back_button:
        navigateBack();
        break;

      case R.id.trivia_share:
        String accountUserEmail = PreferenceUtils.getString(this, "ActiveAccount", "");
        // Repeats the account and description checks, so the share button does nothing unless a
        // trivia is actually shown.
        if (!TextUtils.isEmpty(accountUserEmail) && activeTrivia != null && !activeTrivia
            .getDescription().isEmpty()) {
          HashMap<String, Object> shareMap = new HashMap<>();
          shareMap.put("Item", "Trivia");

          ShareDialog shareDialog = new ShareDialog();
          Bundle bundle = new Bundle();
          bundle.putString("ShareTitle", getResources().getString(R.string.TriviaShare));
          shareDialog.setArguments(bundle);
          shareDialog.show(getSupportFragmentManager(), "dialog");
          shareDialog.setShareData(shareMap, createShareIntent(activeTrivia));
        }
        break;

      case R.id.submit_button:
        // Input is trimmed, so a field holding only spaces is ignored.
        if (activeTrivia != null && !submitEdit.getText().toString().trim().isEmpty()) {
          submitTrivia(submitEdit.getText().toString().trim());
          showSubmitDialog();
          // The field is cleared after submitting so the same text isn't sent twice by a second
          // tap.
          submitEdit.setText("");
          HashMap<String, Object> actionMap = new HashMap<>();
          // The event uses the literal "New" as its id rather than the id of the trivia on screen.
          actionMap.put("Id", "New");
          actionMap.put("Action", "Submitted");
          AnalyticsEvents.sendEventWithParams(this, "Trivia Action", actionMap);
        }
        break;

    }
  }

  /**
   * The shared text is the day title, a blank line, the description, another blank line and a
   * closing line, all taken from string resources except the description.
   */
  private Intent createShareIntent(DayTrivia trivia) {
    String description = trivia.getDescription();
    String title = getResources().getString(R.string.ShareTriviaTitle);
    String triviaString = getResources().getString(R.string.ShareTriviaDayTitle) + "\n\n" +
        description + "\n\n" + getResources().getString(R.string.MayaTriviaText);
    return CycleAppUtils.buildTextShareIntent(title, triviaString);
  }

  @Override
  public void onTriviaUpdated() {
  }

  /**
   * Stores the text as a row with status SUBMITTED under the active account and the selected
   * language, tagged with the shown trivia's id. It then reloads all trivias for the account and
   * passes them to TriviaSender, but only if the list is non-null and non-empty. activeTrivia must
   * be non-null here, since its id is read.
   */
  private void submitTrivia(String description) {
    if (!TextUtils.isEmpty(description)) {
      String accountUserEmail = PreferenceUtils.getString(this, "ActiveAccount", "");
      ContentValues values = new ContentValues();
      values.put("emailId", accountUserEmail);
      values.put("trvId", activeTrivia.getId());
      values.put("trvDescription", description);
      values.put("trvStatus", "SUBMITTED");
      values.put("trvLanguage", appConfig.getSelectedLanguage(this));
      TriviaRepository triviaRepository = new TriviaRepository();
      triviaRepository.insertTrivia(this, accountUserEmail, values);
      List<DayTrivia> dayTrivias = triviaRepository.getTrivias(this, accountUserEmail);
      if (dayTrivias != null && dayTrivias.size() > 0) {
        TriviaSender triviaSender = new TriviaSender(this, dayTrivias);
        triviaSender.send();
      }
    }
  }


  /**
   * Shown right after submitTrivia returns, using the trivia title and the post-submitted message.
   */
  public void showSubmitDialog() {
    ConfirmationDialogFragment newFragment = new ConfirmationDialogFragment();
    Bundle arguments = new Bundle();
    arguments.putString("DialogTitleKey", getResources().getString(R.string.TriviaTitle));
    arguments.putString("DialogDescKey", getResources().getString(R.string.PostSubmittedSuccess));
    newFragment.setArguments(arguments);
    newFragment.show(getSupportFragmentManager(), "dialog");
  }

  /**
   * Lookup order: for example, with phase "FLOW" it first asks for a FLOW trivia. If none is found
   * it searches with an empty phase, and if still none it asks for the default trivia. The result
   * can still be null.
   */
  private DayTrivia loadTriviaForAccount(String accountUserEmail) {
    //Get CycleData & find corresponding trivia
    Map<String, List<Date>> cycleDates = cycleTracker.getStartAndEndDates(this, accountUserEmail);
    List<Date> cycleStartDates = cycleDates.get("StartDate");
    List<Date> cycleEndDates = cycleDates.get("EndDate");
    Date today = CycleAppUtils.getTodayCalendar().getTime();
    int status = cycleTracker.getPredictionStatus(today, cycleStartDates, cycleEndDates);
    // Today's prediction status, worked out from the account's cycle start and end dates, is
    // turned into a stage tag used as the phase.
    String phase = CycleAppUtils.getCycleStageInfo(this, status).getTag();

    TriviaRepository triviaRepository = new TriviaRepository();
    DayTrivia dayTrivia = null;
    // Only the FLOW and FERTILE phases, in any letter case, get a phase-specific lookup; other
    // phases go straight to the generic search.
    if (phase.equalsIgnoreCase("FLOW") || phase
        .equalsIgnoreCase("FERTILE")) {
      dayTrivia = triviaRepository.findTrivia(this, accountUserEmail, appConfig.getSelectedLanguage(this), phase);
    }

    if (dayTrivia == null) {
      dayTrivia = triviaRepository
          .findTrivia(this, accountUserEmail, appConfig.getSelectedLanguage(this), "");
    }
    if (dayTrivia == null) {
      dayTrivia = triviaRepository
          .findDefaultTrivia(this, accountUserEmail, appConfig.getSelectedLanguage(this));
    }

    return dayTrivia;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (nativeAdView != null) {
      nativeAdView.destroy();
    }
  }

  /**
   * For premium users nothing is created and nativeAdView stays null.
   */
  private void loadAd() {
    if (!cycleTracker.isPremium()) {

      if (nativeAdView != null) {
        nativeAdView = null;
      }
      nativeAdView = new NativeExpressAdView(getApplicationContext());
      nativeAdView.setAdUnitId("YOUR_AD_UNIT_ID");
      // Spans the full width (MATCH_PARENT) and is 80 dp high.
      AdSize adSize = new AdSize(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 80);
      nativeAdView.setAdSize(adSize);
      AdRequest adRequest = new AdRequest.Builder().build();
      nativeAdView.loadAd(adRequest);
      nativeAdView.setAdListener(new AdListenerAdapter(this));
    }
  }

  /**
   * The global layout listener is registered on the root layout, and the adapter gets this
   * activity.
   */
  private void observeLayout() {
    triviaLayout.getViewTreeObserver()
        .addOnGlobalLayoutListener(new LayoutListenerAdapter(this));
  }
}
