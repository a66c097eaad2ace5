package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

import app.util.CycleAppUtils;

/**
 * The close button of the home screen's passive (credits) dialog: slides it out.
 */
class HomeShareClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeShareClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.passiveDialogLayout.startAnimation(CycleAppUtils.getSlideAnimation(activity, false));
        activity.passiveDialogLayout.setVisibility(View.GONE);
    }
}
