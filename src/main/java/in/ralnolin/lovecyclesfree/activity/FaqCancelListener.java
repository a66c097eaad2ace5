/*
 * When the dialog it is attached to is cancelled, clears the FAQ activity's stored dialog by
 * passing null to setFaqDialog.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.DialogInterface;

import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.FAQActivity;

public class FaqCancelListener implements DialogInterface.OnCancelListener {
    final FAQActivity activity;

    public FaqCancelListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // This runs on cancel, such as back or a cancel() call, so the activity stops holding a
        // dialog that is no longer shown.
        activity.setFaqDialog(null);
    }
}
