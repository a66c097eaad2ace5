package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.R;

/**
 * The support address on the NoteInfo page: opens a mail to it, as the current help pages do.
 */
class NoteInfoShareClickListener implements View.OnClickListener {
    final NoteInfoActivity activity;

    NoteInfoShareClickListener(NoteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CycleAppUtils.sendSupportEmail(activity, "text/plain", activity.getString(R.string.HelpText));
    }
}
