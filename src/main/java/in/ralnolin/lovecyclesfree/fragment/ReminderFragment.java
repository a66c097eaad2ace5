package in.ralnolin.lovecyclesfree.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.reminders.ContraceptiveActivity;
import in.ralnolin.lovecyclesfree.activity.reminders.CycleReminderActivity;
import in.ralnolin.lovecyclesfree.activity.reminders.DailyReminderActivity;
import in.ralnolin.lovecyclesfree.activity.reminders.GenericRemindersListActivity;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.util.Analytics;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;

/**
 * Four reminder entries. An entry's frame and its label both open the same screen.
 */
public class ReminderFragment extends BaseFragment2 implements View.OnClickListener {

  @BindView FrameLayout flContraceptive, flCycle, flGeneral, flDailyInsight;
  @BindView CustomTextView tvContraceptive, tvCycle, tvGeneral, tvDailyInsight;
  private Analytics reminderTracker;

  /**
   * Tints the label icon before leaving this screen; onResume resets it when the screen returns.
   */
  private void openCycleReminder() {
    trackButtonPress("ui_general", "CycleReminder");
    CycleAppUtils.setTextViewDrawable(getLifecycleActivity(), tvCycle, R.drawable.nav_cyclewhite, ContextCompat
        .d(getLifecycleActivity(), R.color.page_text_color));
    Intent cycleIntent = new Intent(getLifecycleActivity(), CycleReminderActivity.class);
    NavigationIntents.startIntentWithAppLock(getLifecycleActivity(), cycleIntent, true);
  }

  /**
   * Logged under "ui_daily_insight". The other three entries log under "ui_general".
   */
  private void openDailyInsightReminder() {
    trackButtonPress("ui_daily_insight", "DailyInsight");
    CycleAppUtils.setTextViewDrawable(getLifecycleActivity(), tvDailyInsight, R.drawable.nav_dailyinsightswhite,
        ContextCompat.d(getLifecycleActivity(), R.color.page_text_color));
    Intent insightIntent = new Intent(getLifecycleActivity(), DailyReminderActivity.class);
    NavigationIntents.startIntentWithAppLock(getLifecycleActivity(), insightIntent, true);
  }

  private void openGeneralReminder() {
    trackButtonPress("ui_general", "GeneralReminder");
    CycleAppUtils.setTextViewDrawable(getLifecycleActivity(), tvGeneral, R.drawable.nav_generalwhite, ContextCompat
        .d(getLifecycleActivity(), R.color.page_text_color));
    Intent generalIntent = new Intent(getLifecycleActivity(), GenericRemindersListActivity.class);
    NavigationIntents.startIntentWithAppLock(getLifecycleActivity(), generalIntent, true);
  }

  private void openPillReminder() {
    trackButtonPress("ui_general", "PillReminder");
    CycleAppUtils.setTextViewDrawable(getLifecycleActivity(), tvContraceptive, R.drawable.nav_pillwhite,
        ContextCompat.d(getLifecycleActivity(), R.color.page_text_color));
    Intent pillIntent = new Intent(getLifecycleActivity(), ContraceptiveActivity.class);
    NavigationIntents.startIntentWithAppLock(getLifecycleActivity(), pillIntent, true);
  }

  /**
   * Sends a "button_press" event with the given label. Each open method calls this before starting
   * its activity, so the event is recorded first.
   */
  private void trackButtonPress(String screenName, String buttonLabel) {
    AnalyticsEvents.sendEventWithParams(screenName, "button_press", buttonLabel, getLifecycleActivity());
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    reminderTracker = Analytics.getInstance();
    // Views are bound in onCreateView, which runs before this method, so the fields are set here.
    // Both frames and labels get this listener, so a tap anywhere on an entry counts.
    tvCycle.setOnClickListener(this);
    tvContraceptive.setOnClickListener(this);
    tvGeneral.setOnClickListener(this);
    tvDailyInsight.setOnClickListener(this);
    flCycle.setOnClickListener(this);
    flContraceptive.setOnClickListener(this);
    flGeneral.setOnClickListener(this);
    flDailyInsight.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Runs on every click, including clicks whose id matches no case.
    reminderTracker.setScreenId(3);
    // Each case pairs a frame id with its label id. These must match the ids assigned in
    // ReminderFragment_ViewBinding.
    switch (v.getId()) {
      case R.id.cycle_layout:
      case R.id.textview_cycle:
        openCycleReminder();
        break;
      case R.id.contraceptive_layout:
      case R.id.textview_contraceptive:
        openPillReminder();
        break;
      case R.id.general_layout:
      case R.id.textview_general:
        openGeneralReminder();
        break;
      case R.id.daily_insight_layout:
      case R.id.textview_daily_insight:
        openDailyInsightReminder();
        break;
      default:
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_reminders, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Passes -1 where the click handlers pass a color, which undoes any tint applied before
    // navigating away.
    CycleAppUtils.setTextViewDrawable(getLifecycleActivity(), tvCycle, R.drawable.nav_cyclewhite, -1);
    CycleAppUtils.setTextViewDrawable(getLifecycleActivity(), tvContraceptive, R.drawable.nav_pillwhite, -1);
    CycleAppUtils.setTextViewDrawable(getLifecycleActivity(), tvGeneral, R.drawable.nav_generalwhite, -1);
    CycleAppUtils.setTextViewDrawable(getLifecycleActivity(), tvDailyInsight, R.drawable.nav_dailyinsightswhite, -1);
  }
}
