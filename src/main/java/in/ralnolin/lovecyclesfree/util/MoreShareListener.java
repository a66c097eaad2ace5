/*
 * Click handler for the generic share option. It records a button press, builds a plain-text
 * ACTION_SEND intent with subject and text extras, and opens the system chooser titled by the
 * ShareSendText string so the user can pick any app that accepts it. It then closes the dialog.
 */
package in.ralnolin.lovecyclesfree.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import analytics.AnalyticsEvents;

import in.ralnolin.lovecyclesfree.R;

final class MoreShareListener implements android.view.View.OnClickListener
{
    final String screenName;
    final String source;
    final Activity activity;
    final String shareSubject;
    final String shareText;
    final Dialog dialog;

    MoreShareListener(String screenName, String source, Activity activity, String shareSubject, String shareText, Dialog dialog)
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
        // The label is the source followed by "ShareMore", so a source of "Home" gives
        // "HomeShareMore".
        AnalyticsEvents.sendEvent(screenName, "button_press", (new StringBuilder()).append(source).append("ShareMore").toString(), activity);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", shareSubject);
        intent.putExtra("android.intent.extra.TEXT", shareText);
        // Wrapping the intent in createChooser makes the picker appear on every click instead of
        // reusing a default app.
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.ShareSendText)));
        dialog.dismiss();
    }
}
