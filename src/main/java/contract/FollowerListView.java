package contract;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumFollowerList;

/**
 * A screen that shows a page of a user's followers or followings.
 */
public interface FollowerListView {
    void showProgress();

    void hideProgress();

    void onFollowersLoaded(ForumFollowerList followerList);

    void onFailure(MayaStatus status);
}
