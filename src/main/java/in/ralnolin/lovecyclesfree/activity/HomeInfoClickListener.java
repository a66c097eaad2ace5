package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The close button of the home help page.
 */
class HomeInfoClickListener implements View.OnClickListener {
    final HomeInfoActivity activity;

    HomeInfoClickListener(HomeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitPage();
    }
}
