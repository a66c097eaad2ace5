/*
 * Shows the signed-in user's profile header and a fixed menu of five entries, after ProfileTask
 * loads the profile for the user id given in the intent. Each successful load replaces the menu
 * rows and saves the profile to the local database under the active account name. Child screens
 * opened with request code 103 start a fresh load when they return with one of the listed result
 * codes.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.interfaces.view.ProfileView;
import in.ralnolin.lovecyclesfree.network.forum.ProfileTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.model.forummodel.ProfileMenuItem;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class ForumUserMyProfileActivity extends BookmarkBaseActivity implements ProfileView
{
    /**
     * Each entry pairs a label and an icon with an integer from 0 to 4, in display order.
     */
    private List<ProfileMenuItem> buildMenuItems()
    {
        List<ProfileMenuItem> menuItems    = new ArrayList<>();
        menuItems.add(new ProfileMenuItem(getResources().getString(R.string.MyActivity), R.drawable.icn_activity, 0));
        menuItems.add(new ProfileMenuItem(getResources().getString(R.string.MyDraft), R.drawable.icn_drafts , 1));
        menuItems.add(new ProfileMenuItem(getResources().getString(R.string.ForumMyBookmark), R.drawable.icn_bookmark_pink , 2));
        menuItems.add(new ProfileMenuItem(getResources().getString(R.string.ForumSettings), R.drawable.nav_icon_settings , 3));
        menuItems.add(new ProfileMenuItem(getResources().getString(R.string.ForumHelp),R.drawable.nav_icon_help, 4));
        return menuItems;
    }

    private void loadProfile()
    {
        // With no extras or no user id, no request is sent, and the screen keeps its title and an
        // empty list.
        if(getIntent().getExtras() != null)
        {
            String userId = getIntent().getExtras().getString("ForumsUserIDIntentValue");
            if(userId != null)
            {
                new ProfileTask(this, userId).execute();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        titleView.setText(getResources().getString(R.string.MyProfile));
        loadProfile();
    }

    @Override
    public void showLoading()
    {
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void hideLoading()
    {
       if(progressDialog!=null)
           progressDialog.dismiss();
    }

    @Override
    public void onProfileLoaded(ForumUserProfile forumUserProfile)
    {
        // Cleared first, so a reload after a child screen returns does not duplicate the menu
        // rows.
        items.clear();
        if(forumUserProfile != null)
        {
            // The default header color is set on every load and then replaced for doctor profiles,
            // so a reload never keeps an earlier color.
            headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.forum_tab_color));
            if(forumUserProfile.getUser().isDoctor()){
                headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_violet));
            }
            profileView.setVisibility(View.VISIBLE);
            profileView.setProfile(forumUserProfile.getUser());
            if(buildMenuItems() != null)
            {
                items.addAll(buildMenuItems());
                listHelper.refreshList();
            }
            // Saved only when a profile arrived, keyed by the active account name.
            DatabaseHelper dbHelper = new DatabaseHelper();
            dbHelper.saveProfile(this, PreferenceHelper.getString(this, "ActiveAccount", ""), forumUserProfile);
        }
        else
        {
            statusView.showError();
        }
    }

    @Override
    public void onProfileError(MayaStatus status)
    {
        statusView.showError();
    }

    @Override
    public Context getContext()
    {
        return getApplicationContext();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        // Results 100, 104, 105, 106, 110 and 115 reload the profile quietly; 109 reloads it and
        // is also returned to this screen's caller. Any other code does nothing.
        if (requestCode == 103)
        {
            if (resultCode == 100 || resultCode == 104 || resultCode == 105
                    || resultCode == 106 || resultCode == 115 ||
                    resultCode == 115 || resultCode == 110)
            {
                loadProfile();
            }
            else if (resultCode == 109)
            {
                loadProfile();
                setResult(109);
            }
        }
    }
}
