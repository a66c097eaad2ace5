/*
 * Sends a click on the credit page's back button to the activity's closeActivity.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The back button of the credit page.
 */
class CreditClickListener implements View.OnClickListener {
    final CreditActivity activity;

    CreditClickListener(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity decides how it closes; this listener only forwards the click.
        activity.closeActivity();
    }
}
