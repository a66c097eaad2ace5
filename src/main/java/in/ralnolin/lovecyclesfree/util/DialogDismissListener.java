/*
 * Click handler that only closes the dialog it was built with, whatever view was clicked.
 */
package in.ralnolin.lovecyclesfree.util;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements android.view.View.OnClickListener
{
    final Dialog dialog;

    DialogDismissListener(Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
