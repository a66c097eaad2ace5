/*
 * Forwards a click on the why-go-premium back button to the activity's close.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The back button of the why-go-premium page.
 */
class WhyGoPremiumClickListener implements View.OnClickListener {
    final WhyGoPremiumActivity activity;

    WhyGoPremiumClickListener(WhyGoPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closing is left to the activity.
        activity.close();
    }
}
