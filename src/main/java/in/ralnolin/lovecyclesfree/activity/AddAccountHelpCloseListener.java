package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The close button of the add-account help page.
 */
class AddAccountHelpCloseListener implements View.OnClickListener {
    final AddAccountHelpActivity activity;

    AddAccountHelpCloseListener(AddAccountHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
