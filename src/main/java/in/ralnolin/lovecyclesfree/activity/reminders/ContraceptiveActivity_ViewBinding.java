/*
 * Fills ContraceptiveActivity's @BindView fields from a root view: each id is looked up and cast
 * to the field's type, and a missing view or a wrong type makes findRequiredViewAsType throw with
 * the quoted field name in its message. unbind only drops this object's reference to the activity;
 * the activity's fields keep their views.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CustomButtonView;

public class ContraceptiveActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; cleared so this binding no longer keeps the activity
   * reachable.
   */
  private ContraceptiveActivity target;

  public ContraceptiveActivity_ViewBinding(ContraceptiveActivity target, View view) {
    this.target = target;

    target.mContraceptivePageImageView = Utils.findRequiredViewAsType(view, R.id.contraceptives_page_image_view, "field 'mContraceptivePageImageView'", ImageView.class);
    target.tvHeaderText = Utils.findRequiredViewAsType(view, R.id.activity_header_text, "field 'tvHeaderText'", TextView.class);
    target.IvCloseButton = Utils.findRequiredViewAsType(view, R.id.activity_title_left_button, "field 'IvCloseButton'", ImageView.class);
    target.IvRightButton = Utils.findRequiredViewAsType(view, R.id.activity_title_right_button, "field 'IvRightButton'", ImageView.class);
    target.mPillButton = Utils.findRequiredViewAsType(view, R.id.pill_button, "field 'mPillButton'", CustomButtonView.class);
    target.mVaginalRingButton = Utils.findRequiredViewAsType(view, R.id.vaginal_ring_button, "field 'mVaginalRingButton'", CustomButtonView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
