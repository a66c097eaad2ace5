/*
 * Connects the follower screen's scroll-end callback to loadNextPage on the activity it was built
 * for.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserFollowerActivity;

public class LoadMoreScrollListener extends ForumUserFollowerActivity.ScrollEndListener
{
    private final ForumUserFollowerActivity followerActivity;

    public LoadMoreScrollListener(ForumUserFollowerActivity forumUserFollowActivity)
    {
        // A qualified super call is needed because the inner listener class must be bound to an
        // enclosing activity instance.
        forumUserFollowActivity.super();
        this.followerActivity = forumUserFollowActivity;
    }

    @Override
    public void onReachedBottom()
    {
        followerActivity.loadNextPage();
    }
}
