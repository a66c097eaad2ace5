/*
 * Forwards a click on the day summary's close button to the activity's closeActivity.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The close button of the day summary.
 */
class NotesSummaryClickListener implements View.OnClickListener {
    final NotesSummaryActivity activity;

    NotesSummaryClickListener(NotesSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closing is left to the activity.
        activity.closeActivity();
    }
}
