/*
 * Finishes the why-sign-up activity directly when its back button is clicked.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The back button of the why-sign-up page.
 */
class WhySignupFinishListener implements View.OnClickListener {
    final WhySignupActivity activity;

    WhySignupFinishListener(WhySignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Calls finish itself rather than a close method on the activity.
        activity.finish();
    }
}
