/*
 * Holds typed references to the views of the calendar_activity layout, including a nested
 * CalendarBinding for the calendar panel it contains. Either inflate overload builds the tree and
 * delegates to bind. bind looks up twenty-four ids in a fixed order, one of them the panel it
 * binds through CalendarBinding.bind, and passes everything to the private constructor. A failed
 * lookup ends bind with a NullPointerException naming the missing id, so a returned binding never
 * holds a null field. The fields are final and set once, so a binding stays tied to the single
 * view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.commonview.PremiumBannerView;
import in.ralnolin.lovecyclesfree.ui.components.home.NotesMoodsSymptomsView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import androidx.viewbinding.ViewBindings;

public final class CalendarActivityBinding {
  /**
   * The inflated or supplied root itself, cast to RelativeLayout. It is exposed only through
   * getRoot, and every other field is a view found below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomClickableLayout;

  @NonNull
  public final RelativeLayout bottomParentLayout;

  @NonNull
  public final FloatingActionButton calendarFloatingActionButton;

  @NonNull
  public final ImageView calendarPageImageView;

  @NonNull
  public final LinearLayout calendarParentLayout;

  @NonNull
  public final PremiumBannerView calendarPremiumBanner;

  @NonNull
  public final RelativeLayout calendarViewLayout;

  @NonNull
  public final CommonPassiveDialogView commonPassiveDialogView;

  @NonNull
  public final TextView cycleStageImage;

  @NonNull
  public final TextView cycleStageText;

  @NonNull
  public final ImageButton imageArrow;

  @NonNull
  public final ListView lvOtherEvents;

  @NonNull
  public final NotesMoodsSymptomsView nview;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressInfoLayout;

  @NonNull
  public final RelativeLayout rlOtherEvents;

  @NonNull
  public final ScrollView summaryView;

  @NonNull
  public final LinearLayout tabsLayout;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView tvOtherEvents;

  @NonNull
  public final TextView tvTodaysLog;

  @NonNull
  public final TextView txtProgress;

  /**
   * Binding for the views inside the calendar panel, built by CalendarBinding.bind from the view
   * found under R.id.calendarLayout. The panel view itself is not kept in a field of its own here.
   */
  @NonNull
  public final CalendarBinding calendarPanel;

  private CalendarActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomClickableLayout, @NonNull RelativeLayout bottomParentLayout,
      @NonNull FloatingActionButton calendarFloatingActionButton, @NonNull ImageView calendarPageImageView,
      @NonNull LinearLayout calendarParentLayout, @NonNull PremiumBannerView calendarPremiumBanner,
      @NonNull RelativeLayout calendarViewLayout, @NonNull CommonPassiveDialogView commonPassiveDialogView,
      @NonNull TextView cycleStageImage, @NonNull TextView cycleStageText,
      @NonNull ImageButton imageArrow, @NonNull ListView lvOtherEvents,
      @NonNull NotesMoodsSymptomsView nview, @NonNull RelativeLayout parentLayout,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout progressInfoLayout,
      @NonNull RelativeLayout rlOtherEvents, @NonNull ScrollView summaryView,
      @NonNull LinearLayout tabsLayout, @NonNull TextView textDate, @NonNull TextView tvOtherEvents,
      @NonNull TextView tvTodaysLog, @NonNull TextView txtProgress,
      @NonNull CalendarBinding calendarPanel) {
    // The constructor copies its arguments without checks, since its only caller is bind, which
    // reaches it only after every lookup succeeded.
    this.rootView = rootView;
    this.bottomClickableLayout = bottomClickableLayout;
    this.bottomParentLayout = bottomParentLayout;
    this.calendarFloatingActionButton = calendarFloatingActionButton;
    this.calendarPageImageView = calendarPageImageView;
    this.calendarParentLayout = calendarParentLayout;
    this.calendarPremiumBanner = calendarPremiumBanner;
    this.calendarViewLayout = calendarViewLayout;
    this.commonPassiveDialogView = commonPassiveDialogView;
    this.cycleStageImage = cycleStageImage;
    this.cycleStageText = cycleStageText;
    this.imageArrow = imageArrow;
    this.lvOtherEvents = lvOtherEvents;
    this.nview = nview;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.progressInfoLayout = progressInfoLayout;
    this.rlOtherEvents = rlOtherEvents;
    this.summaryView = summaryView;
    this.tabsLayout = tabsLayout;
    this.textDate = textDate;
    this.tvOtherEvents = tvOtherEvents;
    this.tvTodaysLog = tvTodaysLog;
    this.txtProgress = txtProgress;
    this.calendarPanel = calendarPanel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent. attachToParent is false, so the returned root is
    // detached and the caller must place it. With no parent, the inflater also has nothing to
    // derive the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself (attachToRoot is false). Attaching happens only
    // in the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.calendar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup inside this labeled block breaks straight to the throw after it, skipping
    // the return. id always holds the id of the lookup that failed. For example, if
    // bottom_clickable_layout and bottomParentLayout are found but calendar_floating_action_button
    // is not, the exception names calendar_floating_action_button and no later id is checked.
    missingId: {
      id = R.id.bottom_clickable_layout;
      RelativeLayout bottomClickableLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomClickableLayout == null) {
        break missingId;
      }

      id = R.id.bottomParentLayout;
      RelativeLayout bottomParentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomParentLayout == null) {
        break missingId;
      }

      id = R.id.calendar_floating_action_button;
      FloatingActionButton calendarFloatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (calendarFloatingActionButton == null) {
        break missingId;
      }

      // Kept as a plain View because only its presence is checked here. Resolving and casting its
      // children is left to CalendarBinding.bind on the next step.
      View calendarPanel;
      id = R.id.calendarLayout;
      calendarPanel = ViewBindings.findChildViewById(rootView, id);
      if (calendarPanel == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so anything CalendarBinding.bind throws leaves
      // this method before calendar_page_image_view and the ids after it are checked.
      CalendarBinding binding_calendarPanel = CalendarBinding.bind(calendarPanel);

      id = R.id.calendar_page_image_view;
      // Lookups resume against the outer root after the nested bind.
      // ViewBindings.findChildViewById searches only below rootView, and the root itself is never
      // matched.
      ImageView calendarPageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (calendarPageImageView == null) {
        break missingId;
      }

      id = R.id.calendar_parent_layout;
      LinearLayout calendarParentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarParentLayout == null) {
        break missingId;
      }

      id = R.id.calendarPremiumBanner;
      PremiumBannerView calendarPremiumBanner = (PremiumBannerView) ViewBindings.findChildViewById(rootView, id);
      if (calendarPremiumBanner == null) {
        break missingId;
      }

      id = R.id.calendar_view_layout;
      RelativeLayout calendarViewLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarViewLayout == null) {
        break missingId;
      }

      id = R.id.common_passive_dialog_view;
      CommonPassiveDialogView commonPassiveDialogView = (CommonPassiveDialogView) ViewBindings.findChildViewById(rootView, id);
      if (commonPassiveDialogView == null) {
        break missingId;
      }

      id = R.id.cycle_stage_image;
      TextView cycleStageImage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cycleStageImage == null) {
        break missingId;
      }

      id = R.id.cycle_stage_text;
      TextView cycleStageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cycleStageText == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageButton imageArrow = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.lv_other_events;
      ListView lvOtherEvents = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvOtherEvents == null) {
        break missingId;
      }

      id = R.id.nview;
      NotesMoodsSymptomsView nview = (NotesMoodsSymptomsView) ViewBindings.findChildViewById(rootView, id);
      if (nview == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      RelativeLayout parentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressInfoLayout;
      RelativeLayout progressInfoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressInfoLayout == null) {
        break missingId;
      }

      id = R.id.rl_other_events;
      RelativeLayout rlOtherEvents = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlOtherEvents == null) {
        break missingId;
      }

      id = R.id.summary_view;
      ScrollView summaryView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.tabs_layout;
      LinearLayout tabsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.tv_other_events;
      TextView tvOtherEvents = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherEvents == null) {
        break missingId;
      }

      id = R.id.tv_todays_log;
      TextView tvTodaysLog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTodaysLog == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextView txtProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter order exactly, with the nested
      // panel binding last. Many neighbours share a type, such as parentLayout, progressInfoLayout
      // and rlOtherEvents (all RelativeLayout), so a swap would still compile and bind the wrong
      // view. Casting rootView fails with ClassCastException unless the layout root is a
      // RelativeLayout.
      return new CalendarActivityBinding((RelativeLayout) rootView, bottomClickableLayout,
          bottomParentLayout, calendarFloatingActionButton, calendarPageImageView,
          calendarParentLayout, calendarPremiumBanner, calendarViewLayout,
          commonPassiveDialogView, cycleStageImage, cycleStageText, imageArrow, lvOtherEvents, nview,
          parentLayout, progressBar, progressInfoLayout, rlOtherEvents, summaryView, tabsLayout,
          textDate, tvOtherEvents, tvTodaysLog, txtProgress, binding_calendarPanel);
    }
    // Only reached through a break. getResourceName expands the last id tried into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
