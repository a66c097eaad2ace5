/*
 * Click handler for sharing to one messaging app. It records an analytics button press, hands a
 * text share intent built from the subject and text to CycleAppUtils for the package named below,
 * and then closes the dialog.
 */
package in.ralnolin.lovecyclesfree.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;

final class MessengerShareListener implements android.view.View.OnClickListener
{
    final String screenName;
    final String source;
    final Activity activity;
    final String shareSubject;
    final String shareText;
    final Dialog dialog;

    MessengerShareListener(String screenName, String source, Activity activity, String shareSubject, String shareText, Dialog dialog)
    {
        this.screenName = screenName;
        this.source = source;
        this.activity = activity;
        this.shareSubject = shareSubject;
        this.shareText = shareText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The event label is the source prefix followed by "ShareMessenger", so a source of
        // "Calendar" gives "CalendarShareMessenger".
        AnalyticsEvents.sendEvent(screenName, "button_press", (new StringBuilder()).append(source).append("ShareMessenger").toString(), activity);
        CycleAppUtils.shareViaPackage(activity, "com.facebook.orca", CycleAppUtils.buildTextShareIntent(shareSubject, shareText));
        // The dialog closes once the share call returns, whatever that call did.
        dialog.dismiss();
    }
}
