/*
 * Shows four reminder entries (cycle, contraceptive pill, general and daily insight) and opens the
 * matching reminder screen when one is tapped. onCreateView inflates the layout and binds the
 * eight views. onActivityCreated then registers the fragment as click listener on each of them,
 * and onClick maps both the frame and the text of an entry to one open method. Each open method
 * logs an analytics event, recolors that entry's icon and starts the target activity through the
 * app-lock navigation helper. onResume later sets every icon back to white.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseFragment;
import in.ralnolin.lovecyclesfree.ui.components.reminders.ContraceptiveActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.CycleReminderActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.DailyReminderActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.GenericRemindersListActivity;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import app.util.NavigationIntents;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;

public class ReminderFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Each entry has a frame and a text view, and both are bound and accept clicks, so a tap
   * anywhere on the entry opens the same screen.
   */
  @BindView(R.id.contraceptive_layout) FrameLayout flContraceptive;
  @BindView(R.id.cycle_layout) FrameLayout flCycle;
  @BindView(R.id.general_layout) FrameLayout flGeneral;
  @BindView(R.id.daily_insight_layout) FrameLayout flDailyInsight;
  @BindView(R.id.textview_contraceptive) CustomTextView tvContraceptive;
  @BindView(R.id.textview_cycle) CustomTextView tvCycle;
  @BindView(R.id.textview_general) CustomTextView tvGeneral;
  @BindView(R.id.textview_daily_insight) CustomTextView tvDailyInsight;

  /**
   * Each open method logs the press, tints the tapped icon with the page text color, then starts
   * the activity; the tint stays until onResume resets it when the fragment resumes.
   */
  private void openCycleReminder() {
    trackButtonPress("ui_general", "CycleReminder");
    CycleAppUtils.setTintedDrawableText(getActivity(), tvCycle, R.drawable.nav_cyclewhite, ContextCompat.getColor(getActivity(), R.color.page_text_color));
    Intent cycleIntent = new Intent(getActivity(), CycleReminderActivity.class);
    NavigationIntents.startIntentWithAppLock(getActivity(), cycleIntent, true);
  }

  /**
   * Unlike the other three entries, this one reports under the screen name ui_daily_insight rather
   * than ui_general.
   */
  private void openDailyInsightReminder() {
    trackButtonPress("ui_daily_insight", "DailyInsight");
    CycleAppUtils.setTintedDrawableText(getActivity(), tvDailyInsight, R.drawable.nav_dailyinsightswhite,
        ContextCompat.getColor(getActivity(), R.color.page_text_color));
    Intent insightIntent = new Intent(getActivity(), DailyReminderActivity.class);
    NavigationIntents.startIntentWithAppLock(getActivity(), insightIntent, true);
  }

  private void openGeneralReminder() {
    trackButtonPress("ui_general", "GeneralReminder");
    CycleAppUtils.setTintedDrawableText(getActivity(), tvGeneral, R.drawable.nav_generalwhite, ContextCompat.getColor(getActivity(), R.color.page_text_color));
    Intent generalIntent = new Intent(getActivity(), GenericRemindersListActivity.class);
    NavigationIntents.startIntentWithAppLock(getActivity(), generalIntent, true);
  }

  private void openPillReminder() {
    trackButtonPress("ui_general", "PillReminder");
    CycleAppUtils.setTintedDrawableText(getActivity(), tvContraceptive, R.drawable.nav_pillwhite,
        ContextCompat.getColor(getActivity(), R.color.page_text_color));
    Intent pillIntent = new Intent(getActivity(), ContraceptiveActivity.class);
    NavigationIntents.startIntentWithAppLock(getActivity(), pillIntent, true);
  }

  /**
   * Every event uses the action button_press, so the four entries differ only by screen name and
   * label, for example ui_general with CycleReminder.
   */
  private void trackButtonPress(String screenName, String buttonLabel) {
    AnalyticsEvents.sendEvent(screenName, "button_press", buttonLabel, getActivity());
  }

  /**
   * Runs after onCreateView has bound the views, so all eight fields are set by the time the
   * listeners are attached here.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    tvCycle.setOnClickListener(this);
    tvContraceptive.setOnClickListener(this);
    tvGeneral.setOnClickListener(this);
    tvDailyInsight.setOnClickListener(this);
    flCycle.setOnClickListener(this);
    flContraceptive.setOnClickListener(this);
    flGeneral.setOnClickListener(this);
    flDailyInsight.setOnClickListener(this);
  }

  /**
   * Frame and text ids fall through in pairs to the same method; a click from any other view
   * matches no case and does nothing.
   */
  @Override
  public void onClick(View v) {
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

  /**
   * Binding must happen here, before onActivityCreated reads the fields; the layout is inflated
   * without attaching to the container because the fragment manager adds the returned view itself.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_reminders, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Passes white where the click handlers pass a color, which undoes any tint applied before
    // navigating away.
    CycleAppUtils.setTintedDrawableText(getActivity(), tvCycle, R.drawable.nav_cyclewhite, Color.WHITE);
    CycleAppUtils.setTintedDrawableText(getActivity(), tvContraceptive, R.drawable.nav_pillwhite, Color.WHITE);
    CycleAppUtils.setTintedDrawableText(getActivity(), tvGeneral, R.drawable.nav_generalwhite, Color.WHITE);
    CycleAppUtils.setTintedDrawableText(getActivity(), tvDailyInsight, R.drawable.nav_dailyinsightswhite, Color.WHITE);
  }
}
