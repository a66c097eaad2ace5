package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

import app.util.CycleAppUtils;

/**
 * A long press on the credit code copies it to the clipboard.
 */
class CreditCopyLongClickListener implements View.OnLongClickListener {
    final CreditActivity activity;

    CreditCopyLongClickListener(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        CycleAppUtils.copyToClipboard(activity, activity.creditButton.getText().toString());
        return true;
    }
}
