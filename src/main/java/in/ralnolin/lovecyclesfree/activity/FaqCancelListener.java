package in.ralnolin.lovecyclesfree.activity;

import android.content.DialogInterface;

class FaqCancelListener implements DialogInterface.OnCancelListener {
    final FAQActivity activity;

    FaqCancelListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.dialog = null;
    }
}
