package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The points button of the credit page: shows the rewards the points have earned.
 */
class CreditActionListener implements View.OnClickListener {
    final CreditActivity activity;

    CreditActionListener(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showRewardsDialog();
    }
}
