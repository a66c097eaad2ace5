/*
 * Forwards a click on the why-email close button to the activity's close.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The close button of the why-email page.
 */
class WhyEmailInfoClickListener implements View.OnClickListener {
    final WhyEmailInfoActivity activity;

    WhyEmailInfoClickListener(WhyEmailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closing is left to the activity.
        activity.close();
    }
}
