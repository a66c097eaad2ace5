package in.ralnolin.lovecyclesfree.util;

import android.app.Dialog;
import android.view.View;

import in.ralnolin.lovecyclesfree.adapter.RatingAdapter;

import java.util.HashMap;

class NpsDoneClickListener implements View.OnClickListener
{
    final ShowUserInteractionPopup popup;
    final RatingAdapter topAdapter;
    final RatingAdapter bottomAdapter;
    final Dialog dialog;

    NpsDoneClickListener(ShowUserInteractionPopup popup, RatingAdapter topAdapter, RatingAdapter bottomAdapter, Dialog dialog)
    {
        this.popup = popup;
        this.topAdapter = topAdapter;
        this.bottomAdapter = bottomAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // A negative value means nothing is selected in that row. The top row takes precedence,
        // and with no selection in either row 0 is stored and tracked.
        int i = 0;
        if(topAdapter.getSelectedValue() >= 0)
            i = topAdapter.getSelectedValue();
        else if(bottomAdapter.getSelectedValue() >= 0)
            i = bottomAdapter.getSelectedValue();
        SharedPrefs.putInt(popup.activity, "NPSScore", i);
        java.util.HashMap npsEvent = new HashMap();
        npsEvent.put("Action", "Done");
        npsEvent.put("Score", Integer.valueOf(i));
        AnalyticsTracker.trackEvent(popup.activity, "NPS Shown", npsEvent);
        dialog.dismiss();
    }
}
