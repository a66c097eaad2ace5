/*
 * Closes the given AboutActivity whenever the view this listener is attached to is clicked.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.AboutActivity;

class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }

}
