/*
 * Lists the tags of the forum user whose id arrives in the intent, on a rounded white card placed
 * under the title bar. loadTags reads that id and starts TagsTask, both at creation and when a
 * child screen opened with request code 113 returns result 105. onTagsLoaded replaces all rows on
 * each load. On an empty result it picks a message by whether the user is the signed-in account.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.interfaces.view.TagsView;
import in.ralnolin.lovecyclesfree.network.forum.TagsTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserTagList;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

public class ForumUserTagsActivity extends BookmarkBaseActivity implements TagsView
{

    private String userId;
    private void loadTags()
    {
        // Without extras no request is sent, and userId keeps whatever value it already had.
        if(getIntent().getExtras() != null)
        {
            userId = getIntent().getExtras().getString("ForumsUserIDIntentValue");
            new TagsTask(this, userId, this).execute();
        }
    }

    @Override
    public void onTagsError(MayaStatus status)
    {
           statusView.showError();
    }

    @Override
    public void onTagsLoaded(ForumUserTagList tagList)
    {
        if(tagList != null && tagList.getTags() != null && tagList.getTags().size() > 0)
    {
        // Clearing before adding makes each reload replace the rows instead of appending to them.
        items.clear();
        items.addAll(tagList.getTags());
        listHelper.refreshList();
    }
    else
    {
        items.clear();
        listHelper.refreshList();
        // This is the id stored for the active account, under the account name followed by
        // "_ForumUserID".
        String forumUserId = PreferenceHelper.getString(this, "@activeAccount_ForumUserID".replace("@activeAccount", PreferenceHelper.getString(this, "ActiveAccount", "")), "");
        // A null userId always gets the other-user message.
        if(userId!=null && userId.equals(forumUserId))
            statusView.showMessage(getResources().getString(R.string.EmptyMessageForTags));
        else
            statusView.showMessage(getResources().getString(R.string.OtherUserTagEmptyMsg));
    }
}

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showLoading()
    {
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        switch(requestCode)
        {
            case 113:
                if(resultCode == 105)
                {
                    loadTags();
                    // Reloads the tags and passes result 105 on to this screen's caller.
                    setResult(105);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The same dimension resource is used for all four margins.
        params.setMargins((int)getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), (int)getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), (int)getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), (int)getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20));
        params.addRule(RelativeLayout.BELOW, R.id.forum_title_include_layout);
        contentView.setBackgroundResource(R.drawable.oval_shape_white);
        contentView.setLayoutParams(params);
        titleView.setText(getResources().getString(R.string.TagsText));
        loadTags();
    }

    @Override
    public void hideLoading()
    {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }
}
