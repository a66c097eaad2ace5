package in.ralnolin.lovecyclesfree.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.ui.components.sigin.LoginActivity;

final class AccountSelectClickListener implements android.view.View.OnClickListener
{
    final Activity activity;
    final CheckBox gmailCheckBox;
    final Dialog dialog;
    final CheckBox emailCheckBox;

    AccountSelectClickListener(Activity activity, CheckBox gmailCheckBox, Dialog dialog, CheckBox emailCheckBox)
    {
        this.activity = activity;
        this.gmailCheckBox = gmailCheckBox;
        this.dialog = dialog;
        this.emailCheckBox = emailCheckBox;
    }

    @Override
    public void onClick(View view)
    {
        // Leaving for the login is navigation inside the app, so the app lock stays away.
        HelpManager.getInstance(activity).setInternalNavigation(true);
        // Gmail wins when both boxes are checked. The dialog stays open when neither is checked or
        // startAccountLogin returns false.
        if(gmailCheckBox.isChecked())
        {
            if(startAccountLogin(activity, "gmail"))
                dialog.dismiss();
        } else
        if(emailCheckBox.isChecked() && startAccountLogin(activity, "email"))
            dialog.dismiss();
    }

    /**
     * The current app signs every account in, Google mail ones too, through its e-mail login.
     */
    private static boolean startAccountLogin(Activity activity, String accountType)
    {
        NavigationIntents.startIntentWithAppLock(activity, new Intent(activity, LoginActivity.class), true);
        return true;
    }
}
