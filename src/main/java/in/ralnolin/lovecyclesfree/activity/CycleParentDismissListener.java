/*
 * Dismisses the dialog it was built with when the button is clicked. It only dismisses and does
 * not call the activity.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the calendar help dialog.
 */
class CycleParentDismissListener implements View.OnClickListener {
    final CycleParentActivity activity;
    /**
     * This must be the dialog that holds the button, or another dialog is dismissed.
     */
    final Dialog dialog;

    CycleParentDismissListener(CycleParentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
