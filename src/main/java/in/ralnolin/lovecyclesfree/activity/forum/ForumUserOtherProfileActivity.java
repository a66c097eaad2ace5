/*
 * Shows another forum user's profile and, below it, that user's topics; the user id comes from the
 * intent. Loading runs in two steps. ProfileTask reports to onProfileLoaded, which stores the user
 * and then starts TopicListTask, unless the screen was opened from a conversation page, in which
 * case the topic list is skipped. The TriggeredFrom extra decides both that skip and whether the
 * consult button opens a conversation form or just closes the screen. Empty or failed topic loads
 * add an error row to the list instead of using the status view.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.onlineconsultation.ConversationFormActivity;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.interfaces.view.TopicListView;
import in.ralnolin.lovecyclesfree.interfaces.view.ProfileView;
import in.ralnolin.lovecyclesfree.network.forum.ProfileTask;
import in.ralnolin.lovecyclesfree.network.forum.TopicListTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ErrorMessageItem;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.util.AppUtils;

public class ForumUserOtherProfileActivity extends BookmarkBaseActivity implements ProfileView, TopicListView, View.OnClickListener
{
    /**
     * Null when the intent lacks the id; then neither the profile nor the posts are requested.
     */
    private String userId;
    /**
     * Set once the profile loads and stays null after a failed load, which turns the consult
     * action into a plain close and suppresses the empty-posts row.
     */
    private ForumUser userProfile;

    /**
     * True for either the payment or the history conversation source, while isFromPaymentPage
     * below accepts only the payment source.
     */
    private boolean isFromConversationPage() {
        boolean isFromConversationPage = false;
        if(getIntent().getExtras() != null && getIntent().hasExtra("TriggeredFrom"))
        {
            String triggeredFrom = getIntent().getExtras().getString("TriggeredFrom");
            if (triggeredFrom != null && (triggeredFrom.equals("ConvPaymentPage") || triggeredFrom.equals("ConvHistoryPage"))){
                isFromConversationPage = true;
            }
        }
        return isFromConversationPage;
    }
    private boolean isFromPaymentPage() {
        boolean isFromPaymentPage = false;
        if(getIntent().getExtras() != null && getIntent().hasExtra("TriggeredFrom"))
        {
            String triggeredFrom = getIntent().getExtras().getString("TriggeredFrom");
            if (triggeredFrom != null && triggeredFrom.equals("ConvPaymentPage")){
                isFromPaymentPage = true;
            }
        }
        return isFromPaymentPage;
    }

    private void addErrorItem(String message)
    {
        ErrorMessageItem item = new ErrorMessageItem(message, R.drawable.error_icon);
        items.add(item);
        listHelper.refreshList();
    }

    private void loadPosts()
    {
        if(userId != null)
        {
            items.clear();
            // Refreshing right after clearing removes the old rows from view before the new
            // request answers.
            listHelper.refreshList();
            new TopicListTask(this, userId, this).execute();
        }
    }

    private void loadProfile()
    {
        ProfileTask profileTask = new ProfileTask(this, userId);
        profileTask.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        if(getIntent().getExtras() != null)
        {
            userId = getIntent().getExtras().getString("ForumsUserIDIntentValue");
            if(userId != null)
            {
                // Marks the rows as another user's content before the first load.
                listHelper.setOwnContent(false);
                loadProfile();
            }
            // The title is set only for a non-empty name; otherwise the layout's default text
            // stays.
            if(!TextUtils.isEmpty(getIntent().getExtras().getString("ForumsUserNameIntentValue")))
                titleView.setText(getIntent().getExtras().getString("ForumsUserNameIntentValue"));
        }
    }

    @Override
    public void showLoading()
    {
        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
    }

    @Override
    public void hideActivitiesLoading()
    {
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public Context getContext()
    {
        return getApplicationContext();
    }

    @Override
    public void onProfileLoaded(ForumUserProfile forumUserProfile)
    {
        if(forumUserProfile != null)
        {
            headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.forum_tab_color));
            if(forumUserProfile.getUser().isDoctor()){
                headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_violet));
            }
            userProfile = forumUserProfile.getUser();
            profileView.setVisibility(View.VISIBLE);
            profileView.setProfile(userProfile);
            // From a conversation page the dialog is closed here, because no topic request follows
            // whose callbacks would close it.
            if(isFromConversationPage()){
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
            } else{
                loadPosts();
            }
        }
        else
        {
            // Dismissed here directly, because hideLoading does nothing on this screen.
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            statusView.showError();
        }
    }

    @Override
    public void onProfileError(MayaStatus status)
    {
        if(progressDialog !=null){
            progressDialog.dismiss();
        }
        statusView.showError();
    }

    @Override
    public void onActivitiesLoaded(ForumTopicList topicList)
    {
            if(topicList != null && topicList.getTopics() != null && topicList.getTopics().size() > 0)
            {
                postsView.setVisibility(View.VISIBLE);
                items.addAll(topicList.getTopics());
                listHelper.refreshList();
            }
            else
            {
                // Doctors with no topics show nothing, and so does a null userProfile; any other
                // user gets an error row saying there are no posts.
                if(userProfile!=null && !userProfile.isDoctor())
                    addErrorItem(getString(R.string.EmptyPostsForUser));
            }
    }

    @Override
    public void onActivitiesError(MayaStatus status)
    {
        // The error appears as a list row, so the profile header above stays visible.
        addErrorItem(getString(R.string.UserActivityError));
    }
        @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        if (requestCode == 103)
        {
            if (resultCode == 105)
            {
                loadProfile();
            }
        }
        // Checked for every request code: result 135 is passed up to the caller and this screen
        // closes as well.
        if(resultCode == 135)
        {
            setResult(resultCode);
            finishActivity();
        }
    }

    @Override
    public void hideLoading()
    {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.forum_title_left_button:
                finishActivity();
                break;
            case R.id.user_profile_consult_now_frame_layout:
                // A conversation form opens with request code 134 only when the profile has loaded
                // and the screen did not come from the payment page. Otherwise the button just
                // closes this screen.
                if(userProfile != null && !isFromPaymentPage()) {
                    Intent intent=new Intent(this, ConversationFormActivity.class);
                    intent.putExtra("IntentValueDoctorForumProfile",userProfile);
                    intent.putExtra("PageTriggerFrom","Doctor Profile");
                    ActivityNavigator.openForResult(this, 134, intent, true);
                } else{
                    finishActivity();
                }
                break;
            default:
                break;
        }
    }
}
