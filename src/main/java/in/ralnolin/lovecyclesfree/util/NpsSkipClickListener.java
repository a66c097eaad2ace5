/*
 * Handles the Skip button of the score dialog. It sends the same "NPS Shown" event as Done, but
 * with only the action "Skip" and no score, stores nothing, and closes the dialog.
 */
package in.ralnolin.lovecyclesfree.util;

import android.app.Dialog;
import android.view.View;

import analytics.AnalyticsEvents;

import java.util.HashMap;

class NpsSkipClickListener implements View.OnClickListener
{
    final ShowUserInteractionPopup popup;
    final Dialog dialog;

    NpsSkipClickListener(ShowUserInteractionPopup popup, Dialog dialog)
    {
        this.popup = popup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        java.util.HashMap skipEvent = new HashMap();
        skipEvent.put("Action", "Skip");
        AnalyticsEvents.sendEventWithParams(popup.activity, "NPS Shown", skipEvent);
        dialog.dismiss();
    }
}
