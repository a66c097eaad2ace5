/*
 * Apply button handler that calls onApply on the ResumePauseListener, when one was given, and then
 * closes the dialog.
 */
package in.ralnolin.lovecyclesfree.util;

import android.app.Dialog;
import android.view.View;

import app.callbacks.ResumePauseListener;

final class PopupProfileClickListener implements android.view.View.OnClickListener
{
    final ResumePauseListener listener;
    final Dialog dialog;

    PopupProfileClickListener(ResumePauseListener listener, Dialog dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // A null listener is allowed, and the dialog still closes.
        if(listener != null)
            listener.onApply();
        dialog.dismiss();
    }
}
