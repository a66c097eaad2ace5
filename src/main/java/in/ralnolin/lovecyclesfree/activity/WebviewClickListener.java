/*
 * Forwards a click on the web page's back button to the activity's close.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The back button of the web page.
 */
class WebviewClickListener implements View.OnClickListener {
    final WebviewActivity activity;

    WebviewClickListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity decides how it closes.
        activity.close();
    }
}
