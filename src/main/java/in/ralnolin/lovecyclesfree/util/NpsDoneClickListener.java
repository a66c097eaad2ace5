/*
 * Handles the Done button of the score dialog. It takes the score selected in the top adapter, or
 * else the one in the bottom adapter, stores it under "NPSScore", sends it to analytics with the
 * action "Done", and closes the dialog.
 */
package in.ralnolin.lovecyclesfree.util;

import android.app.Dialog;
import android.view.View;

import analytics.AnalyticsEvents;
import in.ralnolin.lovecyclesfree.adapter.NpsScoreAdapter;

import java.util.HashMap;

class NpsDoneClickListener implements View.OnClickListener
{
    final ShowUserInteractionPopup popup;
    final NpsScoreAdapter topAdapter;
    final NpsScoreAdapter bottomAdapter;
    final Dialog dialog;

    NpsDoneClickListener(ShowUserInteractionPopup popup, NpsScoreAdapter topAdapter, NpsScoreAdapter bottomAdapter, Dialog dialog)
    {
        this.popup = popup;
        this.topAdapter = topAdapter;
        this.bottomAdapter = bottomAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // A negative getSelectedScore means nothing is selected. The top adapter wins when both
        // have a selection, and 0 is stored when neither does. For example, top -1 and bottom 7
        // stores 7.
        int i = 0;
        if(topAdapter.getSelectedScore() >= 0)
            i = topAdapter.getSelectedScore();
        else if(bottomAdapter.getSelectedScore() >= 0)
            i = bottomAdapter.getSelectedScore();
        // popup.activity is the Context for both the preference write and the analytics event.
        SharedPrefs.putInt(popup.activity, "NPSScore", i);
        java.util.HashMap npsEvent = new HashMap();
        npsEvent.put("Action", "Done");
        npsEvent.put("Score", Integer.valueOf(i));
        AnalyticsEvents.sendEventWithParams(popup.activity, "NPS Shown", npsEvent);
        dialog.dismiss();
    }
}
