/*
 * Forwards a click on the close button to the activity's closePage.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The close button of the do-not-remember page.
 */
class DoNotRememberClickListener implements View.OnClickListener {
    final DoNotRememberInfoActivity activity;

    DoNotRememberClickListener(DoNotRememberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity decides how the page closes.
        activity.closePage();
    }
}
