/*
 * Fills the six view fields of a TipsCommonView from the inflated layout by id, throwing if any is
 * missing or of the wrong type, and clears them again in unbind.
 */
package in.ralnolin.lovecyclesfree.commonviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;

public class TipsCommonView_ViewBinding implements Unbinder {
  private TipsCommonView target;

  public TipsCommonView_ViewBinding(TipsCommonView target, View source) {
    this.target = target;

    target.mHomeTipsLayout = Utils.findRequiredViewAsType(source, R.id.home_tips_layout, "field 'mHomeTipsLayout'", RelativeLayout.class);
    target.mHomeTipImageView = Utils.findRequiredViewAsType(source, R.id.home_tip_image_view, "field 'mHomeTipImageView'", ImageView.class);
    target.mHomeTipHeaderText = Utils.findRequiredViewAsType(source, R.id.home_tip_header_text, "field 'mHomeTipHeaderText'", TextView.class);
    target.mHomeTipText = Utils.findRequiredViewAsType(source, R.id.home_tip_text, "field 'mHomeTipText'", TextView.class);
    target.mHomeTipReadMoreText = Utils.findRequiredViewAsType(source, R.id.home_tip_read_more_text, "field 'mHomeTipReadMoreText'", TextView.class);
    target.mHomeTipNextImageView = Utils.findRequiredViewAsType(source, R.id.home_tip_next_image, "field 'mHomeTipNextImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TipsCommonView target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first one nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set on the target is cleared here, so the view must not use these fields after
    // unbind.
    target.mHomeTipsLayout = null;
    target.mHomeTipImageView = null;
    target.mHomeTipHeaderText = null;
    target.mHomeTipText = null;
    target.mHomeTipReadMoreText = null;
    target.mHomeTipNextImageView = null;
  }
}
