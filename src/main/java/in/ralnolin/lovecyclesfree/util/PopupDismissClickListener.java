/*
 * Close button handler that calls onClose on the ResumePauseListener, when one was given, and then
 * closes the dialog.
 */
package in.ralnolin.lovecyclesfree.util;

import android.app.Dialog;
import android.view.View;

import app.callbacks.ResumePauseListener;

final class PopupDismissClickListener implements android.view.View.OnClickListener
{
    final ResumePauseListener listener;
    final Dialog dialog;

    PopupDismissClickListener(ResumePauseListener listener, Dialog dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // A null listener is allowed, and the dialog still closes.
        if(listener != null)
            listener.onClose();
        dialog.dismiss();
    }
}
