/*
 * Shows a paged list of forum users for one user, fetched from the URL passed in the intent.
 * FollowerListTask reports back through the FollowerListView callbacks. The empty-state message
 * depends on whether that URL is the fixed followers address and whether the user is the signed-in
 * account. The nextPage and hasMore fields are shared between the scroll listener and the load
 * callbacks. Scrolling to the bottom calls loadNextPage, which clears hasMore, so further scroll
 * events do nothing until a callback sets it again.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.interfaces.view.FollowerListView;
import in.ralnolin.lovecyclesfree.network.forum.FollowerListTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumFollowerList;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

public class ForumUserFollowerActivity extends BookmarkBaseActivity implements FollowerListView
{
    private String forumUserId;
    private String requestUrl;
    // -1 until the server reports a page; 0 means there is no further page
    private int nextPage = -1;
    /**
     * Paging gate: while true, the next bottom scroll requests a page; it is false while a page
     * request is in flight.
     */
    private boolean hasMore = true;

    private void loadFollowers()
    {
        // The first page is requested from requestUrl as given, with no page suffix.
        new FollowerListTask(this, forumUserId ,requestUrl, this).execute();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int)getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), (int)getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), (int)getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20), (int)getResources().getDimension(R.dimen.dp_size_phone_15_tablet_20));
        params.addRule(RelativeLayout.BELOW, R.id.forum_title_include_layout);
        contentView.setBackgroundResource(R.drawable.oval_shape_white);
        contentView.setLayoutParams(params);
        // Reaching the end of contentView calls loadNextPage through LoadMoreScrollListener.
        contentView.setOnScrollChangeListener(new LoadMoreScrollListener(this));
        // Without extras, forumUserId and requestUrl stay null, and the first load still starts
        // with those nulls.
        if(getIntent().getExtras() != null)
        {
            titleView.setText(getIntent().getExtras().getString("HeaderTitleIntentValue"));
            forumUserId = getIntent().getExtras().getString("ForumsUserIDIntentValue");
            requestUrl = getIntent().getExtras().getString("HttpUriIntentValue");
        }
        loadFollowers();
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
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFollowersLoaded(ForumFollowerList followerList)
    {
        // Paging is re-enabled as soon as any page answers, whether it is empty or not.
        hasMore = true;
        // Must be read before nextPage is overwritten below, because that assignment ends the
        // first-page state.
        boolean firstPage = nextPage == -1;
        // A null result keeps the old nextPage, so a null first response still counts as the first
        // page next time.
        if(followerList != null)
            nextPage = followerList.getNextPage();
        if(followerList != null && followerList.getFollowers() != null && followerList.getFollowers().size() > 0)
        {
            items.addAll(followerList.getFollowers());
            listHelper.refreshList();
        }
        else if(firstPage)
        {
            // Reached only for the first page, so an empty later page shows no message. The key
            // puts the active account name in front of "_ForumUserID". For
            // example, account "a" reads "a_ForumUserID".
            String userId = PreferenceHelper.getString(this, "@activeAccount_ForumUserID".replace("@activeAccount", PreferenceHelper.getString(this, "ActiveAccount", "")), "");
            if(requestUrl != null)
            {
                // The fixed followers address gets follower wording, and any other URL gets
                // following wording.
                if(requestUrl.equals("https://app.forum.example/v1/forums/users/@user_id/followers"))
                {
                    // Own-profile wording is used when the shown user id equals the id stored for
                    // the active account; a null forumUserId counts as another user.
                    if(forumUserId!=null && forumUserId.equals(userId))
                    {
                        statusView.showMessage(getResources().getString(R.string.EmptyMessageForFollower));
                    }
                    else
                        statusView.showMessage(getResources().getString(R.string.OtherUserFollowerEmptyMsg));
                }
                else
                {
                    if(forumUserId!=null && forumUserId.equals(userId))
                    {
                        statusView.showMessage(getResources().getString(R.string.EmptyMessageForFollowing));
                    }
                    else
                        statusView.showMessage(getResources().getString(R.string.OtherUserFollowingEmptyMsg));
                }
            }
        }
    }

    @Override
    public void onFollowersError(MayaStatus status)
    {
        // Re-enabled on error, so a later bottom scroll asks again for the same nextPage.
        hasMore = true;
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
        switch(requestCode)
        {
            case 113:
                if(resultCode == 105)
                {
                    // Result 105 from request 113 restarts paging from the first page: the items
                    // are cleared and nextPage goes back to -1 before loading, then the result is
                    // passed up to the caller.
                    items.clear();
                    nextPage = -1;
                    loadFollowers();
                    setResult(105);
                }
                break;
            default:
                break;
        }
    }

    // Calls onBottomReached when the list is scrolled down to its end
    public abstract class ScrollBottomListener implements NestedScrollView.OnScrollChangeListener
    {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
        {
            if (v.getChildAt(v.getChildCount() - 1) != null)
            {
                // Fires only when paging is allowed, the user is scrolling down, and the offset
                // has reached the last child's height minus the viewport height. Example: 2000 px
                // of content in an 800 px view triggers once scrollY reaches 1200 while
                // increasing.
                if (hasMore && scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY)
                {
                    onBottomReached();
                }
            }
        }

        abstract void onBottomReached();
    }

    final void loadNextPage()
    {
        hasMore = false;
        // A nextPage of 0 ends paging; hasMore stays false because no request is made that could
        // call back and reset it.
        if(nextPage != 0)
        {
            // The page number is appended as a path segment, so page 2 requests requestUrl
            // followed by "/2".
            String next_Uri = requestUrl + "/" + nextPage;
            new FollowerListTask(this, forumUserId, next_Uri, this).execute();
        }
    }

}
