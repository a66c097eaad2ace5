package in.ralnolin.lovecyclesfree.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import in.ralnolin.lovecyclesfree.activity.AccountActivity;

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
        ((AccountActivity)activity).setLaunchingSubPage(true);
        // Gmail wins when both boxes are checked. The dialog stays open when neither is checked or
        // startAccountLogin returns false.
        if(gmailCheckBox.isChecked())
        {
            if(AppUtils.startAccountLogin(activity, "gmail"))
                dialog.dismiss();
        } else
        if(emailCheckBox.isChecked() && AppUtils.startAccountLogin(activity, "email"))
            dialog.dismiss();
    }
}
