/*
 * Hosts the calendar, history and notes-graph fragments as three tabs, showing one and hiding the
 * others, plus an end-of-flow panel and a calendar help dialog. onCreate wires the tab and back
 * buttons and builds the hidden panel. Each onResume reloads settings and cycle statistics for the
 * active account, reapplies the current tab and offers the end-flow and rate popups. The calendar
 * fragment's skip-refresh flag and the CycleManager sub-page flag are shared state: onResume reads
 * them to choose the transition and then clears them, and onPause reads them, when an app lock
 * password exists, to decide whether to finish.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import androidx.fragment.app.FragmentActivity;
import app.database.LocalDatabase;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.fragment.CalendarFragment;
import in.ralnolin.lovecyclesfree.interfaces.callbacks.EndFlowDialogCallback;
import in.ralnolin.lovecyclesfree.util.ShowUserInteractionPopup;
import in.ralnolin.lovecyclesfree.CycleManager;
import in.ralnolin.lovecyclesfree.HistoryFragment;
import in.ralnolin.lovecyclesfree.fragment.NotesGraphFragment;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import analytics.AnalyticsEvents;
import prefs.PreferenceUtils;

public class CycleParentActivity extends FragmentActivity implements View.OnClickListener, EndFlowDialogCallback {

  private CycleTracker userSettings;
  private HelpManager settingsManager;
  private ThemeManager imageHelper;
  private ImageView pageImageView;
  private LinearLayout calHistStatButtonLayout;
  private RelativeLayout calHistStatBackButton;
  private ImageView calendarButton;
  private ImageView historyButton;
  private ImageView notesHistoryButton;
  private CheckBox endFlowCheckBox;
  private CalendarFragment calendarFragment;
  private HistoryFragment historyFragment;
  private NotesGraphFragment notesGraphFragment;
  private RelativeLayout passiveDialogLayout;
  private ImageView passiveDialogCloseButton;
  // Tab ids: 1001 calendar, 1002 history, 1003 notes graph.
  private int currentTab = 1001;
  /**
   * Rebuilt on every showTab call and used only between beginTransaction and commit.
   */
  FragmentTransaction fragmentTransaction;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.cycle_parent_activity);
    userSettings = CycleTracker.getInstance(this);
    settingsManager = HelpManager.getInstance(this);
    imageHelper = ThemeManager.getInstance();
    pageImageView = (ImageView) findViewById(R.id.cycle_parent_page_image_view);
    calHistStatButtonLayout = (LinearLayout) findViewById(R.id.layout_cal_hist_stat_button);
    calHistStatButtonLayout.setVisibility(View.VISIBLE);
    calHistStatBackButton = (RelativeLayout) findViewById(R.id.layout_cal_hist_stat_back_button);
    calHistStatBackButton.setOnClickListener(this);
    calendarButton = (ImageView) findViewById(R.id.calendar_button);
    calendarButton.setOnClickListener(this);
    historyButton = (ImageView) findViewById(R.id.history_button);
    historyButton.setOnClickListener(this);
    notesHistoryButton = (ImageView) findViewById(R.id.notesHistory_button);
    notesHistoryButton.setOnClickListener(this);
    // The fragments come from the platform manager returned by getFragmentManager, not the support
    // manager of FragmentActivity, and showTab begins its transactions on that same manager.
    calendarFragment =
        (CalendarFragment) getFragmentManager().findFragmentById(R.id.calendar_fragment);
    historyFragment = (HistoryFragment) getFragmentManager().findFragmentById(R.id.history_fragment);
    notesGraphFragment = (NotesGraphFragment) getFragmentManager()
        .findFragmentById(R.id.notes_graph_fragment);
    passiveDialogLayout = (RelativeLayout) findViewById(R.id.passive_dialog_layout);
    // The panel starts hidden; onShowEndFlowDialog reveals it and the panel's close button hides
    // it again.
    passiveDialogLayout.setVisibility(View.GONE);
    RelativeLayout passiveDoodleLayout = (RelativeLayout) findViewById(R.id.passive_dialog_doodle_layout);
    passiveDoodleLayout.setVisibility(View.GONE);
    passiveDialogCloseButton = (ImageView) findViewById(R.id.passive_dialog_close_button);
    passiveDialogCloseButton.setOnClickListener(this);
    RelativeLayout passiveDialogContainer = (RelativeLayout) findViewById(R.id.passive_dialog_container);
    View passiveDialog = LayoutInflater.from(this).inflate(R.layout.end_flow_passive_dialog, (ViewGroup) findViewById(R.id.end_flow_passive_dialogue));
    TextView passiveDialogText1 = (TextView) passiveDialog.findViewById(R.id.end_flow_passive_dialogue_text1);
    passiveDialogText1.setTypeface(TypefaceManager.getInstance().getTypeface(this, 2));
    passiveDialogText1.setText(getResources().getString(R.string.end_of_flow_dialog_text1) + Html.fromHtml(
        "<br><br>") + getResources().getString(R.string.app_info_text3));
    TextView passiveDialogHeader = (TextView) passiveDialog.findViewById(R.id.end_flow_header_text);
    passiveDialogHeader.setTypeface(TypefaceManager.getInstance().getTypeface(this, 1));
    // The checkbox reports to onClick, which saves the current checked state to the database on
    // every tap.
    endFlowCheckBox = (CheckBox) passiveDialog.findViewById(R.id.end_flow_checkbox);
    endFlowCheckBox.setOnClickListener(this);
    TextView checkboxText = (TextView) passiveDialog.findViewById(R.id.end_flow_checkbox_text);
    checkboxText.setTypeface(TypefaceManager.getInstance().getTypeface(this, 2));
    passiveDialogContainer.addView(passiveDialog);
  }

  @Override
  public void onResume() {
    super.onResume();
    // When either flag is set, the slide-out-bottom transition is used; otherwise the page slides
    // in from the left. Both flags are cleared right after, so they affect only this one resume.
    if (calendarFragment.isSkipRefresh() || CycleManager.getSingletonObject().getIsSubPageNavigate()) {
      overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    } else {
      overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
    }
    calendarFragment.setSkipRefresh(false);
    CycleManager.getSingletonObject().setIsSubPageNavigate(false);
    // ShowCalendarInfo defaults to true, so the first resume posts CycleParentRunnable after 1500
    // ms and then stores false, which makes this happen only once. Skip-refresh is set again here,
    // so it stays set until the next resume or pause reads it.
    if (PreferenceUtils.getBoolean(this, "ShowCalendarInfo", true)) {
      calendarFragment.setSkipRefresh(true);
      new Handler().postDelayed(new CycleParentRunnable(this), 1500);
      PreferenceUtils.putBoolean(this, "ShowCalendarInfo", false);
    }
    String accountName = PreferenceUtils.getString(this, "ActiveAccount", "");
    // Settings are loaded before stats are calculated for the same account, and both happen before
    // showTab refreshes the visible fragment.
    userSettings.loadSettings(this, accountName);
    userSettings.calculateCycleStats(this, accountName);
    imageHelper.applyBackground(pageImageView);
    // Restores the last tab chosen; a new instance starts on the calendar tab, 1001.
    showTab(currentTab);
    // The first popup gets this activity as its EndFlowDialogCallback, so the end-flow dialog
    // comes back through onShowEndFlowDialog. The rate popup uses a separate instance with no
    // callback.
    new ShowUserInteractionPopup(this, this).showPopups(ShowUserInteractionPopup.PageName.CALENDAR,
        new ShowUserInteractionPopup.PopupType[]{ShowUserInteractionPopup.PopupType.END_FLOW_DIALOG});
    new ShowUserInteractionPopup(this).showPopups(ShowUserInteractionPopup.PageName.CALENDAR,
        new ShowUserInteractionPopup.PopupType[]{ShowUserInteractionPopup.PopupType.RATE});
  }

  /**
   * Shows the fragment for the given tab id, hides the other two, highlights the matching button,
   * logs a press and refreshes the shown fragment. Because onResume also calls this, the
   * button_press event is sent on every resume too. An id other than 1001, 1002 or 1003 is still
   * stored, but it commits an empty transaction and changes nothing on screen.
   */
  private void showTab(int currentTab) {
    this.currentTab = currentTab;
    fragmentTransaction = getFragmentManager().beginTransaction();
    if (this.currentTab == 1001) {
      fragmentTransaction.show(calendarFragment);
      fragmentTransaction.hide(historyFragment);
      fragmentTransaction.hide(notesGraphFragment);
      AnalyticsEvents.sendEvent("ui_general", "button_press", "Calendar", this);
      calendarButton.setBackgroundResource(R.drawable.tab_icon_calendar_clicked);
      historyButton.setBackgroundResource(R.drawable.tab_icon_history);
      notesHistoryButton.setBackgroundResource(R.drawable.tab_icon_noteshistory);
      calendarFragment.updateCalendar();
    } else if (this.currentTab == 1002) {
      fragmentTransaction.show(historyFragment);
      fragmentTransaction.hide(calendarFragment);
      fragmentTransaction.hide(notesGraphFragment);
      AnalyticsEvents.sendEvent("ui_general", "button_press", "History", this);
      calendarButton.setBackgroundResource(R.drawable.tab_icon_calendar);
      notesHistoryButton.setBackgroundResource(R.drawable.tab_icon_noteshistory);
      historyButton.setBackgroundResource(R.drawable.tab_icon_history_clicked);
      historyFragment.refreshHistoryFragment();
    } else if (this.currentTab == 1003) {
      fragmentTransaction.show(notesGraphFragment);
      fragmentTransaction.hide(calendarFragment);
      fragmentTransaction.hide(historyFragment);
      AnalyticsEvents.sendEvent("ui_general", "button_press", "NotesGraph", this);
      notesHistoryButton.setBackgroundResource(R.drawable.tab_icon_noteshistory_clicked);
      calendarButton.setBackgroundResource(R.drawable.tab_icon_calendar);
      historyButton.setBackgroundResource(R.drawable.tab_icon_history);
      notesGraphFragment.showLoveGraph();
    }
    // commitAllowingStateLoss lets the change go through even after the instance state has been
    // saved, where commit would throw; the visibility change may then be lost on restore.
    fragmentTransaction.commitAllowingStateLoss();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_cal_hist_stat_back_button:
        closeActivity();
        break;
      case R.id.calendar_button:
        showTab(1001);
        break;
      case R.id.history_button:
        showTab(1002);
        break;
      case R.id.notesHistory_button:
        showTab(1003);
        break;
      // Checked stores isShowEndFlowDialog 0 and unchecked stores 1 for the active account. Each
      // tap opens, writes and closes its own database connection.
      case R.id.end_flow_checkbox:
        String accountName = PreferenceUtils.getString(this, "ActiveAccount", "");
        ContentValues userSettingValues = new ContentValues();
        userSettingValues.put("userEmailID", accountName);
        if (endFlowCheckBox.isChecked()) {
          userSettingValues.put("isShowEndFlowDialog", 0);
        } else {
          userSettingValues.put("isShowEndFlowDialog", 1);
        }
        LocalDatabase database = new LocalDatabase(this);
        database.open();
        database.saveUserPreference(accountName, userSettingValues);
        database.close();
        break;
      case R.id.passive_dialog_close_button:
        // The slide-out animation is started and the panel is set GONE in the same step.
        passiveDialogLayout.startAnimation(CycleAppUtils.getSlideAnimation(this, false));
        passiveDialogLayout.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Builds a new help dialog from calendar_help_info_layout on each call. It holds a sample row of
   * seven day buttons, a header, a close button wired to CycleParentDismissListener and three help
   * texts, sized to full width with the DialogAnimation style.
   */
  public void showHelpDialog() {
    final Dialog dialog = new Dialog(this);
    dialog.getWindow();
    // The no-title feature must be requested before setContentView, which is called further down.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    LayoutInflater inflater =
        (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View calendarHelpLayout = inflater.inflate(R.layout.calendar_help_info_layout,
        (ViewGroup) findViewById(R.id.help_relativeLayout));
    TypefaceManager fontHelper = TypefaceManager.getInstance();
    LinearLayout calendarHelpLayoutPageView =
        (LinearLayout) calendarHelpLayout.findViewById(R.id.calendar_button_layout_help);
    addHelpButtons(calendarHelpLayoutPageView, fontHelper);
    TextView headerText = (TextView) calendarHelpLayout.findViewById(R.id.activity_header_text);
    headerText.setTypeface(fontHelper.getTypeface(this, 1));
    headerText.setText(getResources().getString(R.string.help_header_text));
    ImageView rightButton = (ImageView) calendarHelpLayout.findViewById(R.id.activity_title_right_button);
    rightButton.setBackgroundResource(R.drawable.but_date_picker_no_selector);
    rightButton.setOnClickListener(new CycleParentDismissListener(this, dialog));
    ImageView dividerView = (ImageView) calendarHelpLayout.findViewById(R.id.activity_image_divider);
    dividerView.setBackgroundResource(R.drawable.img_pink_divider);
    TextView startHelpText = (TextView) calendarHelpLayout.findViewById(R.id.start_help_textView);
    startHelpText.setTypeface(fontHelper.getTypeface(this, 2));
    startHelpText.setText(getResources().getString(R.string.app_info_text1));
    TextView notesHelpText = (TextView) calendarHelpLayout.findViewById(R.id.notes_help_textView);
    notesHelpText.setTypeface(fontHelper.getTypeface(this, 2));
    notesHelpText.setText(getResources().getString(R.string.app_info_text2));
    TextView endHelpText = (TextView) calendarHelpLayout.findViewById(R.id.end_help_textView);
    endHelpText.setTypeface(fontHelper.getTypeface(this, 2));
    endHelpText.setText(getResources().getString(R.string.end_of_flow_dialog_text2));
    dialog.setContentView(calendarHelpLayout);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Touches outside do not cancel the dialog; only the close button or back dismisses it.
    dialog.setCanceledOnTouchOutside(false);
    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
    wmlp.windowAnimations = R.style.DialogAnimation;
    // Showing a dialog for an activity that is finishing would fail for lack of a valid window, so
    // the dialog is not shown in that case.
    if (!isFinishing()) {
      dialog.show();
    }
  }

  /**
   * Adds one row of seven equal-width buttons as a legend; each has weight 1 in a row whose weight
   * sum is 7. Index 0 gets bitmap_active, index 1 gets bitmap_cycle_clicked, and indexes 2 to 6
   * get bitmap_cycle. Always returns true.
   */
  private boolean addHelpButtons(LinearLayout pageView, TypefaceManager fontHelper) {
    Button[][] cycleDateButton = new Button[1][7];
    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    LinearLayout dateRowView = new LinearLayout(this);
    dateRowView.setWeightSum(7);
    pageView.addView(dateRowView, layoutparams);
    for (int i = 0; i < 7; i++) {
      cycleDateButton[0][i] = new Button(this);
      cycleDateButton[0][i].setTextSize(
          TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.calendar_but_text_size));
      cycleDateButton[0][i].setTypeface(fontHelper.getTypeface(this, 2));
      cycleDateButton[0][i].setPadding(0, (int) getResources().getDimension(R.dimen.calendar_but_padding), 0, 0);
      if (i > 1) {
        cycleDateButton[0][i].setBackgroundResource(R.drawable.bitmap_cycle);
      } else if (i == 1) {
        cycleDateButton[0][i].setBackgroundResource(R.drawable.bitmap_cycle_clicked);
      } else {
        cycleDateButton[0][i].setBackgroundResource(R.drawable.bitmap_active);
      }
      dateRowView.addView(cycleDateButton[0][i], layoutparams);
      dateRowView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.calendar_row_padding));
    }
    return true;
  }

  /**
   * Only marks the calendar fragment to skip refreshing. The next onResume reads that mark to pick
   * the slide-out transition and clears it, and onPause reads it to keep the activity alive under
   * an app lock.
   */
  public void refreshCalendar() {
    calendarFragment.setSkipRefresh(true);
  }

  @Override
  public void onShowEndFlowDialog() {
    // Made visible before the slide-in animation starts so that the animation can be seen.
    passiveDialogLayout.setVisibility(View.VISIBLE);
    passiveDialogLayout.startAnimation(CycleAppUtils.getSlideAnimation(this, true));
  }

  @Override
  public void onPause() {
    super.onPause();
    // ShowAppLock is true unless this screen closed itself through closeActivity.
    if (settingsManager.isInternalNavigation()) {
      PreferenceUtils.putBoolean(this, "ShowAppLock", false);
    } else {
      PreferenceUtils.putBoolean(this, "ShowAppLock", true);
    }
    String password = PreferenceUtils.getString(this, "AppLock", "");
    // With an app lock password stored, leaving the screen finishes it unless the visible tab's
    // flag is set. The calendar tab checks skip-refresh, and the history and notes tabs check the
    // CycleManager sub-page flag. Example: on tab 1002 with the sub-page flag false, pressing Home
    // finishes the activity.
    if (!TextUtils.isEmpty(password)) {
      if (currentTab == 1001 && !calendarFragment.isSkipRefresh()) {
        finish();
      } else if (currentTab == 1002 && !CycleManager.getSingletonObject().getIsSubPageNavigate()) {
        finish();
      } else if (currentTab == 1003 && !CycleManager.getSingletonObject().getIsSubPageNavigate()) {
        finish();
      }
    }
  }

  @Override
  public void onBackPressed() {
    closeActivity();
  }

  public void closeActivity() {
    // Set before finish so that the onPause that follows writes ShowAppLock false.
    settingsManager.setInternalNavigation(true);
    finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
