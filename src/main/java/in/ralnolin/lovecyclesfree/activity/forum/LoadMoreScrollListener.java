package in.ralnolin.lovecyclesfree.activity.forum;

class LoadMoreScrollListener extends ForumUserFollowerActivity.ScrollBottomListener
{
    private final ForumUserFollowerActivity followerActivity;

    LoadMoreScrollListener(ForumUserFollowerActivity forumUserFollowActivity)
    {
        // The qualified super call ties this inner-class listener to the activity whose hasMore
        // flag it reads.
        forumUserFollowActivity.super();
        this.followerActivity = forumUserFollowActivity;
    }

    @Override
    public void onBottomReached()
    {
        followerActivity.loadNextPage();
    }
}
