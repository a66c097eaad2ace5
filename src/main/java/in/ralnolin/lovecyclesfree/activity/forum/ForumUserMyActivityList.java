/*
 * Shows the topics posted by the signed-in account, fetched once at creation by TopicListTask
 * using the forum user id stored for the active account. The progress dialog opened in
 * loadMyActivities is closed through hideActivitiesLoading. Results arrive through
 * onActivitiesLoaded or onActivitiesError.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.interfaces.view.BookmarkView;
import in.ralnolin.lovecyclesfree.interfaces.view.TopicListView;
import in.ralnolin.lovecyclesfree.network.forum.TopicListTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

public class ForumUserMyActivityList extends BookmarkBaseActivity implements TopicListView, BookmarkView
{

    private void loadMyActivities()
    {
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
        listHelper.prepareList(this);
        // Flags the rows as own content, where the other-user profile screen passes false.
        listHelper.setOwnContent(true);
        // The preference key is the active account name followed by "_ForumUserID", so account "a"
        // reads "a_ForumUserID"; a missing value becomes an empty id.
        String forumUserId = PreferenceHelper.getString(this, "@activeAccount_ForumUserID".replace("@activeAccount", PreferenceHelper.getString(this, "ActiveAccount", "")), "");
        new TopicListTask(this, forumUserId, this).execute();
    }

    @Override
    public void onActivitiesLoaded(ForumTopicList topicList)
    {
        if(topicList != null && topicList.getTopics() != null && topicList.getTopics().size() > 0)
        {
            items.addAll(topicList.getTopics());
            listHelper.refreshList();
        }
        else
        {
            // A null list and a list of zero topics both end here.
            statusView.showMessage(getResources().getString(R.string.EmptyMessageForMyActivity));
        }
    }

    @Override
    public void removeItemAt(int position)
    {
        items.remove(position);
        listHelper.refreshList();
        // After the last row is removed, the generic empty view is shown rather than the
        // my-activity message.
        if(items.size() == 0)
        {
            statusView.showEmpty();
        }
    }

    @Override
    public void hideActivitiesLoading()
    {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public Context getContext()
    {
        return getApplicationContext();
    }

    @Override
    public void onActivitiesError(MayaStatus status)
    {
        statusView.showError();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only plays the closing animation; no result from a child screen causes a reload here.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        titleView.setText(getResources().getString(R.string.MyActivity));
        loadMyActivities();
    }

}
