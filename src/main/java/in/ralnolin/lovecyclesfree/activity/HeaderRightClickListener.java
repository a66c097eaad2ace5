package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The close button in the graph page's title bar.
 */
class HeaderRightClickListener implements View.OnClickListener {
    final GraphActivity activity;

    HeaderRightClickListener(GraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
