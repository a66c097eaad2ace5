package app.view;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannelList;

/**
 * A screen that shows the forum channels loaded by ForumChannelListPresenter.
 */
public interface ForumChannelsView {
    void showProgress();

    void hideProgress();

    void showError(MayaStatus status);

    void onChannelsLoaded(ForumChannelList channelList);
}
