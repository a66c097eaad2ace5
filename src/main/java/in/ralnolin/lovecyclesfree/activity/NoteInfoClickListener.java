package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The back button of the notes help page.
 */
class NoteInfoClickListener implements View.OnClickListener {
    final NoteInfoActivity activity;

    NoteInfoClickListener(NoteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
