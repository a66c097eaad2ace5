/*
 * Binds the eight reminder views, a frame and a text view for each entry, to the fragment's fields
 * when constructed. Each lookup uses ButterKnife's required-view helper, which fails with an error
 * naming the field label if the id is missing or the view has another type. unbind is empty, so
 * the fields keep their views after it is called.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public class ReminderFragment_ViewBinding implements Unbinder {
  public ReminderFragment_ViewBinding(ReminderFragment target, View source) {
    target.flCycle = Utils.findRequiredViewAsType(source, R.id.cycle_layout, "field 'flCycle'", FrameLayout.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.textview_cycle, "field 'tvCycle'", CustomTextView.class);
    target.flContraceptive = Utils.findRequiredViewAsType(source, R.id.contraceptive_layout, "field 'flContraceptive'", FrameLayout.class);
    target.tvContraceptive = Utils.findRequiredViewAsType(source, R.id.textview_contraceptive, "field 'tvContraceptive'", CustomTextView.class);
    target.flGeneral = Utils.findRequiredViewAsType(source, R.id.general_layout, "field 'flGeneral'", FrameLayout.class);
    target.tvGeneral = Utils.findRequiredViewAsType(source, R.id.textview_general, "field 'tvGeneral'", CustomTextView.class);
    target.flDailyInsight = Utils.findRequiredViewAsType(source, R.id.daily_insight_layout, "field 'flDailyInsight'", FrameLayout.class);
    target.tvDailyInsight = Utils.findRequiredViewAsType(source, R.id.textview_daily_insight, "field 'tvDailyInsight'", CustomTextView.class);
  }

  @Override
  public void unbind() {
  }
}
