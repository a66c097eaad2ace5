package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.R;

/**
 * The support address on the HomeInfo page: opens a mail to it, as the current help pages do. The
 * navigation flag keeps the page from counting the mail app as leaving the app.
 */
class HomeInfoShareClickListener implements View.OnClickListener {
    final HomeInfoActivity activity;

    HomeInfoShareClickListener(HomeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.navigatingInternally = true;
        CycleAppUtils.sendSupportEmail(activity, "text/plain", activity.getString(R.string.HelpText));
    }
}
