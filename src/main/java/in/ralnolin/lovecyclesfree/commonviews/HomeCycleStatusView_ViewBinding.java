/*
 * Binds HomeCycleStatusView's view fields. ButterKnife.bind(this) finds this class by name and
 * passes the view as both target and source. The constructor looks up each id in the source,
 * checks its type and assigns it to the target's package-visible field, which is why those fields
 * cannot be private.
 */
package in.ralnolin.lovecyclesfree.commonviews;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;

public class HomeCycleStatusView_ViewBinding implements Unbinder
{
    /**
     * The view whose fields this binder filled.
     */
    private HomeCycleStatusView target;

    /**
     * Each lookup throws if its id is missing or the view has the wrong type, and the error names
     * the quoted field, so the layout must contain all thirteen ids.
     */
    public HomeCycleStatusView_ViewBinding(HomeCycleStatusView target, View source) {
        this.target = target;

        target.mHomeCircleLayout = Utils.findRequiredViewAsType(source, R.id.home_circle_layout, "field 'mHomeCircleLayout'", RelativeLayout.class);
        target.mHomeStatusImageView = Utils.findRequiredViewAsType(source, R.id.home_status_image_view, "field 'mHomeStatusImageView'", ImageView.class);
        target.mHomeDateTextView = Utils.findRequiredViewAsType(source, R.id.home_date_text_view, "field 'mHomeDateTextView'", TextView.class);
        target.mHomeCycleLeftText = Utils.findRequiredViewAsType(source, R.id.home_cycle_left_text, "field 'mHomeCycleLeftText'", TextView.class);
        target.mHomeCycleRightText = Utils.findRequiredViewAsType(source, R.id.home_cycle_right_text, "field 'mHomeCycleRightText'", TextView.class);
        target.mHomeCycleStatusTextView = Utils.findRequiredViewAsType(source, R.id.home_status_text_view, "field 'mHomeCycleStatusTextView'", TextView.class);
        target.mTvNextDayPhaseImage = Utils.findRequiredViewAsType(source, R.id.tv_next_day, "field 'mTvNextDayPhaseImage'", TextView.class);
        target.mTvPrvsDayPhaseImage = Utils.findRequiredViewAsType(source, R.id.tv_previous_day, "field 'mTvPrvsDayPhaseImage'", TextView.class);
        target.mBabyArrived = Utils.findRequiredViewAsType(source, R.id.baby_arrived_button, "field 'mBabyArrived'", Button.class);
        target.mShopButtonLayout = Utils.findRequiredViewAsType(source, R.id.shop_button_layout, "field 'mShopButtonLayout'", RelativeLayout.class);
        target.mShopCartDividerImage = Utils.findRequiredViewAsType(source, R.id.shop_cart_divider_image, "field 'mShopCartDividerImage'", ImageView.class);
        target.mWeightBodyWiseIV = Utils.findRequiredViewAsType(source, R.id.weight_bodywise, "field 'mWeightBodyWiseIV'", ImageView.class);
        target.mPcosBodyWiseIV = Utils.findRequiredViewAsType(source, R.id.pcos_bodywise, "field 'mPcosBodyWiseIV'", ImageView.class);
    }

    /**
     * Does nothing, so the target and its fields keep their view references after unbind.
     */
    @Override
    public void unbind()
    {
    }
}
